/*
 * Jetpack Compose screen for the feed-ingredient bank: a header with an add button, the category
 * filter row and one row per ingredient with its category, nutrient values and price badge. The
 * list arrives from the caller and a new ingredient leaves only through onAddIngredient, so it
 * shows once the caller passes the updated list back in. The filter helpers used by
 * CategoryFilterRowItem live here too.
 */
package com.pelvitra.feedlotransum.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelvitra.feedlotransum.model.FeedCategory
import com.pelvitra.feedlotransum.model.FeedIngredient

/**
 * The header counts every ingredient while the rows show only those in the chosen category, so the
 * count does not change when a filter hides rows.
 */
@Composable
fun FeedIngredientsScreen(
    ingredients: List<FeedIngredient>,
    onAddIngredient: (FeedIngredient) -> Unit
) {
    // The header button sets this. The dialog is composed after the LazyColumn only while it is
    // true, and Simpan, Batal and a dismiss all clear it.
    var showAddDialog by remember { mutableStateOf(false) }
    // Null means all categories, matching the Semua chip.
    val selectedCategoryFilter = remember { mutableStateOf<FeedCategory?>(null) }
    // Both keys are read here, so a chip that writes selectedCategoryFilter changes the key and
    // reruns the filter. The state is kept as a MutableState object, not a delegate, because the
    // filter helpers below receive and write that same object.
    val filteredList = remember(ingredients, selectedCategoryFilter.value) {
        ingredients.filter { selectedCategoryFilter.value == null || it.category == selectedCategoryFilter.value }
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        contentPadding = PaddingValues(top = 16.dp, bottom = 84.dp)
    ) {
        item {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This uses ingredients.size, not filteredList.size; the UI test sees 10 become 11
                // after one save.
                Text("Bank Pakan: ${ingredients.size} bahan", fontWeight = FontWeight.Bold, fontSize = 16.sp)
                Button(onClick = { showAddDialog = true }) { Text("Tambah Bahan") }
            }
        }

        // Category filter. The row and the price badge are called directly: the Compose compiler
        // gives classes that implement a composable function type no working interface bridge.
        item { CategoryFilterRowItem(selectedCategoryFilter)(this) }

        // The placeholder also shows when the bank has feeds but none in the chosen category.
        if (filteredList.isEmpty()) {
            item { Text("Belum ada bahan pakan", fontSize = 13.sp) }
        } else {
            // Keys are ingredient ids and must be unique within the list for LazyColumn. Ids made
            // by the dialog are "ing_" followed by the current time in milliseconds.
            items(filteredList, key = { it.id }) { ing ->
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) gives the name all the width the price badge leaves, so a
                        // long name wraps instead of pushing the badge off the row.
                        Text(ing.name, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                        // For a price of 1200 the badge text reads "Rp 1,200/kg" in the UI test.
                        Surface(
                            color = MaterialTheme.colorScheme.secondaryContainer,
                            shape = RoundedCornerShape(8.dp)
                        ) { FeedIngredientPrice(ing)() }
                    }
                    Text(ing.category.displayName, fontSize = 12.sp, color = MaterialTheme.colorScheme.outline)
                    // The raw Double values are joined into the string with no locale formatting,
                    // so a protein of 20 shows as "PK 20.0%".
                    Text(
                        "BK ${ing.dryMatterPercent}% | PK ${ing.crudeProteinPercent}% | " +
                            "TDN ${ing.tdnPercent}% | SK ${ing.crudeFiberPercent}%",
                        fontSize = 12.sp
                    )
                }
            }
        }
    }

    // As in CattleScreen, the inputs are remembered inside the if block, so each opening starts
    // empty; unparsable numbers are saved as 0.0.
    if (showAddDialog) {
        var nameInput by remember { mutableStateOf("") }
        // A category is always set because HIJAUAN starts selected; the chips below can change it
        // but not clear it.
        var selectedCategory by remember { mutableStateOf(FeedCategory.HIJAUAN) }
        var dmInput by remember { mutableStateOf("") }
        var cpInput by remember { mutableStateOf("") }
        var tdnInput by remember { mutableStateOf("") }
        var cfInput by remember { mutableStateOf("") }
        var priceInput by remember { mutableStateOf("") }

        AlertDialog(
            onDismissRequest = { showAddDialog = false },
            confirmButton = {
                Button(onClick = {
                    onAddIngredient(
                        FeedIngredient(
                            id = "ing_${System.currentTimeMillis()}",
                            name = nameInput,
                            category = selectedCategory,
                            dryMatterPercent = dmInput.toDoubleOrNull() ?: 0.0,
                            crudeProteinPercent = cpInput.toDoubleOrNull() ?: 0.0,
                            tdnPercent = tdnInput.toDoubleOrNull() ?: 0.0,
                            crudeFiberPercent = cfInput.toDoubleOrNull() ?: 0.0,
                            pricePerKg = priceInput.toDoubleOrNull() ?: 0.0
                        )
                    )
                    showAddDialog = false
                }) { Text("Simpan") }
            },
            dismissButton = {
                TextButton(onClick = { showAddDialog = false }) { Text("Batal") }
            },
            title = { Text("Tambah Bahan Pakan", fontWeight = FontWeight.Bold, fontSize = 17.sp) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    // singleLine keeps Enter from adding a line break to the name.
                    OutlinedTextField(
                        value = nameInput,
                        onValueChange = { nameInput = it },
                        label = { Text("Nama Bahan") },
                        modifier = Modifier.fillMaxWidth(),
                        singleLine = true
                    )
                    Text("Pilih Kategori:", fontWeight = FontWeight.SemiBold, fontSize = 12.sp)
                    // There is one chip per FeedCategory entry, in declaration order. Unlike the
                    // filter row, there is no chip for "no category".
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        items(FeedCategory.entries) { category ->
                            FilterChip(
                                selected = selectedCategory == category,
                                onClick = { selectedCategory = category },
                                label = { Text(category.displayName) }
                            )
                        }
                    }
                    // Each pair of fields shares its row equally through weight(1f).
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        NumberField("BK (%)", dmInput, { dmInput = it }, Modifier.weight(1f))
                        NumberField("PK (%)", cpInput, { cpInput = it }, Modifier.weight(1f))
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        NumberField("TDN (%)", tdnInput, { tdnInput = it }, Modifier.weight(1f))
                        NumberField("SK (%)", cfInput, { cfInput = it }, Modifier.weight(1f))
                    }
                    NumberField("Harga (Rp/kg)", priceInput, { priceInput = it })
                }
            }
        )
    }
}

// The Semua chip clears the filter and shows as selected whenever no category is chosen.
@Composable
internal fun allCategoriesFilterChip(selectedCategoryFilter: MutableState<FeedCategory?>) {
    // Writing null here both clears the filter in FeedIngredientsScreen and marks this chip as
    // selected on the next recomposition.
    FilterChip(
        selected = selectedCategoryFilter.value == null,
        onClick = { selectedCategoryFilter.value = null },
        label = { Text("Semua") }
    )
}

// Tapping an already selected chip keeps it selected; only Semua clears the filter.
internal fun categoryFilterClick(category: FeedCategory, selectedCategoryFilter: MutableState<FeedCategory?>) {
    // The click only writes the shared state; FeedIngredientsScreen reruns its filter because its
    // remember key reads this value.
    selectedCategoryFilter.value = category
}

@Composable
internal fun categoryFilterLabel(category: FeedCategory) {
    // The same displayName text appears on the filter chip, the dialog chip and each row's
    // subtitle. That is why the UI test takes the first match or searches inside the dialog.
    Text(category.displayName)
}
