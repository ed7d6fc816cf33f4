/*
 * Wraps the inflated layout's LinearLayout root; inflate builds it from the layout resource, and
 * bind casts a view that already exists. No child views are looked up, so bind cannot fail on a
 * missing id.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import club.dalvevan.happy_grill.R;

/**
 * Binds R.layout.empty_establishments_block, the block shown when a city has no establishments.
 * Its views have no ids; screens only toggle the root's visibility.
 */
public final class EmptyEstablishmentsBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private EmptyEstablishmentsBlockBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyEstablishmentsBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyEstablishmentsBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only supplies layout params, and addView below
    // does any attaching.
    View root = inflater.inflate(R.layout.empty_establishments_block, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyEstablishmentsBlockBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the root is not a LinearLayout.
    return new EmptyEstablishmentsBlockBinding((LinearLayout) rootView);
  }
}
