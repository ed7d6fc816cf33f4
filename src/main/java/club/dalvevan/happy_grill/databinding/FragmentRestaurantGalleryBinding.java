/*
 * Binds the fragment_restaurant_gallery layout. bind finds the included toolbar, a CircleIndicator
 * and a ViewPager by id, in that order, and wraps the toolbar in ToolbarBinding. It builds the
 * object only when all three exist. The first id that cannot be found becomes a
 * NullPointerException carrying its resource name.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import club.dalvevan.happy_grill.R;

import me.relex.circleindicator.CircleIndicator;

public final class FragmentRestaurantGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding fragmentGalleryToolbar;

  @NonNull
  public final CircleIndicator fragmentRestaurantGalleryCiDots;

  @NonNull
  public final ViewPager fragmentRestaurantGalleryVp;

  private FragmentRestaurantGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding fragmentGalleryToolbar,
      @NonNull CircleIndicator fragmentRestaurantGalleryCiDots,
      @NonNull ViewPager fragmentRestaurantGalleryVp) {
    this.rootView = rootView;
    this.fragmentGalleryToolbar = fragmentGalleryToolbar;
    this.fragmentRestaurantGalleryCiDots = fragmentRestaurantGalleryCiDots;
    this.fragmentRestaurantGalleryVp = fragmentRestaurantGalleryVp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestaurantGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestaurantGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is passed here, parent only supplies layout params. A true attachToParent then
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_restaurant_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestaurantGalleryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fragment_gallery_toolbar;
      View fragmentGalleryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGalleryToolbar == null) {
        break missingId;
      }
      // The toolbar is an included layout, so it is exposed through its own binding instead of as
      // a raw view.
      ToolbarBinding binding_fragmentGalleryToolbar = ToolbarBinding.bind(fragmentGalleryToolbar);

      id = R.id.fragment_restaurant_gallery_ciDots;
      // The type comes from the generic findChildViewById. A view with this id of another class
      // throws ClassCastException at this assignment, not the missing-view error.
      CircleIndicator fragmentRestaurantGalleryCiDots = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestaurantGalleryCiDots == null) {
        break missingId;
      }

      id = R.id.fragment_restaurant_gallery_vp;
      ViewPager fragmentRestaurantGalleryVp = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestaurantGalleryVp == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws even though every child
      // was found.
      return new FragmentRestaurantGalleryBinding((ConstraintLayout) rootView,
          binding_fragmentGalleryToolbar, fragmentRestaurantGalleryCiDots,
          fragmentRestaurantGalleryVp);
    }
    // This is reached only through a break, so id names the first view in lookup order that was
    // absent. The views after it were never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
