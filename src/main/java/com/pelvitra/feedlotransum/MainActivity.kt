/*
 * Hosts the app's Compose interface: onCreate runs the base setup, turns on edge-to-edge drawing,
 * then sets FeedlotMainApp, inside FeedlotRansumTheme, as the whole screen's content.
 */
package com.pelvitra.feedlotransum

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.pelvitra.feedlotransum.ui.FeedlotMainApp
import com.pelvitra.feedlotransum.ui.theme.FeedlotRansumTheme

/**
 * MainActivity — Entry point utama aplikasi.
 *
 * Hanya berfungsi sebagai host untuk Jetpack Compose.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The base call runs first so the activity is initialized before any content is set.
        super.onCreate(savedInstanceState)
        // Edge-to-Edge untuk tampilan full modern
        enableEdgeToEdge()
        setContent {
            FeedlotRansumTheme {
                FeedlotMainApp()
            }
        }
    }
}
