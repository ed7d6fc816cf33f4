/*
 * Inflates the feedback layout and binds its root FrameLayout, a ComposeView, and an included
 * block wrapped in FeedbackSuccessBlockBinding. The inflate overloads pass the inflated root to
 * bind. bind checks both ids in order, binds the include, and then either builds the holder or
 * throws naming the first missing id.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.happy_grill.R;

/**
 * Binds R.layout.fragment_feedback: the form (Compose) and the block shown once it is sent.
 */
public final class FragmentFeedbackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView cvScreen;

  /**
   * Stored as the include's binding; the block's inner views are reached through it.
   */
  @NonNull
  public final FeedbackSuccessBlockBinding successReviewBlockLayout;

  private FragmentFeedbackBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView cvScreen,
      @NonNull FeedbackSuccessBlockBinding successReviewBlockLayout) {
    this.rootView = rootView;
    this.cvScreen = cvScreen;
    this.successReviewBlockLayout = successReviewBlockLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the layout root. Attaching, when asked for, is
    // done by hand below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Checked first, so if both ids are absent the message names cv_screen.
      id = R.id.cv_screen;
      ComposeView cvScreen = ViewBindings.findChildViewById(rootView, id);
      if (cvScreen == null) {
        break missingId;
      }

      id = R.id.success_review_block_layout;
      View successReviewBlockLayout = ViewBindings.findChildViewById(rootView, id);
      if (successReviewBlockLayout == null) {
        break missingId;
      }
      // The include's root is handed to its own binding, so the nested views are resolved inside
      // that class.
      FeedbackSuccessBlockBinding binding_successReviewBlockLayout = FeedbackSuccessBlockBinding.bind(successReviewBlockLayout);

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentFeedbackBinding((FrameLayout) rootView, cvScreen, binding_successReviewBlockLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
