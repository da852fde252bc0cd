/*
 * Passes the ingredient list unchanged to PearsonSquareSection, adding no state or filtering.
 */
package com.pelvitra.feedlotransum.ui.screens

import androidx.compose.runtime.Composable
import com.pelvitra.feedlotransum.model.FeedIngredient

@Composable
internal fun RationFormulationPearsonItem(ingredients: List<FeedIngredient>) {
    PearsonSquareSection(ingredients)
}
