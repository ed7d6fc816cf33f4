/*
 * Binds the fragment_tech_help layout. bind finds the included toolbar and wraps it in
 * ToolbarBinding, then finds a WebView, and builds the object only when both exist. Otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.happy_grill.R;

public final class FragmentTechHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding fragmentTechHelpToolbar;

  @NonNull
  public final WebView fragmentTechHelpWeview;

  private FragmentTechHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding fragmentTechHelpToolbar,
      @NonNull WebView fragmentTechHelpWeview) {
    this.rootView = rootView;
    this.fragmentTechHelpToolbar = fragmentTechHelpToolbar;
    this.fragmentTechHelpWeview = fragmentTechHelpWeview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTechHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTechHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from parent here. When attachToParent is true the root is added by
    // hand, so parent must be non-null then.
    View root = inflater.inflate(R.layout.fragment_tech_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTechHelpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The two lookups run in order, so a missing toolbar is reported even if the WebView is also
    // absent.
    missingId: {
      id = R.id.fragment_tech_help_toolbar;
      View fragmentTechHelpToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTechHelpToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_fragmentTechHelpToolbar = ToolbarBinding.bind(fragmentTechHelpToolbar);

      id = R.id.fragment_tech_help_weview;
      // The generic lookup means a view with this id of another class throws ClassCastException
      // here, not the missing-view error.
      WebView fragmentTechHelpWeview = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTechHelpWeview == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new FragmentTechHelpBinding((ConstraintLayout) rootView, binding_fragmentTechHelpToolbar,
          fragmentTechHelpWeview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
