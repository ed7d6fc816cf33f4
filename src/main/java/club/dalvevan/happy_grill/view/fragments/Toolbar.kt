/*
 * Sets up a shared toolbar layout (title text, a back button on the left and an optional right
 * button) through default methods on an interface, so any class that implements it gets the
 * methods without writing code. There are six overloads in three pairs: one of each pair finds the
 * views by id under a root View, and the other uses the generated ToolbarBinding, with otherwise
 * matching logic. The pairs cover tinting plus a right-button action, icon swapping with both
 * buttons wired, and showing or hiding the buttons. Where the back button is wired to navigation,
 * it pops the back stack through the NavController found from the clicked view.
 */
package club.dalvevan.happy_grill.view.fragments

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import club.dalvevan.happy_grill.R
import club.dalvevan.happy_grill.databinding.ToolbarBinding

interface Toolbar {
    /**
     * Tints the title and back icon, forces the right button visible and routes its click to the
     * callback; this overload sets no click listener on the back button.
     */
    fun initToolbar(
        appContext: Context,
        view: View,
        title: String,
        onRightBtnPressed: () -> Unit,
        textColor: Int = R.color.text,
        btnColorInt: Int = R.color.accent,
    ) {
        // textColor and btnColorInt are color resource ids resolved by ContextCompat.getColor, so
        // passing an ARGB value instead of an R.color id makes the resource lookup throw.
        view.findViewById<AppCompatTextView>(R.id.toolbar_title)
            .setTextColor(ContextCompat.getColor(appContext, textColor))
        // SRC_IN keeps the icon's alpha shape but paints every visible pixel in the tint color.
        view.findViewById<AppCompatImageView>(R.id.toolbar_back_btn)
            .setColorFilter(
                ContextCompat.getColor(
                    appContext,
                    btnColorInt,
                ), PorterDuff.Mode.SRC_IN
            )

        view.findViewById<AppCompatImageView>(R.id.toolbar_right_btn).visibility = View.VISIBLE
        view.findViewById<AppCompatImageView>(R.id.toolbar_right_btn)
            .setOnClickListener {
                onRightBtnPressed.invoke()
            }

        view.findViewById<AppCompatTextView>(R.id.toolbar_title).text = title
    }

    /**
     * A null icon id leaves the drawable the layout already has, so callers that only change
     * callbacks keep the default arrows.
     */
    fun initToolbar(
        appContext: Context,
        view: View,
        title: String,
        onLeftBtnPressed: () -> Unit = {},
        onRightBtnPressed: () -> Unit = {},
        leftIconId: Int? = null,
        rightIconId: Int? = null,
        leftIconVisible: Boolean = true,
        rightIconVisible: Boolean = true,
    ) {
        leftIconId?.let {
            view.findViewById<AppCompatImageView>(R.id.toolbar_back_btn)
                .setImageResource(it)
        }
        rightIconId?.let {
            view.findViewById<AppCompatImageView>(R.id.toolbar_right_btn)
                .setImageResource(it)
        }

        // GONE rather than INVISIBLE, so a hidden button also gives up its layout space.
        view.findViewById<AppCompatImageView>(R.id.toolbar_back_btn)
            .visibility = if (leftIconVisible) View.VISIBLE else View.GONE
        view.findViewById<AppCompatImageView>(R.id.toolbar_right_btn)
            .visibility = if (rightIconVisible) View.VISIBLE else View.GONE

        // The caller's callback runs before navigateUp and cannot stop it; findNavController
        // throws IllegalStateException if the view is not inside a NavHost.
        view.findViewById<AppCompatImageView>(R.id.toolbar_back_btn)
            .setOnClickListener {
                onLeftBtnPressed.invoke()
                it.findNavController().navigateUp()
            }

        rightIconId?.let {
            view.findViewById<AppCompatImageView>(R.id.toolbar_right_btn)
                .setImageResource(it)
        }
        view.findViewById<AppCompatImageView>(R.id.toolbar_right_btn)
            .setOnClickListener {
                onRightBtnPressed.invoke()
            }

        view.findViewById<AppCompatTextView>(R.id.toolbar_title).text = title
    }

    /**
     * Told apart from the first overload by the Boolean in fourth position instead of a lambda.
     * With rightIconVisible false, the right button keeps whatever visibility it already had and
     * gets no listener.
     */
    fun initToolbar(
        appContext: Context,
        view: View,
        title: String,
        rightIconVisible: Boolean,
        showBackBtn: Boolean = true,
        textColor: Int = R.color.text,
        btnColorInt: Int = R.color.accent,
    ) {
        view.findViewById<AppCompatTextView>(R.id.toolbar_title)
            .setTextColor(ContextCompat.getColor(appContext, textColor))
        view.findViewById<AppCompatImageView>(R.id.toolbar_back_btn)
            .setColorFilter(
                ContextCompat.getColor(
                    appContext,
                    btnColorInt,
                ), PorterDuff.Mode.SRC_IN
            )

        if (rightIconVisible)
            view.findViewById<AppCompatImageView>(R.id.toolbar_right_btn).visibility = View.VISIBLE

        // showBackBtn true only attaches the listener and does not set visibility, so a back
        // button made GONE by an earlier call stays hidden.
        if (showBackBtn)
            view.findViewById<AppCompatImageView>(R.id.toolbar_back_btn)
                .setOnClickListener {
                    it.findNavController().navigateUp()
                }
        else
            view.findViewById<AppCompatImageView>(R.id.toolbar_back_btn)
                .visibility = View.GONE

        view.findViewById<AppCompatTextView>(R.id.toolbar_title).text = title
    }

    /**
     * Binding-based twin of the first overload: it tints the title and back icon and shows the
     * right button with the given action.
     */
    fun initToolbar(
        appContext: Context,
        view: ToolbarBinding,
        title: String,
        onRightBtnPressed: () -> Unit,
        textColor: Int = R.color.text,
        btnColorInt: Int = R.color.accent,
    ) {
        view.toolbarTitle
            .setTextColor(ContextCompat.getColor(appContext, textColor))
        view.toolbarBackBtn
            .setColorFilter(
                ContextCompat.getColor(
                    appContext,
                    btnColorInt,
                ), PorterDuff.Mode.SRC_IN
            )

        view.toolbarRightBtn.visibility = View.VISIBLE
        view.toolbarRightBtn
            .setOnClickListener {
                onRightBtnPressed.invoke()
            }

        view.toolbarTitle.text = title
    }

    /**
     * Binding-based twin of the icon-swapping overload. The left callback again runs before
     * navigateUp.
     */
    fun initToolbar(
        appContext: Context,
        view: ToolbarBinding,
        title: String,
        onLeftBtnPressed: () -> Unit = {},
        onRightBtnPressed: () -> Unit = {},
        leftIconId: Int? = null,
        rightIconId: Int? = null,
        leftIconVisible: Boolean = true,
        rightIconVisible: Boolean = true,
    ) {
        leftIconId?.let {
            view.toolbarBackBtn
                .setImageResource(it)
        }
        rightIconId?.let {
            view.toolbarRightBtn
                .setImageResource(it)
        }

        view.toolbarBackBtn
            .visibility = if (leftIconVisible) View.VISIBLE else View.GONE
        view.toolbarRightBtn
            .visibility = if (rightIconVisible) View.VISIBLE else View.GONE

        view.toolbarBackBtn
            .setOnClickListener {
                onLeftBtnPressed.invoke()
                it.findNavController().navigateUp()
            }

        rightIconId?.let {
            view.toolbarRightBtn
                .setImageResource(it)
        }
        view.toolbarRightBtn
            .setOnClickListener {
                onRightBtnPressed.invoke()
            }

        view.toolbarTitle.text = title
    }

    /**
     * Like the view-based visibility overload, but it also accepts onBackButtonClick.
     */
    fun initToolbar(
        appContext: Context,
        view: ToolbarBinding,
        title: String,
        rightIconVisible: Boolean,
        showBackBtn: Boolean = true,
        textColor: Int = R.color.text,
        btnColorInt: Int = R.color.accent,
        onBackButtonClick: (() -> Unit)? = null,
    ) {
        view.toolbarTitle
            .setTextColor(ContextCompat.getColor(appContext, textColor))
        view.toolbarBackBtn
            .setColorFilter(
                ContextCompat.getColor(
                    appContext,
                    btnColorInt,
                ), PorterDuff.Mode.SRC_IN
            )

        if (rightIconVisible)
            view.toolbarRightBtn.visibility = View.VISIBLE

        if (showBackBtn)
            view.toolbarBackBtn
                .setOnClickListener {
                    // A non-null onBackButtonClick replaces navigateUp entirely; this differs from
                    // the icon-swapping overloads, where the callback runs and navigation still
                    // happens. The null check runs at click time on the captured parameter.
                    if (onBackButtonClick != null) {
                        onBackButtonClick()
                    } else {
                        it.findNavController().navigateUp()
                    }
                }
        else
            view.toolbarBackBtn
                .visibility = View.GONE

        view.toolbarTitle.text = title
    }
}
