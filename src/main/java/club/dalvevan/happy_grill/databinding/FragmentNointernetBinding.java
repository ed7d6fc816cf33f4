/*
 * Wraps the root ConstraintLayout of the inflated offline layout. Both inflate overloads inflate
 * without attaching, add the view to the parent only when asked, and then pass through bind, which
 * checks the root and casts it.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import club.dalvevan.happy_grill.R;

/**
 * Binds R.layout.fragment_nointernet, the plain offline screen. It has no view with an id.
 */
public final class FragmentNointernetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentNointernetBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNointernetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNointernetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that bind always gets the layout's own root. If
    // attachToParent is true with a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_nointernet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNointernetBinding bind(@NonNull View rootView) {
    // No child lookups can fail first, so a null root is rejected here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws a ClassCastException if the view is not a ConstraintLayout, for example a
    // view from another layout.
    return new FragmentNointernetBinding((ConstraintLayout) rootView);
  }
}
