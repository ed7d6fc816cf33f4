/*
 * Inflates the login layout and binds its root ConstraintLayout with the phone area, its text, the
 * join and no-auth texts and the logo. Both inflate overloads end in bind. bind checks the five
 * ids in a fixed order and either calls the private constructor or throws a NullPointerException
 * naming the first id it did not find. All fields are final, so one holder stays tied to the one
 * tree it was built from.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.happy_grill.R;

/**
 * Binds R.layout.fragment_login. fragmentLoginBg is the clickable phone area (the shared element
 * towards the phone entry screen); fragmentLoginEt is the text shown inside it, a plain text view
 * so that taps reach the area.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat fragmentLoginBg;

  @NonNull
  public final AppCompatTextView fragmentLoginEt;

  @NonNull
  public final AppCompatTextView fragmentLoginJoinTv;

  @NonNull
  public final ImageView fragmentLoginLogo;

  @NonNull
  public final AppCompatTextView fragmentLoginNoAuthTv;

  private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat fragmentLoginBg, @NonNull AppCompatTextView fragmentLoginEt,
      @NonNull AppCompatTextView fragmentLoginJoinTv, @NonNull ImageView fragmentLoginLogo,
      @NonNull AppCompatTextView fragmentLoginNoAuthTv) {
    this.rootView = rootView;
    this.fragmentLoginBg = fragmentLoginBg;
    this.fragmentLoginEt = fragmentLoginEt;
    this.fragmentLoginJoinTv = fragmentLoginJoinTv;
    this.fragmentLoginLogo = fragmentLoginLogo;
    this.fragmentLoginNoAuthTv = fragmentLoginNoAuthTv;
  }

  /**
   * The ConstraintLayout return type narrows ViewBinding's View, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // An attaching inflate would return the parent, so attaching is done separately and bind
    // always receives the login layout's root.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Checked first. If the phone area and its text are both absent, the message names
      // fragment_login_bg.
      id = R.id.fragment_login_bg;
      LinearLayoutCompat fragmentLoginBg = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginBg == null) {
        break missingId;
      }

      id = R.id.fragment_login_et;
      AppCompatTextView fragmentLoginEt = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginEt == null) {
        break missingId;
      }

      id = R.id.fragment_login_join_tv;
      AppCompatTextView fragmentLoginJoinTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginJoinTv == null) {
        break missingId;
      }

      id = R.id.fragment_login_logo;
      // The logo is a plain ImageView rather than an AppCompat view. The generic lookup casts to
      // the local's type, so a different class under this id throws ClassCastException.
      ImageView fragmentLoginLogo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginLogo == null) {
        break missingId;
      }

      id = R.id.fragment_login_no_auth_tv;
      AppCompatTextView fragmentLoginNoAuthTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginNoAuthTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentLoginBinding((ConstraintLayout) rootView, fragmentLoginBg,
          fragmentLoginEt, fragmentLoginJoinTv, fragmentLoginLogo, fragmentLoginNoAuthTv);
    }
    // The full resource name has the form package:type/entry, for example ending in
    // id/fragment_login_no_auth_tv when only that text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
