package club.dalvevan.happy_grill

import android.graphics.Bitmap
import android.graphics.Canvas
import club.dalvevan.happy_grill.AppDriver.screenTexts
import java.io.File
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Not a test: the README's start command. Starts the app from its launcher entry under
 * Robolectric against the stub server, prints what the screen shows and saves a screenshot to
 * target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = AppDriver.startServer()
    }

    @Test
    fun start() {
        val activity = AppDriver.launch()
        println("== ${activity.javaClass.simpleName} shows:")
        activity.screenTexts().forEach { println("   $it") }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshots/start.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: ${file.absolutePath}")
    }
}
