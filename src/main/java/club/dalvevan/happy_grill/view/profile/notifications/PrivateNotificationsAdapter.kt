/*
 * Binds private notifications to list rows and handles swipe-to-delete with an undo step. A swiped
 * row is removed from the list and the UI right away, and onItemRemoved is reported. A dialog that
 * can only be closed by its two buttons then leads to exactly one of onItemDeleteConfirmed or
 * onItemDeleteCancelled. Cancelling puts the row back at its old position. The file also defines
 * displayDate, which converts the server timestamp into the app's date format.
 */
package club.dalvevan.happy_grill.view.profile.notifications

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.happy_grill.Constants
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.databinding.FragmentPrivateNotificationsBinding
import club.dalvevan.happy_grill.model.network.dtos.PrivateNotificationsObject
import club.dalvevan.happy_grill.view.dialog.DialogBuilder
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The rows of the private notifications (unread ones in bold with a dot). A swiped row leaves the
 * list at once; the user then confirms its deletion or gets it back.
 */
class PrivateNotificationsAdapter(
    private val activity: FragmentActivity,
    token: String,
    private val binding: FragmentPrivateNotificationsBinding,
    private val onItemClicked: OnItemClicked,
    private val onItemDelete: OnItemDelete
) : RecyclerView.Adapter<PrivateNotificationsAdapter.ViewHolder>() {

    /**
     * Receives the row's adapter position at the moment of the click, not the position it had when
     * it was bound.
     */
    interface OnItemClicked {
        fun onClick(position: Int)
    }

    /**
     * The calls come in this order: onItemRemoved right after the swipe, then either
     * onItemDeleteConfirmed or onItemDeleteCancelled.
     */
    interface OnItemDelete {
        fun onItemDeleteConfirmed(notification: PrivateNotificationsObject)
        fun onItemDeleteCancelled()
        fun onItemRemoved(notification: PrivateNotificationsObject)
    }

    /**
     * The caller sets this list. The adapter changes it in place when a row is swiped away and
     * when it is restored.
     */
    var notifications: ArrayList<PrivateNotificationsObject> = arrayListOf()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.item_notification_title)
        val date: TextView = view.findViewById(R.id.item_notification_date)
        val text: TextView = view.findViewById(R.id.item_notification_text)
        val unread: View = view.findViewById(R.id.item_notification_unread)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_private_notification, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val notification = notifications[position]
        holder.title.text = notification.title
        // A null typeface with a style keeps the default font and only switches between bold and
        // normal.
        holder.title.setTypeface(null, if (notification.isRead) Typeface.NORMAL else Typeface.BOLD)
        holder.date.text = notification.displayDate()
        holder.text.text = notification.text
        // INVISIBLE rather than GONE keeps the dot's space, so read and unread rows stay aligned.
        holder.unread.visibility = if (notification.isRead) View.INVISIBLE else View.VISIBLE
        // The position is read at click time, so rows shifted by a swipe or a restore still report
        // their current index.
        holder.itemView.setOnClickListener { onItemClicked.onClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = notifications.size

    /** Called by SwipeToDeleteCallback for the row swiped away. */
    fun onItemSwiped(position: Int) {
        // The row leaves the list before the dialog appears, so it vanishes at once. Until the
        // user decides, only this local variable holds the removed notification.
        val notification = notifications.removeAt(position)
        notifyItemRemoved(position)
        onItemDelete.onItemRemoved(notification)
        DialogBuilder(DialogBuilder.DialogType.SMALL).dialog
            .title(activity.getString(R.string.notification_delete_title))
            .onOkBtnText(activity.getString(R.string.notification_delete))
            .onOkBtnClickAction { onItemDelete.onItemDeleteConfirmed(notification) }
            .onCloseBtnText(activity.getString(R.string.cancel))
            .onCloseBtnClickAction {
                // The notification goes back at its old index. The same index is used for the
                // insert notification and for scrolling.
                notifications.add(position, notification)
                notifyItemInserted(position)
                // Scrolls so the restored row is visible again.
                binding.privateNotificationRecycler.scrollToPosition(position)
                onItemDelete.onItemDeleteCancelled()
            }
            .isClosable(false)
            .isCancelable(false)
            .build()
            .show(activity.supportFragmentManager, "DeleteNotificationDialog")
    }
}

/** The creation time as the app shows dates ("dd.MM.yyyy HH:mm"), or as sent if unreadable. */
fun PrivateNotificationsObject.displayDate(): String {
    // A missing creation time is shown as an empty string.
    val sent = createdAt ?: return ""
    // The server text is parsed with the order date-time format under Locale.US. If parsing fails
    // or gives null, the raw text is returned as it came.
    val date = runCatching { SimpleDateFormat(Constants.orderDateTimeFormat, Locale.US).parse(sent) }.getOrNull() ?: return sent
    // The output uses the app's date and time formats joined by a space, in the device's locale.
    return SimpleDateFormat("${Constants.defaultDateFormat} ${Constants.defaultTimeFormat}", Locale.getDefault()).format(date)
}
