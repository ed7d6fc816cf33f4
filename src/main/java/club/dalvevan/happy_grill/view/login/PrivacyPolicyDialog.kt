/*
 * Asks the user in a small confirmation dialog whether to open a website and, on OK, opens the URL
 * with an ACTION_VIEW intent started from the given fragment.
 */
package club.dalvevan.happy_grill.view.login

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.usecases.library.base.util.formatAsUrl
import club.dalvevan.happy_grill.view.dialog.DialogBuilder

class PrivacyPolicyDialog(val fragment: Fragment) {
    fun open(url: String) {
        // The URL is shown unchanged but is passed through formatAsUrl before parsing. The dialog
        // is added to the fragment's child fragment manager under the tag OpenWebsiteDialog.
        DialogBuilder(DialogBuilder.DialogType.SMALL).getDialog()
            .title(getString(R.string.open_website_dialog_title))
            .description(url)
            .onOkBtnText(getString(R.string.open_website_dialog_ok))
            .onOkBtnClickAction { fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url.formatAsUrl()))) }
            .onCloseBtnText(getString(android.R.string.cancel))
            .build()
            .show(fragment.childFragmentManager, "OpenWebsiteDialog")
    }

    private fun getString(id: Int) = fragment.getString(id)
}
