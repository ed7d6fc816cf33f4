/*
 * Shows a small delivery-info dialog listing the given titles with their matching descriptions,
 * under a localized title and OK button, through the host activity's fragment manager.
 */
package club.dalvevan.happy_grill.view.delivery.catalog

import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.view.activity.MainActivity
import club.dalvevan.happy_grill.view.dialog.DialogBuilder

class DeliveryInfoAction(private val listArrayTitle: ArrayList<String>, private val listArrayDesc: ArrayList<String>, private val fragment: CatalogFragment) : () -> Unit {
    override fun invoke() {
        // The cast to MainActivity throws if the context is null or is another activity.
        DialogBuilder(DialogBuilder.DialogType.SMALL).dialog.onItemList(listArrayTitle).onItemListDesc(listArrayDesc).title(fragment.appContext.getString(R.string.delivery_info_title)).onOkBtnText(fragment.appContext.getString(R.string.dialog_button_ok)).build()
                .show((fragment.context as MainActivity).supportFragmentManager, "DeliveryInfoDialog")
    }
}
