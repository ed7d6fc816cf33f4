/*
 * Encodes a string into a QR bitmap with ZXing and shows it, rebuilding the bitmap only when the
 * string changes.
 */
package club.dalvevan.happy_grill.ui.screens

import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

/**
 * Side of the generated bitmap in pixels; it is scaled to the 200 dp display height.
 */
private const val CODE_SIZE = 400

/** The card number as a QR code, to be scanned at the checkout; it is described by the number. */
@Composable
fun QueryCodeView(number: String) {
    val code = remember(number) {
        val matrix = QRCodeWriter().encode(number, BarcodeFormat.QR_CODE, CODE_SIZE, CODE_SIZE)
        // Pixels are filled row by row: index it maps to column it % 400 and row it / 400, so
        // index 401 is column 1, row 1.
        val pixels = IntArray(CODE_SIZE * CODE_SIZE) { if (matrix[it % CODE_SIZE, it / CODE_SIZE]) Color.BLACK else Color.WHITE }
        Bitmap.createBitmap(pixels, CODE_SIZE, CODE_SIZE, Bitmap.Config.ARGB_8888).asImageBitmap()
    }
    Image(bitmap = code, contentDescription = number, modifier = Modifier.fillMaxWidth().height(200.dp))
}
