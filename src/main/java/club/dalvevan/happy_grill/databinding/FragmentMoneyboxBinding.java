/*
 * Inflates the savings screen layout and binds its root ConstraintLayout, three included layouts
 * and three plain views. bind walks the six ids in a fixed order. Each include is wrapped in its
 * own binding right after it is found, so those nested bindings already exist when later ids are
 * checked. When all six are present the private constructor stores them; otherwise a
 * NullPointerException names the first missing id.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.happy_grill.R;

/**
 * Binds R.layout.fragment_moneybox: toolbar, the pull-to-refresh list of savings, the loader and
 * empty block (included layouts) and the spacer kept for the bottom navigation.
 */
public final class FragmentMoneyboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding fragmentMoneyboxToolbar;

  /**
   * Included layouts are kept as their bindings, while moneyBoxFakeNav stays a plain View.
   */
  @NonNull
  public final MoneyboxEmptyBlockBinding moneyBoxEmptyBlock;

  @NonNull
  public final View moneyBoxFakeNav;

  @NonNull
  public final LoadingProgressbarBinding moneyBoxProgressBar;

  @NonNull
  public final SwipeRefreshLayout moneyBoxRefreshView;

  @NonNull
  public final RecyclerView moneyBoxRv;

  private FragmentMoneyboxBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding fragmentMoneyboxToolbar, @NonNull MoneyboxEmptyBlockBinding moneyBoxEmptyBlock, @NonNull View moneyBoxFakeNav, @NonNull LoadingProgressbarBinding moneyBoxProgressBar, @NonNull SwipeRefreshLayout moneyBoxRefreshView, @NonNull RecyclerView moneyBoxRv) {
    this.rootView = rootView;
    this.fragmentMoneyboxToolbar = fragmentMoneyboxToolbar;
    this.moneyBoxEmptyBlock = moneyBoxEmptyBlock;
    this.moneyBoxFakeNav = moneyBoxFakeNav;
    this.moneyBoxProgressBar = moneyBoxProgressBar;
    this.moneyBoxRefreshView = moneyBoxRefreshView;
    this.moneyBoxRv = moneyBoxRv;
  }

  /**
   * Narrowed to ConstraintLayout, so callers need no cast to reach the root's concrete type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoneyboxBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoneyboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not the parent, comes back for bind.
    View root = inflater.inflate(R.layout.fragment_moneybox, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoneyboxBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Checked first. If the toolbar include and the empty block are both absent, the message
      // names fragment_moneybox_toolbar.
      id = R.id.fragment_moneybox_toolbar;
      View fragmentMoneyboxToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMoneyboxToolbar == null) {
        break missingId;
      }
      // Bound immediately. If a later id turns out missing, this binding is dropped along with the
      // thrown exception.
      ToolbarBinding binding_fragmentMoneyboxToolbar = ToolbarBinding.bind(fragmentMoneyboxToolbar);

      id = R.id.money_box_empty_block;
      View moneyBoxEmptyBlock = ViewBindings.findChildViewById(rootView, id);
      if (moneyBoxEmptyBlock == null) {
        break missingId;
      }
      MoneyboxEmptyBlockBinding binding_moneyBoxEmptyBlock = MoneyboxEmptyBlockBinding.bind(moneyBoxEmptyBlock);

      id = R.id.money_box_fake_nav;
      // Looked up as a plain View, so any view class under this id is accepted without a cast
      // error.
      View moneyBoxFakeNav = ViewBindings.findChildViewById(rootView, id);
      if (moneyBoxFakeNav == null) {
        break missingId;
      }

      id = R.id.money_box_progress_bar;
      View moneyBoxProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (moneyBoxProgressBar == null) {
        break missingId;
      }
      LoadingProgressbarBinding binding_moneyBoxProgressBar = LoadingProgressbarBinding.bind(moneyBoxProgressBar);

      id = R.id.money_box_refresh_view;
      SwipeRefreshLayout moneyBoxRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (moneyBoxRefreshView == null) {
        break missingId;
      }

      id = R.id.money_box_rv;
      RecyclerView moneyBoxRv = ViewBindings.findChildViewById(rootView, id);
      if (moneyBoxRv == null) {
        break missingId;
      }

      // Reached only after all six ids were found. The root must be a ConstraintLayout, or this
      // cast throws ClassCastException.
      return new FragmentMoneyboxBinding((ConstraintLayout) rootView, binding_fragmentMoneyboxToolbar, binding_moneyBoxEmptyBlock, moneyBoxFakeNav, binding_moneyBoxProgressBar, moneyBoxRefreshView, moneyBoxRv);
    }
    // The full resource name has the form package:type/entry, for example ending in
    // id/money_box_rv when only the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
