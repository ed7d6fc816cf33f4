/*
 * Gives the user data screen typed access to its consent checkbox, the privacy policy text, the
 * save button and the ProfileLayout. inflate creates the ScrollView-rooted layout and binds it.
 * bind checks the four children one by one and throws with the name of the first absent id, so
 * every binding it returns has all fields set.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.happy_grill.usecases.library.customviews.profile.view.ProfileLayout;

import club.dalvevan.happy_grill.R;

/**
 * Binds R.layout.fragment_userdata. userDataLayout holds the fields of the registration form.
 */
public final class FragmentUserdataBinding implements ViewBinding {
  /**
   * The ScrollView root; getRoot returns it with this narrower type so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatCheckBox fragmentUserDataCheckbox;

  @NonNull
  public final AppCompatTextView fragmentUserDataPrivacyPolicyTv;

  @NonNull
  public final AppCompatButton fragmentUserdataSaveBtn;

  @NonNull
  public final ProfileLayout userDataLayout;

  private FragmentUserdataBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatCheckBox fragmentUserDataCheckbox,
      @NonNull AppCompatTextView fragmentUserDataPrivacyPolicyTv,
      @NonNull AppCompatButton fragmentUserdataSaveBtn,
      @NonNull ProfileLayout userDataLayout) {
    this.rootView = rootView;
    this.fragmentUserDataCheckbox = fragmentUserDataCheckbox;
    this.fragmentUserDataPrivacyPolicyTv = fragmentUserDataPrivacyPolicyTv;
    this.fragmentUserdataSaveBtn = fragmentUserdataSaveBtn;
    this.userDataLayout = userDataLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserdataBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the second overload never touches the parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserdataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root's layout_ attributes are resolved against parent even when it is not attached;
    // addView below attaches only on request.
    View root = inflater.inflate(R.layout.fragment_userdata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserdataBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id kept for the error message.
    int id;
    // Example: if the checkbox and privacy text are found but fragment_userdata_save_btn is not,
    // the break leaves id at R.id.fragment_userdata_save_btn and the message carries that name;
    // user_data_layout is never looked up.
    missingId: {
      id = R.id.fragment_user_data_checkbox;
      AppCompatCheckBox fragmentUserDataCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (fragmentUserDataCheckbox == null) {
        break missingId;
      }

      id = R.id.fragment_user_data_privacy_policy_tv;
      AppCompatTextView fragmentUserDataPrivacyPolicyTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentUserDataPrivacyPolicyTv == null) {
        break missingId;
      }

      id = R.id.fragment_userdata_save_btn;
      AppCompatButton fragmentUserdataSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentUserdataSaveBtn == null) {
        break missingId;
      }

      id = R.id.user_data_layout;
      // The generic lookup is cast to ProfileLayout here, so a view of another class under this id
      // throws ClassCastException rather than giving null.
      ProfileLayout userDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (userDataLayout == null) {
        break missingId;
      }

      // findChildViewById never examines the root itself, so the root's type is checked only by
      // this cast.
      return new FragmentUserdataBinding((ScrollView) rootView, fragmentUserDataCheckbox, fragmentUserDataPrivacyPolicyTv, fragmentUserdataSaveBtn, userDataLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
