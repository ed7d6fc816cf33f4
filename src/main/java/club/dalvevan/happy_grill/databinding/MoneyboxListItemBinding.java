/*
 * Binds one row layout of the money box list: its title, subtitle, bonus amount, image and a
 * horizontal progress bar, plus the row's own root exposed as moneyBoxItem. inflate creates the
 * row, and bind looks up the five children, throwing with the name of the first absent id. The
 * root serves twice, as getRoot and as moneyBoxItem, so both refer to the same ConstraintLayout.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.happy_grill.R;

/**
 * Binds R.layout.moneybox_list_item, one saving of the money box; moneyBoxItem is the row itself.
 */
public final class MoneyboxListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, exposed as a public field.
   */
  @NonNull
  public final ConstraintLayout moneyBoxItem;

  @NonNull
  public final AppCompatTextView moneyBoxBonusAmount;

  @NonNull
  public final AppCompatTextView moneyBoxItemSubtitle;

  @NonNull
  public final AppCompatImageView moneyBoxListItemImg;

  @NonNull
  public final ProgressBar moneyBoxProgressHorizontal;

  @NonNull
  public final AppCompatTextView moneyBoxTitle;

  private MoneyboxListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout moneyBoxItem, @NonNull AppCompatTextView moneyBoxBonusAmount, @NonNull AppCompatTextView moneyBoxItemSubtitle, @NonNull AppCompatImageView moneyBoxListItemImg, @NonNull ProgressBar moneyBoxProgressHorizontal, @NonNull AppCompatTextView moneyBoxTitle) {
    this.rootView = rootView;
    this.moneyBoxItem = moneyBoxItem;
    this.moneyBoxBonusAmount = moneyBoxBonusAmount;
    this.moneyBoxItemSubtitle = moneyBoxItemSubtitle;
    this.moneyBoxListItemImg = moneyBoxListItemImg;
    this.moneyBoxProgressHorizontal = moneyBoxProgressHorizontal;
    this.moneyBoxTitle = moneyBoxTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoneyboxListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoneyboxListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent true adds the row with addView, so parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.moneybox_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneyboxListItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id kept for the error message.
    int id;
    // moneyBoxItem is not looked up, since findChildViewById searches only the root's descendants
    // and this field is the root itself.
    missingId: {
      id = R.id.money_box_bonus_amount;
      AppCompatTextView moneyBoxBonusAmount = ViewBindings.findChildViewById(rootView, id);
      if (moneyBoxBonusAmount == null) {
        break missingId;
      }

      id = R.id.money_box_item_subtitle;
      AppCompatTextView moneyBoxItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (moneyBoxItemSubtitle == null) {
        break missingId;
      }

      id = R.id.money_box_list_item_img;
      AppCompatImageView moneyBoxListItemImg = ViewBindings.findChildViewById(rootView, id);
      if (moneyBoxListItemImg == null) {
        break missingId;
      }

      // Typed as a plain ProgressBar, so any layout view of that class or a subclass under this id
      // is accepted.
      id = R.id.money_box_progress_horizontal;
      ProgressBar moneyBoxProgressHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (moneyBoxProgressHorizontal == null) {
        break missingId;
      }

      id = R.id.money_box_title;
      AppCompatTextView moneyBoxTitle = ViewBindings.findChildViewById(rootView, id);
      if (moneyBoxTitle == null) {
        break missingId;
      }

      // No lookup or null check here: the row view is the root, so it cannot be missing.
      ConstraintLayout moneyBoxItem = (ConstraintLayout) rootView;

      // If the root is not a ConstraintLayout, the cast on the line above has already thrown
      // ClassCastException before this one runs.
      return new MoneyboxListItemBinding((ConstraintLayout) rootView, moneyBoxItem, moneyBoxBonusAmount, moneyBoxItemSubtitle, moneyBoxListItemImg, moneyBoxProgressHorizontal, moneyBoxTitle);
    }
    // Example: a row without money_box_progress_horizontal breaks at the fourth check with id
    // holding that id, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
