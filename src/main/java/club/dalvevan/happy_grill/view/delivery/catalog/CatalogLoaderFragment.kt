package club.dalvevan.happy_grill.view.delivery.catalog

import android.view.View
import androidx.navigation.fragment.findNavController
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.models.EstablishmentDeliveryObject

/**
 * The catalog as a tab, opened without an establishment: the one last chosen, else the basket's,
 * the city's only one or the one delivering to the user's address nearest to it; else the user
 * picks one (EstablishmentsDeliveryFragment), and coming back without a basket leaves the tab.
 */
class CatalogLoaderFragment : CatalogFragment() {
    override val fakeBottomNavVisibility = View.VISIBLE
    private var isPicking = false

    override fun loadEstablishment() {
        deliveryViewModel.getCurrentEstab(::open) {
            val establishment = deliveryViewModel.getEstablishmentIfSingle() ?: deliveryViewModel.nearestEstablishment()
            if (establishment != null) return@getCurrentEstab open(establishment)
            isPicking = true
            findNavController().navigate(R.id.establishmentsDeliveryFragment)
        }
    }

    private fun open(establishment: EstablishmentDeliveryObject) {
        requireArguments().putParcelable(ESTABLISHMENT_DELIVERY_KEY, establishment)
        super.loadEstablishment()
    }

    override fun onResume() {
        super.onResume()
        if (!isPicking) return
        isPicking = false
        if (deliveryViewModel.establisgmentId == -1) findNavController().navigateUp() else loadEstablishment()
    }

    override fun setupToolbar(view: View) {
        super.setupToolbar(view)
        view.findViewById<View>(R.id.toolbar_back_btn).visibility = View.GONE
    }
}
