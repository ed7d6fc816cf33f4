/*
 * Binds the fragment_restaurant_gallery_item layout, whose only required child is a
 * GestureImageView. inflate builds the tree, and bind either returns a binding holding the
 * FrameLayout root and that image view or throws a NullPointerException naming the missing id.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.happy_grill.R;

import com.alexvasilkov.gestures.views.GestureImageView;

public final class FragmentRestaurantGalleryItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GestureImageView fragmentRestaurantGalleryItemIv;

  private FragmentRestaurantGalleryItemBinding(@NonNull FrameLayout rootView,
      @NonNull GestureImageView fragmentRestaurantGalleryItemIv) {
    this.rootView = rootView;
    this.fragmentRestaurantGalleryItemIv = fragmentRestaurantGalleryItemIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestaurantGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestaurantGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here. When attachToParent is true it must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_restaurant_gallery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestaurantGalleryItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break can only leave id set to the image view's id.
    missingId: {
      id = R.id.fragment_restaurant_gallery_item_iv;
      GestureImageView fragmentRestaurantGalleryItemIv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestaurantGalleryItemIv == null) {
        break missingId;
      }

      // The root view must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentRestaurantGalleryItemBinding((FrameLayout) rootView,
          fragmentRestaurantGalleryItemIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
