/*
 * Gives typed access to the dialog_feedback_push layout: a close control, titles, a subtitle, a
 * text field, a rating bar, an OK button and two guidelines. inflate builds the tree from
 * R.layout.dialog_feedback_push, optionally adds it to a parent, and then calls bind. bind finds
 * each of the eleven children by ID in a fixed order and stops at the first one missing. When all
 * are found, it casts the root to ConstraintLayout and passes them to the private constructor, so
 * every public field is non-null and final.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.happy_grill.R;

import com.willy.ratingbar.BaseRatingBar;

/**
 * Each inflate or bind call returns a new instance tied to one view tree; the fields never change
 * after construction.
 */
public final class DialogFeedbackPushBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The close control is an AppCompatTextView, not a button class, so bind requires a text view
   * under that ID.
   */
  @NonNull
  public final AppCompatTextView dialogFeedbackCloseBtn;

  @NonNull
  public final ConstraintLayout dialogFeedbackContent;

  @NonNull
  public final View dialogFeedbackContentView;

  @NonNull
  public final AppCompatEditText dialogFeedbackEt;

  @NonNull
  public final AppCompatButton dialogFeedbackOkbtn;

  /**
   * BaseRatingBar comes from the com.willy.ratingbar library; the binding only keeps the
   * reference.
   */
  @NonNull
  public final BaseRatingBar dialogFeedbackRatingbar;

  @NonNull
  public final AppCompatTextView dialogFeedbackSubtitle;

  @NonNull
  public final AppCompatTextView dialogFeedbackTitle;

  @NonNull
  public final AppCompatTextView dialogFeedbackTitle2;

  /**
   * The two Guideline fields are ConstraintLayout helpers; bind still requires both, so removing
   * either from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guideline7;

  /**
   * Only assigns fields; all lookups and checks are done in bind beforehand.
   */
  private DialogFeedbackPushBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView dialogFeedbackCloseBtn,
      @NonNull ConstraintLayout dialogFeedbackContent, @NonNull View dialogFeedbackContentView,
      @NonNull AppCompatEditText dialogFeedbackEt, @NonNull AppCompatButton dialogFeedbackOkbtn,
      @NonNull BaseRatingBar dialogFeedbackRatingbar,
      @NonNull AppCompatTextView dialogFeedbackSubtitle,
      @NonNull AppCompatTextView dialogFeedbackTitle,
      @NonNull AppCompatTextView dialogFeedbackTitle2, @NonNull Guideline guideline5,
      @NonNull Guideline guideline7) {
    this.rootView = rootView;
    this.dialogFeedbackCloseBtn = dialogFeedbackCloseBtn;
    this.dialogFeedbackContent = dialogFeedbackContent;
    this.dialogFeedbackContentView = dialogFeedbackContentView;
    this.dialogFeedbackEt = dialogFeedbackEt;
    this.dialogFeedbackOkbtn = dialogFeedbackOkbtn;
    this.dialogFeedbackRatingbar = dialogFeedbackRatingbar;
    this.dialogFeedbackSubtitle = dialogFeedbackSubtitle;
    this.dialogFeedbackTitle = dialogFeedbackTitle;
    this.dialogFeedbackTitle2 = dialogFeedbackTitle2;
    this.guideline5 = guideline5;
    this.guideline7 = guideline7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackPushBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent-based layout params until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedbackPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only supplies layout params, and attaching is
    // decided by the flag below.
    View root = inflater.inflate(R.layout.dialog_feedback_push, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackPushBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID kept for the error message.
    int id;
    // id is overwritten before each lookup, so after a break it holds the first missing ID in this
    // order; if the text field and guideline7 are both absent, the error names dialog_feedback_et.
    missingId: {
      id = R.id.dialog_feedback_close_btn;
      AppCompatTextView dialogFeedbackCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogFeedbackCloseBtn == null) {
        break missingId;
      }

      id = R.id.dialog_feedback_content;
      ConstraintLayout dialogFeedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogFeedbackContent == null) {
        break missingId;
      }

      id = R.id.dialog_feedback_content_view;
      View dialogFeedbackContentView = ViewBindings.findChildViewById(rootView, id);
      if (dialogFeedbackContentView == null) {
        break missingId;
      }

      id = R.id.dialog_feedback_et;
      AppCompatEditText dialogFeedbackEt = ViewBindings.findChildViewById(rootView, id);
      if (dialogFeedbackEt == null) {
        break missingId;
      }

      id = R.id.dialog_feedback_okbtn;
      AppCompatButton dialogFeedbackOkbtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogFeedbackOkbtn == null) {
        break missingId;
      }

      id = R.id.dialog_feedback_ratingbar;
      // Assigning the lookup result to BaseRatingBar casts it, so a view of another class under
      // this ID throws ClassCastException.
      BaseRatingBar dialogFeedbackRatingbar = ViewBindings.findChildViewById(rootView, id);
      if (dialogFeedbackRatingbar == null) {
        break missingId;
      }

      id = R.id.dialog_feedback_subtitle;
      AppCompatTextView dialogFeedbackSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogFeedbackSubtitle == null) {
        break missingId;
      }

      id = R.id.dialog_feedback_title;
      AppCompatTextView dialogFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogFeedbackTitle == null) {
        break missingId;
      }

      id = R.id.dialog_feedback_title2;
      AppCompatTextView dialogFeedbackTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogFeedbackTitle2 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the root must be a ConstraintLayout or this
      // cast throws.
      return new DialogFeedbackPushBinding((ConstraintLayout) rootView, dialogFeedbackCloseBtn,
          dialogFeedbackContent, dialogFeedbackContentView, dialogFeedbackEt, dialogFeedbackOkbtn,
          dialogFeedbackRatingbar, dialogFeedbackSubtitle, dialogFeedbackTitle, dialogFeedbackTitle2,
          guideline5, guideline7);
    }
    // Resolves the numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
