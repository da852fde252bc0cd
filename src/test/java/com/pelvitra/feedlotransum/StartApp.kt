/*
 * Starts the app on this machine's Android host, Robolectric: launches MainActivity, lets the first
 * screen settle and writes it to target/main-activity.png. It is the README's start command, not a
 * test, so the name keeps it out of the default test run.
 */
package com.pelvitra.feedlotransum

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun showFirstScreen() {
        compose.waitForIdle()
        // The decor view is drawn straight into a bitmap; Compose's captureToImage waits for a
        // frame that Robolectric never schedules.
        val window = compose.activity.window.decorView
        val screen = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        compose.runOnUiThread { window.draw(Canvas(screen)) }
        val png = File("target/main-activity.png")
        png.outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("MainActivity shown; first screen written to ${png.absolutePath}")
    }
}
