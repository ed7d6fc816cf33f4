/*
 * Gives typed access to the dialog_partial_list_item layout: a container and two text views under
 * a RelativeLayout root. inflate builds the tree from R.layout.dialog_partial_list_item,
 * optionally attaches it, and then calls bind. bind looks up the three children by ID in a fixed
 * order and throws at the first missing one. It exposes the root both through getRoot and through
 * the public footer field.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.happy_grill.R;

public final class DialogPartialListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat dialogItemContainer;

  @NonNull
  public final AppCompatTextView dialogItemDescTv;

  @NonNull
  public final AppCompatTextView dialogItemTitleTv;

  /**
   * footer holds the same object as the root, so changes through footer and through getRoot act on
   * one view.
   */
  @NonNull
  public final RelativeLayout footer;

  private DialogPartialListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat dialogItemContainer,
      @NonNull AppCompatTextView dialogItemDescTv,
      @NonNull AppCompatTextView dialogItemTitleTv,
      @NonNull RelativeLayout footer) {
    this.rootView = rootView;
    this.dialogItemContainer = dialogItemContainer;
    this.dialogItemDescTv = dialogItemDescTv;
    this.dialogItemTitleTv = dialogItemTitleTv;
    this.footer = footer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPartialListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPartialListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it must be non-null whenever attachToParent is
    // true, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_partial_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPartialListItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID kept for the error message.
    int id;
    // id holds the first missing ID after a break; if both text views are absent, the error names
    // dialog_item_desc_tv.
    missingId: {
      id = R.id.dialog_item_container;
      LinearLayoutCompat dialogItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogItemContainer == null) {
        break missingId;
      }

      id = R.id.dialog_item_desc_tv;
      AppCompatTextView dialogItemDescTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogItemDescTv == null) {
        break missingId;
      }

      id = R.id.dialog_item_title_tv;
      AppCompatTextView dialogItemTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogItemTitleTv == null) {
        break missingId;
      }

      // The footer is the root itself, so it is taken by cast rather than searched for among the
      // children; a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout footer = (RelativeLayout) rootView;

      // The root is passed twice, once as the root and once as footer, so both fields point to the
      // same view.
      return new DialogPartialListItemBinding((RelativeLayout) rootView, dialogItemContainer,
          dialogItemDescTv, dialogItemTitleTv, footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
