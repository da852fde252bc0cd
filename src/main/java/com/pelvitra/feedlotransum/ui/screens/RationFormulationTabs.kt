/*
 * Draws the two formulation-method tabs around one shared integer state: clicking a tab writes its
 * index (0 or 1), and each tab shows as selected when the state holds its index.
 */
package com.pelvitra.feedlotransum.ui.screens

import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

@Composable
internal fun RationFormulationTabs(selectedMethodTab: MutableIntState) {
    // Index 0 must stay first, since TabRow marks the selected tab by emitted position.
    Tab(
        selected = selectedMethodTab.intValue == 0,
        onClick = { selectedMethodTab.intValue = 0 },
        text = { Text("Metode Pearson Square (2 Bahan)") }
    )
    Tab(
        selected = selectedMethodTab.intValue == 1,
        onClick = { selectedMethodTab.intValue = 1 },
        text = { Text("Metode Multi-Ingredient (>2 Bahan)") }
    )
}
