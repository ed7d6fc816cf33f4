/*
 * Binds the fragment_restmenu layout to fields. bind looks up the error block, the progress bar
 * block, the RecyclerView and the toolbar by id, in that order. It wraps the three included
 * layouts in LocalErrorBinding, LoadingProgressbarBinding and ToolbarBinding, and builds the
 * object only after all four are found. A missing view stops the lookup and ends in a
 * NullPointerException naming its resource.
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

public final class FragmentRestmenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LocalErrorBinding fragmentMenuError;

  @NonNull
  public final LoadingProgressbarBinding fragmentMenuProgressbar;

  @NonNull
  public final RecyclerView fragmentMenuRv;

  @NonNull
  public final ToolbarBinding fragmentMenuToolbar;

  private FragmentRestmenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull LocalErrorBinding fragmentMenuError,
      @NonNull LoadingProgressbarBinding fragmentMenuProgressbar,
      @NonNull RecyclerView fragmentMenuRv, @NonNull ToolbarBinding fragmentMenuToolbar) {
    this.rootView = rootView;
    this.fragmentMenuError = fragmentMenuError;
    this.fragmentMenuProgressbar = fragmentMenuProgressbar;
    this.fragmentMenuRv = fragmentMenuRv;
    this.fragmentMenuToolbar = fragmentMenuToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRestmenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRestmenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater only takes layout params from parent. The addView below
    // attaches the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_restmenu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRestmenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fragment_menu_error;
      View fragmentMenuError = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMenuError == null) {
        break missingId;
      }
      // Each nested bind call follows its own null check, so it only ever gets a view that was
      // found.
      LocalErrorBinding binding_fragmentMenuError = LocalErrorBinding.bind(fragmentMenuError);

      id = R.id.fragment_menu_progressbar;
      View fragmentMenuProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMenuProgressbar == null) {
        break missingId;
      }
      LoadingProgressbarBinding binding_fragmentMenuProgressbar = LoadingProgressbarBinding.bind(fragmentMenuProgressbar);

      id = R.id.fragment_menu_rv;
      // A view with this id that is not a RecyclerView throws ClassCastException at this
      // assignment rather than taking the missing-view path.
      RecyclerView fragmentMenuRv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMenuRv == null) {
        break missingId;
      }

      id = R.id.fragment_menu_toolbar;
      View fragmentMenuToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMenuToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_fragmentMenuToolbar = ToolbarBinding.bind(fragmentMenuToolbar);

      // The top view of the layout must be a ConstraintLayout for this cast to succeed.
      return new FragmentRestmenuBinding((ConstraintLayout) rootView, binding_fragmentMenuError,
          binding_fragmentMenuProgressbar, fragmentMenuRv, binding_fragmentMenuToolbar);
    }
    // Example: if the error and progress views exist but fragment_menu_rv does not, the break
    // leaves id on that RecyclerView id. The toolbar is never searched, and the message names
    // fragment_menu_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
