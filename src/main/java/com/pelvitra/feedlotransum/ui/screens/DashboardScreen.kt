/*
 * Read-only Jetpack Compose dashboard: a herd summary with average daily gain, dry-matter intake
 * and feed conversion from RationCalculator, shortcuts to the Ternak, Ransum and Keuangan tabs,
 * one card per pen and each animal's progress towards its target weight. It only reads the lists
 * it is given; the shortcuts only call the navigation lambdas.
 */
package com.pelvitra.feedlotransum.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelvitra.feedlotransum.calculator.RationCalculator
import com.pelvitra.feedlotransum.model.Cattle
import com.pelvitra.feedlotransum.model.Pen

import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Locale

/**
 * Apart from the remembered date and averages, everything shown is computed from the two lists.
 * The three callbacks are its only outputs, so a changed herd or pen appears only after the caller
 * recomposes with new lists.
 */
@Composable
fun DashboardScreen(
    cattleList: List<Cattle>,
    pens: List<Pen>,
    onNavigateToCattle: () -> Unit,
    onNavigateToRation: () -> Unit,
    onNavigateToFinancial: () -> Unit
) {
    // Herd averages: ADG per animal over its days on feed (entry date to today), DMI from the
    // current weight, and FCR from the two averages. An empty herd shows zeros.
    val today = remember { LocalDate.now() }
    // The averages are keyed on cattleList, so they rerun only when the list differs from the last
    // one. today has no key and keeps the date of the first composition. Each entryDate must be
    // ISO text such as 2026-01-01, since LocalDate.parse throws on anything else.
    val avgAdg = remember(cattleList) {
        if (cattleList.isEmpty()) 0.0 else cattleList.map {
            // An entry date after today gives a negative day count, which calculateAdg turns into
            // 0.0, as it does a zero count. Otherwise 300 kg to 360 kg over 50 days gives 1.2
            // kg/day.
            val daysOnFeed = ChronoUnit.DAYS.between(LocalDate.parse(it.entryDate), today).toInt()
            RationCalculator.calculateAdg(it.initialWeightKg, it.currentWeightKg, daysOnFeed)
        }.average()
    }
    // DMI uses only the current weight: calculateDailyDmi(300.0) returns 9.0 kg. The herd figure
    // is the plain mean of each animal's value.
    val avgDmi = remember(cattleList) {
        if (cattleList.isEmpty()) 0.0 else cattleList.map { RationCalculator.calculateDailyDmi(it.currentWeightKg) }.average()
    }
    // calculateFcr returns 0.0 when the gain is zero or negative, so an empty herd or a losing
    // herd shows FCR 0.0. With 9.0 kg intake over 1.2 kg gain it shows 7.5.
    val fcr = RationCalculator.calculateFcr(avgDmi, avgAdg)

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        contentPadding = PaddingValues(top = 16.dp, bottom = 84.dp)
    ) {
        item {
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
            ) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    Text("Ringkasan Kawanan", fontSize = 12.sp)
                    Text("${cattleList.size} Ekor Sapi", fontWeight = FontWeight.Bold, fontSize = 22.sp)
                    // Locale.US keeps a dot decimal separator on every device, and the UI test
                    // relies on it when it looks up "12.9 kg BK/hari".
                    CostRow("Rata-rata ADG", String.format(Locale.US, "%.2f kg/hari", avgAdg))
                    CostRow("Rata-rata DMI", String.format(Locale.US, "%.1f kg BK/hari", avgDmi))
                    CostRow("FCR", String.format(Locale.US, "%.1f", fcr))
                }
            }
        }

        // Only the cattle and ration shortcuts go into the action row; the finance shortcut is the
        // whole card below.
        item { DashboardActionRow(onNavigateToCattle, onNavigateToRation) }

        item {
            Card(onClick = onNavigateToFinancial, modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.padding(14.dp)) {
                    Text("💰 Simulasi Keuangan", fontWeight = FontWeight.Bold)
                    Text("Hitung biaya, penjualan dan keuntungan per siklus", fontSize = 12.sp)
                }
            }
        }

        item { Text("Status Kandang", fontWeight = FontWeight.Bold, fontSize = 16.sp) }
        // Keys are pen ids, which must be unique within the list for LazyColumn. The ratio is
        // occupancy over capacity, so 12 of 20 gives 0.6, shown as "12 / 20 Ekor (60%)".
        items(pens, key = { it.id }) { pen ->
            Card(modifier = Modifier.fillMaxWidth()) {
                PenCardContent(pen = pen, ratio = pen.currentOccupancy.toFloat() / pen.capacity)
            }
        }

        item { Text("Progres Bobot Ternak", fontWeight = FontWeight.Bold, fontSize = 16.sp) }
        // The header above stays either way; with no animals, one placeholder line replaces the
        // rows.
        if (cattleList.isEmpty()) {
            item { Text("Belum ada data sapi", fontSize = 13.sp) }
        } else {
            // Keys are cattle ids and must be unique. calculateProgressFraction is clamped to
            // 0..1: entry 300 kg, now 360 kg and target 500 kg gives 60/200 = 0.3. A weight loss
            // gives 0 and passing the target gives 1.
            items(cattleList, key = { it.id }) { cattle ->
                val progress = cattle.calculateProgressFraction()
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CattleTagText(cattle)
                        // toInt truncates, so 0.399 shows as 39%. A seeded animal reads "+90.0 kg
                        // • 40% dari 650.0 kg".
                        Text(
                            "+${String.format(Locale.US, "%.1f", cattle.calculateTotalGainKg())} kg • " +
                                "${(progress * 100).toInt()}% dari ${cattle.targetWeightKg} kg",
                            fontSize = 12.sp
                        )
                    }
                    LinearProgressIndicator(
                        progress = rememberRatioSupplier(progress),
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(6.dp)
                            .clip(RoundedCornerShape(3.dp))
                    )
                }
            }
        }
    }
}
