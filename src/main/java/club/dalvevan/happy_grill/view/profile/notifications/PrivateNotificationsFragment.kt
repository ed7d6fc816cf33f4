/*
 * Shows the user's private notifications in a swipeable list, opens a notification's details, and
 * can jump straight to one notification named in the fragment arguments. onCreate gets a
 * fragment-scoped list view model and an activity-scoped one, and wires the viewed-state events
 * before calling the list view model's onCreate. onViewCreated builds the toolbar, the empty
 * block, the recycler with its adapter, click and delete callbacks, swipe helper and dividers, and
 * then starts a load. It also observes the load, by-id, failure and update events. The click
 * handler reads adapter.notifications by row position, so that list must match what the recycler
 * shows.
 */
package club.dalvevan.happy_grill.view.profile.notifications

import android.content.Context
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.databinding.FragmentPrivateNotificationsBinding
import club.dalvevan.happy_grill.model.network.dtos.PrivateNotificationsObject
import club.dalvevan.happy_grill.usecases.ErrorHandler
import club.dalvevan.happy_grill.usecases.SwipeToDeleteCallback
import club.dalvevan.happy_grill.view.fragments.Toolbar
import club.dalvevan.happy_grill.viewmodel.PrivateNotificationsViewModel
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory
import club.dalvevan.happy_grill.viewmodel.activities.MainActivityViewModel
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class PrivateNotificationsFragment : DaggerFragment(), Toolbar {
    private val bind by viewBinding<FragmentPrivateNotificationsBinding>()

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    lateinit var privateNotificationsViewModel: PrivateNotificationsViewModel
    private lateinit var mainActivityViewModel: MainActivityViewModel
    lateinit var adapter: PrivateNotificationsAdapter

    @Inject lateinit var errorHandler: ErrorHandler
    @Inject lateinit var appContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        privateNotificationsViewModel = ViewModelProviders.of(this, viewModelFactory)[PrivateNotificationsViewModel::class.java]
        // Scoped to the activity rather than this fragment, so the viewed-state value pushed into
        // it below reaches the activity's view model instead of staying local.
        mainActivityViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)[MainActivityViewModel::class.java]
        privateNotificationsViewModel.errorEvent.observe(this, {
            shouldShowEmpty(true)
        })

        privateNotificationsViewModel.notificationsViewedEvent.observe(this, Observer {
                mainActivityViewModel.privateNotificationsChanged.value = it
        })
        // Called after the observers above are registered, so events it triggers have a listener.
        privateNotificationsViewModel.onCreate()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_private_notifications, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar(
            appContext = appContext,
            view = bind.fragmentNotificationsToolbar,
            title = getString(R.string.private_notifications),
            rightIconVisible = false, showBackBtn = false
        )

        bind.noNotificationsBlock.run {
            animationView.setAnimation(R.raw.empty_notifications_icon)
            emptyBlockContainerTitle.text = getString(R.string.notifications_empty_title)
            emptyBlockTextTip.text = getString(R.string.notifications_empty_tip)
        }
        bind.privateNotificationRecycler.layoutManager = LinearLayoutManager(
            appContext, RecyclerView.VERTICAL, false
        )

        val token = privateNotificationsViewModel.token
        val onItemClicked = object : PrivateNotificationsAdapter.OnItemClicked {
            override fun onClick(position: Int) {
                // The row is redrawn only when the viewed update calls back; navigation happens at
                // once and does not wait for it.
                privateNotificationsViewModel.notificationViewed(
                    adapter.notifications[position]
                ) {
                    adapter.notifyItemChanged(position)
                }
                val bundle = Bundle()
                bundle.putParcelable(
                    "privateNotificationContentObject",
                    adapter.notifications[position]
                )
                findNavController().navigate(
                        R.id.action_privateNotificationsFragment_to_privateNotificationDetailsFragment,
                        bundle
                )
            }
        }

        val onDeleteItem = object: PrivateNotificationsAdapter.OnItemDelete{
            override fun onItemDeleteConfirmed(notification: PrivateNotificationsObject) {
                privateNotificationsViewModel.deleteNotification(notification)
            }
            override fun onItemDeleteCancelled() {
                // A cancelled swipe hides the empty block again as long as rows remain.
                if (bind.privateNotificationRecycler.adapter?.itemCount != 0){
                    shouldShowEmpty(false)
                }
            }
            override fun onItemRemoved(notification: PrivateNotificationsObject) {
                // A removed notification is also marked viewed, with an empty callback; removing
                // the last row shows the empty block.
                privateNotificationsViewModel.notificationViewed(notification){}
                if (bind.privateNotificationRecycler.adapter?.itemCount == 0){
                    shouldShowEmpty(true)
                }
            }
        }

        adapter = PrivateNotificationsAdapter(
                requireActivity(), token, bind, onItemClicked, onDeleteItem
        )

        bind.privateNotificationRecycler.adapter = adapter

        // Swiping a row hands it to the adapter through this callback, drawn with the trash icon
        // on the accent colour.
        val touchHelper = ItemTouchHelper(
                SwipeToDeleteCallback(adapter, R.drawable.ic_trash_notification_default, R.color.colorAccent)
        )
        touchHelper.attachToRecyclerView(bind.privateNotificationRecycler)

        // With no arguments, the run block starts a plain list load and its result takes the place
        // of the bundle; the type check below then decides whether the event_id handling runs.
        val bundle = arguments?:run { privateNotificationsViewModel.loadNotifications() }
        if (bundle is Bundle){
            // Bundle.getString with a default returns that default for a missing or null entry, so
            // the non-null assertion does not throw here.
            val id = bundle.getString("event_id", "")!!
            // Both an empty id and "-1" mean no specific notification: "42" loads that
            // notification first, while "" or "-1" loads the whole list.
            if (id.isNotEmpty() && id != "-1"){
                // Consume the id so the notification is opened only once
                bundle.putString("event_id", "")
                privateNotificationsViewModel.loadPrivateNotificationById(id)
            } else {
                privateNotificationsViewModel.loadNotifications()
            }
        }

        privateNotificationsViewModel.notificationByIdLoadedEvent.observe(viewLifecycleOwner, {
            // contentIfNotHandled yields the notification only once, so a re-delivered event does
            // not navigate twice. The full list is reloaded only after the notification is marked
            // viewed.
            it.contentIfNotHandled?.let {notification->
                privateNotificationsViewModel.notificationViewed(notification){
                    privateNotificationsViewModel.loadNotifications()
                }
                findNavController().navigate(
                        R.id.action_privateNotificationsFragment_to_privateNotificationDetailsFragment,
                        PrivateNotificationDetailsDialog.getBundle(notification)
                )
            }
        })

        privateNotificationsViewModel.notificationsLoadedEvent.observe(viewLifecycleOwner,{
            bind.notifProgressbar.visibility = View.GONE
            // A null or empty list shows the empty block; the adapter still receives it, null
            // included, and redraws every row.
            if (it == null || it.size == 0){
                shouldShowEmpty(true)
            } else shouldShowEmpty(false)
            adapter.notifications = it
            adapter.notifyDataSetChanged()
        })

        // A load failure hides the progress bar and the empty block and shows the error block
        // with the message from whichever branch fires.
        val showLoadError = { message: String? ->
            bind.notifProgressbar.visibility = View.GONE
            shouldShowEmpty(false)
            bind.fragmentPrivateNotificationsError.root.visibility = View.VISIBLE
            bind.fragmentPrivateNotificationsError.localErrorTitle.text = message
        }
        // This observe overload takes one lambda per failure shape: the first gets a plain
        // message, the second an object carrying errorMessage; both end in the same error display.
        privateNotificationsViewModel.notificationsLoadFailEvent.observe(viewLifecycleOwner, { showLoadError(it) }, {
            showLoadError(it.errorMessage)
        })

        // Three handlers: the first case is ignored, server errors go to the shared handler, and
        // internal errors go to its internal-error path.
        privateNotificationsViewModel.notificationUpdateFailEvent.observe(viewLifecycleOwner, {}, {
            errorHandler.handleAllServerErrors(it)
        }, {
            errorHandler.handleInternalError(it)
        })

        val drawablePadding = resources.getDimensionPixelSize(R.dimen.default_padding)
        val itemDecoration = DividerItemDecoration(appContext, RecyclerView.VERTICAL)
        val drawable = ContextCompat.getDrawable(appContext, R.drawable.default_divider)
        // The divider is inset by default_padding on the left and right only, so lines stop short
        // of both edges.
        itemDecoration.setDrawable(InsetDrawable(drawable, drawablePadding, 0, drawablePadding, 0))
        bind.privateNotificationRecycler.addItemDecoration(itemDecoration)
    }

    /**
     * Both branches hide the progress bar; only the empty block's visibility differs, and the
     * error block is left as it is.
     */
    fun shouldShowEmpty(shouldShow: Boolean){
        if (shouldShow){
            bind.noNotificationsBlock.root.visibility = View.VISIBLE
            bind.notifProgressbar.visibility = View.GONE
        } else {
            bind.noNotificationsBlock.root.visibility = View.GONE
            bind.notifProgressbar.visibility = View.GONE
        }
    }
}
