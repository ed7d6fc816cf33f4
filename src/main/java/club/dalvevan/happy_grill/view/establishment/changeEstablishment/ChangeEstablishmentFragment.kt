/*
 * Lets the user pick a different establishment from a list that shows only pickup-capable ones,
 * with the current one marked by the id passed through getBundle. Tapping an unselected entry asks
 * restaurantsViewModel to compare it with the basket, and the answer comes back through
 * establishmentsContentSameEvent. If the contents match, the change happens at once; otherwise a
 * warning dialog must be confirmed first. A successful change navigates back, and a failure swaps
 * the progress view for the error view.
 */
package club.dalvevan.happy_grill.view.establishment.changeEstablishment

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.models.DeliveryType
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject
import club.dalvevan.happy_grill.view.TemplateBeautyDialogHelper
import club.dalvevan.happy_grill.view.establishment.BaseEstablishmentsFragment
import club.dalvevan.happy_grill.view.establishment.DistanceClickListener
import club.dalvevan.happy_grill.view.establishment.EstablishmentClickListener
import club.dalvevan.happy_grill.view.establishment.EstablishmentsAdapter
import club.dalvevan.happy_grill.view.establishment.MapFragment
import club.dalvevan.happy_grill.view.fragments.Toolbar
import club.dalvevan.happy_grill.viewmodel.restaurants.LOCATION_PERMISSION
import javax.inject.Inject

class ChangeEstablishmentFragment :
        BaseEstablishmentsFragment(R.layout.fragment_change_establishment),
        Toolbar, EstablishmentClickListener, DistanceClickListener {

    companion object {
        /**
         * The "CurrentEstablishmentId" key must match the one read in initializeListAdapter, or
         * the adapter gets the fallback id.
         */
        fun getBundle(currentEstablishmentId: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt("CurrentEstablishmentId", currentEstablishmentId)
            return bundle
        }
    }

    @Inject
    lateinit var dialogHelper: TemplateBeautyDialogHelper

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<AppCompatImageView>(R.id.fragment_change_establishment_toolbar_close)
                .setOnClickListener {
                    findNavController().navigateUp()
                }

        // Leaving the screen once the change succeeds returns the user to wherever they opened the
        // list from.
        restaurantsViewModel.restaurantChangedEvent
                .observe(viewLifecycleOwner)
                {
                    findNavController().navigateUp()
                }

        // Only the progress and error views are toggled here, so the list stays visible behind the
        // error block.
        restaurantsViewModel.restaurantChangedErrorEvent
                .observe(viewLifecycleOwner)
                {
                    view.findViewById<View>(R.id.fragment_change_establishment_progress).visibility =
                            View.GONE
                    view.findViewById<View>(R.id.fragment_change_establishment_error).visibility =
                            View.VISIBLE
                }


        restaurantsViewModel.establishmentsContentSameEvent
                .observe(viewLifecycleOwner)
                {
                    // An event that yields null here is ignored, so a re-delivered value does not
                    // trigger a second change or dialog.
                    val event = it.getContentIfNotHandled() ?: return@observe
                    val isSame = event.first
                    val establishment = event.second

                    // The pair carries the comparison result first and the establishment second;
                    // for example, (false, B) shows the warning, and only its confirm callback
                    // calls changeEstablishment(B).
                    if (isSame) {
                        restaurantsViewModel.changeEstablishment(establishment)
                    } else {
                        dialogHelper.getChangeEstablishmentWarningDialog(
                                requireActivity(),
                                {
                                    restaurantsViewModel.changeEstablishment(establishment)
                                }).show(parentFragmentManager, "ChangeEstablishmentDialog")
                    }
                }
    }

    /**
     * The map button gets its listener only after a list arrives, so taps before the first load do
     * nothing, and each reload replaces the listener with one bound to the newer list.
     */
    override fun onEstablishmentsListLoaded(list: ArrayList<EstablishmentDeliveryObject>) {
        view?.findViewById<AppCompatImageView>(R.id.fragment_change_establishment_toolbar_map)
                ?.setOnClickListener {
                    // The map receives the same filtered list plus whether location permission is
                    // currently granted, checked at tap time.
                    findNavController().navigate(
                            R.id.action_changeEstablishmentFragment_to_mapFragment,
                            MapFragment.getBundle(
                                    list,
                                    restaurantsViewModel.permissionStatus == LOCATION_PERMISSION.GRANTED
                            )
                    )
                }
    }

    override fun onDistanceClicked(latitude: Float, longitude: Float) {
        openGoogleMapFragment(latitude, longitude)
    }

    /**
     * Tapping the entry that was already selected just goes back without asking the view model
     * anything.
     */
    override fun onEstablishmentClicked(
            establishmentDeliveryObject: EstablishmentDeliveryObject,
            wasSelectedBefore: Boolean
    ) {
        if (wasSelectedBefore) {
            findNavController().navigateUp()
        } else {
            restaurantsViewModel.compareEstablishmentContentWithBasket(establishmentDeliveryObject)
        }
    }

    override fun getProgressBarView(root: View) =
            root.findViewById<View>(R.id.fragment_change_establishment_progress)

    override fun getErrorView(root: View)=root.findViewById<View>(R.id.fragment_change_establishment_error)

    override fun getEmptyEstablishmentView(root: View) =
            root.findViewById<View>(R.id.fragment_change_establishment_empty_block)

    override fun getRecyclerView(root: View) = root.findViewById<RecyclerView>(R.id.fragment_change_establishment_rv)

    override fun getRefreshLayout(root: View) =
            root.findViewById<SwipeRefreshLayout>(R.id.fragment_change_establishment_refresh_view)

    override fun initializeListAdapter(list: ArrayList<EstablishmentDeliveryObject>) {
        // When the fragment has no arguments at all the current id falls back to -1; the location
        // flag comes from isLocationValid at the moment the adapter is built.
        val adapter = ChangeEstablishmentAdapter(
                this,
                this,
                isLocationValid(),
                arguments?.getInt("CurrentEstablishmentId") ?: -1)
        adapter.setItems(list)
        view?.findViewById<RecyclerView>(R.id.fragment_change_establishment_rv)?.adapter = adapter
    }

    /**
     * Keeps only establishments offering PICKUP, in their original order; for example, [A(pickup),
     * B(delivery only)] becomes [A], and an empty input gives an empty list.
     */
    override fun filter(list: ArrayList<EstablishmentDeliveryObject>): ArrayList<EstablishmentDeliveryObject> {
        val temp = arrayListOf<EstablishmentDeliveryObject>()
        list.forEach {
            if (it.hasDeliveryType(DeliveryType.PICKUP))
                temp.add(it)
        }

        return temp
    }
}
