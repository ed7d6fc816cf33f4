/*
 * Inflates the checkout layout and keeps one public field per view the checkout screen uses. These
 * cover the comment and address inputs, bonus, discount and sum texts, and the grouping layouts.
 * They also cover the delivery-type, time and payment choices, the persons counter, the loader and
 * the confirm button. Both inflate overloads hand the inflated root to bind, which only calls the
 * private constructor. The constructor fills every field by findViewById on the root, and the
 * toolbar include is wrapped in its own ToolbarBinding. bind runs no id check of its own and casts
 * the root to no layout class.
 */
package club.dalvevan.happy_grill.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import club.dalvevan.happy_grill.R;
import club.dalvevan.happy_grill.usecases.library.customviews.DescriptionRadioButton;
import club.dalvevan.happy_grill.usecases.library.customviews.incrdecrview.IncrDecrView;

/** Holds the views of R.layout.fragment_checkout (the toolbar through its include). */
public final class FragmentCheckoutBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class, so getRoot returns View and the root is never cast.
   */
  @NonNull
  private final View rootView;

  /**
   * Holds the included toolbar's binding rather than a view, and the toolbar's inner views are
   * reached through it.
   */
  @NonNull
  public final ToolbarBinding fragmentCheckoutToolbar;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final EditText etEntrance;

  @NonNull
  public final EditText etFloor;

  @NonNull
  public final EditText etApartment;

  @NonNull
  public final EditText etRoomAddress;

  @NonNull
  public final EditText etBonus;

  @NonNull
  public final EditText etChange;

  @NonNull
  public final TextView tvBonusAmount;

  @NonNull
  public final TextView tvDiscountText;

  @NonNull
  public final TextView tvBonusInfo;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvPickupAddress;

  @NonNull
  public final TextView tvMethodOfObtainTitle;

  @NonNull
  public final TextView tvDeliverySumText;

  @NonNull
  public final TextView tvDeliverySum;

  @NonNull
  public final TextView tvTotalSum;

  @NonNull
  public final TextView tvBonus;

  @NonNull
  public final TextView tvSum;

  @NonNull
  public final TextView tvDiscountSum;

  @NonNull
  public final TextView tvBonusText;

  @NonNull
  public final LinearLayout llDiscountSum;

  @NonNull
  public final LinearLayout llPickup;

  @NonNull
  public final LinearLayout llDeliverySum;

  @NonNull
  public final LinearLayout llRoom;

  @NonNull
  public final LinearLayout llDeliveryTimeContainer;

  @NonNull
  public final LinearLayout llCutleryCategory;

  @NonNull
  public final ConstraintLayout clBonus;

  @NonNull
  public final ConstraintLayout clDelivery;

  @NonNull
  public final ConstraintLayout clCallback;

  @NonNull
  public final ConstraintLayout clChange;

  @NonNull
  public final ConstraintLayout clCheckout;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final SwitchCompat switchCall;

  /**
   * A custom counter view; the generic lookup result is cast to IncrDecrView when the field is
   * assigned.
   */
  @NonNull
  public final IncrDecrView idvPersonsCounter;

  @NonNull
  public final RadioGroup rgDeliveryType;

  @NonNull
  public final RadioButton rbTypeDelivery;

  @NonNull
  public final RadioButton rbTypePickup;

  @NonNull
  public final RadioGroup rgTime;

  @NonNull
  public final RadioGroup rgPayment;

  /**
   * The time and payment options are DescriptionRadioButton, while the delivery-type options are
   * plain RadioButton. Each lookup is cast to whichever type its field declares.
   */
  @NonNull
  public final DescriptionRadioButton rbNow;

  @NonNull
  public final DescriptionRadioButton rbOnTime;

  @NonNull
  public final DescriptionRadioButton rbCard;

  @NonNull
  public final DescriptionRadioButton rbCardToCourier;

  @NonNull
  public final DescriptionRadioButton rbCash;

  private FragmentCheckoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // findViewById checks the root and its descendants for the include's id. The view found goes
    // straight to ToolbarBinding.bind, so the toolbar's inner views are resolved before any other
    // field is filled.
    this.fragmentCheckoutToolbar = ToolbarBinding.bind(rootView.findViewById(R.id.fragment_checkout_toolbar));
    // findViewById is generic, so each result is cast to the field's type here, and a view of
    // another class under the same id throws ClassCastException. When no view has the id it
    // returns null, and each result is stored without a check.
    this.etComment = rootView.findViewById(R.id.et_comment);
    this.etEntrance = rootView.findViewById(R.id.et_entrance);
    this.etFloor = rootView.findViewById(R.id.et_floor);
    this.etApartment = rootView.findViewById(R.id.et_apartment);
    this.etRoomAddress = rootView.findViewById(R.id.et_room_address);
    this.etBonus = rootView.findViewById(R.id.et_bonus);
    this.etChange = rootView.findViewById(R.id.et_change);
    this.tvBonusAmount = rootView.findViewById(R.id.tv_bonus_amount);
    this.tvDiscountText = rootView.findViewById(R.id.tv_discount_text);
    this.tvBonusInfo = rootView.findViewById(R.id.tv_bonus_info);
    this.tvAddress = rootView.findViewById(R.id.tv_address);
    this.tvPickupAddress = rootView.findViewById(R.id.tv_pickup_address);
    this.tvMethodOfObtainTitle = rootView.findViewById(R.id.tv_method_of_obtain_title);
    this.tvDeliverySumText = rootView.findViewById(R.id.tv_delivery_sum_text);
    this.tvDeliverySum = rootView.findViewById(R.id.tv_delivery_sum);
    this.tvTotalSum = rootView.findViewById(R.id.tv_total_sum);
    this.tvBonus = rootView.findViewById(R.id.tv_bonus);
    this.tvSum = rootView.findViewById(R.id.tv_sum);
    this.tvDiscountSum = rootView.findViewById(R.id.tv_discount_sum);
    this.tvBonusText = rootView.findViewById(R.id.tv_bonus_text);
    this.llDiscountSum = rootView.findViewById(R.id.ll_discount_sum);
    this.llPickup = rootView.findViewById(R.id.ll_pickup);
    this.llDeliverySum = rootView.findViewById(R.id.ll_delivery_sum);
    this.llRoom = rootView.findViewById(R.id.ll_room);
    this.llDeliveryTimeContainer = rootView.findViewById(R.id.ll_delivery_time_container);
    this.llCutleryCategory = rootView.findViewById(R.id.ll_cutlery_category);
    this.clBonus = rootView.findViewById(R.id.cl_bonus);
    this.clDelivery = rootView.findViewById(R.id.cl_delivery);
    this.clCallback = rootView.findViewById(R.id.cl_callback);
    this.clChange = rootView.findViewById(R.id.cl_change);
    this.clCheckout = rootView.findViewById(R.id.cl_checkout);
    this.pbLoader = rootView.findViewById(R.id.pb_loader);
    this.btnConfirm = rootView.findViewById(R.id.btn_confirm);
    this.switchCall = rootView.findViewById(R.id.switch_call);
    this.idvPersonsCounter = rootView.findViewById(R.id.idv_persons_counter);
    this.rgDeliveryType = rootView.findViewById(R.id.rg_delivery_type);
    this.rbTypeDelivery = rootView.findViewById(R.id.rb_type_delivery);
    this.rbTypePickup = rootView.findViewById(R.id.rb_type_pickup);
    this.rgTime = rootView.findViewById(R.id.rg_time);
    this.rgPayment = rootView.findViewById(R.id.rg_payment);
    this.rbNow = rootView.findViewById(R.id.rb_now);
    this.rbOnTime = rootView.findViewById(R.id.rb_on_time);
    this.rbCard = rootView.findViewById(R.id.rb_card);
    this.rbCardToCourier = rootView.findViewById(R.id.rb_card_to_courier);
    this.rbCash = rootView.findViewById(R.id.rb_cash);
  }

  /**
   * Returns the root exactly as passed to bind, with no narrower type than View.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the branch below, because an attaching inflate returns the parent
    // rather than the layout root that bind needs.
    View root = inflater.inflate(R.layout.fragment_checkout, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCheckoutBinding bind(@NonNull View rootView) {
    // All lookups happen inside the constructor in field order. Unlike the checked bind methods,
    // this one builds no missing-id message.
    return new FragmentCheckoutBinding(rootView);
  }
}
