/*
 * Wraps the auth_back_btn layout, whose root is itself the image view, exposing it both through
 * getRoot and as ivCloseTop. bind needs no child lookup, only a null check and a cast.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import club.dalvevan.happy_grill.R;

public final class AuthBackBtnBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  @NonNull
  public final AppCompatImageView ivCloseTop;

  private AuthBackBtnBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView ivCloseTop) {
    this.rootView = rootView;
    this.ivCloseTop = ivCloseTop;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthBackBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthBackBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.auth_back_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthBackBtnBinding bind(@NonNull View rootView) {
    // With no child lookup to fail on, a null root is rejected explicitly with a message naming
    // the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root is the close icon itself, so the cast fails with ClassCastException if the
    // root is any other view type.
    AppCompatImageView ivCloseTop = (AppCompatImageView) rootView;

    // The same view fills both constructor slots, so getRoot and ivCloseTop return one object.
    return new AuthBackBtnBinding(ivCloseTop, ivCloseTop);
  }
}
