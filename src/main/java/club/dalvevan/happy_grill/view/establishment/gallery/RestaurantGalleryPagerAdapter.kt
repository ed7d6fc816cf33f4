/*
 * Supplies one image page per URL, passing the position as the transition name so it matches the
 * thumbnail adapter. Only the visible page is resumed.
 */
package club.dalvevan.happy_grill.view.establishment.gallery

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class RestaurantGalleryPagerAdapter(
    fm: FragmentManager,
    private val gallery: ArrayList<String>
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = gallery.size

    override fun getItem(position: Int) = RestaurantGalleryItemFragment.newInstance(
        gallery[position],
        position.toString()
    )


}
