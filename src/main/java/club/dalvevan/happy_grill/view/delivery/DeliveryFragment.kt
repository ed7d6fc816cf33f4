/*
 * Shows a delivery screen with a toolbar and two image buttons, each of which asks the user to
 * confirm before handing a web address to the system through an ACTION_VIEW intent. The whole view
 * is built in onCreateView, where the injected GeneralConfig decides whether the placeholder
 * navigation strip is shown. generalConfig must be injected before onCreateView runs, or reading
 * the lateinit property throws.
 */
package club.dalvevan.happy_grill.view.delivery

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig
import club.dalvevan.happy_grill.usecases.library.base.usecases.setOnOneClickListener
import club.dalvevan.happy_grill.usecases.library.base.util.formatAsUrl
import club.dalvevan.happy_grill.view.dialog.DialogBuilder
import club.dalvevan.happy_grill.view.fragments.ContextFragment
import club.dalvevan.happy_grill.view.fragments.Toolbar
import javax.inject.Inject

class DeliveryFragment : ContextFragment(), Toolbar {

    @Inject lateinit var generalConfig: GeneralConfig

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_delivery_link, null)

        // When the config enables the delivery link tab the placeholder strip is shown; otherwise
        // it is set to GONE so it takes no space in the layout.
        if (generalConfig.hasDeliveryLinkTab) {
            root.findViewById<View>(R.id.fragment_delivery_fake_nav).visibility = View.VISIBLE
        } else if (!generalConfig.hasDeliveryLinkTab) {
            root.findViewById<View>(R.id.fragment_delivery_fake_nav).visibility = View.GONE
        }

        initToolbar(
            appContext,
            view = root.findViewById<View>(R.id.fragment_delivery_toolbar),
            getResources().getString(R.string.delivery),
            false,
            false,
            )

        val ivGlovo = root.findViewById<ImageView>(R.id.fragment_delivery_iv_glovo)
        // Both images open the same confirmation dialog, each with its own address, so the browser
        // is launched only after the user presses OK.
        ivGlovo.setOnOneClickListener {
            showDeliveryDialog("https://glovoapp.com/ua/ru/")
        }

        val ivBond = root.findViewById<ImageView>(R.id.fragment_delivery_iv_bond)
        ivBond.setOnOneClickListener {
            showDeliveryDialog("https://eda.bond.od.ua/")

        }

        return root
    }

    /**
     * The dialog shows the address exactly as passed in; formatAsUrl is applied only when the OK
     * action builds the intent URI.
     */
    private fun showDeliveryDialog(source: String) {
        DialogBuilder(DialogBuilder.DialogType.SMALL).getDialog()
            .title(getString(R.string.open_website_dialog_title))
            .description(source)
            .onOkBtnText(getString(R.string.open_website_dialog_ok))
            .onOkBtnClickAction {
                startActivity(Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(source.formatAsUrl())
                ))
            }
            .onCloseBtnText(getString(android.R.string.cancel))
            .build()
            .show(requireFragmentManager(), "OpenWebsiteDialog")
    }

}
