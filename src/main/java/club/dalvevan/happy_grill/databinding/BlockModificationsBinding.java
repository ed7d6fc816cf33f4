/*
 * Inflates the block_modifications layout, a ConstraintLayout with a RecyclerView list and a title
 * text view, and keeps typed references to both. Every inflate call ends in bind, which resolves
 * the list and then the title by id; the first one not found stops binding with a
 * NullPointerException naming its resource. getRoot returns the ConstraintLayout for adding to a
 * parent or using as an item view.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.happy_grill.R;

public final class BlockModificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView blockModificationsList;

  @NonNull
  public final AppCompatTextView blockModificationsTitle;

  private BlockModificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView blockModificationsList,
      @NonNull AppCompatTextView blockModificationsTitle) {
    this.rootView = rootView;
    this.blockModificationsList = blockModificationsList;
    this.blockModificationsTitle = blockModificationsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockModificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockModificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching is done explicitly below
    // when requested.
    View root = inflater.inflate(R.layout.block_modifications, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockModificationsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The list is looked up first; if it is absent, the title is never searched and the error
      // names block_modifications_list.
      id = R.id.block_modifications_list;
      RecyclerView blockModificationsList = ViewBindings.findChildViewById(rootView, id);
      if (blockModificationsList == null) {
        break missingId;
      }

      // id is updated before the second lookup, so a missing title is reported as
      // block_modifications_title rather than as the list.
      id = R.id.block_modifications_title;
      AppCompatTextView blockModificationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (blockModificationsTitle == null) {
        break missingId;
      }

      // Reached only when both children were found; the root must still be a ConstraintLayout or
      // the cast throws ClassCastException.
      return new BlockModificationsBinding((ConstraintLayout) rootView, blockModificationsList,
          blockModificationsTitle);
    }
    // The failure message uses the full resource name of whichever id was being looked up last,
    // not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
