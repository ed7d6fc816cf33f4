/*
 * Holds the two text views of the inflated item layout next to its LinearLayout root. Inflation
 * goes through bind, which looks up each required child by id, the description first and then the
 * title. It builds the binding only when both are found; otherwise it throws an exception that
 * names the first missing id.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.happy_grill.R;

/**
 * Binds R.layout.moneybox_info_list_item, one rule of the money box: title and description.
 */
public final class MoneyboxInfoListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView moneyBoxTutorialDescription;

  @NonNull
  public final AppCompatTextView moneyBoxTutorialTitle;

  /**
   * The constructor is private, so instances come only from bind, after both views were found.
   */
  private MoneyboxInfoListItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView moneyBoxTutorialDescription, @NonNull AppCompatTextView moneyBoxTutorialTitle) {
    this.rootView = rootView;
    this.moneyBoxTutorialDescription = moneyBoxTutorialDescription;
    this.moneyBoxTutorialTitle = moneyBoxTutorialTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoneyboxInfoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoneyboxInfoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.moneybox_info_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneyboxInfoListItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id kept for the error message.
    int id;
    // The labelled block lets any failed lookup jump to one shared error path. Leaving the block
    // without a return means id holds the id of the view that was not found.
    missingId: {
      id = R.id.money_box_tutorial_description;
      // Gives null when no child of the root has this id, and that triggers the break.
      AppCompatTextView moneyBoxTutorialDescription = ViewBindings.findChildViewById(rootView, id);
      if (moneyBoxTutorialDescription == null) {
        break missingId;
      }

      id = R.id.money_box_tutorial_title;
      AppCompatTextView moneyBoxTutorialTitle = ViewBindings.findChildViewById(rootView, id);
      if (moneyBoxTutorialTitle == null) {
        break missingId;
      }

      return new MoneyboxInfoListItemBinding((LinearLayout) rootView, moneyBoxTutorialDescription, moneyBoxTutorialTitle);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
