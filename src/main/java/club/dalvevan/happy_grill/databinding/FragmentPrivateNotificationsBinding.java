/*
 * Gives the private notifications screen typed access to its toolbar, its error block and its
 * empty-state block, each an included layout wrapped in its own binding, plus a progress bar and
 * the list. inflate creates the layout and hands its root to bind. bind looks up every required
 * child in a fixed order and either builds the binding or throws, naming the first id it could not
 * find. The fields are final, so one instance serves for the life of its views.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import club.dalvevan.happy_grill.R;

/**
 * Binds R.layout.fragment_private_notifications: the list, its progress, empty and error blocks.
 */
public final class FragmentPrivateNotificationsBinding implements ViewBinding {
  /**
   * The layout's root, cast to LinearLayout in bind; getRoot returns it as the view a caller
   * places on screen.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding fragmentNotificationsToolbar;

  @NonNull
  public final LocalErrorBinding fragmentPrivateNotificationsError;

  @NonNull
  public final EmptyNotificationsBlockBinding noNotificationsBlock;

  @NonNull
  public final ProgressBar notifProgressbar;

  @NonNull
  public final RecyclerView privateNotificationRecycler;

  private FragmentPrivateNotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding fragmentNotificationsToolbar,
      @NonNull LocalErrorBinding fragmentPrivateNotificationsError,
      @NonNull EmptyNotificationsBlockBinding noNotificationsBlock,
      @NonNull ProgressBar notifProgressbar,
      @NonNull RecyclerView privateNotificationRecycler) {
    this.rootView = rootView;
    this.fragmentNotificationsToolbar = fragmentNotificationsToolbar;
    this.fragmentPrivateNotificationsError = fragmentPrivateNotificationsError;
    this.noNotificationsBlock = noNotificationsBlock;
    this.notifProgressbar = notifProgressbar;
    this.privateNotificationRecycler = privateNotificationRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivateNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to apply to, and the view is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivateNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent is used only to build the root's
    // layout params. If attachToParent is true with a null parent, addView is called on null and
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_private_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivateNotificationsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id kept for the error message.
    int id;
    // Each step stores its id before the lookup, so a break leaves id holding exactly the missing
    // one. Example: if the toolbar and error block are found but no_notifications_block is not, id
    // is R.id.no_notifications_block when the block exits.
    missingId: {
      id = R.id.fragment_notifications_toolbar;
      View fragmentNotificationsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNotificationsToolbar == null) {
        break missingId;
      }
      // An included layout is bound as soon as its view is found, before the later lookups run.
      ToolbarBinding binding_fragmentNotificationsToolbar = ToolbarBinding.bind(fragmentNotificationsToolbar);

      id = R.id.fragment_private_notifications_error;
      View fragmentPrivateNotificationsError = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPrivateNotificationsError == null) {
        break missingId;
      }
      LocalErrorBinding binding_fragmentPrivateNotificationsError = LocalErrorBinding.bind(fragmentPrivateNotificationsError);

      id = R.id.no_notifications_block;
      View noNotificationsBlock = ViewBindings.findChildViewById(rootView, id);
      if (noNotificationsBlock == null) {
        break missingId;
      }
      EmptyNotificationsBlockBinding binding_noNotificationsBlock = EmptyNotificationsBlockBinding.bind(noNotificationsBlock);

      id = R.id.notif_progressbar;
      ProgressBar notifProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (notifProgressbar == null) {
        break missingId;
      }

      id = R.id.private_notification_recycler;
      RecyclerView privateNotificationRecycler = ViewBindings.findChildViewById(rootView, id);
      if (privateNotificationRecycler == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new FragmentPrivateNotificationsBinding((LinearLayout) rootView, binding_fragmentNotificationsToolbar, binding_fragmentPrivateNotificationsError, binding_noNotificationsBlock, notifProgressbar, privateNotificationRecycler);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message shows the
    // XML id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
