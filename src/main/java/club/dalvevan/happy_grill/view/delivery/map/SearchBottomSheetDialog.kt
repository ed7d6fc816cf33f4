/*
 * Shows a bottom sheet for searching delivery addresses. Typed text goes to
 * SearchBottomSheetViewModel, and that view model's events drive a SearchAdapter list that
 * switches between default and search modes. getInstance passes in a current address and a prefill
 * address. The current address is stored on the view model and, when present, is kept at the head
 * of every list the sheet rebuilds. The view model must exist before onCreateView reads it.
 * Observers are registered before searchViewModel.onCreate() runs. Tapping a row asks the view
 * model to fetch that place and closes the sheet.
 */
package club.dalvevan.happy_grill.view.delivery.map

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.models.AddressObject
import club.dalvevan.happy_grill.usecases.ErrorHandler
import club.dalvevan.happy_grill.usecases.library.customviews.SearchLayout
import club.dalvevan.happy_grill.view.delivery.map.SearchAdapter.Companion.Mode
import club.dalvevan.happy_grill.view.delivery.map.SearchAdapter.OnSearchClickListener
import club.dalvevan.happy_grill.viewmodel.SearchBottomSheetViewModel
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class SearchBottomSheetDialog : BottomSheetDialogFragment() {
    /* Dependencies */
    @Inject
    lateinit var appContext: Context

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /* ViewModel */
    lateinit var searchViewModel: SearchBottomSheetViewModel

    /* UI */
    private lateinit var adapter: SearchAdapter
    private lateinit var addressRV: RecyclerView
    private lateinit var progressbar: View

    /**
     * Starts as DEFAULT and becomes DEFAULT_NO_LOCATION in onCreateView when no current address
     * was passed; it is read only when the adapter is built.
     */
    private var mode = Mode.DEFAULT

    companion object {
        private const val SEARCH_ADDRESS_KEY: String = "SEARCH_ADDRESS"
        private const val CURRENT_ADDRESS_KEY: String = "CURRENT_ADDRESS"

        /*
         * Return instance of the bottom sheet dialog
         */
        fun getInstance(
            currentAddress: AddressObject?,
            defaultAddress: AddressObject? = null
        ): SearchBottomSheetDialog {
            // Either address may be null: a null current address selects DEFAULT_NO_LOCATION mode,
            // and a null default address leaves the search field empty.
            val args = Bundle()
            args.putParcelable(CURRENT_ADDRESS_KEY, currentAddress)
            args.putParcelable(SEARCH_ADDRESS_KEY, defaultAddress)

            val dialog = SearchBottomSheetDialog()
            dialog.arguments = args
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        //inject dependencies
        AndroidSupportInjection.inject(this)
        // Runs after injection, so viewModelFactory is already set when the view model is built
        // below.
        super.onCreate(savedInstanceState)

        // Scoped to this dialog's own viewModelStore, so the view model lives as long as this
        // fragment, not the host activity.
        searchViewModel =
            ViewModelProvider(viewModelStore, viewModelFactory).get(SearchBottomSheetViewModel::class.java)

        // Set in onCreate so the theme is in place before the dialog itself is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.SearchBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.search_bottom_sheet, container)

        addressRV = root.findViewById(R.id.search_bottomsheet_rv_list)
        progressbar = root.findViewById(R.id.search_bottomsheet_progressbar)

        // Kept on the view model so the text watcher and the addressLoadedEvent observer can put
        // it first in the lists they rebuild.
        searchViewModel.currentAddressSearch = arguments?.getParcelable<AddressObject>(CURRENT_ADDRESS_KEY)

        //apply default searched text
        val defaultAddress = arguments?.getParcelable<AddressObject>(SEARCH_ADDRESS_KEY)
        // The text is set before attachTextWatcher below, so the prefill does not reach
        // onTextChanged. It applies only when inputView is an AppCompatEditText.
        root.findViewById<SearchLayout>(R.id.search_bottomsheet_sl_search).inputView?.apply {
            (this as? AppCompatEditText)?.setText(defaultAddress?.mainAddress ?: "")
        }

        //apply listener
        root.findViewById<SearchLayout>(R.id.search_bottomsheet_sl_search).attachTextWatcher(textWatcher)

        /* RecyclerView */
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // Makes flings settle with a row snapped into place.
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(addressRV)

        addressRV.layoutManager = layoutManager

        //apply and set adapter
        if (searchViewModel.currentAddressSearch == null) mode = Mode.DEFAULT_NO_LOCATION

        // The initial list holds just the current address, or nothing when there is none; saved
        // addresses arrive later through addressLoadedEvent.
        adapter = SearchAdapter(
            context = appContext,
            mode = mode,
            list = searchViewModel.currentAddressSearch?.let { arrayListOf(it) } ?: arrayListOf(),
            listener = object : OnSearchClickListener {
                // A null address skips the fetch, but the sheet is still dismissed.
                override fun onAddressClicked(address: AddressObject?) {
                    address?.let {
                        searchViewModel.fetchPlace(it)
                    }

                    dismiss()
                }
            }
        )

        val dividerItemDecoration = DividerItemDecoration(addressRV.context, DividerItemDecoration.VERTICAL)
        // The !! makes a missing divider drawable throw here.
        val divider = ContextCompat.getDrawable(appContext, R.drawable.search_delivery_list_divider)!!
        dividerItemDecoration.setDrawable(divider)
        //set divider
        addressRV.addItemDecoration(dividerItemDecoration)

        addressRV.adapter = adapter

        /* Observe changes and apply correct data */
        searchViewModel.searchStartEvent.observe(this) {
            // Switches the adapter to search mode, asks the view model to load, and shows progress
            // until searchFinishedEvent hides it.
            adapter.enableSearchMode()
            searchViewModel.loadData()
            progressbar.visibility = View.VISIBLE //show loading indicator
        }
        searchViewModel.searchFinishedEvent.observe(this) {
            // getContentIfNotHandled yields the content once, so a redelivered event does not
            // apply the same results again.
            it.getContentIfNotHandled()?.let { result ->
                adapter.updateData(result)
                progressbar.visibility = View.GONE //hide loading indicator
            }
        }
        searchViewModel.addressLoadedEvent.observe(this) { event ->
            event.getContentIfNotHandled()?.let { result ->
                val addresses = arrayListOf<AddressObject>()
                // The current address is prepended to the loaded ones. For example, current A with
                // loaded [B, C] shows [A, B, C].
                searchViewModel.currentAddressSearch?.let { addresses.add(it) }
                addresses.addAll(result)
                adapter.updateData(addresses)
            }
        }
        // Client errors are ignored; server and internal errors go to errorHandler.
        searchViewModel.searchErrorEvent.observe(this,
            onClientError = {},
            onServerError = {
                errorHandler.handleAllServerErrors(it)
            },
            onInternalError = {
                errorHandler.handleInternalError(it)
            })

        //continue logic
        searchViewModel.onCreate()
        // searchViewModel.onCreate() has been called after every observer above, so the events it
        // triggers reach observers already in place.
        return root
    }

    /* Functions */
    /*
     * Add listener and dispatch events to searchviewmodel
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        // When the text is emptied, the list goes back to default mode with the current address
        // followed by savedAddressList. The view model still receives the empty string, and a null
        // sequence is sent as "".
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            s?.let {
                if (s.isEmpty()) {
                    //fast back - switch to defaultMode
                    val addresses = arrayListOf<AddressObject>()
                    searchViewModel.currentAddressSearch?.let { addresses.add(it) }
                    addresses.addAll(searchViewModel.savedAddressList)
                    adapter.enableDefaultMode(addresses)
                }
                searchViewModel.onTextChanged(s.toString())
            }
                ?: searchViewModel.onTextChanged("")
        }
    }
}
