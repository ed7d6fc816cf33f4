/*
 * Gives the profile screen typed access to its user header (bonus amount, image, phone, name) and
 * the OtherLayout that holds its content. inflate builds the layout and passes the root to bind.
 * bind finds the five required children in order and fails on the first absent one with its
 * resource name. Otherwise it casts the root to FrameLayout and builds a binding whose fields
 * never change.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.happy_grill.usecases.library.customviews.other.OtherLayout;

import club.dalvevan.happy_grill.R;

/**
 * Binds R.layout.fragment_profile: the user's header and the rows of the profile.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The FrameLayout root of fragment_profile; every other field is a descendant found under it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView fragmentProfileBonusAmount;

  @NonNull
  public final AppCompatImageView fragmentProfileImage;

  @NonNull
  public final AppCompatTextView fragmentProfilePhone;

  @NonNull
  public final AppCompatTextView fragmentProfileUserName;

  @NonNull
  public final OtherLayout profileFragmentContentLl;

  private FragmentProfileBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView fragmentProfileBonusAmount,
      @NonNull AppCompatImageView fragmentProfileImage,
      @NonNull AppCompatTextView fragmentProfilePhone,
      @NonNull AppCompatTextView fragmentProfileUserName,
      @NonNull OtherLayout profileFragmentContentLl) {
    this.rootView = rootView;
    this.fragmentProfileBonusAmount = fragmentProfileBonusAmount;
    this.fragmentProfileImage = fragmentProfileImage;
    this.fragmentProfilePhone = fragmentProfilePhone;
    this.fragmentProfileUserName = fragmentProfileUserName;
    this.profileFragmentContentLl = profileFragmentContentLl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers without a container: nothing is attached and the root is given no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params be resolved against it; attaching, when asked,
    // is done by hand with addView below.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id kept for the error message.
    int id;
    // id always names the view being searched for, so after a break it is the one not found; views
    // found earlier are simply dropped.
    missingId: {
      // Lookups run in alphabetical order of the ids, so with several views absent the error names
      // the alphabetically first, e.g. fragment_profile_image before fragment_profile_phone.
      id = R.id.fragment_profile_bonus_amount;
      AppCompatTextView fragmentProfileBonusAmount = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileBonusAmount == null) {
        break missingId;
      }

      id = R.id.fragment_profile_image;
      AppCompatImageView fragmentProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileImage == null) {
        break missingId;
      }

      id = R.id.fragment_profile_phone;
      AppCompatTextView fragmentProfilePhone = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfilePhone == null) {
        break missingId;
      }

      id = R.id.fragment_profile_user_name;
      AppCompatTextView fragmentProfileUserName = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProfileUserName == null) {
        break missingId;
      }

      id = R.id.profile_fragment_content_ll;
      // findChildViewById is generic, so the result is cast to OtherLayout at this assignment, and
      // a view of another class under this id throws ClassCastException instead of returning null.
      OtherLayout profileFragmentContentLl = ViewBindings.findChildViewById(rootView, id);
      if (profileFragmentContentLl == null) {
        break missingId;
      }

      // Only reached after all five lookups returned non-null views; the root's type is checked
      // solely by this cast.
      return new FragmentProfileBinding((FrameLayout) rootView, fragmentProfileBonusAmount, fragmentProfileImage, fragmentProfilePhone, fragmentProfileUserName, profileFragmentContentLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
