package cn.draratix.todo.run

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import cn.draratix.todo.VerveDoApp
import cn.draratix.todo.ui.activities.MainActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Not a test: starts the app on the Robolectric host (there is no emulator). The application is
 * the app's own VerveDoApp (the tests' default is a plain Application); MainActivity is launched, its screen printed
 * as the Compose semantics tree and drawn into a PNG. Not matched by the test pattern, run by name:
 *   mvn -B test -Dtest=RunMainActivity [-Dapp.screenshot=target/main.png]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = VerveDoApp::class, qualifiers = "w360dp-h640dp-xxhdpi")
class RunMainActivity {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun run() {
        compose.waitForIdle()
        println(compose.onRoot().printToString())
        val out = File(System.getProperty("app.screenshot") ?: "target/main.png")
        val bitmap = compose.onRoot().captureToImage().asAndroidBitmap()
        out.apply { parentFile?.mkdirs() }.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${out.absolutePath} (${bitmap.width}x${bitmap.height})")
    }
}
