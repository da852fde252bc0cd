/*
 * Jetpack Compose screen that lists cattle with a text search and a breed filter, and opens
 * dialogs to add an animal or record a new weighing. All data arrives in the caller's lists and
 * every change leaves only through the three callbacks, so the screen shows an edit only after the
 * caller passes updated lists back in. Remembered local state decides which dialog is open and
 * holds the search text and breed filter. The visible list is derived from those inputs and
 * rebuilt only when one of them changes.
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
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelvitra.feedlotransum.model.Cattle
import com.pelvitra.feedlotransum.model.CattleBreed
import com.pelvitra.feedlotransum.model.CattleGender
import com.pelvitra.feedlotransum.model.Pen

import java.time.LocalDate

@Composable
fun CattleScreen(
    cattleList: List<Cattle>,
    pens: List<Pen>,
    onAddCattle: (Cattle) -> Unit,
    onUpdateWeight: (String, Double) -> Unit,
    onDeleteCattle: (String) -> Unit
) {
    // True while the add dialog is shown; the dialog's Simpan, Batal and outside-dismiss paths all
    // reset it to false.
    var showAddDialog by remember { mutableStateOf(false) }
    // Non-null opens the weighing dialog. It holds the Cattle object captured at click time, so
    // the dialog shows the weights from that moment even if the list updates meanwhile.
    var selectedCattleForWeighing by remember { mutableStateOf<Cattle?>(null) }
    // Raw search text; blank means no text filtering.
    var searchQuery by remember { mutableStateOf("") }
    // Null means all breeds, matching the Semua chip.
    var selectedBreedFilter by remember { mutableStateOf<CattleBreed?>(null) }

    // Keyed on the three inputs, so filtering runs again only when one of them changes. An item
    // passes when both checks hold; a query of "sim" matches ear tag "ID-SIMENTAL-001" or any
    // breed display name containing "sim", ignoring case.
    val filteredList = remember(cattleList, searchQuery, selectedBreedFilter) {
        cattleList.filter {
            val matchesQuery = searchQuery.isBlank() || 
                               it.earTag.contains(searchQuery, ignoreCase = true) ||
                               it.breed.displayName.contains(searchQuery, ignoreCase = true)
            val matchesBreed = selectedBreedFilter == null || it.breed == selectedBreedFilter
            matchesQuery && matchesBreed
        }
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
                // Counts the full cattleList, not filteredList, so the total stays the same while
                // searching or filtering.
                Text("Total Sapi: ${cattleList.size} ekor", fontWeight = FontWeight.Bold, fontSize = 16.sp)
                Button(onClick = { showAddDialog = true }) { Text("Tambah Sapi") }
            }
        }

        // Search bar
        item {
            OutlinedTextField(
                value = searchQuery,
                onValueChange = { searchQuery = it },
                label = { Text("Cari ID Anting atau Ras") },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true
            )
        }

        // Breed filter
        item {
            // The Semua chip clears the breed filter and shows as selected whenever no breed is
            // chosen.
            LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                item {
                    FilterChip(
                        selected = selectedBreedFilter == null,
                        onClick = { selectedBreedFilter = null },
                        label = { Text("Semua") }
                    )
                }
                // One chip per enum value in declaration order. Tapping an already selected chip
                // keeps it selected; only Semua clears the filter.
                items(CattleBreed.values()) { breed ->
                    FilterChip(
                        selected = selectedBreedFilter == breed,
                        onClick = { selectedBreedFilter = breed },
                        label = { Text(breed.displayName) }
                    )
                }
            }
        }

        // The same message appears both when there are no cattle and when the search or filter
        // excludes every item.
        if (filteredList.isEmpty()) {
            item { Text("Belum ada data sapi", fontSize = 13.sp) }
        } else {
            // Rows are keyed by id so Compose keeps each row's identity when the list changes.
            // LazyColumn requires these keys to be unique within the list.
            items(filteredList, key = { it.id }) { cattle ->
                val pen = pens.firstOrNull { it.id == cattle.penId }
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Text(cattle.earTag, fontWeight = FontWeight.Bold)
                    Text(
                        "${cattle.breed.displayName} | ${cattle.currentWeightKg} kg | ${pen?.name ?: cattle.penId}",
                        fontSize = 12.sp
                    )
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Stores the whole object, which opens the weighing dialog below.
                        Button(onClick = { selectedCattleForWeighing = cattle }) { Text("Timbang") }
                        // Deletes at once through the callback, with no confirmation step.
                        TextButton(onClick = { onDeleteCattle(cattle.id) }) { Text("Hapus") }
                    }
                }
            }
        }
    }

    // The input state is remembered inside this if block, so it is dropped when the dialog closes
    // and each opening starts again from the defaults below.
    if (showAddDialog) {
        var earTagInput by remember { mutableStateOf("") }
        var selectedBreed by remember { mutableStateOf(CattleBreed.SIMENTAL) }
        var selectedGender by remember { mutableStateOf(CattleGender.JANTAN) }
        var initialWeightInput by remember { mutableStateOf("400") }
        var targetWeightInput by remember { mutableStateOf("550") }
        // Defaults to the first pen's id, or to "pen_a" when the pens list is empty. No control in
        // this dialog changes it, and gender stays at its default in the same way.
        var selectedPenId by remember { mutableStateOf(pens.firstOrNull()?.id ?: "pen_a") }

        AlertDialog(
            onDismissRequest = { showAddDialog = false },
            confirmButton = {
                Button(onClick = {
                    val initialWeight = initialWeightInput.toDoubleOrNull() ?: 0.0
                    val targetWeight = targetWeightInput.toDoubleOrNull() ?: 0.0
                    onAddCattle(
                        Cattle(
                            id = "cattle_${System.currentTimeMillis()}",
                            earTag = earTagInput,
                            breed = selectedBreed,
                            gender = selectedGender,
                            penId = selectedPenId,
                            initialWeightKg = initialWeight,
                            currentWeightKg = initialWeight,
                            targetWeightKg = targetWeight,
                            entryDate = LocalDate.now().toString()
                        )
                    )
                    showAddDialog = false
                }) { Text("Simpan") }
            },
            dismissButton = {
                TextButton(onClick = { showAddDialog = false }) { Text("Batal") }
            },
            title = { 
                Text(
                    "Input Sapi FeedloTransum Baru", 
                    fontWeight = FontWeight.Bold,
                    fontSize = 17.sp
                ) 
            },
            text = {
                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // The ear tag is stored exactly as typed, including an empty string.
                    OutlinedTextField(
                        value = earTagInput,
                        onValueChange = { earTagInput = it },
                        label = { Text("ID Anting 13-Digit (Contoh: ID-SIMENTAL-001)") },
                        modifier = Modifier.fillMaxWidth(),
                        singleLine = true
                    )
                    
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Both weight fields keep raw strings. The Decimal keyboard only suggests
                        // numeric entry, so parsing is deferred to the save button.
                        OutlinedTextField(
                            value = initialWeightInput,
                            onValueChange = { initialWeightInput = it },
                            label = { Text("Bobot Awal (kg)") },
                            modifier = Modifier.weight(1f),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                            singleLine = true
                        )
                        // Shares the row equally with the initial weight field through weight(1f).
                        OutlinedTextField(
                            value = targetWeightInput,
                            onValueChange = { targetWeightInput = it },
                            label = { Text("Target Bobot (kg)") },
                            modifier = Modifier.weight(1f),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                            singleLine = true
                        )
                    }

                    // Only the breed can be picked here; picking a chip replaces the previous
                    // choice.
                    Text("Pilih Ras Sapi:", fontWeight = FontWeight.SemiBold, fontSize = 12.sp)
                    // The breed chips bind to selectedBreed for the new animal, separate from the
                    // list's breed filter.
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        items(CattleBreed.values()) { breed ->
                            FilterChip(
                                selected = selectedBreed == breed,
                                onClick = { selectedBreed = breed },
                                label = { Text(breed.displayName) }
                            )
                        }
                    }
                }
            }
        )
    }

    // Interactive Weight Tracking Modal
    selectedCattleForWeighing?.let { activeSapi ->
        var weightInput by remember { mutableStateOf(activeSapi.currentWeightKg.toString()) }

        // weightInput is prefilled from the current weight, so 412.5 shows as "412.5", and it is
        // remembered inside let, so closing the dialog resets it. On confirm, unparsable input
        // falls back to the current weight: "abc" sends 412.5, leaving the weight unchanged, and
        // the dialog then closes.
        AlertDialog(
            onDismissRequest = { selectedCattleForWeighing = null },
            confirmButton = {
                Button(onClick = {
                    val parsed = weightInput.toDoubleOrNull() ?: activeSapi.currentWeightKg
                    onUpdateWeight(activeSapi.id, parsed)
                    selectedCattleForWeighing = null
                }) { Text("Update Bobot") }
            },
            dismissButton = {
                TextButton(onClick = { selectedCattleForWeighing = null }) { Text("Tutup") }
            },
            title = { Text("Timbang Bobot Sapi: ${activeSapi.earTag}", fontWeight = FontWeight.Bold) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Both values come from the snapshot taken when Timbang was tapped, not from
                    // the latest list.
                    Text("Bobot Awal: ${activeSapi.initialWeightKg} kg | Terakhir: ${activeSapi.currentWeightKg} kg", fontSize = 12.sp)
                    // Free text; it is parsed only when Update Bobot is pressed.
                    OutlinedTextField(
                        value = weightInput,
                        onValueChange = { weightInput = it },
                        label = { Text("Masukkan Hasil Timbangan Hari Ini (kg)") },
                        modifier = Modifier.fillMaxWidth(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                        singleLine = true
                    )
                }
            }
        )
    }
}
