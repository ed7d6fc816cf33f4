/*
 * Binds the reusable error block so a screen reaches its image and text as fields. inflate creates
 * the layout and calls bind. bind is also called by other bindings on an included error block's
 * root; it requires both children and otherwise throws with the missing id's name.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.happy_grill.R;

/**
 * Binds R.layout.local_error, the error block a screen shows in place of its content: an image
 * and the error's text.
 */
public final class LocalErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView localErrorImg;

  @NonNull
  public final AppCompatTextView localErrorTitle;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private LocalErrorBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView localErrorImg, @NonNull AppCompatTextView localErrorTitle) {
    this.rootView = rootView;
    this.localErrorImg = localErrorImg;
    this.localErrorTitle = localErrorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the parent, if any, only supplies layout params until addView
    // below.
    View root = inflater.inflate(R.layout.local_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalErrorBinding bind(@NonNull View rootView) {
    int id;
    // The image is looked up before the title, so if both are absent the error names
    // local_error_img.
    missingId: {
      id = R.id.local_error_img;
      AppCompatImageView localErrorImg = ViewBindings.findChildViewById(rootView, id);
      if (localErrorImg == null) {
        break missingId;
      }
      id = R.id.local_error_title;
      AppCompatTextView localErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (localErrorTitle == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LocalErrorBinding((LinearLayout) rootView, localErrorImg, localErrorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
