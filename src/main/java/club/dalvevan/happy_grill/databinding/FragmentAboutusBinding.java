/*
 * Resolves four views and the included toolbar by id under rootView and keeps them in final
 * fields. The toolbar field is itself a ToolbarBinding, built by binding the included view, so the
 * toolbar's children are reached through it. inflate creates the view tree and passes it to bind,
 * which throws if any of the five ids is missing.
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
 * Binds R.layout.fragment_aboutus: logo, version, website and copyright under the included toolbar.
 */
public final class FragmentAboutusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView fragmentAboutusLogo;

  @NonNull
  public final AppCompatTextView fragmentAboutusTvAppVer;

  @NonNull
  public final AppCompatTextView fragmentAboutusTvCopyrights;

  @NonNull
  public final AppCompatTextView fragmentAboutusTvUrl;

  /**
   * A nested binding rather than a view; its name follows the spelling of the layout id
   * framgnet_aboutus_toolbar.
   */
  @NonNull
  public final ToolbarBinding framgnetAboutusToolbar;

  private FragmentAboutusBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView fragmentAboutusLogo,
      @NonNull AppCompatTextView fragmentAboutusTvAppVer,
      @NonNull AppCompatTextView fragmentAboutusTvCopyrights,
      @NonNull AppCompatTextView fragmentAboutusTvUrl,
      @NonNull ToolbarBinding framgnetAboutusToolbar) {
    this.rootView = rootView;
    this.fragmentAboutusLogo = fragmentAboutusLogo;
    this.fragmentAboutusTvAppVer = fragmentAboutusTvAppVer;
    this.fragmentAboutusTvCopyrights = fragmentAboutusTvCopyrights;
    this.fragmentAboutusTvUrl = fragmentAboutusTvUrl;
    this.framgnetAboutusToolbar = framgnetAboutusToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutusBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params from XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so bind receives the new root; the parent only lends layout
    // params.
    View root = inflater.inflate(R.layout.fragment_aboutus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutusBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.fragment_aboutus_logo;
      AppCompatImageView fragmentAboutusLogo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutusLogo == null) {
        break missingId;
      }

      id = R.id.fragment_aboutus_tv_app_ver;
      AppCompatTextView fragmentAboutusTvAppVer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutusTvAppVer == null) {
        break missingId;
      }

      id = R.id.fragment_aboutus_tv_copyrights;
      AppCompatTextView fragmentAboutusTvCopyrights = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutusTvCopyrights == null) {
        break missingId;
      }

      id = R.id.fragment_aboutus_tv_url;
      AppCompatTextView fragmentAboutusTvUrl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAboutusTvUrl == null) {
        break missingId;
      }

      id = R.id.framgnet_aboutus_toolbar;
      // Looked up as a plain View and wrapped in its own binding below.
      View framgnetAboutusToolbar = ViewBindings.findChildViewById(rootView, id);
      if (framgnetAboutusToolbar == null) {
        break missingId;
      }
      // Any exception from ToolbarBinding.bind is not caught here and reaches the caller directly.
      ToolbarBinding binding_framgnetAboutusToolbar = ToolbarBinding.bind(framgnetAboutusToolbar);

      // The cast of the root throws ClassCastException unless the layout's root is a LinearLayout.
      return new FragmentAboutusBinding((LinearLayout) rootView, fragmentAboutusLogo, fragmentAboutusTvAppVer, fragmentAboutusTvCopyrights, fragmentAboutusTvUrl, binding_framgnetAboutusToolbar);
    }
    // Reached only through break, with id naming the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
