/*
 * Binds the header row layout, giving its user the info icon and the money box picture as typed
 * fields. inflate creates the layout, and bind checks that both images exist before casting the
 * root to LinearLayout. If an image is absent, bind names the first missing id in a
 * NullPointerException.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.happy_grill.R;

/**
 * Binds R.layout.moneybox_header, the first row of the money box list.
 */
public final class MoneyboxHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView moneyBoxHeaderInfoImg;

  @NonNull
  public final AppCompatImageView moneyBoxImage;

  /**
   * Every field is final and set once here; bind is the only caller.
   */
  private MoneyboxHeaderBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView moneyBoxHeaderInfoImg, @NonNull AppCompatImageView moneyBoxImage) {
    this.rootView = rootView;
    this.moneyBoxHeaderInfoImg = moneyBoxHeaderInfoImg;
    this.moneyBoxImage = moneyBoxImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoneyboxHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoneyboxHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the list as parent with attachToParent false gives the row layout params sized
    // against it while leaving the attaching to the list.
    View root = inflater.inflate(R.layout.moneybox_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneyboxHeaderBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id kept for the error message.
    int id;
    // Example: with money_box_header_info_img present and money_box_image absent, the second check
    // breaks with id = R.id.money_box_image, and the error names that id.
    missingId: {
      id = R.id.money_box_header_info_img;
      AppCompatImageView moneyBoxHeaderInfoImg = ViewBindings.findChildViewById(rootView, id);
      if (moneyBoxHeaderInfoImg == null) {
        break missingId;
      }

      id = R.id.money_box_image;
      AppCompatImageView moneyBoxImage = ViewBindings.findChildViewById(rootView, id);
      if (moneyBoxImage == null) {
        break missingId;
      }

      // Reached only with both images found; the LinearLayout cast is the sole check on the root.
      return new MoneyboxHeaderBinding((LinearLayout) rootView, moneyBoxHeaderInfoImg, moneyBoxImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
