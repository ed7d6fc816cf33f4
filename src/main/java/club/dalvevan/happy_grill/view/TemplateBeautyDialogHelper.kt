/*
 * Builds the app's ready-made modal dialogs, each from a new DialogBuilder's dialog configured
 * through one fluent chain and finished with build(). Texts come from the passed activity's
 * resources. Buttons do one of three things: navigate in the main nav host, publish an event on
 * RxBusGlobal, or run a callback from the caller. Every dialog given an animation uses the LARGE
 * type. The helper holds no fields, so each call yields an independent dialog and calls can come
 * in any order.
 */
package club.dalvevan.happy_grill.view

import android.app.Activity
import androidx.navigation.Navigation
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.usecases.RxEvent
import club.dalvevan.happy_grill.usecases.library.base.usecases.RxBusGlobal
import club.dalvevan.happy_grill.view.dialog.DialogBuilder
import club.dalvevan.happy_grill.view.dialog.TemplateBeautyDialog

class TemplateBeautyDialogHelper {

    /**
     * The NavController is looked up when OK is tapped, not when the dialog is built, so the
     * activity must still contain the activity_main_ft_nav_host view at tap time; otherwise
     * findNavController throws instead of navigating to the bonus card.
     */
    fun getGiftDialog(activity: Activity): TemplateBeautyDialog {
        val resources = activity.resources
        return DialogBuilder(DialogBuilder.DialogType.SMALL).dialog
            .title(resources.getString(R.string.gift_dialog_title))
            .description(resources.getString(R.string.gift_dialog_message))
            .onOkBtnText(resources.getString(R.string.gift_dialog_ok))
            .onOkBtnClickAction {
                val navController = Navigation.findNavController(activity, R.id.activity_main_ft_nav_host)
                navController.navigate(R.id.to_bonusCard)
            }
            .onCloseBtnText(resources.getString(R.string.cancel))
            .build()
    }

    /**
     * Same bonus-card navigation as the gift dialog, with thanks texts and a close label instead
     * of cancel.
     */
    fun getThanksDialog(activity: Activity): TemplateBeautyDialog {
        val resources = activity.resources
        return DialogBuilder(DialogBuilder.DialogType.SMALL).dialog
            .title(resources.getString(R.string.thanks_dialog_title))
            .description(resources.getString(R.string.thanks_dialog_subtitle))
            .onOkBtnText(resources.getString(R.string.thanks_dialog_btn))
            .onOkBtnClickAction {
                val navController = Navigation.findNavController(activity, R.id.activity_main_ft_nav_host)
                navController.navigate(R.id.to_bonusCard)
            }
            .onCloseBtnText(resources.getString(R.string.close))
            .build()
    }

    /**
     * OK does not log out itself; it publishes EventLogout(true) on the global bus, and
     * subscribers of that event do the work.
     */
    fun getAuthDialog(activity: Activity): TemplateBeautyDialog {
        val resources = activity.resources
        return DialogBuilder(DialogBuilder.DialogType.SMALL).dialog
            .title(resources.getString(R.string.auth_dialog_title))
            .description(resources.getString(R.string.auth_dialog_subtitle_android))
            .onCloseBtnText(resources.getString(R.string.cancel))
            .onOkBtnText(resources.getString(R.string.error_unauthorized_btn))
            .onOkBtnClickAction {
                RxBusGlobal.publish(RxEvent.EventLogout(true))
            }
            .build()
    }

    /**
     * Both closing and cancelling are disabled, so OK is the only way out and always runs
     * okAction.
     */
    fun getOrderConfirmDialog(
        activity: Activity,
        okAction: () -> Unit
    ): TemplateBeautyDialog {
        val resources = activity.resources
        return DialogBuilder(DialogBuilder.DialogType.LARGE).dialog
            .title(resources.getString(R.string.dialog_order_success))
            .onOkBtnText(resources.getString(R.string.orders_history))
            .isClosable(false)
            .isCancelable(false)
            .animationId(R.raw.order_complete_icon)
            .onOkBtnClickAction {
                okAction()
            }
            .build()
    }

    fun getDeliveryIsNotAvailableDialog(
        activity: Activity,
        okAction: (Boolean) -> Unit,
        isOptionsActionVisible: Boolean
    ): TemplateBeautyDialog {
        val resources = activity.resources
        // Captured by both click lambdas: the optional button writes its checked state here and OK
        // reads it at tap time. Example: the user ticks the option (true), then taps OK, so
        // okAction(true) runs. When isOptionsActionVisible is false nothing writes it, so OK
        // passes false.
        var dontShowChecked = false
        return DialogBuilder(DialogBuilder.DialogType.LARGE).dialog
            .title(resources.getString(R.string.dialog_unavailable_by_address))
            .onOkBtnText(resources.getString(R.string.dialog_button_ok))
            .animationId(R.raw.delivery_address_unavailable_icon)
            .description(resources.getString(R.string.dialog_delivery_unavailable_tip))
            .onOkBtnClickAction {
                okAction(dontShowChecked)
            }.apply {
                if (isOptionsActionVisible) {
                    setOptionalBtnText(resources.getString(R.string.dialog_not_show_message))
                        .setOptionalClickAction { dontShowChecked = it }
                }
            }
            .isClosable(false)
            .build()
    }

    /**
     * No OK click action is set, so this dialog hands no callback back to the caller and only
     * informs.
     */
    fun getNowWorkingDialog(
        activity: Activity
    ): TemplateBeautyDialog {
        val resources = activity.resources
        return DialogBuilder(DialogBuilder.DialogType.LARGE).dialog
            .animationId(R.raw.establishment_not_work_icon)
            .title(resources.getString(R.string.dialog_estab_no_work))
            .description(resources.getString(R.string.dialog_deliv_and_pickup_no_work))
            .onOkBtnText(resources.getString(R.string.dialog_btn_ok))
            .build()
    }

    /**
     * Locked like the order confirmation, but with two exits. Retry calls okAction and cancel
     * calls cancelAction, so the caller decides what each outcome does.
     */
    fun getOrderErrorDialog(
        activity: Activity,
        okAction: () -> Unit,
        cancelAction: () -> Unit
    ): TemplateBeautyDialog {
        val resources = activity.resources

        return DialogBuilder(DialogBuilder.DialogType.LARGE).dialog
            .title(resources.getString(R.string.payment_error_title))
            .description(resources.getString(R.string.payment_error_description))
            .onOkBtnText(resources.getString(R.string.payment_repeat_button))
            .isClosable(false)
            .isCancelable(false)
            .onOkBtnClickAction {
                okAction()
            }
            .onCloseBtnText(resources.getString((R.string.cancel)))
            .onCloseBtnClickAction {
                cancelAction()
            }
            .build()
    }

    /**
     * The permission string is shown verbatim as the title. OK publishes EventOpenSettings(true),
     * and whoever subscribes opens the settings screen.
     */
    fun getPermissionRequestDialog(
        activity: Activity,
        permission: String
    ): TemplateBeautyDialog {
        val resources = activity.resources

        return DialogBuilder(DialogBuilder.DialogType.SMALL).dialog
            .title(permission)
            .description(resources.getString(R.string.request_permission))
            .onCloseBtnText(resources.getString(R.string.close))
            .onOkBtnText(resources.getString(R.string.open_settings))
            .onOkBtnClickAction {
                RxBusGlobal.publish(RxEvent.EventOpenSettings(true))
            }
            .onCloseBtnText(resources.getString(android.R.string.cancel))
            .build()
    }

    /**
     * Closable, so the user can leave without confirming; only the confirm button runs okAction.
     */
    fun getChangeEstablishmentWarningDialog(
        activity: Activity,
        okAction: () -> Unit
    ): TemplateBeautyDialog {
        val resources = activity.resources
        return DialogBuilder(DialogBuilder.DialogType.SMALL).dialog
            .title(resources.getString(R.string.confirm_order_change_warning))
            .isClosable(true)
            .onOkBtnText(resources.getString(R.string.confirm_change_button))
            .onOkBtnClickAction {
                okAction()
            }
            .build()
    }

    /** The delivery rules: each title over its description. */
    fun getDeliveryInfoDialog(
        activity: Activity,
        titles: ArrayList<String>,
        descriptions: ArrayList<String>
    ): TemplateBeautyDialog = DialogBuilder(DialogBuilder.DialogType.SMALL).dialog
        .onItemList(titles)
        .onItemListDesc(descriptions)
        .title(activity.resources.getString(R.string.delivery_info_title))
        .onOkBtnText(activity.resources.getString(R.string.dialog_button_ok))
        .build()
}
