/*
 * Shows the loyalty money-box list and the dialogs reached from it. A load is requested from the
 * fragment-scoped MoneyBoxViewModel in onCreate. Observers attached in onViewCreated fill the
 * adapter, hide the loader, toggle the empty block and wire the info dialog. Pull-to-refresh stays
 * disabled until the first load either succeeds or fails, and after that it simply requests the
 * load again. While the fragment is started, EventBus item-click events open a QR dialog. That
 * dialog gets the card number from the activity-scoped SharedViewModel.
 */
package club.dalvevan.happy_grill.view.moneybox

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.config.NavTabsType
import club.dalvevan.happy_grill.config.navigation.getTitleByNavItemType
import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig
import club.dalvevan.happy_grill.databinding.FragmentMoneyboxBinding
import club.dalvevan.happy_grill.usecases.RxEvent
import club.dalvevan.happy_grill.usecases.library.customviews.DividerItemDecorator
import club.dalvevan.happy_grill.utils.loyalty.LoyaltyHelper
import club.dalvevan.happy_grill.view.fragments.BaseNavigableFragment
import club.dalvevan.happy_grill.view.fragments.Toolbar
import club.dalvevan.happy_grill.viewmodel.MoneyBoxViewModel
import club.dalvevan.happy_grill.viewmodel.SharedViewModel
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Suppress("SpellCheckingInspection")
class MoneyBoxFragment : BaseNavigableFragment(), Toolbar {

    /**
     * Assigned in onViewCreated before initRV and the observers use it, so touching it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: MoneyBoxAdapter

    var layoutManager: LinearLayoutManager? = null

    @Inject
    lateinit var appContext: Context

    @Inject
    lateinit var loyaltyHelper: LoyaltyHelper

    @Inject
    lateinit var generalConfig: GeneralConfig

    private val bind: FragmentMoneyboxBinding by viewBinding(FragmentMoneyboxBinding::bind)

    private val moneyBoxViewModel: MoneyBoxViewModel by viewModels { viewModelFactory }

    /**
     * Scoped to the activity, so userData here is the same instance other fragments of that
     * activity read and write.
     */
    private val sharedViewModel: SharedViewModel by viewModels(
            ownerProducer = { requireActivity() },
            factoryProducer = { viewModelFactory }
    )

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requested once per fragment instance rather than per view, so recreating the view after
        // back navigation does not start another load by itself.
        moneyBoxViewModel.create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_moneybox, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The second check is the negation of the first, so exactly one branch runs and the fake
        // nav is always set to a definite visibility.
        if (generalConfig.hasMoneyboxTab)
            bind.moneyBoxFakeNav.visibility = View.VISIBLE
        else if (!generalConfig.hasMoneyboxTab)
            bind.moneyBoxFakeNav.visibility = View.GONE

        initToolbar(view)

        adapter = MoneyBoxAdapter(appContext, arrayListOf())

        initRV()

        // Kept off until a load or failure event turns it on, so a pull cannot start a second
        // request while the first is still pending.
        bind.moneyBoxRefreshView.isEnabled = false

        moneyBoxViewModel.moneyBoxLoadedEvent.observe(viewLifecycleOwner) { moneyBoxList ->
            bind.moneyBoxProgressBar.root.visibility = View.GONE
            bind.moneyBoxRefreshView.isEnabled = true
            bind.moneyBoxRefreshView.isRefreshing = false

            // The rows and the empty block follow every load, so a refresh replaces both.
            adapter.addSavings(moneyBoxList)

            // An empty result shows the empty block instead of leaving a blank list. A later
            // non-empty refresh hides it again.
            bind.moneyBoxEmptyBlock.root.visibility = if (moneyBoxList.isEmpty()) View.VISIBLE else View.GONE
        }

        // A failed load ends the loader too, so that pull-to-refresh can try again.
        moneyBoxViewModel.moneyBoxLoadFailEvent.observe(viewLifecycleOwner) {
            bind.moneyBoxProgressBar.root.visibility = View.GONE
            bind.moneyBoxRefreshView.isEnabled = true
            bind.moneyBoxRefreshView.isRefreshing = false
        }

        moneyBoxViewModel.moneyBoxInfoEvent.observe(viewLifecycleOwner) {
            // The info click does nothing until info data arrives; the latest list is captured and
            // passed to the dialog under DIALOG_INFO_KEY.
            adapter.setInfoClickListener {
                // Each click builds a fresh dialog with the list that was current when this
                // observer last ran.
                val args = Bundle().apply { putParcelableArrayList(MoneyBoxInfoDialog.DIALOG_INFO_KEY, it) }
                MoneyBoxInfoDialog().apply { arguments = args }
                        .show(childFragmentManager, "MoneyBoxInfoDialog")
            }
        }
        bind.moneyBoxRefreshView.setOnRefreshListener {
            moneyBoxViewModel.create()
        }
    }

    @Subscribe
    fun onItemClickEvent(event: RxEvent.MoneyBoxItemClickEvent) {
        // If no user data has been posted yet, the click is dropped without feedback.
        sharedViewModel.userData.value?.let {
            val args = Bundle().apply { putString(MoneyBoxQrDialog.DIALOG_QR_KEY, it.safeCardNumber) }
            MoneyBoxQrDialog().apply { arguments = args }
                    .show(childFragmentManager, "MoneyBoxQrDialog")
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration is limited to onStart and onStop, so click events posted while the fragment
        // is stopped never try to show a dialog on a stopped fragment manager.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun initRV() {

        layoutManager = LinearLayoutManager(appContext)
        // The non-null assertion throws if the divider drawable cannot be resolved.
        val divider = ContextCompat.getDrawable(requireContext(), R.drawable.default_divider)!!
        bind.moneyBoxRv.addItemDecoration(DividerItemDecorator(divider, false, false))
        bind.moneyBoxRv.isNestedScrollingEnabled = true
        bind.moneyBoxRv.layoutManager = layoutManager
        bind.moneyBoxRv.adapter = adapter
    }

    fun initToolbar(view: View) {

        // The toolbar title comes from the configured MONEYBOX tab, not from a fixed string.
        val tabConfig = generalConfig.pages.findTab(NavTabsType.MONEYBOX)
        val navTitle = view.context.getTitleByNavItemType(tabConfig)
        initToolbar(appContext, bind.fragmentMoneyboxToolbar, navTitle, false, false)
    }

    override fun animateAsBottomNavChild() = true
}
