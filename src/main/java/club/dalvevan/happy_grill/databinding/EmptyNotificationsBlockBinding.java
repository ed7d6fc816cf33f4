/*
 * Holds the LinearLayout root and three child views looked up by id; inflate builds the tree from
 * the layout, and bind resolves a tree that already exists. The fields are final and non-null, so
 * a binding exists only when all three views were found.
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

import com.eatery.lib.view.AnimationIcon;

import club.dalvevan.happy_grill.R;

/**
 * Binds R.layout.empty_notifications_block: an animation, a title and a tip.
 */
public final class EmptyNotificationsBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AnimationIcon animationView;

  @NonNull
  public final AppCompatTextView emptyBlockContainerTitle;

  @NonNull
  public final AppCompatTextView emptyBlockTextTip;

  private EmptyNotificationsBlockBinding(@NonNull LinearLayout rootView,
      @NonNull AnimationIcon animationView,
      @NonNull AppCompatTextView emptyBlockContainerTitle,
      @NonNull AppCompatTextView emptyBlockTextTip) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.emptyBlockContainerTitle = emptyBlockContainerTitle;
    this.emptyBlockTextTip = emptyBlockTextTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyNotificationsBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyNotificationsBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so bind always receives the inflated root and not the
    // parent.
    View root = inflater.inflate(R.layout.empty_notifications_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyNotificationsBlockBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id kept for the error message.
    int id;
    // Lookups run in declaration order and stop at the first null; if both the title and the tip
    // are absent, the message names empty_block_container_title.
    missingId: {
      id = R.id.animationView;
      // findChildViewById searches beneath rootView and returns null, which the check below turns
      // into a break.
      AnimationIcon animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.empty_block_container_title;
      AppCompatTextView emptyBlockContainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyBlockContainerTitle == null) {
        break missingId;
      }

      id = R.id.empty_block_text_tip;
      AppCompatTextView emptyBlockTextTip = ViewBindings.findChildViewById(rootView, id);
      if (emptyBlockTextTip == null) {
        break missingId;
      }

      // The cast of the root throws ClassCastException if the layout's root is not a LinearLayout.
      return new EmptyNotificationsBlockBinding((LinearLayout) rootView, animationView, emptyBlockContainerTitle, emptyBlockTextTip);
    }
    // id still holds the id of the lookup that failed; getResourceName turns it into a
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
