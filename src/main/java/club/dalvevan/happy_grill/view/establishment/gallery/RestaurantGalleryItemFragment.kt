/*
 * Shows one gallery image as a zoomable, pannable view, loaded from the URL in its arguments. Its
 * transition name comes from the arguments, so it can pair with the matching thumbnail. The
 * fragment postpones its own enter transition in onCreate, then restarts it and its parent's in
 * onViewCreated. A tap navigates up. When its view is destroyed, it posts an event on an
 * activity-scoped view model so other screens in the activity learn the details were closed.
 */
package club.dalvevan.happy_grill.view.establishment.gallery

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import club.dalvevan.happy_grill.App
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.usecases.TransitionHelper
import club.dalvevan.happy_grill.usecases.library.base.usecases.Event
import club.dalvevan.happy_grill.view.fragments.ContextFragment
import club.dalvevan.happy_grill.viewmodel.SharedViewModel
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory

import com.alexvasilkov.gestures.Settings
import com.alexvasilkov.gestures.views.GestureImageView
import com.bumptech.glide.Glide

import javax.inject.Inject

class RestaurantGalleryItemFragment : ContextFragment() {
    @Inject
    lateinit var transitionHelper: TransitionHelper

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * The model is scoped to the activity, so fragments of the same activity share it. It is built
     * through viewModelFactory, which must be injected before the first access.
     */
    private val sharedViewModel: SharedViewModel by activityViewModels { viewModelFactory }

    companion object {
        const val EXTRA_ITEM = "item"
        const val EXTRA_TRANSITION_NAME = "transition_name"

        fun newInstance(itemUrl: String, transitionName: String): RestaurantGalleryItemFragment {
            val fragment = RestaurantGalleryItemFragment()
            val bundle = Bundle()
            bundle.putString(EXTRA_ITEM, itemUrl)
            bundle.putString(EXTRA_TRANSITION_NAME, transitionName)

            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedElementEnterTransition = transitionHelper.moveTransition
        sharedElementReturnTransition = transitionHelper.moveTransition
        // Postpones this fragment's own enter transition; it and the parent's transition are
        // started in onViewCreated.
        postponeEnterTransition()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_restaurant_gallery_item, container, false)

        // A missing URL becomes an empty string, and the placeholder set below is shown.
        val url = arguments?.getString(EXTRA_ITEM) ?: ""
        val transitionName = arguments?.getString(EXTRA_TRANSITION_NAME)

        val imageView: GestureImageView = view.findViewById(R.id.fragment_restaurant_gallery_item_iv)

        // View.transitionName exists only from API 21, so older devices get no shared-element
        // name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView.transitionName = transitionName
        }

        // appContext ties the load to the application rather than to this fragment's lifecycle.
        Glide.with(appContext).asDrawable().load(url)
            .fitCenter()
            .placeholder(App.generalIcons.placeholderId)
            .into(imageView)

        setImageView(imageView)

        imageView.setOnClickListener {
            // Leaves the gallery destination, which plays the return transition set in onCreate.
            findNavController().navigateUp()
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restarts this page's transition and the gallery's, postponed in its onViewCreated, now
        // that this page's view exists.
        startPostponedEnterTransition()
        parentFragment?.startPostponedEnterTransition()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A new Event is posted on every view destruction. This includes a pager removing a page
        // that scrolled out of its kept range, not only closing the gallery.
        sharedViewModel.onDetailsClosed.value = Event(Unit)
    }

    /**
     * Zoom is capped at 2x, rotation is off and there is no overscroll. The image fits inside the
     * view, centered, and fills the viewport.
     */
    private fun setImageView(imageView: GestureImageView) {
        imageView.controller.settings
            .setMaxZoom(2f).setDoubleTapZoom(-1f)
            .setPanEnabled(true).setZoomEnabled(true)
            .setDoubleTapEnabled(true)
            .setRotationEnabled(false).setRestrictRotation(true)
            .setOverscrollDistance(0f, 0f).setOverzoomFactor(5f)
            .setFillViewport(true)
            .setFitMethod(Settings.Fit.INSIDE)
            .setGravity(Gravity.CENTER)
    }
}
