/*
 * Inflates the edit-profile layout and gathers its root LinearLayout, seven child views and the
 * included toolbar into one holder. Both inflate overloads feed the inflated root to bind. bind
 * looks the ids up in a fixed order, wraps the toolbar view in a ToolbarBinding, and only then
 * calls the private constructor. The constructor is reached only through bind after every lookup
 * succeeded, so no holder is built with a missing view. An absent id instead ends in a
 * NullPointerException that names it.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.happy_grill.usecases.library.customviews.profile.view.ProfileLayout;

import club.dalvevan.happy_grill.R;

/**
 * Binds R.layout.fragment_edit_profile: the avatar, the phone (read only), the profile form and
 * its save button.
 */
public final class FragmentEditProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView fragmentEditProfileBtnInfo;

  @NonNull
  public final AppCompatButton fragmentEditProfileBtnSave;

  @NonNull
  public final AppCompatImageView fragmentEditProfileIvUser;

  @NonNull
  public final LinearLayout fragmentEditProfileLlPhone;

  @NonNull
  public final AppCompatTextView fragmentEditProfileTvPhone;

  @NonNull
  public final ProfileLayout fragmentEditProfileUserDataLayout;

  @NonNull
  public final FrameLayout profileImgContainer;

  /**
   * The included toolbar is stored as its binding, not as the include's root view.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private FragmentEditProfileBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView fragmentEditProfileBtnInfo,
      @NonNull AppCompatButton fragmentEditProfileBtnSave,
      @NonNull AppCompatImageView fragmentEditProfileIvUser,
      @NonNull LinearLayout fragmentEditProfileLlPhone,
      @NonNull AppCompatTextView fragmentEditProfileTvPhone,
      @NonNull ProfileLayout fragmentEditProfileUserDataLayout,
      @NonNull FrameLayout profileImgContainer,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.fragmentEditProfileBtnInfo = fragmentEditProfileBtnInfo;
    this.fragmentEditProfileBtnSave = fragmentEditProfileBtnSave;
    this.fragmentEditProfileIvUser = fragmentEditProfileIvUser;
    this.fragmentEditProfileLlPhone = fragmentEditProfileLlPhone;
    this.fragmentEditProfileTvPhone = fragmentEditProfileTvPhone;
    this.fragmentEditProfileUserDataLayout = fragmentEditProfileUserDataLayout;
    this.profileImgContainer = profileImgContainer;
    this.toolbar = toolbar;
  }

  /**
   * The return type is narrowed to LinearLayout, so callers get the concrete root type without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the call returns the layout root itself. An attaching inflate
    // would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfileBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Checked first. If both the info button and the save button are absent, the message names
      // fragment_edit_profile_btn_info.
      id = R.id.fragment_edit_profile_btn_info;
      AppCompatImageView fragmentEditProfileBtnInfo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEditProfileBtnInfo == null) {
        break missingId;
      }

      id = R.id.fragment_edit_profile_btn_save;
      AppCompatButton fragmentEditProfileBtnSave = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEditProfileBtnSave == null) {
        break missingId;
      }

      id = R.id.fragment_edit_profile_iv_user;
      AppCompatImageView fragmentEditProfileIvUser = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEditProfileIvUser == null) {
        break missingId;
      }

      id = R.id.fragment_edit_profile_ll_phone;
      // The generic lookup casts to the local's declared type. A view of another class under this
      // id throws ClassCastException rather than reaching the missing-view error.
      LinearLayout fragmentEditProfileLlPhone = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEditProfileLlPhone == null) {
        break missingId;
      }

      id = R.id.fragment_edit_profile_tv_phone;
      AppCompatTextView fragmentEditProfileTvPhone = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEditProfileTvPhone == null) {
        break missingId;
      }

      id = R.id.fragment_edit_profile_user_data_layout;
      ProfileLayout fragmentEditProfileUserDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEditProfileUserDataLayout == null) {
        break missingId;
      }

      id = R.id.profile_img_container;
      FrameLayout profileImgContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileImgContainer == null) {
        break missingId;
      }

      // The include is looked up by its id and checked last, so its nested binding is created only
      // after the other seven views were found.
      id = R.id.toolbar;
      // Kept as a plain View because it is only passed on to ToolbarBinding.bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Reached only after all eight lookups succeeded. The root must be a LinearLayout, or this
      // cast throws ClassCastException.
      return new FragmentEditProfileBinding((LinearLayout) rootView, fragmentEditProfileBtnInfo, fragmentEditProfileBtnSave, fragmentEditProfileIvUser, fragmentEditProfileLlPhone, fragmentEditProfileTvPhone, fragmentEditProfileUserDataLayout, profileImgContainer, binding_toolbar);
    }
    // The full resource name has the form package:type/entry, for example ending in id/toolbar
    // when only the include is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
