// Stand-in for FishBun (com.sangcomz:fishbun 0.11), which the registry does not serve: its album is
// the device's image picker (AlbumActivity below asks it for images and answers as FishBun does,
// with the chosen Uris under "intent_path"). Titles, colours and icons of the album are accepted
// and not used; the picker draws itself.
package com.sangcomz.fishbun

import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import com.sangcomz.fishbun.adapter.image.ImageAdapter
import com.sangcomz.fishbun.ui.album.AlbumActivity

enum class MimeType(val type: String) { JPEG("image/jpeg"), PNG("image/png"), WEBP("image/webp"), BMP("image/bmp"), GIF("image/gif") }

class FishBun private constructor(private val fragment: Fragment) {
    private var minCount = 1
    private var maxCount = 10
    private var requestCode = 27
    private var exceptedTypes: List<MimeType> = emptyList()

    fun setImageAdapter(adapter: ImageAdapter) = this
    fun setMinCount(count: Int) = apply { minCount = count }
    fun setMaxCount(count: Int) = apply { maxCount = count }
    fun setRequestCode(code: Int) = apply { requestCode = code }
    fun exceptMimeType(types: List<MimeType>) = apply { exceptedTypes = types }
    fun textOnNothingSelected(text: String) = this
    fun setAllViewTitle(title: String) = this
    fun textOnImagesSelectionLimitReached(text: String) = this
    fun setActionBarTitle(title: String) = this
    fun setIsUseDetailView(use: Boolean) = this
    fun setButtonInAlbumActivity(inAlbum: Boolean) = this
    fun setHomeAsUpIndicatorDrawable(drawable: Drawable?) = this
    fun setDoneButtonDrawable(drawable: Drawable?) = this
    fun setActionBarTitleColor(color: Int) = this
    fun setActionBarColor(color: Int, statusBarColor: Int, isStatusBarLight: Boolean) = this

    fun startAlbum() {
        val intent = Intent(fragment.requireContext(), AlbumActivity::class.java)
            .putExtra(AlbumActivity.MIN_COUNT, minCount)
            .putExtra(AlbumActivity.MAX_COUNT, maxCount)
            .putExtra(AlbumActivity.MIME_TYPES, MimeType.values().filter { it !in exceptedTypes }.map { it.type }.toTypedArray())
        fragment.startActivityForResult(intent, requestCode)
    }

    companion object {
        const val INTENT_PATH = "intent_path"

        @JvmStatic
        fun with(fragment: Fragment) = FishBun(fragment)
    }
}
