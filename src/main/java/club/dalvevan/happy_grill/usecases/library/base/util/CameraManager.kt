package club.dalvevan.happy_grill.usecases.library.base.util

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Takes photos with the device camera for the screens that attach one (profile avatar, feedback).
 */
@Singleton
class CameraManager @Inject constructor()
