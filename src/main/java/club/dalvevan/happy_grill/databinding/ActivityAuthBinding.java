/*
 * Inflates the activity_auth layout and holds typed references to its views: a fragment host, a
 * ComposeView for a dialog, and the root FrameLayout under a second name. Both inflate overloads
 * funnel into bind, which looks up each required child by id and throws NullPointerException
 * naming the first id it cannot find. Callers use getRoot as the content view and the public
 * fields to reach the children.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.happy_grill.R;

public final class ActivityAuthBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView authHostFragment;

  @NonNull
  public final FrameLayout conteiner;

  @NonNull
  public final ComposeView cvTechWorksDialog;

  private ActivityAuthBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView authHostFragment, @NonNull FrameLayout conteiner,
      @NonNull ComposeView cvTechWorksDialog) {
    this.rootView = rootView;
    this.authHostFragment = authHostFragment;
    this.conteiner = conteiner;
    this.cvTechWorksDialog = cvTechWorksDialog;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive the root's layout params from the parent
    // without adding the view yet; adding happens explicitly below.
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    if (attachToParent) {
      // Callers who pass true must supply a non-null parent; the one-argument overload passes null
      // and false, so this line is never reached from it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.auth_host_fragment;
      FragmentContainerView authHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (authHostFragment == null) {
        break missingId;
      }

      // The container is the root view itself, so conteiner and getRoot return the same
      // FrameLayout; a root of another type fails here with ClassCastException.
      FrameLayout conteiner = (FrameLayout) rootView;

      id = R.id.cv_tech_works_dialog;
      ComposeView cvTechWorksDialog = ViewBindings.findChildViewById(rootView, id);
      if (cvTechWorksDialog == null) {
        break missingId;
      }

      return new ActivityAuthBinding((FrameLayout) rootView, authHostFragment, conteiner,
          cvTechWorksDialog);
    }
    // id still holds the last id tried, so for example a missing cv_tech_works_dialog is reported
    // by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
