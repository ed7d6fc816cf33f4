/*
 * Backs the profile form. It keeps the avatar bitmap the user picked until save, then uploads it
 * scaled down as JPEG, and puts the form's fields only when ProfileConfigHelper's check passes.
 * Cities and the settings request arrive from the Rx buses subscribed in onCreate and are turned
 * into LiveData events. Removing the avatar drops any pending pick and calls the server at once.
 * Thrown exceptions become DataSourceError with code 0.
 */
package club.dalvevan.happy_grill.viewmodel.profile

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import club.dalvevan.happy_grill.Constants
import club.dalvevan.happy_grill.config.profile.ProfileConfigHelper
import club.dalvevan.happy_grill.model.network.dtos.CityObject
import club.dalvevan.happy_grill.model.network.dtos.UserDataObjectResponse
import club.dalvevan.happy_grill.network.interactors.AuthRemoteInteractor
import club.dalvevan.happy_grill.network.interactors.UserDataRemoteInteractor
import club.dalvevan.happy_grill.usecases.RxEvent
import club.dalvevan.happy_grill.usecases.library.base.usecases.Event
import club.dalvevan.happy_grill.usecases.library.base.usecases.RxBusBehaviour
import club.dalvevan.happy_grill.usecases.library.base.usecases.RxBusGlobal
import club.dalvevan.happy_grill.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.happy_grill.usecases.library.repository.network.launchSafe
import club.dalvevan.happy_grill.usecases.library.repository.repository.DataSourceError
import club.dalvevan.happy_grill.usecases.library.repository.repository.ResponseErrorLiveData
import java.io.ByteArrayOutputStream
import java.io.InputStream
import javax.inject.Inject

/**
 * The profile form: the fields of the profile (read from ProfileConfigHelper) and the avatar,
 * chosen here and uploaded when the form is saved, or removed at once.
 */
class EditProfileViewModel @Inject constructor(
    private val userDataRemoteInteractor: UserDataRemoteInteractor,
    private val authRemoteInteractor: AuthRemoteInteractor,
    private val profileConfigHelper: ProfileConfigHelper
) : BaseViewModel() {

    var sendNotifications = 0
    /**
     * The starting user. onSaveClicked reports it as posted when no image is uploaded and the
     * fields are not sent.
     */
    var userData: UserDataObjectResponse? = null

    /** An avatar was chosen and is not uploaded yet. */
    val imageChanged: Boolean get() = image != null
    /**
     * The pending avatar: set by saveUserImage, and cleared after a successful upload or on
     * delete.
     */
    private var image: Bitmap? = null

    val cityLoaded = MutableLiveData<Event<ArrayList<CityObject>>>()
    val dataPostedEvent = MutableLiveData<UserDataObjectResponse>()
    val dataPostFailEvent = ResponseErrorLiveData()
    val defaultUserImageEvent = MutableLiveData<UserDataObjectResponse>()
    val userImageChosenEvent = MutableLiveData<Bitmap>()
    val userImageFailEvent = ResponseErrorLiveData()
    val openSettingsEvent = MutableLiveData<Event<Boolean>>()
    val makePhotoEvent = MutableLiveData<Event<Boolean>>()
    val selectFileEvent = MutableLiveData<Event<Boolean>>()

    fun onCreate() {
        // Each call adds new subscriptions to the base class's disposables, so calling onCreate
        // twice subscribes twice.
        addDisposable(RxBusBehaviour.listen(RxEvent.CitiesLoaded::class.java).subscribe { cityLoaded.value = Event(it.cities) })
        addDisposable(RxBusGlobal.listen(RxEvent.EventOpenSettings::class.java).subscribe { openSettingsEvent.value = Event(it.open) })
    }

    /** Uploads the chosen avatar, then sends the fields if they changed; the saved user comes back. */
    fun onSaveClicked() {
        launchSafe({ dataPostFailEvent.value = Event(DataSourceError(0, false, it)) }) {
            var saved = userData
            // The upload comes first. If it fails, the fail event is set and the whole save stops,
            // so the fields are not sent and the image stays pending for the next try.
            image?.let { bitmap ->
                val upload = userDataRemoteInteractor.uploadUserImage(bitmap.toUploadJpeg())
                upload.error?.let { userImageFailEvent.value = Event(it); return@launchSafe }
                // The user returned by the upload replaces the starting data, so a save with
                // unchanged fields still reports the new avatar.
                saved = upload.result
                image = null
            }
            // When validateAndCompare returns false nothing is put and the saved user, if there is
            // one, is reported as posted; with no user and no upload nothing is emitted.
            if (profileConfigHelper.validateAndCompare()) {
                authRemoteInteractor.putUserData(profileConfigHelper.enteredUserData()).getResultSafe({ dataPostedEvent.value = it }, { dataPostFailEvent.value = it })
            } else {
                saved?.let { dataPostedEvent.value = it }
            }
        }
    }

    /** A photo from the camera becomes the avatar to upload. */
    fun saveUserImage(bitmap: Bitmap) {
        // Replaces any earlier pick; nothing is sent until onSaveClicked.
        image = bitmap
        userImageChosenEvent.value = bitmap
    }

    /** An image from the gallery, decoded from [stream] (which the caller closes). */
    fun setUserImage(bitmap: Bitmap, stream: InputStream) = saveUserImage(bitmap)

    fun userImageError(message: String) {
        userImageFailEvent.value = Event(DataSourceError(0, false, Exception(message)))
    }

    fun onDeleteImageClicked() {
        // The pending pick is dropped before the request, even if the deletion then fails.
        image = null
        launchSafe({ userImageError(it.message.orEmpty()) }) {
            userDataRemoteInteractor.deleteUserImage().getResultSafe({ defaultUserImageEvent.value = it }, { userImageFailEvent.value = it })
        }
    }

    /** Scaled down to fit the upload size, as JPEG. */
    private fun Bitmap.toUploadJpeg(): ByteArray {
        // The scale is the smaller of the two fit ratios, capped at 1 so small images are never
        // enlarged. For example, if both limits were 1000, a 4000×3000 bitmap gets scale 0.25 and
        // becomes 1000×750.
        val scale = minOf(1f, Constants.userImageUploadWidth.toFloat() / width, Constants.userImageUploadHeight.toFloat() / height)
        // Sizes are truncated and kept at 1 pixel or more, because createScaledBitmap rejects a
        // zero width or height.
        val scaled = Bitmap.createScaledBitmap(this, maxOf(1, (width * scale).toInt()), maxOf(1, (height * scale).toInt()), true)
        // Compressed into memory at JPEG quality 90 and returned as bytes.
        return ByteArrayOutputStream().also { scaled.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
    }
}
