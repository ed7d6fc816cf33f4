package club.dalvevan.happy_grill.view.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import by.kirich1409.viewbindingdelegate.viewBinding

import club.dalvevan.happy_grill.App
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.databinding.FragmentAboutusBinding
import club.dalvevan.happy_grill.usecases.RxEvent
import club.dalvevan.happy_grill.usecases.library.base.usecases.DomainSwitchHelper
import club.dalvevan.happy_grill.usecases.library.base.usecases.RxBusGlobal
import club.dalvevan.happy_grill.usecases.library.base.usecases.setOnOneClickListener
import club.dalvevan.happy_grill.usecases.library.base.util.formatAsUrl
import club.dalvevan.happy_grill.view.activity.LoginActivity
import club.dalvevan.happy_grill.view.activity.MainActivity
import club.dalvevan.happy_grill.view.dialog.DialogBuilder
import club.dalvevan.happy_grill.view.fragments.ContextFragment
import club.dalvevan.happy_grill.view.fragments.Toolbar

import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import kotlin.system.exitProcess

class AboutUsFragment : ContextFragment(),
    Toolbar {

    /**
     * Binds to the view that onCreateView inflates, so it can only be used between onViewCreated
     * and view destruction.
     */
    private val bind by viewBinding(FragmentAboutusBinding::bind)

    /**
     * Injected before onViewCreated runs; both the version suffix and the switch dialog text
     * depend on its mode flag.
     */
    @Inject
    lateinit var domainSwitchHelper: DomainSwitchHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_aboutus, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind.run {
            initToolbar(
                appContext,
                framgnetAboutusToolbar,
                appContext.getString(R.string.about_us),
                false
            )

            // The logo comes from the app-wide icon set rather than a fixed drawable; the same
            // view is also the trigger for the domain switch below.
            fragmentAboutusLogo.setImageResource(
                App.generalIcons.eateryId
            )

            context?.cacheDir?.deleteRecursively()

            // The version number is a literal; in development mode (mode false) " Dev" is
            // appended, e.g. "1.0 (1) Dev".
            fragmentAboutusTvAppVer.text =
                context?.getString(R.string.version) + " 1.0 (1)" + if (domainSwitchHelper.mode) "" else " Dev"

            fragmentAboutusTvCopyrights.text = String.format(
                getString(R.string.about_copyright),
                SimpleDateFormat("yyyy").format(Date())
            )

            fragmentAboutusTvUrl.setOnOneClickListener {
                // Tapping the link only opens a confirmation dialog; the browser starts only if
                // the user accepts.
                val openWebsiteDialog = DialogBuilder(DialogBuilder.DialogType.SMALL)
                    .getDialog()
                    .title(getString(R.string.open_website_dialog_title))
                    .description(getString(R.string.eatery_url))
                    .onOkBtnText(getString(R.string.accept))
                    .onOkBtnClickAction {
                        // The URL resource is passed through formatAsUrl before parsing, so the
                        // raw string need not be a complete URL.
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(
                                    appContext.getString(R.string.eatery_url).formatAsUrl()
                                )
                            )
                        )
                    }
                    .onCloseBtnText(getString(R.string.cancel))
                    .build()

                openWebsiteDialog
                    .show((context as MainActivity).supportFragmentManager, "OpenWebsiteDialog")
            }

            // Hidden switch between production and development domains; a re-login is required afterwards
            domainSwitchHelper.initSwitch(fragmentAboutusLogo) {
                // Shown after DomainSwitchHelper has flipped its mode, so the description reports
                // the newly active mode.
                DialogBuilder(DialogBuilder.DialogType.LARGE)
                    .getDialog()
                    .title("Domain Switch Mode")
                    .description("Switched to ${if (domainSwitchHelper.mode) "Production" else "Development"} Mode")
                    .onOkBtnText("Re-login")
                    .isClosable(false)
                    .onOkBtnClickAction {
                        // The logout event is published before the restart because the process
                        // exits right after and later subscribers would never receive it.
                        RxBusGlobal.publish(RxEvent.EventLogout(true))

                        requireActivity().restartApplication()
                    }
                    .onCloseBtnText("Cancel")
                    .build()
                    .show(requireFragmentManager(), "ValidateChangeDialog")
            }
        }
    }

    /**
     * Finishes every activity in the task and starts LoginActivity, built with the fragment's
     * context. It then ends the process with exitProcess(0), so in-memory state does not survive
     * the switch.
     */
    private fun Activity.restartApplication() {
        val launchIntent = Intent(context, LoginActivity::class.java)

        finishAffinity()
        startActivity(launchIntent)
        exitProcess(0)
    }
}
