/*
 * Binds the fragment_shop layout. bind looks up a progress bar block, an error block, a
 * RecyclerView and a toolbar by id, in that order, and wraps the three included layouts in their
 * binding classes. It creates the object only if all four are present. The first id not found ends
 * the call with a NullPointerException naming that resource.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.happy_grill.R;

public final class FragmentShopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingProgressbarBinding fragmentLoadingProgressbar;

  @NonNull
  public final LocalErrorBinding fragmentShopError;

  @NonNull
  public final RecyclerView fragmentShopRv;

  @NonNull
  public final ToolbarBinding fragmentShopToolbar;

  private FragmentShopBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingProgressbarBinding fragmentLoadingProgressbar,
      @NonNull LocalErrorBinding fragmentShopError, @NonNull RecyclerView fragmentShopRv,
      @NonNull ToolbarBinding fragmentShopToolbar) {
    this.rootView = rootView;
    this.fragmentLoadingProgressbar = fragmentLoadingProgressbar;
    this.fragmentShopError = fragmentShopError;
    this.fragmentShopRv = fragmentShopRv;
    this.fragmentShopToolbar = fragmentShopToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes parent a source of layout params only. Attaching happens through
    // addView, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from anywhere in this block lands on the throw below, with id unchanged since the
    // failed lookup.
    missingId: {
      id = R.id.fragment_loading_progressbar;
      View fragmentLoadingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoadingProgressbar == null) {
        break missingId;
      }
      // The nested binding is created right after its null check, so the included layout's binding
      // never receives null.
      LoadingProgressbarBinding binding_fragmentLoadingProgressbar = LoadingProgressbarBinding.bind(fragmentLoadingProgressbar);

      id = R.id.fragment_shop_error;
      View fragmentShopError = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShopError == null) {
        break missingId;
      }
      LocalErrorBinding binding_fragmentShopError = LocalErrorBinding.bind(fragmentShopError);

      id = R.id.fragment_shop_rv;
      // A view with this id that is not a RecyclerView throws ClassCastException at this
      // assignment rather than reaching the missing-view path.
      RecyclerView fragmentShopRv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShopRv == null) {
        break missingId;
      }

      id = R.id.fragment_shop_toolbar;
      View fragmentShopToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentShopToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_fragmentShopToolbar = ToolbarBinding.bind(fragmentShopToolbar);

      // The layout's top view must be a ConstraintLayout for this cast to succeed.
      return new FragmentShopBinding((ConstraintLayout) rootView, binding_fragmentLoadingProgressbar,
          binding_fragmentShopError, fragmentShopRv, binding_fragmentShopToolbar);
    }
    // Example: with the progress bar found but fragment_shop_error missing, id still holds the
    // error id and the message names it. The RecyclerView and toolbar are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
