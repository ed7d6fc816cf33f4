package club.dalvevan.happy_grill.view.delivery.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.viewmodel.DeliveryMapViewModel

/**
 * The delivery address on the map of every establishment's delivery zones (global action
 * toDeliveryMapFragment): the address at the centre, the search for another (which the view model
 * shows when picked), and its acceptance, which makes it the delivery address.
 */
open class DeliveryMapFragment : MapFragment() {

    override val loadOnlyCurrentEstablishment = false

    override val isDelivery: Boolean get() = deliveryViewModel.isDelivery()

    private lateinit var addressView: TextView
    private var showsSelectedAddress = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_delivery_map, container, false)
        mapView = root.findViewById(R.id.delivery_map_mv)
        acceptButton = root.findViewById(R.id.delivery_map_btn_accept)
        mapProgressView = root.findViewById(R.id.delivery_map_progress)
        addressView = root.findViewById(R.id.delivery_map_tv_address)
        // The search starts from the address at the centre, so it opens once that is known.
        addressView.setOnClickListener {
            mapViewModel.currentAddress?.let {
                SearchBottomSheetDialog.getInstance(it).show(parentFragmentManager, "SearchBottomSheetDialog")
            }
        }
        root.findViewById<View>(R.id.delivery_map_iv_location).setOnClickListener { centerLocation() }
        return root
    }

    override fun onAddressLoaded(address: String) {
        addressView.text = address
    }

    override fun onLocationLoaded(location: DeliveryMapViewModel.LocationHolder) {
        // A device fix does not take the map off an address the user chose, unless they asked
        // for their position.
        if (!location.isSelected && showsSelectedAddress && !isCurrentLocationClicked) return
        if (!location.isSelected) setCurrentLocationUsed()
        showsSelectedAddress = location.isSelected
        moveCamera(location.latLng.latitude, location.latLng.longitude)
    }

    override fun onAcceptButtonClicked() {
        mapViewModel.currentAddress?.let { deliveryViewModel.setUserAddress(it) }
        findNavController().navigateUp()
    }
}
