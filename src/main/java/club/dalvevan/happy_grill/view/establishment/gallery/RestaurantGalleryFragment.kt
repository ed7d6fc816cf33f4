/*
 * Hosts a full-screen image pager opened at a chosen position. Callers build it through
 * newInstance or getBundle, which store the start index and the URL list in the arguments.
 * onCreate sets the shared-element enter transition, and onViewCreated reads the arguments, builds
 * the page adapter, jumps to the start page and links the dot indicator. The enter transition is
 * then postponed until a page's view exists.
 */
package club.dalvevan.happy_grill.view.establishment.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.usecases.TransitionHelper
import club.dalvevan.happy_grill.view.fragments.ContextFragment
import club.dalvevan.happy_grill.view.fragments.Toolbar

import javax.inject.Inject

import me.relex.circleindicator.CircleIndicator

class RestaurantGalleryFragment : ContextFragment(), Toolbar {

    @Inject
    lateinit var transitionHelper: TransitionHelper

    lateinit var viewPager: ViewPager
    /**
     * Stays 0 when the argument is absent, since getInt defaults to 0.
     */
    private var initialPosition: Int = 0

    companion object {
        const val EXTRA_INITIAL_ITEM_POS = "initial_item_pos"
        const val EXTRA_GALLERY_ITEMS = "gallery_items"

        fun newInstance(currentItem: Int, gallery: ArrayList<String>): RestaurantGalleryFragment {
            val fragment = RestaurantGalleryFragment()
            fragment.arguments = getBundle(currentItem, gallery)
            return fragment
        }

        fun getBundle(currentItem: Int, gallery: ArrayList<String>) : Bundle {
            val bundle = Bundle()

            bundle.putInt(EXTRA_INITIAL_ITEM_POS, currentItem)
            bundle.putStringArrayList(EXTRA_GALLERY_ITEMS, gallery)
            return bundle
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_restaurant_gallery, container, false)
        initToolbar(appContext, view.findViewById(R.id.fragment_gallery_toolbar), "" ,false ,true)
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedElementEnterTransition = transitionHelper.moveTransition
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments the method returns before viewPager is assigned, so the lateinit field
        // stays uninitialized.
        val bundle = arguments ?: return

        initialPosition = bundle.getInt(EXTRA_INITIAL_ITEM_POS)
        // The list is copied into a new ArrayList. A missing list gives an empty pager instead of
        // a null.
        val gallery: ArrayList<String> = bundle.getStringArrayList(EXTRA_GALLERY_ITEMS)?.toCollection(ArrayList()) ?: ArrayList()

        // childFragmentManager makes each page a child of this fragment, which lets a page reach
        // it through parentFragment to restart the postponed transition.
        val pagerAdapter = RestaurantGalleryPagerAdapter(childFragmentManager, gallery)

        viewPager = view.findViewById(R.id.fragment_restaurant_gallery_vp)
        viewPager.apply {
            adapter = pagerAdapter
            // The adapter is set first so the requested index is within the page count.
            currentItem = initialPosition
        }

        val dots = view.findViewById<CircleIndicator>(R.id.fragment_restaurant_gallery_ciDots)
        dots.setViewPager(viewPager)
        // Keeps the dots in step if the adapter reports a data change.
        pagerAdapter.registerDataSetObserver(dots.dataSetObserver)
        // Started again by the first page once its view exists
        postponeEnterTransition()
    }

}
