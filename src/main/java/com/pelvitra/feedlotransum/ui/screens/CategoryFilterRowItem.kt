/*
 * Draws a horizontally scrolling row of filter chips as one lazy-list item: a leading chip from
 * allCategoriesFilterChip, then one chip per FeedCategory entry, all sharing one MutableState.
 */
package com.pelvitra.feedlotransum.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp

import com.pelvitra.feedlotransum.model.FeedCategory

internal class CategoryFilterRowItem(
	private val selectedCategoryFilter: MutableState<FeedCategory?>,
) : @Composable (LazyItemScope) -> Unit {
	@Composable
	override fun invoke(scope: LazyItemScope) {
		LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
			item { allCategoriesFilterChip(selectedCategoryFilter) }
			// A chip appears selected only when the shared state equals its category, so a null
			// value leaves every per-category chip unselected.
			items(FeedCategory.entries) { category ->
				FilterChip(
					selected = selectedCategoryFilter.value == category,
					onClick = { categoryFilterClick(category, selectedCategoryFilter) },
					label = { categoryFilterLabel(category) },
				)
			}
		}
	}
}
