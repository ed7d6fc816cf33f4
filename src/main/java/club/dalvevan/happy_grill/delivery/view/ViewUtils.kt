package club.dalvevan.happy_grill.delivery.view

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/** A divider between the rows of a vertical list, drawn with [drawable]. */
fun Context.getDivider(@DrawableRes drawable: Int): RecyclerView.ItemDecoration =
    DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply { setDrawable(ContextCompat.getDrawable(this@getDivider, drawable)!!) }

/** [screenRatio] of the display's width, in pixels. */
fun Fragment.displayWidthPixels(screenRatio: Double): Int = (resources.displayMetrics.widthPixels * screenRatio).toInt()
