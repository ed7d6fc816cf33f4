package club.dalvevan.happy_grill.view.dialog

import club.dalvevan.happy_grill.R

class DialogBuilder(val type: DialogType) {

    /**
     * Created once, when the builder is constructed. getDialog hands out this same mutable
     * instance, so every chained setter call changes the one object this builder holds.
     */
    val dialog: Dialog = Factory().getDialog(type)

    /**
     * Both data holder and fluent builder. Each setter assigns one field and returns this so calls
     * can be chained. Lists are stored by reference, so later changes to a passed list still show
     * here.
     */
    data class Dialog(var layoutId: Int = 0, // Screen design. loads the screen
                 var title: String? = null, // dialog title.
                 var description: String? = null, // populated in the text area.
                 var imageId: Int = 0, // getDrawable image to be displayed on the screen.
                 var animationId:Int = 0, // animation resource id
                 var imageRightIdList: ArrayList<Int> = arrayListOf(), // images listed on the right.
                 var imageLeftIdList: ArrayList<Int> = arrayListOf(), // images listed on the left.
                 var viewList: ArrayList<Int>? = null, //  additional view items to be added to our layout.
                 var isClosable: Boolean =  true,  // closing button is enabled or disabled.
                 var isCancelable: Boolean = true, // is closed when clicked out.
                 var onItemClickAction: (position: Int) -> Unit = { position -> }, // clicks on the item position.
                 var onItemList: ArrayList<String>?  = null, // items to be listed.
                 var onItemListDesc: ArrayList<String>?  = null, // the info to describe the important point of each option.
                 var onOkBtnClickAction: () -> Unit = {}, //  user clicked ok button
                 var onOkBtnText: String? = null, // this is ok button text that to be shown.
                 var onCloseBtnText: String? = null, // this is close button text that to be shown.
                 var onCloseBtnClickAction: () -> Unit = {}, // user clicked close button
                 var optionalBtnText: String? = null, // text of an extra button
                 var onOptionalBtnClickAction: (Boolean) -> Unit = {}) {   // the action to be made when extra button click


        // Replaces the layout the factory chose from the type.
        fun layoutId(layoutId: Int): Dialog {
            this.layoutId = layoutId
            return this
        }

        fun title(title: String): Dialog {
            this.title = title
            return this
        }

        fun description(description: String): Dialog {
            this.description = description
            return this
        }

        fun imageId(imageId: Int): Dialog {
            this.imageId = imageId
            return this
        }

        fun animationId(animationId: Int): Dialog {
            this.animationId = animationId
            return this
        }

        // viewList defaults to null, while the image lists default to empty. Calling this makes it
        // non-null.
        fun viewList(viewList: ArrayList<Int>): Dialog {
            this.viewList = viewList
            return this
        }

        fun isClosable(isClosable: Boolean): Dialog {
            this.isClosable = isClosable
            return this
        }

        fun isCancelable(isCancelable: Boolean): Dialog {
            this.isCancelable = isCancelable
            return this
        }

        fun imageRightIdList(imageRightIdList: ArrayList<Int>): Dialog {
            this.imageRightIdList = imageRightIdList
            return this
        }

        fun imageLeftIdList(imageLeftIdList: ArrayList<Int>): Dialog {
            this.imageLeftIdList = imageLeftIdList
            return this
        }

        fun onItemClickAction(onItemClickAction: (position: Int) -> Unit): Dialog {
            this.onItemClickAction = onItemClickAction
            return this
        }

        fun onItemList(onItemList: ArrayList<String>): Dialog {
            this.onItemList = onItemList
            return this
        }

        fun onItemListDesc(onItemListDesc: ArrayList<String>): Dialog {
            this.onItemListDesc = onItemListDesc
            return this
        }

        fun onOkBtnClickAction(onOkBtnClickAction: () -> Unit): Dialog {
            this.onOkBtnClickAction = onOkBtnClickAction
            return this
        }

        fun onCloseBtnClickAction(onCloseBtnClickAction: () -> Unit): Dialog {
            this.onCloseBtnClickAction = onCloseBtnClickAction
            return this
        }

        fun onOkBtnText(onOkBtnText: String): Dialog {
            this.onOkBtnText = onOkBtnText
            return this
        }

        fun onCloseBtnText(onCloseBtnText: String): Dialog {
            this.onCloseBtnText = onCloseBtnText
            return this
        }

        fun setOptionalBtnText(optionalBtnText: String): Dialog {
            this.optionalBtnText = optionalBtnText
            return this
        }

        fun setOptionalClickAction(optionalClickListener :(Boolean)  -> Unit): Dialog {
            this.onOptionalBtnClickAction = optionalClickListener
            return this
        }

        // Passes the fields as they are at call time. It can be called more than once, and each
        // call creates a new TemplateBeautyDialog.
        fun build(): TemplateBeautyDialog {
            return TemplateBeautyDialog(
                layoutId = layoutId,
                title = title,
                description = description,
                imageId = imageId,
                animationId = animationId,
                isClosable = isClosable,
                isCancelableBack = isCancelable,
                imageRightIdList = imageRightIdList,
                imageLeftIdList = imageLeftIdList,
                viewList = viewList,
                onItemClickAction = onItemClickAction,
                onItemList = onItemList,
                onItemListDesc = onItemListDesc,
                onOkBtnClickAction = onOkBtnClickAction,
                onOkBtnText = onOkBtnText,
                onCloseBtnText = onCloseBtnText,
                onCloseBtnClickAction = onCloseBtnClickAction,
                optionalBtnText = optionalBtnText,
                onOptionalBtnClicked = onOptionalBtnClickAction,
            )
        }

    }

    enum class DialogType { SMALL, LARGE }

    /**
     * Returns the same instance on every call, not a copy.
     */
    @JvmName("dialogOf")
    fun getDialog() = dialog

    /**
     * Inner class, so it is only reachable from a DialogBuilder. It only picks the layout, and
     * every other field keeps its constructor default.
     */
    private inner class Factory {
        fun getDialog(type: DialogType): Dialog {
            return when (type) {
                // SMALL maps to dialog_small_template and LARGE to dialog_template. The when must
                // list every DialogType, so adding one needs a branch here.
                DialogType.SMALL -> Dialog().layoutId(R.layout.dialog_small_template)
                DialogType.LARGE -> Dialog().layoutId(R.layout.dialog_template)
            }
        }
    }
}
