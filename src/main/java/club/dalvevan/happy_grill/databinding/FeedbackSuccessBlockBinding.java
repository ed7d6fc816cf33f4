/*
 * Wraps a FrameLayout root with no child lookups; bind only checks for null and casts, and both
 * inflate overloads first build the view from the layout resource.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import club.dalvevan.happy_grill.R;

/**
 * Binds R.layout.feedback_success_block, the thanks shown once feedback is sent. Its view has no
 * id; the screen only toggles the root's visibility.
 */
public final class FeedbackSuccessBlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FeedbackSuccessBlockBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackSuccessBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout params from XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackSuccessBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feedback_success_block, parent, false);
    // attachToParent set to true needs a non-null parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackSuccessBlockBinding bind(@NonNull View rootView) {
    // Guards against Java callers that ignore @NonNull; the message names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other view type makes this cast throw ClassCastException.
    return new FeedbackSuccessBlockBinding((FrameLayout) rootView);
  }
}
