/*
 * Wraps the dialog_partial_tv layout, whose root is a single AppCompatTextView with no children.
 * bind casts that root and stores it twice, once as the root and once as beautyDialogTv, so no
 * lookups can fail for a missing ID.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import club.dalvevan.happy_grill.R;

public final class DialogPartialTvBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * Holds the same object as rootView; there is no separate child.
   */
  @NonNull
  public final AppCompatTextView beautyDialogTv;

  private DialogPartialTvBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView beautyDialogTv) {
    this.rootView = rootView;
    this.beautyDialogTv = beautyDialogTv;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPartialTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPartialTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_partial_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPartialTvBinding bind(@NonNull View rootView) {
    // Explicit null check, so a null argument fails with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the text view; a root of any other class throws ClassCastException here.
    AppCompatTextView beautyDialogTv = (AppCompatTextView) rootView;

    return new DialogPartialTvBinding((AppCompatTextView) rootView, beautyDialogTv);
  }
}
