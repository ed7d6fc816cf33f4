// Stand-in for BottomSheetBuilder (com.github.rubensousa:bottomsheetbuilder), which the registry
// does not serve: a bottom sheet dialog listing the items added, each reported as a MenuItem when
// tapped (the dialog then closes).
package com.github.rubensousa.bottomsheetbuilder

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

fun interface BottomSheetItemClickListener {
    fun onBottomSheetItemClick(item: MenuItem)
}

@SuppressLint("RestrictedApi")
class BottomSheetBuilder(private val context: Context?) {

    private val menu = MenuBuilder(context)
    private var expandOnStart = false
    private var listener: BottomSheetItemClickListener? = null

    fun expandOnStart(expand: Boolean) = apply { expandOnStart = expand }

    /** Only the list mode is drawn. */
    fun setMode(mode: Int) = apply { }

    fun addItem(id: Int, @StringRes title: Int, icon: Drawable?) = apply {
        menu.add(0, id, menu.size(), title).icon = icon
    }

    fun setItemClickListener(listener: BottomSheetItemClickListener) = apply { this.listener = listener }

    /**
     * This stub builds a plain BottomSheetDialog of padded text rows with each icon at the start,
     * whereas the library returns its own BottomSheetMenuDialog with its own item layouts.
     */
    fun createDialog(): BottomSheetDialog {
        val context = requireNotNull(context)
        val dialog = BottomSheetDialog(context)
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            list.addView(AppCompatTextView(context).apply {
                text = item.title
                setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null)
                compoundDrawablePadding = padding
                setPadding(padding, padding, padding, padding)
                setOnClickListener {
                    listener?.onBottomSheetItemClick(item)
                    dialog.dismiss()
                }
            })
        }
        dialog.setContentView(list)
        if (expandOnStart) dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    companion object {
        const val MODE_LIST = 0
    }
}
