/*
 * Inflates the activity_main layout and exposes its ComposeView for the bottom navigation together
 * with the root ConstraintLayout, also published as mainContainer. Both inflate overloads lead to
 * bind, which resolves the ComposeView by id and fails with a NullPointerException naming that id
 * if it is absent.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.happy_grill.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView cvBottomNav;

  @NonNull
  public final ConstraintLayout mainContainer;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ComposeView cvBottomNav,
      @NonNull ConstraintLayout mainContainer) {
    this.rootView = rootView;
    this.cvBottomNav = cvBottomNav;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, while false defers attachment until the explicit addView
    // below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // cv_bottom_nav is the only child looked up, so it is the only id that can reach the error
      // path below.
      id = R.id.cv_bottom_nav;
      ComposeView cvBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (cvBottomNav == null) {
        break missingId;
      }

      // mainContainer is the root itself rather than a separate child, so it and getRoot refer to
      // the same ConstraintLayout.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      return new ActivityMainBinding((ConstraintLayout) rootView, cvBottomNav, mainContainer);
    }
    // Only reached after a lookup returned null; getResourceName turns the int id into its
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
