/*
 * Each configured FieldType becomes an OtherItemData row with a localized title and a handler. The
 * rows for private notifications, news, feedback, support and about-us call navigate with an
 * action from profileFragment. The other rows call through the mutable action fields, which the
 * setters replace. Each row lambda reads its field at the moment it runs, so an action set after
 * createItems still takes effect.
 */
package club.dalvevan.happy_grill.config.other

import android.content.Context
import androidx.navigation.findNavController
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig
import club.dalvevan.happy_grill.usecases.library.customviews.other.FieldType
import club.dalvevan.happy_grill.usecases.library.customviews.other.OtherItemData
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Builds the profile screen's rows from the config's profile items. Rows that open another screen
 * of the profile navigate by themselves; the others run the action the profile screen set here
 * (one shared instance, so the rows reach the actions of the screen shown last).
 */
@Singleton
class OtherConfigHelper @Inject constructor(
    private val generalConfig: GeneralConfig,
    private val context: Context
) {
    /**
     * Every action starts as a no-op, so a row tapped before its setter has run does nothing.
     */
    private var favoriteAction: () -> Unit = {}
    private var removeAccountAction: () -> Unit = {}
    private var editProfileAction: () -> Unit = {}
    private var languageAction: () -> Unit = {}
    private var logoutAction: () -> Unit = {}
    private var historyAction: () -> Unit = {}
    private var pushAction: (Boolean) -> Unit = {}

    /**
     * Each setter overwrites the one stored action of its kind; the last caller wins.
     */
    fun setFavoriteAction(action: () -> Unit) { favoriteAction = action }
    fun setRemoveAccountAction(action: () -> Unit) { removeAccountAction = action }
    fun setEditProfileAction(action: () -> Unit) { editProfileAction = action }
    fun setLanguageAction(action: () -> Unit) { languageAction = action }
    fun setLogoutAction(action: () -> Unit) { logoutAction = action }
    fun setHistoryAction(action: () -> Unit) { historyAction = action }
    fun setPushAction(action: (Boolean) -> Unit) { pushAction = action }

    /**
     * The when has no else, so every FieldType needs a branch; titles are read with getString
     * once, when the list is built.
     */
    fun createItems(): List<OtherItemData> = generalConfig.pages.viewsConfig.profile.items.map { type ->
        when (type) {
            FieldType.EDIT_PROFILE -> row(type, R.string.profile_edit_title) { editProfileAction() }
            FieldType.FAVORITE -> row(type, R.string.profile_favorites) { favoriteAction() }
            FieldType.HISTORY -> row(type, R.string.orders_history) { historyAction() }
            FieldType.PRIVATE_NOTIFICATIONS -> opening(type, R.string.private_notifications, R.id.action_profileFragment_to_privateNotificationsFragment)
            // The push row is built with onSwitched rather than a tap lambda, and its Boolean goes
            // straight to pushAction.
            FieldType.PUSH_NOTIFICATIONS -> OtherItemData(type, context.getString(R.string.profile_push_notifications), onSwitched = { pushAction(it) })
            FieldType.NEWS -> opening(type, R.string.profile_news, R.id.action_profileFragment_to_newsFragment)
            FieldType.LANGUAGE -> row(type, R.string.profile_language) { languageAction() }
            FieldType.FEEDBACK -> opening(type, R.string.profile_feedback, R.id.action_profileFragment_to_feedbackFragment)
            FieldType.SUPPORT -> opening(type, R.string.support, R.id.action_profileFragment_to_supportFragment)
            FieldType.ABOUT_US -> opening(type, R.string.about_us, R.id.action_profileFragment_to_aboutUsFragment)
            FieldType.REMOVE_ACCOUNT -> row(type, R.string.remove_account) { removeAccountAction() }
            FieldType.LOGOUT -> row(type, R.string.logout) { logoutAction() }
        }
    }

    /**
     * The lambda given to OtherItemData ignores the parameter it receives and only runs action.
     */
    private fun row(type: FieldType, title: Int, action: () -> Unit) =
        OtherItemData(type, context.getString(title)) { action() }

    /**
     * Navigation goes through the NavController found from the tapped view, using an action id
     * defined from profileFragment.
     */
    private fun opening(type: FieldType, title: Int, navActionId: Int) =
        OtherItemData(type, context.getString(title)) { it.findNavController().navigate(navActionId) }
}
