/*
 * Ties the moneybox dialog layout to typed fields. Both inflate() overloads end in bind(), which
 * looks up the Compose host and the OK button by id. It then either returns a binding that holds
 * these two views and the root, or throws naming the first view it could not find. Callers reach
 * the views through the public fields and the root through getRoot(). The binding keeps no other
 * state.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.happy_grill.R;

/**
 * Binds R.layout.moneybox_qr_dialog: the card code drawn by Compose and the OK button.
 */
public final class MoneyboxQrDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView cvQrcode;

  @NonNull
  public final AppCompatButton moneyBoxDialogOkBtn;

  private MoneyboxQrDialogBinding(@NonNull LinearLayout rootView, @NonNull ComposeView cvQrcode, @NonNull AppCompatButton moneyBoxDialogOkBtn) {
    this.rootView = rootView;
    this.cvQrcode = cvQrcode;
    this.moneyBoxDialogOkBtn = moneyBoxDialogOkBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoneyboxQrDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoneyboxQrDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching is asked for, because an attaching inflate returns the
    // parent rather than the new root, and bind() needs the root; attaching is done by hand just
    // below.
    View root = inflater.inflate(R.layout.moneybox_qr_dialog, parent, false);
    if (attachToParent) {
      // parent is @Nullable, but attachToParent true with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneyboxQrDialogBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.cv_qrcode;
      ComposeView cvQrcode = ViewBindings.findChildViewById(rootView, id);
      if (cvQrcode == null) {
        break missingId;
      }

      id = R.id.money_box_dialog_ok_btn;
      AppCompatButton moneyBoxDialogOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (moneyBoxDialogOkBtn == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type gives
      // ClassCastException.
      return new MoneyboxQrDialogBinding((LinearLayout) rootView, cvQrcode, moneyBoxDialogOkBtn);
    }
    // Reached only through a break, so id holds the first view not found, e.g. R.id.cv_qrcode when
    // the Compose view is absent; getResourceName turns it into the package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
