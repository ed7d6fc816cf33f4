/*
 * Binds a layout with no id'd children, so the binding holds only its FrameLayout root. inflate
 * creates the layout, bind wraps the root, and a host can reach the whole block through getRoot.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import club.dalvevan.happy_grill.R;

/**
 * Binds R.layout.moneybox_empty_block, shown instead of the list when the user has no savings.
 */
public final class MoneyboxEmptyBlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private MoneyboxEmptyBlockBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoneyboxEmptyBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoneyboxEmptyBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.moneybox_empty_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneyboxEmptyBlockBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is the only null guard: a null root
    // throws NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than FrameLayout fails here with ClassCastException, so even this
    // childless binding checks the layout's root type.
    return new MoneyboxEmptyBlockBinding((FrameLayout) rootView);
  }
}
