// Part of the FishBun stand-in (see FishBun.kt): asks the device's picker for images of the
// allowed types and answers with at most MAX_COUNT of them under "intent_path" (fewer than
// MIN_COUNT, or a cancelled picker, answer RESULT_CANCELED).
package com.sangcomz.fishbun.ui.album

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.sangcomz.fishbun.FishBun

class AlbumActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val picker = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, intent.getStringArrayExtra(MIME_TYPES))
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, intent.getIntExtra(MAX_COUNT, 1) > 1)
        startActivityForResult(picker, PICK)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val clip = data?.clipData
        val uris = if (clip != null) (0 until clip.itemCount).map { clip.getItemAt(it).uri } else listOfNotNull(data?.data)
        if (resultCode == RESULT_OK && uris.size >= intent.getIntExtra(MIN_COUNT, 1)) {
            setResult(RESULT_OK, Intent().putParcelableArrayListExtra(FishBun.INTENT_PATH, ArrayList<Uri>(uris.take(intent.getIntExtra(MAX_COUNT, 1)))))
        }
        finish()
    }

    companion object {
        const val MIN_COUNT = "min_count"
        const val MAX_COUNT = "max_count"
        const val MIME_TYPES = "mime_types"
        private const val PICK = 1
    }
}
