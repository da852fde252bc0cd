/*
 * Renders an ingredient's per-kilogram price as a small bold label coloured for a
 * secondary-container background, formatted the same way whatever the device locale.
 */
package com.pelvitra.feedlotransum.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelvitra.feedlotransum.model.FeedIngredient

import java.util.Locale

internal class FeedIngredientPrice(
	private val ing: FeedIngredient,
) : @Composable () -> Unit {
	@Composable
	override fun invoke() {
		// Locale.US fixes comma grouping and rounding to whole units, so 12500.4 shows as "Rp
		// 12,500/kg".
		Text(
			text = "Rp %,.0f/kg".format(Locale.US, ing.pricePerKg),
			modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
			color = MaterialTheme.colorScheme.onSecondaryContainer,
			fontSize = 12.sp,
			fontWeight = FontWeight.Bold,
		)
	}
}
