/*
 * Gallery item click handler that runs a shared-element navigation to the full gallery screen. A
 * flag shared with the fragment lets only one transition start at a time. Back press stays
 * disabled for the transition window, and the flag is cleared 800 ms after the click.
 */
package club.dalvevan.happy_grill.view.establishment

import android.view.View

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.FragmentNavigatorExtras

import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.view.activity.interfaces.OnBackPressedSelector
import club.dalvevan.happy_grill.view.establishment.gallery.RestaurantGalleryFragment

internal class GalleryItemClickListener(
    private val fragment: EstablishmentDetailsFragment,
    private val gallery: List<String>
) : OnListItemClicked {
    override fun onListItemClicked(position: Int, view: View) {
        // Only one shared-element transition at a time; back press is blocked while it runs
        if (fragment.isSomeTransitionInProcess().compareAndSet(false, true)) {
            // The host activity must implement OnBackPressedSelector; otherwise this cast throws.
            val activity = fragment.activity as OnBackPressedSelector
            activity.setBackPressedEnabled(false)
            // Scrolls the list to the tapped item 200 ms after the click.
            fragment.view?.postDelayed(
                { fragment.galleryRV.smoothScrollToPosition(position) },
                200
            )
            fragment.view?.postDelayed(
                {
                    activity.setBackPressedEnabled(true)
                    fragment.isSomeTransitionInProcess().set(false)
                },
                800
            )
            // The view is matched to the target by the position's string as transition name; the
            // gallery list is copied into an ArrayList for the bundle.
            fragment.findNavController().navigate(
                R.id.action_restaurantDetailsFragment_to_restaurantGalleryFragment,
                RestaurantGalleryFragment.getBundle(position, ArrayList(gallery)),
                null,
                FragmentNavigatorExtras(view to position.toString())
            )
        }
    }
}
