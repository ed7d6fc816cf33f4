/*
 * Inflates the offline layout that keeps the card visible and binds its root ConstraintLayout with
 * a ComposeView, five text views and a background image. Both inflate overloads pass the inflated
 * root to bind. bind checks the seven ids in a fixed order and either calls the private
 * constructor or throws a NullPointerException naming the first id it did not find. The layout has
 * no includes here, so every field is a direct view reference and no nested binding is built.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.happy_grill.R;

/**
 * Binds R.layout.fragment_nointernet_with_qr: the offline screen that still shows the guest card
 * (background image, loyalty texts, the card code drawn by Compose and the card number).
 */
public final class FragmentNointernetWithQrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only Compose host in this layout; nothing in this class sets its content.
   */
  @NonNull
  public final ComposeView cvQrcode;

  @NonNull
  public final AppCompatTextView fragmentNointernetDiscount;

  @NonNull
  public final AppCompatTextView fragmentNointernetPointsTv;

  @NonNull
  public final AppCompatTextView fragmentNointernetQrNumber;

  @NonNull
  public final AppCompatTextView fragmentNointernetTipTv;

  @NonNull
  public final AppCompatTextView fragmentNointernetTitleTv;

  @NonNull
  public final AppCompatImageView ivBackground;

  private FragmentNointernetWithQrBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView cvQrcode, @NonNull AppCompatTextView fragmentNointernetDiscount,
      @NonNull AppCompatTextView fragmentNointernetPointsTv,
      @NonNull AppCompatTextView fragmentNointernetQrNumber,
      @NonNull AppCompatTextView fragmentNointernetTipTv,
      @NonNull AppCompatTextView fragmentNointernetTitleTv,
      @NonNull AppCompatImageView ivBackground) {
    this.rootView = rootView;
    this.cvQrcode = cvQrcode;
    this.fragmentNointernetDiscount = fragmentNointernetDiscount;
    this.fragmentNointernetPointsTv = fragmentNointernetPointsTv;
    this.fragmentNointernetQrNumber = fragmentNointernetQrNumber;
    this.fragmentNointernetTipTv = fragmentNointernetTipTv;
    this.fragmentNointernetTitleTv = fragmentNointernetTitleTv;
    this.ivBackground = ivBackground;
  }

  /**
   * Narrowed from View to ConstraintLayout, so callers get the concrete root type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNointernetWithQrBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNointernetWithQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout root. Attaching happens below
    // only on request.
    View root = inflater.inflate(R.layout.fragment_nointernet_with_qr, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; the one-argument overload passes
      // false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNointernetWithQrBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Checked first, so a layout missing both the ComposeView and the discount text reports
      // cv_qrcode.
      id = R.id.cv_qrcode;
      ComposeView cvQrcode = ViewBindings.findChildViewById(rootView, id);
      if (cvQrcode == null) {
        break missingId;
      }

      id = R.id.fragment_nointernet_discount;
      // The generic lookup casts to the local's declared type, so a view of another class under
      // this id throws ClassCastException, not the missing-view error.
      AppCompatTextView fragmentNointernetDiscount = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNointernetDiscount == null) {
        break missingId;
      }

      id = R.id.fragment_nointernet_points_tv;
      AppCompatTextView fragmentNointernetPointsTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNointernetPointsTv == null) {
        break missingId;
      }

      id = R.id.fragment_nointernet_qr_number;
      AppCompatTextView fragmentNointernetQrNumber = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNointernetQrNumber == null) {
        break missingId;
      }

      id = R.id.fragment_nointernet_tip_tv;
      AppCompatTextView fragmentNointernetTipTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNointernetTipTv == null) {
        break missingId;
      }

      id = R.id.fragment_nointernet_title_tv;
      AppCompatTextView fragmentNointernetTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNointernetTitleTv == null) {
        break missingId;
      }

      // Checked last, so a missing background image is reported only when all six earlier ids were
      // found.
      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentNointernetWithQrBinding((ConstraintLayout) rootView, cvQrcode,
          fragmentNointernetDiscount, fragmentNointernetPointsTv, fragmentNointernetQrNumber,
          fragmentNointernetTipTv, fragmentNointernetTitleTv, ivBackground);
    }
    // The full resource name has the form package:type/entry, for example ending in
    // id/iv_background when only the image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
