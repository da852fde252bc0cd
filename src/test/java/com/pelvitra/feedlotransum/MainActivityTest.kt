package com.pelvitra.feedlotransum

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun bottomBarSwitchesThroughTheFiveTabs() {
        compose.onNodeWithText("Ringkasan Kawanan").assertExists()
        compose.onNodeWithText("Ternak").performClick()
        compose.onNodeWithText("Tambah Sapi").assertExists()
        compose.onNodeWithText("Pakan").performClick()
        compose.onNodeWithText("Tambah Bahan").assertExists()
        compose.onNodeWithText("Ransum").performClick()
        compose.onNodeWithText("Metode Pearson Square (2 Bahan)").assertExists()
        compose.onNodeWithText("Keuangan").performClick()
        compose.onNodeWithText("Simulasi Keuangan").assertExists()
        compose.onNodeWithText("Dashboard").performClick()
        compose.onNodeWithText("Ringkasan Kawanan").assertExists()
    }
}
