/*
 * Gives typed access to the dialog_progress layout: a view named asdgggggg, a title text view, and
 * an included block bound through LoadingProgressbarBinding. inflate builds the tree from
 * R.layout.dialog_progress, optionally adds it to a parent, and calls bind. bind finds the
 * children by ID in order and binds the included view as a nested binding. It then builds the
 * result with the root cast to ConstraintLayout.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.happy_grill.R;

public final class DialogProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View asdgggggg;

  /**
   * The included layout is held as its own binding object rather than a plain View, so its inner
   * views are reached through include4.
   */
  @NonNull
  public final LoadingProgressbarBinding include4;

  @NonNull
  public final AppCompatTextView progressDialogTitle;

  private DialogProgressBinding(@NonNull ConstraintLayout rootView, @NonNull View asdgggggg,
      @NonNull LoadingProgressbarBinding include4,
      @NonNull AppCompatTextView progressDialogTitle) {
    this.rootView = rootView;
    this.asdgggggg = asdgggggg;
    this.include4 = include4;
    this.progressDialogTitle = progressDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; it must be non-null when attachToParent is true,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      // The order of checks decides which ID is reported: if asdgggggg and the title are both
      // absent, the error names asdgggggg.
      id = R.id.asdgggggg;
      View asdgggggg = ViewBindings.findChildViewById(rootView, id);
      if (asdgggggg == null) {
        break missingId;
      }

      id = R.id.include4;
      // Looked up as a plain View, since the included root is handed to the nested bind rather
      // than kept directly.
      View include4 = ViewBindings.findChildViewById(rootView, id);
      if (include4 == null) {
        break missingId;
      }
      // Any exception from the nested bind is not caught here and passes up to the caller of this
      // bind.
      LoadingProgressbarBinding binding_include4 = LoadingProgressbarBinding.bind(include4);

      id = R.id.progress_dialog_title;
      AppCompatTextView progressDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressDialogTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups and the nested bind succeed; the root must be a
      // ConstraintLayout or this cast throws.
      return new DialogProgressBinding((ConstraintLayout) rootView, asdgggggg, binding_include4,
          progressDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
