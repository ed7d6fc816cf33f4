package club.dalvevan.happy_grill.view.establishment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.usecases.library.basicextensions.applyGlobalLayoutListener
import club.dalvevan.happy_grill.view.customviews.CenterZoomLayoutManager
import club.dalvevan.happy_grill.viewmodel.CityBottomSheetViewModel
import club.dalvevan.happy_grill.viewmodel.DeliveryViewModel
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * onCityChanges defaults to a no-op and receives the same flag as the view model's city choice
 * callback.
 */
class CityBottomSheetDialog(val onCityChanges: (Boolean) -> Unit = {}) : BottomSheetDialogFragment() {

    @Inject
    lateinit var appContext: Context

    /**
     * Uses a custom view model factory for creating the city bottom sheet view model.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * The delivery view model, shared with the hosting activity.
     */
    private val deliveryViewModel: DeliveryViewModel by viewModels({ requireActivity() }) { viewModelFactory }

    lateinit var cityBottomSheetViewModel: CityBottomSheetViewModel

    lateinit var cityRV: RecyclerView
    lateinit var adapter: CityAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory and appContext are set before
        // anything that uses them.
        AndroidSupportInjection.inject(this)

        super.onCreate(savedInstanceState)

        // Provide the view model factory.
        cityBottomSheetViewModel = ViewModelProvider(this.viewModelStore, viewModelFactory)
            .get(CityBottomSheetViewModel::class.java)
        cityBottomSheetViewModel.onCreate()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the city bottom sheet view.
        val view = inflater.inflate(R.layout.city_bottom_sheet, container)

        // Get a reference to the recycler view that displays the list of supported cities.
        cityRV = view.findViewById(R.id.city_selector_bottomsheet)

        // Apply a custom layout manager, with the implemented center zoom effect.
        val manager = CenterZoomLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)

        // The snap helper keeps one city centred, and that centred view decides the selection.
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(cityRV)

        cityRV.layoutManager = manager

        // Runs only when the listener passes a non-null value.
        cityRV.applyGlobalLayoutListener {
            if (it != null) {
                // If the recycler view is loaded, measure the bottom sheets width and apply a
                // padding on the start and the end of it, so the recycler view list items can be
                // positioned in the middle.
                val width = (view.measuredWidth / 2.0f).toInt()
                // Half the sheet width on each side lets the first and last cities reach the
                // centre. For example, a 1080 px wide sheet gives 540 px of padding on each side.
                cityRV.setPadding(width, 0, width, 0)
                cityRV.requestLayout()
            }
        }

        // Observe the cities loaded livedata.
        cityBottomSheetViewModel.citiesLoaded.observe(this, {
            // Build the adapter to display the city "cell" in the recycler view.
            adapter = CityAdapter(appContext, it)

            // Add a shape drawable to the recycler view.
            cityRV.addItemDecoration(
                DividerItemDecoration(cityRV.context, DividerItemDecoration.HORIZONTAL).also { decor ->
                    decor.setDrawable(ContextCompat.getDrawable(
                        appContext,
                        R.drawable.city_rest_list_divider)!!)
                }
            )

            // Apply the adapter to the recycler view.
            cityRV.adapter = adapter

            // Scroll to the first city.
           cityRV.smoothScrollToPosition(0)
        })

        // Set on choose city button click listener.
        view.findViewById<AppCompatImageView>(R.id.city_bottom_sheet_btn).setOnClickListener {

            // The current snap view is the city, that should be selected.
            val layoutManager = cityRV.layoutManager
            // findSnapView is null when there is no layout manager or no laid-out child; until a
            // city is laid out the button does nothing.
            val currentSnapView = snapHelper.findSnapView(layoutManager) ?: return@setOnClickListener

            val currentPosition = layoutManager?.getPosition(currentSnapView)!!
            // When dontShow is false, the sheet dismisses at once. When it is true, dismiss waits
            // for onClearClicked's callback.
            cityBottomSheetViewModel.cityChoosed(currentPosition) { dontShow ->
                // On true, clear the delivery state before dismissing; otherwise dismiss right away.
                if (!dontShow) {
                    dismiss()
                } else {
                    deliveryViewModel.onClearClicked {
                        dismiss()
                    }
                }
                // Called straight after the branch starts, so in the clearing branch it can run
                // before dismiss.
                onCityChanges(dontShow)
            }
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each new view starts back at the first city.
        cityRV.scrollToPosition(0)
    }
}
