/*
 * Draws a full-width row of two equally wide buttons that pass taps to the caller through the two
 * navigation callbacks. The row keeps no state, so each tap's effect is decided entirely by the
 * lambdas passed in.
 */
package com.pelvitra.feedlotransum.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun DashboardActionRow(
    onNavigateToCattle: () -> Unit,
    onNavigateToRation: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Both buttons take weight 1f, so they split the width left after the 10dp gap evenly; a
        // 330dp row gives each button 160dp.
        Button(
            onClick = onNavigateToCattle,
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(12.dp)
        ) {
            Text(text = "🐃 Kelola Ternak", fontWeight = FontWeight.Bold, fontSize = 12.sp)
        }
        FilledTonalButton(
            onClick = onNavigateToRation,
            modifier = Modifier.weight(1f),
            shape = RoundedCornerShape(12.dp)
        ) {
            Text(text = "📝 Kalkulator Ransum", fontWeight = FontWeight.Bold, fontSize = 12.sp)
        }
    }
}
