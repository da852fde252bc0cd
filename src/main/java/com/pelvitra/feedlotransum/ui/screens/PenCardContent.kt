/*
 * Renders the body of a pen card: a header with the pen name and occupancy, a progress bar, and a
 * footer with area and density. The caller supplies ratio, which drives both the percentage text
 * and the bar.
 */
package com.pelvitra.feedlotransum.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelvitra.feedlotransum.model.Pen

import java.util.Locale

// ==================== KOMPONEN PEMBANTU UI TERISOLASI ====================
@Composable
internal fun PenCardContent(pen: Pen, ratio: Float) {
    Column(
        modifier = Modifier.padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = pen.name, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            // toInt truncates ratio times 100 toward zero, so 0.756 shows 75%; the head counts
            // beside it come from the pen, not from ratio.
            Text(
                text = "${pen.currentOccupancy} / ${pen.capacity} Ekor (${(ratio * 100).toInt()}%)",
                color = MaterialTheme.colorScheme.primary,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
        // rememberRatioSupplier returns the same lambda while ratio is unchanged, and the bar
        // reads that lambda when it draws.
        LinearProgressIndicator(
            progress = rememberRatioSupplier(ratio),
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .clip(RoundedCornerShape(4.dp))
        )
        // Kepadatan = luas pen per ekor sesuai kapasitas
        val density = String.format(Locale.US, "%.1f", pen.areaSquareMeter / pen.capacity)
        // Density divides by capacity rather than current occupancy, so it stays the same as
        // animals enter or leave; 60 m² with capacity 20 shows 3.0.
        Text(
            text = "Luas: ${pen.areaSquareMeter} m\u00b2 \u2022 Kepadatan: $density m\u00b2/ekor",
            color = MaterialTheme.colorScheme.outline,
            fontSize = 11.sp
        )
    }
}
