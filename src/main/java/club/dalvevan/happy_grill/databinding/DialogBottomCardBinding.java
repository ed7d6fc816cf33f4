/*
 * Gives typed access to the views of the dialog_bottom_card layout, so callers reach its thirteen
 * child views and its root without repeated lookups. A caller gets an instance in one of two ways.
 * The inflate methods build the tree from R.layout.dialog_bottom_card and pass its root to bind.
 * Callers whose tree already exists call bind directly. bind finds every child by ID in a fixed
 * order, casts the root to ConstraintLayout and hands everything to the private constructor, so
 * each public field is set once and is non-null from then on.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.happy_grill.R;
import club.dalvevan.happy_grill.usecases.library.customviews.incrdecrview.IncrDecrView;

/**
 * The constructor is private, so instances come only from the static factories below. The root
 * stays private and is reached through getRoot.
 */
public final class DialogBottomCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialogCardBottomsheetContainer;

  @NonNull
  public final ConstraintLayout dialogCardBottomsheetContainerBtn;

  @NonNull
  public final AppCompatTextView dialogCardBottomsheetContainerBtnTv;

  /**
   * Typed as a plain View, so the lookup in bind accepts a view of any class under this ID.
   */
  @NonNull
  public final View dialogCardBottomsheetContainerFake;

  @NonNull
  public final AppCompatImageView dialogCardBottomsheetDecorLine;

  @NonNull
  public final ConstraintLayout dialogCardBottomsheetInfoBlock;

  @NonNull
  public final AppCompatImageView dialogCardBottomsheetIv;

  @NonNull
  public final LinearLayoutCompat dialogCardBottomsheetModificationLl;

  @NonNull
  public final LinearLayoutCompat dialogCardBottomsheetRecommended;

  /**
   * IncrDecrView is a custom view of this project; the binding only stores the reference and does
   * not configure it.
   */
  @NonNull
  public final IncrDecrView dialogCardItemCatalogContentBlockQuantity;

  /**
   * The three ComposeView fields host Compose content inside this view-based layout; the binding
   * only holds the hosts.
   */
  @NonNull
  public final ComposeView itemCatalogContentBlockDescription;

  @NonNull
  public final ComposeView itemCatalogContentBlockPrice;

  @NonNull
  public final ComposeView itemCatalogContentBlockTitle;

  /**
   * Only stores what it is given; every check has already happened in bind before this runs.
   */
  private DialogBottomCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogCardBottomsheetContainer,
      @NonNull ConstraintLayout dialogCardBottomsheetContainerBtn,
      @NonNull AppCompatTextView dialogCardBottomsheetContainerBtnTv,
      @NonNull View dialogCardBottomsheetContainerFake,
      @NonNull AppCompatImageView dialogCardBottomsheetDecorLine,
      @NonNull ConstraintLayout dialogCardBottomsheetInfoBlock,
      @NonNull AppCompatImageView dialogCardBottomsheetIv,
      @NonNull LinearLayoutCompat dialogCardBottomsheetModificationLl,
      @NonNull LinearLayoutCompat dialogCardBottomsheetRecommended,
      @NonNull IncrDecrView dialogCardItemCatalogContentBlockQuantity,
      @NonNull ComposeView itemCatalogContentBlockDescription,
      @NonNull ComposeView itemCatalogContentBlockPrice,
      @NonNull ComposeView itemCatalogContentBlockTitle) {
    this.rootView = rootView;
    this.dialogCardBottomsheetContainer = dialogCardBottomsheetContainer;
    this.dialogCardBottomsheetContainerBtn = dialogCardBottomsheetContainerBtn;
    this.dialogCardBottomsheetContainerBtnTv = dialogCardBottomsheetContainerBtnTv;
    this.dialogCardBottomsheetContainerFake = dialogCardBottomsheetContainerFake;
    this.dialogCardBottomsheetDecorLine = dialogCardBottomsheetDecorLine;
    this.dialogCardBottomsheetInfoBlock = dialogCardBottomsheetInfoBlock;
    this.dialogCardBottomsheetIv = dialogCardBottomsheetIv;
    this.dialogCardBottomsheetModificationLl = dialogCardBottomsheetModificationLl;
    this.dialogCardBottomsheetRecommended = dialogCardBottomsheetRecommended;
    this.dialogCardItemCatalogContentBlockQuantity = dialogCardItemCatalogContentBlockQuantity;
    this.itemCatalogContentBlockDescription = itemCatalogContentBlockDescription;
    this.itemCatalogContentBlockPrice = itemCatalogContentBlockPrice;
    this.itemCatalogContentBlockTitle = itemCatalogContentBlockTitle;
  }

  /**
   * Returns the same ConstraintLayout that bind cast, which is the view a caller attaches or
   * shows.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater builds no layout params from a parent for the root, and the root
   * stays detached until the caller adds it.
   */
  @NonNull
  public static DialogBottomCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so it only supplies layout params for the root;
    // attaching is done separately below, so bind sees the same root either way.
    View root = inflater.inflate(R.layout.dialog_bottom_card, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so if a required view is missing the exception comes after
    // the root is already attached to parent.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout: each required ID must be found under it, and it must
   * itself be a ConstraintLayout or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static DialogBottomCardBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID kept for the error message.
    int id;
    // Each step sets id before its lookup, so a break leaves the ID that failed first in this
    // order; for example, if both the button text and the price view are absent, the error names
    // dialog_card_bottomsheet_container_btn_tv.
    missingId: {
      id = R.id.dialog_card_bottomsheet_container;
      // findChildViewById searches below rootView and returns null when no view carries this ID;
      // the result is assigned to ConstraintLayout, so a view of another class under this ID fails
      // with ClassCastException rather than null.
      ConstraintLayout dialogCardBottomsheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogCardBottomsheetContainer == null) {
        break missingId;
      }

      id = R.id.dialog_card_bottomsheet_container_btn;
      ConstraintLayout dialogCardBottomsheetContainerBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogCardBottomsheetContainerBtn == null) {
        break missingId;
      }

      id = R.id.dialog_card_bottomsheet_container_btn_tv;
      AppCompatTextView dialogCardBottomsheetContainerBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogCardBottomsheetContainerBtnTv == null) {
        break missingId;
      }

      id = R.id.dialog_card_bottomsheet_container_fake;
      View dialogCardBottomsheetContainerFake = ViewBindings.findChildViewById(rootView, id);
      if (dialogCardBottomsheetContainerFake == null) {
        break missingId;
      }

      id = R.id.dialog_card_bottomsheet_decor_line;
      AppCompatImageView dialogCardBottomsheetDecorLine = ViewBindings.findChildViewById(rootView, id);
      if (dialogCardBottomsheetDecorLine == null) {
        break missingId;
      }

      id = R.id.dialog_card_bottomsheet_info_block;
      ConstraintLayout dialogCardBottomsheetInfoBlock = ViewBindings.findChildViewById(rootView, id);
      if (dialogCardBottomsheetInfoBlock == null) {
        break missingId;
      }

      id = R.id.dialog_card_bottomsheet_iv;
      AppCompatImageView dialogCardBottomsheetIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogCardBottomsheetIv == null) {
        break missingId;
      }

      id = R.id.dialog_card_bottomsheet_modification_ll;
      LinearLayoutCompat dialogCardBottomsheetModificationLl = ViewBindings.findChildViewById(rootView, id);
      if (dialogCardBottomsheetModificationLl == null) {
        break missingId;
      }

      id = R.id.dialog_card_bottomsheet_recommended;
      LinearLayoutCompat dialogCardBottomsheetRecommended = ViewBindings.findChildViewById(rootView, id);
      if (dialogCardBottomsheetRecommended == null) {
        break missingId;
      }

      id = R.id.dialog_card_item_catalog_content_block_quantity;
      IncrDecrView dialogCardItemCatalogContentBlockQuantity = ViewBindings.findChildViewById(rootView, id);
      if (dialogCardItemCatalogContentBlockQuantity == null) {
        break missingId;
      }

      id = R.id.item_catalogContentBlock_description;
      ComposeView itemCatalogContentBlockDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemCatalogContentBlockDescription == null) {
        break missingId;
      }

      id = R.id.item_catalogContentBlock_price;
      ComposeView itemCatalogContentBlockPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemCatalogContentBlockPrice == null) {
        break missingId;
      }

      id = R.id.item_catalogContentBlock_title;
      ComposeView itemCatalogContentBlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemCatalogContentBlockTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view; the root is cast here, after the
      // children were checked.
      return new DialogBottomCardBinding((ConstraintLayout) rootView, dialogCardBottomsheetContainer,
          dialogCardBottomsheetContainerBtn, dialogCardBottomsheetContainerBtnTv,
          dialogCardBottomsheetContainerFake, dialogCardBottomsheetDecorLine,
          dialogCardBottomsheetInfoBlock, dialogCardBottomsheetIv,
          dialogCardBottomsheetModificationLl, dialogCardBottomsheetRecommended,
          dialogCardItemCatalogContentBlockQuantity, itemCatalogContentBlockDescription,
          itemCatalogContentBlockPrice, itemCatalogContentBlockTitle);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, with the resource name of the first
    // absent view in its text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
