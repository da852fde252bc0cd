/*
 * Jetpack Compose screen for ration formulation: the two method tabs above either the Pearson
 * Square section (tab 0) or the multi-ingredient mixer (tab 1). Both sections read the same
 * ingredient list that the feed bank edits and keep their inputs in remembered local state; every
 * figure is recomputed from those inputs by RationCalculator on each recomposition.
 */
package com.pelvitra.feedlotransum.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelvitra.feedlotransum.calculator.RationCalculator
import com.pelvitra.feedlotransum.model.FeedIngredient
import com.pelvitra.feedlotransum.model.RationItem

import java.util.Locale

/**
 * selectedMethodTab is a MutableIntState object handed to RationFormulationTabRowItem, which
 * writes it. This screen only reads intValue, and any value other than 0 shows the mixer.
 */
@Composable
fun RationFormulationScreen(ingredients: List<FeedIngredient>) {
    // 0 = Pearson Square, 1 = Multi-Ingredient, as RationFormulationTabs numbers them.
    val selectedMethodTab = remember { mutableIntStateOf(0) }

    // Unlike the other screens, this list has no horizontal padding, so the tab row spans the full
    // width; the section column adds its own 16 dp.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        contentPadding = PaddingValues(bottom = 84.dp)
    ) {
        item { RationFormulationTabRowItem(selectedMethodTab) }
        item {
            Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                // Switching tabs removes the other branch from the composition, so any state
                // remembered inside it is forgotten and starts over when that tab is shown again.
                if (selectedMethodTab.intValue == 0) {
                    RationFormulationPearsonItem(ingredients)
                } else {
                    RationFormulationMixerItem(ingredients)
                }
            }
        }
    }
}

@Composable
internal fun PearsonSquareSection(ingredients: List<FeedIngredient>) {
    // Feeds are held by id, so a list refresh keeps the choice; the first two feeds start chosen.
    var feedAId by remember { mutableStateOf(ingredients.getOrNull(0)?.id) }
    // Both ids are remembered without a key, so they come from the list at first composition only.
    // With fewer than two feeds, the missing one stays null until a chip is tapped.
    var feedBId by remember { mutableStateOf(ingredients.getOrNull(1)?.id) }
    var targetCpInput by remember { mutableStateOf("10") }

    // An id whose feed is no longer in the list resolves to null, which shows the prompt instead
    // of a result.
    val feedA = ingredients.firstOrNull { it.id == feedAId }
    val feedB = ingredients.firstOrNull { it.id == feedBId }
    // This is null for empty or unparsable text such as "10,5", which also leads to the prompt.
    val targetCp = targetCpInput.toDoubleOrNull()

    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text("Pearson Square: 2 bahan menuju target Protein Kasar (PK)", fontWeight = FontWeight.Bold, fontSize = 15.sp)
        Text("Bahan A:", fontWeight = FontWeight.SemiBold, fontSize = 12.sp)
        FeedChipRow(ingredients, feedAId) { feedAId = it }
        Text("Bahan B:", fontWeight = FontWeight.SemiBold, fontSize = 12.sp)
        FeedChipRow(ingredients, feedBId) { feedBId = it }
        NumberField("Target PK Ransum (%)", targetCpInput, { targetCpInput = it })

        if (feedA == null || feedB == null || targetCp == null) {
            Text("Pilih dua bahan dan isi target PK.", fontSize = 13.sp)
        } else {
            // The result is null unless the target lies strictly between the two protein values,
            // and also when the two are equal. Each feed's share is the other feed's distance to
            // the target: PK 8.5 and 11.0 towards 10 give 1.0 and 1.5 of 2.5, so 40% and 60%. At
            // Rp 800 and Rp 500 that costs 320 + 300 = Rp 620/kg.
            val result = RationCalculator.calculatePearsonSquare(feedA, feedB, targetCp)
            Card(modifier = Modifier.fillMaxWidth()) {
                Column(
                    modifier = Modifier.padding(14.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    if (result == null) {
                        // %% prints a literal percent sign. A target of 15 with feeds at 8.5 and
                        // 11.0 produces this message and no share rows.
                        Text(
                            String.format(
                                Locale.US,
                                "Target PK %.1f%% harus berada di antara PK %s (%.1f%%) dan PK %s (%.1f%%).",
                                targetCp, feedA.name, feedA.crudeProteinPercent, feedB.name, feedB.crudeProteinPercent
                            ),
                            color = MaterialTheme.colorScheme.error,
                            fontSize = 13.sp
                        )
                    } else {
                        CostRow(result.feedA.name, String.format(Locale.US, "%.2f%%", result.percentA))
                        CostRow(result.feedB.name, String.format(Locale.US, "%.2f%%", result.percentB))
                        // The comma flag groups thousands, so 1375.0 prints as "Rp 1,375/kg" under
                        // Locale.US.
                        CostRow("Estimasi Harga Ransum", "Rp %,.0f/kg".format(Locale.US, result.estimatedCostPerKg), isBold = true)
                    }
                }
            }
        }
    }
}

// One chip per feed; picking a chip replaces the previous choice.
@Composable
private fun FeedChipRow(ingredients: List<FeedIngredient>, selectedId: String?, onSelect: (String) -> Unit) {
    LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // Keys are feed ids, so they must be unique within the list.
        items(ingredients, key = { it.id }) { ing ->
            FilterChip(
                selected = selectedId == ing.id,
                onClick = { onSelect(ing.id) },
                label = { Text("${ing.name} (PK ${ing.crudeProteinPercent}%)") }
            )
        }
    }
}

@Composable
internal fun MultiIngredientMixerSection(ingredients: List<FeedIngredient>) {
    // Raw % As-Fed text per ingredient id; an empty or unparsable field leaves that feed out.
    val percentInputs = remember { mutableStateMapOf<String, String>() }
    // This is rebuilt on every recomposition, in ingredient order. Map entries for feeds no longer
    // in the list are kept but never read.
    val items = ingredients.mapNotNull { ing ->
        percentInputs[ing.id]?.toDoubleOrNull()?.let { RationItem(ing, it) }
    }
    // Shares are taken relative to their sum, so 30 and 70 evaluate like 3 and 7. An empty list
    // yields all zeros and no compliance.
    val result = RationCalculator.evaluateRationFormula(items)

    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text("Campuran Multi-Bahan (% As-Fed)", fontWeight = FontWeight.Bold, fontSize = 15.sp)
        Card(modifier = Modifier.fillMaxWidth()) {
            Column(
                modifier = Modifier.padding(14.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // This sums the shares as typed, so it can read above or below 100%; 50 and 50
                // show "100.0%".
                CostRow("Total Komposisi", String.format(Locale.US, "%.1f%%", items.sumOf { it.percentageAsFed }))
                CostRow("Bahan Kering (BK)", String.format(Locale.US, "%.1f%%", result.dryMatterPercent))
                CostRow("Protein Kasar (PK, BK)", result.formatCp())
                CostRow("TDN (BK)", result.formatTdn())
                CostRow("Serat Kasar (SK, BK)", result.formatCf())
                CostRow("Harga Ransum", result.formatCost(), isBold = true)
                // Compliance needs dry-matter CP of at least 12 and TDN of at least 68, both
                // inclusive, so CP 12 with TDN 67.9 fails.
                Text(
                    if (result.isCompliantNrc) "✅ Memenuhi standar NRC (PK ≥ 12%, TDN ≥ 68%)"
                    else "⚠️ Belum memenuhi standar NRC (PK ≥ 12%, TDN ≥ 68%)",
                    color = if (result.isCompliantNrc) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 12.sp
                )
            }
        }
        // Each keystroke writes its text into the state map, which recomposes the section and
        // recomputes items and result.
        ingredients.forEach { ing ->
            NumberField("${ing.name} (% As-Fed)", percentInputs[ing.id] ?: "", { percentInputs[ing.id] = it })
        }
    }
}
