/*
 * Gives typed access to the dialog_partial_item layout: two image views, a text view and a
 * ConstraintLayout container, all under a FrameLayout root. inflate builds the tree from
 * R.layout.dialog_partial_item, adds it to a parent when asked, and calls bind. bind looks up the
 * four children by ID in a fixed order and throws at the first one missing. When all four are
 * found, it builds the binding with the root cast to FrameLayout.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.happy_grill.R;

/**
 * Instances come only from inflate or bind, because the constructor is private.
 */
public final class DialogPartialItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView beautyDialogIconLeft;

  @NonNull
  public final AppCompatImageView beautyDialogItemIv;

  @NonNull
  public final AppCompatTextView beautyDialogItemTv;

  @NonNull
  public final ConstraintLayout dialogItemContainer;

  private DialogPartialItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView beautyDialogIconLeft,
      @NonNull AppCompatImageView beautyDialogItemIv,
      @NonNull AppCompatTextView beautyDialogItemTv,
      @NonNull ConstraintLayout dialogItemContainer) {
    this.rootView = rootView;
    this.beautyDialogIconLeft = beautyDialogIconLeft;
    this.beautyDialogItemIv = beautyDialogItemIv;
    this.beautyDialogItemTv = beautyDialogItemTv;
    this.dialogItemContainer = dialogItemContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPartialItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPartialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the root; attaching is done by addView below, and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_partial_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPartialItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID kept for the error message.
    int id;
    // A break leaves id at the first missing ID; for example, if both image views are absent, the
    // error names beauty_dialog_icon_left, since it is checked first.
    missingId: {
      id = R.id.beauty_dialog_icon_left;
      AppCompatImageView beautyDialogIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (beautyDialogIconLeft == null) {
        break missingId;
      }

      id = R.id.beauty_dialog_item_iv;
      AppCompatImageView beautyDialogItemIv = ViewBindings.findChildViewById(rootView, id);
      if (beautyDialogItemIv == null) {
        break missingId;
      }

      id = R.id.beauty_dialog_item_tv;
      AppCompatTextView beautyDialogItemTv = ViewBindings.findChildViewById(rootView, id);
      if (beautyDialogItemTv == null) {
        break missingId;
      }

      id = R.id.dialog_item_container;
      // The container is assigned to ConstraintLayout, so a view of another class with this ID
      // fails with ClassCastException.
      ConstraintLayout dialogItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogItemContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException even though
      // every child was found.
      return new DialogPartialItemBinding((FrameLayout) rootView, beautyDialogIconLeft,
          beautyDialogItemIv, beautyDialogItemTv, dialogItemContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
