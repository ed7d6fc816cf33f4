/*
 * Binds the dialog layout that lists the money box rules, giving its OK button and RecyclerView as
 * fields. inflate creates the layout and passes it to bind. bind requires both views and casts the
 * root to LinearLayout, throwing with the missing id's name when a lookup fails.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.happy_grill.R;

/**
 * Binds R.layout.moneybox_info_dialog: the list of money box rules and its OK button.
 */
public final class MoneyboxInfoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton moneyBoxDialogOkBtn;

  @NonNull
  public final RecyclerView recyclerDialog;

  private MoneyboxInfoDialogBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton moneyBoxDialogOkBtn, @NonNull RecyclerView recyclerDialog) {
    this.rootView = rootView;
    this.moneyBoxDialogOkBtn = moneyBoxDialogOkBtn;
    this.recyclerDialog = recyclerDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoneyboxInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to size the root's layout params, for callers that attach
    // the view themselves later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoneyboxInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; when true, the root is added with
    // addView, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.moneybox_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneyboxInfoDialogBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id kept for the error message.
    int id;
    // The button is checked before the list, so a layout missing both reports
    // money_box_dialog_ok_btn.
    missingId: {
      id = R.id.money_box_dialog_ok_btn;
      AppCompatButton moneyBoxDialogOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (moneyBoxDialogOkBtn == null) {
        break missingId;
      }

      id = R.id.recycler_dialog;
      RecyclerView recyclerDialog = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDialog == null) {
        break missingId;
      }

      // Reached only with both views found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new MoneyboxInfoDialogBinding((LinearLayout) rootView, moneyBoxDialogOkBtn, recyclerDialog);
    }
    // Looked up only on the failure path, turning the stored int into the id's resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
