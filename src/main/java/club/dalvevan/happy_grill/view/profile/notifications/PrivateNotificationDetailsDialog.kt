/*
 * Shows a dialog that fills a title, a date and a text view from a notification passed in its
 * arguments, and closes on OK. Callers must build those arguments with getBundle. onCreate also
 * starts this dialog's own PrivateNotificationDetailsViewModel.
 */
package club.dalvevan.happy_grill.view.profile.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.model.network.dtos.PrivateNotificationsObject
import club.dalvevan.happy_grill.viewmodel.PrivateNotificationDetailsViewModel
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory
import dagger.android.support.DaggerDialogFragment
import javax.inject.Inject

/** One private notification in full: its title, time and text. */
class PrivateNotificationDetailsDialog : DaggerDialogFragment() {

    companion object {
        /**
         * This key is shared by getBundle, which writes the argument, and onViewCreated, which
         * reads it back.
         */
        private const val NOTIFICATION = "privateNotificationContentObject"

        /**
         * The notification is stored as a Parcelable, so the dialog can rebuild it from its
         * arguments after being recreated.
         */
        fun getBundle(notification: PrivateNotificationsObject): Bundle = bundleOf(NOTIFICATION to notification)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this dialog. Only its onCreate is called, and nothing here
        // reads its state.
        ViewModelProvider(this, viewModelFactory).get(PrivateNotificationDetailsViewModel::class.java).onCreate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_private_notification_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the dialog was opened without the bundle from getBundle.
        val notification = requireArguments().getParcelable<PrivateNotificationsObject>(NOTIFICATION)!!
        view.findViewById<TextView>(R.id.notification_details_title).text = notification.title
        // displayDate is the extension from the notifications adapter file, so the list and this
        // dialog show the date the same way.
        view.findViewById<TextView>(R.id.notification_details_date).text = notification.displayDate()
        view.findViewById<TextView>(R.id.notification_details_text).text = notification.text
        view.findViewById<View>(R.id.notification_details_ok_btn).setOnClickListener { dismiss() }
    }
}
