/*
 * Inflates the phone-entry layout and gathers its root LinearLayout and four child views into one
 * holder with final fields. Both inflate overloads end in bind. bind looks each required id up in
 * a fixed order. It either builds the holder through the private constructor or throws a
 * NullPointerException naming the first id it could not find. Callers reach the views through the
 * public fields and the root through getRoot.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.happy_grill.R;

/**
 * Binds R.layout.fragment_auth_phone. fragmentAuthPhoneCode shows the country code before the number typed into fragmentAuthPhoneEt.
 */
public final class FragmentAuthPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView fragmentAuthPhoneCode;

  @NonNull
  public final AppCompatEditText fragmentAuthPhoneEt;

  @NonNull
  public final AppCompatButton fragmentAuthPhoneNextBtn;

  @NonNull
  public final AppCompatTextView fragmentAuthPhonePrivacyTv;

  private FragmentAuthPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView fragmentAuthPhoneCode,
      @NonNull AppCompatEditText fragmentAuthPhoneEt,
      @NonNull AppCompatButton fragmentAuthPhoneNextBtn,
      @NonNull AppCompatTextView fragmentAuthPhonePrivacyTv) {
    this.rootView = rootView;
    this.fragmentAuthPhoneCode = fragmentAuthPhoneCode;
    this.fragmentAuthPhoneEt = fragmentAuthPhoneEt;
    this.fragmentAuthPhoneNextBtn = fragmentAuthPhoneNextBtn;
    this.fragmentAuthPhonePrivacyTv = fragmentAuthPhonePrivacyTv;
  }

  /**
   * Overrides ViewBinding's View-typed getRoot with the narrower LinearLayout type, so callers
   * need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater nothing to build layout params from, so the root gets none
    // from a parent here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the parent only supplies layout params. Attaching
    // in the inflater would make it return the parent, so attaching is done by hand below and bind
    // gets the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_auth_phone, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true. The one-argument overload passes
      // false, so it skips this branch.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthPhoneBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this order, so when several ids are absent the message names the earliest.
      // For example, fragment_auth_phone_code is reported before fragment_auth_phone_et.
      id = R.id.fragment_auth_phone_code;
      AppCompatTextView fragmentAuthPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthPhoneCode == null) {
        break missingId;
      }

      id = R.id.fragment_auth_phone_et;
      AppCompatEditText fragmentAuthPhoneEt = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthPhoneEt == null) {
        break missingId;
      }

      id = R.id.fragment_auth_phone_next_btn;
      AppCompatButton fragmentAuthPhoneNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthPhoneNextBtn == null) {
        break missingId;
      }

      id = R.id.fragment_auth_phone_privacy_tv;
      AppCompatTextView fragmentAuthPhonePrivacyTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthPhonePrivacyTv == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The root must be a LinearLayout, or this
      // cast throws ClassCastException instead of the missing-view error.
      return new FragmentAuthPhoneBinding((LinearLayout) rootView, fragmentAuthPhoneCode, fragmentAuthPhoneEt, fragmentAuthPhoneNextBtn, fragmentAuthPhonePrivacyTv);
    }
    // getResourceName turns the numeric id into its full name, package:type/entry. If only the
    // privacy text is absent, the message ends in id/fragment_auth_phone_privacy_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
