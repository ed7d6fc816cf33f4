/*
 * Ties the fragment_restaraunts layout to typed fields. inflate builds the view tree from that
 * layout and hands its root to bind. bind finds each required child by id, wraps the three
 * included sub-layouts in their own binding objects, and passes everything to the private
 * constructor. The lookups run in a fixed order and stop at the first absent view, which ends the
 * call with a NullPointerException naming that id. Once built, the object only holds references
 * and never re-reads the tree.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.happy_grill.R;

public final class FragmentRestarauntsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View fragmentRestaurantFakeNav;

  /**
   * The included block is wrapped rather than exposed as a plain View, so its children are reached
   * through this nested binding.
   */
  @NonNull
  public final EmptyEstablishmentsBlockBinding fragmentRestaurantsEmptyBlockLayout;

  @NonNull
  public final LocalErrorBinding fragmentRestaurantsError;

  @NonNull
  public final LoadingProgressbarBinding fragmentRestaurantsProgress;

  @NonNull
  public final SwipeRefreshLayout fragmentRestaurantsRefreshView;

  @NonNull
  public final RecyclerView fragmentRestaurantsRv;

  @NonNull
  public final ComposeView fragmentRestaurantsToolbar;

  /**
   * Private, so instances only come from bind, which has already checked that every argument is
   * present.
   */
  private FragmentRestarauntsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View fragmentRestaurantFakeNav,
      @NonNull EmptyEstablishmentsBlockBinding fragmentRestaurantsEmptyBlockLayout,
      @NonNull LocalErrorBinding fragmentRestaurantsError,
      @NonNull LoadingProgressbarBinding fragmentRestaurantsProgress,
      @NonNull SwipeRefreshLayout fragmentRestaurantsRefreshView,
      @NonNull RecyclerView fragmentRestaurantsRv, @NonNull ComposeView fragmentRestaurantsToolbar) {
    this.rootView = rootView;
    this.fragmentRestaurantFakeNav = fragmentRestaurantFakeNav;
    this.fragmentRestaurantsEmptyBlockLayout = fragmentRestaurantsEmptyBlockLayout;
    this.fragmentRestaurantsError = fragmentRestaurantsError;
    this.fragmentRestaurantsProgress = fragmentRestaurantsProgress;
    this.fragmentRestaurantsRefreshView = fragmentRestaurantsRefreshView;
    this.fragmentRestaurantsRv = fragmentRestaurantsRv;
    this.fragmentRestaurantsToolbar = fragmentRestaurantsToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestarauntsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestarauntsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so the inflater uses parent only to build layout params, and
    // any attaching happens on the next lines. If attachToParent is true, parent is dereferenced
    // and must not be null.
    View root = inflater.inflate(R.layout.fragment_restaraunts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestarauntsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break out of this labelled block skips the return and falls to the throw below, with id
    // still holding the id of the view that was not found.
    missingId: {
      id = R.id.fragment_restaurant_fake_nav;
      View fragmentRestaurantFakeNav = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestaurantFakeNav == null) {
        break missingId;
      }

      id = R.id.fragment_restaurants_empty_block_layout;
      View fragmentRestaurantsEmptyBlockLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestaurantsEmptyBlockLayout == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above, so it never receives a null view.
      EmptyEstablishmentsBlockBinding binding_fragmentRestaurantsEmptyBlockLayout = EmptyEstablishmentsBlockBinding.bind(fragmentRestaurantsEmptyBlockLayout);

      id = R.id.fragment_restaurants_error;
      View fragmentRestaurantsError = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestaurantsError == null) {
        break missingId;
      }
      LocalErrorBinding binding_fragmentRestaurantsError = LocalErrorBinding.bind(fragmentRestaurantsError);

      id = R.id.fragment_restaurants_progress;
      View fragmentRestaurantsProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestaurantsProgress == null) {
        break missingId;
      }
      LoadingProgressbarBinding binding_fragmentRestaurantsProgress = LoadingProgressbarBinding.bind(fragmentRestaurantsProgress);

      id = R.id.fragment_restaurants_refresh_view;
      // The cast means a view with this id that is not a SwipeRefreshLayout fails with
      // ClassCastException instead of the missing-view error.
      SwipeRefreshLayout fragmentRestaurantsRefreshView = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestaurantsRefreshView == null) {
        break missingId;
      }

      id = R.id.fragment_restaurants_rv;
      RecyclerView fragmentRestaurantsRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestaurantsRv == null) {
        break missingId;
      }

      id = R.id.fragment_restaurants_toolbar;
      ComposeView fragmentRestaurantsToolbar = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentRestaurantsToolbar == null) {
        break missingId;
      }

      // The layout's top view must be a ConstraintLayout, or this cast throws ClassCastException
      // even after every child was found.
      return new FragmentRestarauntsBinding((ConstraintLayout) rootView,
          fragmentRestaurantFakeNav, binding_fragmentRestaurantsEmptyBlockLayout,
          binding_fragmentRestaurantsError, binding_fragmentRestaurantsProgress,
          fragmentRestaurantsRefreshView, fragmentRestaurantsRv, fragmentRestaurantsToolbar);
    }
    // Example: if the fake nav is found but the empty block is not, id still equals
    // fragment_restaurants_empty_block_layout, and its resource name goes into the message. The
    // views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
