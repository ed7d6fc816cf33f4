/*
 * Ties the toolbar layout to typed fields for its back button, right button and title. Both
 * inflate() overloads end in bind(), which finds the three views by id in a fixed order: back
 * button, right button, then title. bind() stops at the first one missing and throws with that
 * view's resource name. The root passed to bind() must be a ConstraintLayout. The binding holds
 * the four views and nothing else, so it can be rebuilt from the same root at any time.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.happy_grill.R;

/**
 * Binds R.layout.toolbar, usually reached through an {@code <include>}: bind() then gets the
 * include's view, whose id is the include's own, not a toolbar id.
 */
public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView toolbarBackBtn;

  @NonNull
  public final AppCompatImageView toolbarRightBtn;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  private ToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView toolbarBackBtn, @NonNull AppCompatImageView toolbarRightBtn,
      @NonNull AppCompatTextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbarBackBtn = toolbarBackBtn;
    this.toolbarRightBtn = toolbarRightBtn;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so that the toolbar root comes back rather than the parent; attaching is
    // done by hand on the next lines.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // id is overwritten before each lookup so that, after a break, it names the view that failed
      // rather than an earlier one that was found.
      id = R.id.toolbar_back_btn;
      AppCompatImageView toolbarBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackBtn == null) {
        break missingId;
      }

      id = R.id.toolbar_right_btn;
      AppCompatImageView toolbarRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightBtn == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ToolbarBinding((ConstraintLayout) rootView, toolbarBackBtn, toolbarRightBtn,
          toolbarTitle);
    }
    // With only the title missing, for example, id equals R.id.toolbar_title and the message ends
    // in its package:id/toolbar_title name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
