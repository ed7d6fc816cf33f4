/*
 * Wraps the payment screen's inflated view tree so callers reach its toolbar, web view and loader
 * as typed fields. The only entry point is bind, which takes an already inflated root, and the
 * private constructor finds every view once.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import club.dalvevan.happy_grill.R;

/** Holds the views of R.layout.fragment_payment (the toolbar through its include). */
public final class FragmentPaymentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ToolbarBinding fragmentPaymentToolbar;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ProgressBar curvesLoader;

  /**
   * Lookups use View.findViewById, which checks the root itself and then searches its whole
   * subtree.
   */
  private FragmentPaymentBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.fragmentPaymentToolbar = ToolbarBinding.bind(rootView.findViewById(R.id.fragment_payment_toolbar));
    this.webView = rootView.findViewById(R.id.web_view);
    this.curvesLoader = rootView.findViewById(R.id.curves_loader);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentBinding bind(@NonNull View rootView) {
    return new FragmentPaymentBinding(rootView);
  }
}
