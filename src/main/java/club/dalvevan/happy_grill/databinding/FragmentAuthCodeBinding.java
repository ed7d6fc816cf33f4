/*
 * Looks up the confirm button, the error text, the code input and the phone text under a
 * LinearLayout root and keeps them as final non-null fields. inflate builds the layout and hands
 * the root to bind. bind either returns a binding with all four views or throws a
 * NullPointerException naming the first id that is absent.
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
 * Binds R.layout.fragment_auth_code. fragmentAuthCodeErrorTv shows why a code was refused.
 */
public final class FragmentAuthCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton fragmentAuthCodeConfirmBtn;

  @NonNull
  public final AppCompatTextView fragmentAuthCodeErrorTv;

  @NonNull
  public final AppCompatEditText fragmentAuthCodeEt;

  @NonNull
  public final AppCompatTextView fragmentAuthCodePhoneTv;

  private FragmentAuthCodeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton fragmentAuthCodeConfirmBtn,
      @NonNull AppCompatTextView fragmentAuthCodeErrorTv,
      @NonNull AppCompatEditText fragmentAuthCodeEt,
      @NonNull AppCompatTextView fragmentAuthCodePhoneTv) {
    // Fields are assigned once here and never reassigned.
    this.rootView = rootView;
    this.fragmentAuthCodeConfirmBtn = fragmentAuthCodeConfirmBtn;
    this.fragmentAuthCodeErrorTv = fragmentAuthCodeErrorTv;
    this.fragmentAuthCodeEt = fragmentAuthCodeEt;
    this.fragmentAuthCodePhoneTv = fragmentAuthCodePhoneTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params from XML stay unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so that bind gets the root view instead of the
    // parent, which the inflater would return when attaching.
    View root = inflater.inflate(R.layout.fragment_auth_code, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthCodeBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id kept for the error message.
    int id;
    // Lookups run in this order: confirm button, error text, input, phone text. A layout lacking
    // only the phone text fails on the fourth lookup, after three that succeed.
    missingId: {
      id = R.id.fragment_auth_code_confirm_btn;
      AppCompatButton fragmentAuthCodeConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthCodeConfirmBtn == null) {
        break missingId;
      }

      id = R.id.fragment_auth_code_error_tv;
      AppCompatTextView fragmentAuthCodeErrorTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthCodeErrorTv == null) {
        break missingId;
      }

      id = R.id.fragment_auth_code_et;
      AppCompatEditText fragmentAuthCodeEt = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthCodeEt == null) {
        break missingId;
      }

      id = R.id.fragment_auth_code_phone_tv;
      AppCompatTextView fragmentAuthCodePhoneTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAuthCodePhoneTv == null) {
        break missingId;
      }

      // When all four are found, the root is cast to LinearLayout, which throws ClassCastException
      // for any other root type.
      return new FragmentAuthCodeBinding((LinearLayout) rootView, fragmentAuthCodeConfirmBtn, fragmentAuthCodeErrorTv, fragmentAuthCodeEt, fragmentAuthCodePhoneTv);
    }
    // id still holds the lookup that failed, so the message gives that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
