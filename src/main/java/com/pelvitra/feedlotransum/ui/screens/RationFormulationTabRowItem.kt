/*
 * Places the two method tabs in a TabRow that reads the same state, so a click also moves the
 * indicator.
 */
package com.pelvitra.feedlotransum.ui.screens

import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

@Composable
internal fun RationFormulationTabRowItem(selectedMethodTab: MutableIntState) {
    TabRow(
        selectedTabIndex = selectedMethodTab.intValue,
        tabs = { RationFormulationTabs(selectedMethodTab) }
    )
}
