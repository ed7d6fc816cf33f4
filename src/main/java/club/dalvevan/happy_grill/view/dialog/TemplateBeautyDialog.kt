/*
 * Builds a configurable dialog fragment from its constructor arguments: onCreateView inflates the
 * caller's layout, looks up optional views by fixed ids, and shows, fills or hides each one
 * depending on which arguments are non-null or non-zero. Rows are added to one container in a
 * fixed order: the description first, then the custom layouts, then the menu items, with dividers
 * between rows. Row taps report their index to onItemClickAction, while the OK and close buttons
 * run their own callback and then dismiss the dialog.
 */
package club.dalvevan.happy_grill.view.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.usecases.library.base.usecases.setOnOneClickListener
import com.eatery.lib.view.AnimationIcon

class TemplateBeautyDialog(
    val layoutId: Int = 0,
    val title: String? = null,
    val description: String?,
    val imageId: Int = 0,
    val animationId: Int = 0,
    val isClosable: Boolean = true,
    val isCancelableBack: Boolean = true,
    val imageRightIdList: List<Int> = emptyList(),
    val imageLeftIdList: List<Int>,
    val viewList: List<Int>?,
    val onItemClickAction: (Int) -> Unit,
    val onItemList: List<String>?,
    val onItemListDesc: List<String?>?,
    val onOkBtnClickAction: () -> Unit,
    val onOkBtnText: String?,
    val onCloseBtnText: String?,
    val onCloseBtnClickAction: () -> Unit,
    val optionalBtnText: String?,
    val onOptionalBtnClicked: (Boolean) -> Unit,
) : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The supplied layout must contain the template ids; every lookup below is nullable and
        // used through safe calls, so a view the layout lacks is skipped.
        val v = inflater.inflate(layoutId, container, false)
        // This flag controls cancelling by the back button, while the outside-touch rule is set
        // separately further down.
        isCancelable = isCancelableBack
        // A transparent window background lets only the shape drawn by the inflated layout show
        // around the content.
        dialog?.window?.setBackgroundDrawable( ColorDrawable(Color.TRANSPARENT));
        //views
        val dialogImage : AppCompatImageView? = v.findViewById(R.id.dialog_fragment_template_iv)
        val dialogAnimation : AnimationIcon? = v.findViewById(R.id.dialog_fragment_template_animation)
        val dialogTitle : AppCompatTextView? = v.findViewById(R.id.dialog_fragment_template_title)
        val dialogItemsContainer : LinearLayoutCompat? = v.findViewById(R.id.dialog_fragment_template_container)
        val dialogOkBtn : AppCompatButton? = v.findViewById(R.id.dialog_fragment_template_okbtn)
        val dialogClose : AppCompatTextView? = v.findViewById(R.id.dialog_fragment_template_close_tv)
        val dialogOptional : TextView? = v.findViewById(R.id.dialog_fragment_template_optional_tv)
        val dialogOptionalCheckBox : AppCompatCheckBox? = v.findViewById(R.id.dialog_fragment_template_optional_cb)
        val dialogOptionalLL : LinearLayout? = v.findViewById(R.id.dialog_fragment_template_optional_ll)

        //make image visible
        if (this.imageId != 0) {
            dialogImage?.visibility = View.VISIBLE
            dialogImage?.setImageResource(imageId)
        }
        //make animation visible
        if (this.animationId != 0) {
            dialogAnimation?.visibility = View.VISIBLE
            dialogAnimation?.setAnimation(animationId)
        }
        //is dismissable
        // Cancelling on an outside touch would make the dialog cancelable again.
        dialog?.setCanceledOnTouchOutside(isClosable && isCancelableBack)

        //set title if exists
        if (title != null) dialogTitle?.text = title else dialogTitle?.visibility = View.GONE

        //set description
        if (description != null) {
            // The description row is added before any custom views or menu items, so it always
            // sits at the top of the container.
            val itemView = LayoutInflater.from(context).inflate(
                R.layout.dialog_partial_tv,
                container
            )
            dialogItemsContainer?.addView(itemView)
            val descriptionTextView : AppCompatTextView = itemView.findViewById(R.id.beauty_dialog_tv)
            descriptionTextView.text = description
        }


        // Each custom layout id is inflated in list order, and a tap on it passes its index within
        // viewList to onItemClickAction. That index starts at 0, just like the menu item indexes,
        // so a callback receiving both cannot tell them apart by number.
        if (viewList != null) {
            viewList.indices.forEach{ i ->
                //inflate views
                val itemView = LayoutInflater.from(context).inflate(
                    viewList[i],
                    container
                )
                dialogItemsContainer?.addView(itemView)
                //add divider
                if(i != viewList.size - 1) {
                    val divider = LayoutInflater.from(context).inflate(
                        R.layout.default_divider,
                        null,
                        false
                    )
                    // Divider height is given in pixels, not dp, and no divider follows the last
                    // view: three views get two dividers.
                    dialogItemsContainer?.addView(divider, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 38))
                }
                itemView.setOnOneClickListener {
                    onItemClickAction(i)
                }
            }
        }

        //inflate a partial for each menu item
        if (onItemList != null) {
            // Each menu entry first gets a plain row with its text, icons and click handler, plus
            // a 38 px divider unless it is the last entry.
            onItemList.indices.forEach { i ->
                val itemView = LayoutInflater.from(context).inflate(
                    R.layout.dialog_partial_item,
                    container
                )
                dialogItemsContainer?.addView(itemView)
                if (i != onItemList.size - 1){
                    val divider = LayoutInflater.from(context).inflate(
                        R.layout.default_divider,
                        container,
                        false
                    )
                    dialogItemsContainer?.addView(divider, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 38))
                }

                //add description if exists
                onItemListDesc?.get(i)?.let {
                    // The plain row is only hidden and stays in the container together with its
                    // divider and click handler; the two-column row is added after it and has no
                    // click handler.
                    itemView.visibility = View.GONE
                    val listItemView = LayoutInflater.from(context).inflate(
                        R.layout.dialog_partial_list_item,
                        container
                    )
                    dialogItemsContainer?.addView(listItemView)
                    val dialogItemTitle : AppCompatTextView = listItemView.findViewById(R.id.dialog_item_title_tv)
                    val dialogItemDesc : AppCompatTextView = listItemView.findViewById(R.id.dialog_item_desc_tv)

                    //calculate width
                    val textParamTitle : LinearLayoutCompat.LayoutParams = dialogItemTitle.layoutParams as LinearLayoutCompat.LayoutParams
                    val textParamDesc : LinearLayoutCompat.LayoutParams = dialogItemDesc.layoutParams as LinearLayoutCompat.LayoutParams

                    dialogItemDesc.text = it
                    dialogItemTitle.text = onItemList[i]

                    // Title and description each take half the device width, using integer math:
                    // with 1080 px they get (1080 * 50) / 100 = 540 px each.
                    textParamDesc.width = (getDeviceWidth(requireContext()) * 50) / 100
                    dialogItemDesc.layoutParams = textParamDesc

                    textParamTitle.width = (getDeviceWidth(requireContext()) * 50) / 100
                    dialogItemTitle.layoutParams = textParamTitle
                    // These margins change the same params object already assigned to the title
                    // and description views, so they apply even though they are set after the
                    // assignment.
                    textParamTitle.bottomMargin = 30
                    textParamDesc.bottomMargin = 25
                    textParamTitle.topMargin = 10
                    textParamDesc.topMargin = 10

                    // The check compares text, not index, so any entry whose text equals the last
                    // entry's text also gets these last-row margins.
                    if (onItemList[i] == onItemList.last()){
                        textParamTitle.topMargin = 30
                        textParamDesc.topMargin = 32
                        textParamDesc.bottomMargin = 12
                        textParamTitle.bottomMargin = 12

                    }


                    // This 1 px divider, tinted with textColorDisabled, is added in addition to
                    // the 38 px divider of the hidden plain row.
                    if (i != onItemList.size - 1){
                        val divider = LayoutInflater.from(context).inflate(
                            R.layout.default_divider,
                            container,
                            false
                        )
                        divider.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.textColorDisabled))

                        dialogItemsContainer?.addView(divider, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 1))
                    }
                }

                // A non-empty imageRightIdList must have an entry for every menu index. The icon
                // is set on the plain row, even when that row was hidden above.
                if (imageRightIdList.isNotEmpty()) {
                    val iconRight : AppCompatImageView = itemView.findViewById(R.id.beauty_dialog_item_iv)
                    iconRight.setImageResource(imageRightIdList[i])
                }
                // The same length rule applies to the left icons, and this view starts hidden,
                // which is why it is made visible here.
                if (imageLeftIdList.isNotEmpty()) {
                    val iconLeft : AppCompatImageView = itemView.findViewById(R.id.beauty_dialog_icon_left)
                    iconLeft.visibility = View.VISIBLE
                    iconLeft.setImageResource(imageLeftIdList[i])
                }

                val itemTextView : AppCompatTextView = itemView.findViewById(R.id.beauty_dialog_item_tv)

                itemTextView.text = onItemList[i]
                itemView.setOnOneClickListener {
                    onItemClickAction(i)
                }
            }
        }

        //set ok button if exists
        if (onOkBtnText != null) {
            // The OK callback runs before dismiss, so it can still reach the dialog. A null text
            // hides the button, and its callback is then never used.
            dialogOkBtn?.text = onOkBtnText
            dialogOkBtn?.setOnOneClickListener {
                onOkBtnClickAction()
                dismiss()
            }
        } else
            dialogOkBtn?.visibility = View.GONE

        //set close button if exists
        if (onCloseBtnText != null) {
            // The close text runs its callback and then dismisses in the same way as the OK
            // button.
            dialogClose?.text = onCloseBtnText
            dialogClose?.setOnOneClickListener {
                onCloseBtnClickAction()
                dismiss()
            }
        } else
            dialogClose?.visibility = View.GONE

        //set optional checkbox button if exists
        if (optionalBtnText != null) {
            dialogOptionalLL?.visibility = View.VISIBLE
            dialogOptional?.text = optionalBtnText
            // The callback fires on every change of the checked state, including changes made by
            // tapping the surrounding row below.
            dialogOptionalCheckBox?.setOnCheckedChangeListener { _, isChecked ->
                onOptionalBtnClicked(isChecked)
            }

            // Tapping anywhere on the row flips the checkbox, and that flip triggers the listener
            // above, so the row and the box report the new state the same way.
            dialogOptionalLL?.setOnClickListener {
                dialogOptionalCheckBox?.isChecked = !dialogOptionalCheckBox.isChecked
            }

        } else
            dialogOptionalLL?.visibility = View.GONE


        return v
    }

    /**
     * The width comes from the display metrics of the given context's resources, in pixels, and is
     * used for the two-column widths.
     */
    private fun getDeviceWidth(context: Context): Int {
        //retrieve & return the device width in px
        val metrics = context.resources.displayMetrics
        return metrics.widthPixels
    }
}
