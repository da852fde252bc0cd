/*
 * Simulates a cattle fattening cycle's costs, sales and profit in a Compose screen. Eight text
 * fields feed the calculation, and any text that will not parse falls back to a default.
 * FinancialSimulationScreen owns the text state and hands each string to InputFields together with
 * a setter lambda. Each edit writes to that state, the screen recomposes, and every derived figure
 * is recomputed and passed down the lazy list. CostRow draws one label and value pair.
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
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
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

import java.util.Locale

@Composable
fun FinancialSimulationScreen() {
    // Inputs are kept as raw strings so that half-typed or empty text can stay in the field, while
    // remember keeps each one across recompositions.
    var initialWeightInput by remember { mutableStateOf("380") }
    var finalWeightInput by remember { mutableStateOf("520") }
    var daysInput by remember { mutableStateOf("90") }
    var purchasePricePerKgInput by remember { mutableStateOf("48000") }
    var dailyFeedCostInput by remember { mutableStateOf("32000") }
    var otherCostsInput by remember { mutableStateOf("150000") }
    var sellingPricePerKgInput by remember { mutableStateOf("53000") }
    var cyclesInput by remember { mutableStateOf("20") }

    // Each fallback matches its field's starting text, so clearing a field gives the same results
    // as the default; an empty initial weight field, for example, computes with 380.0.
    val initialWeight = initialWeightInput.toDoubleOrNull() ?: 380.0
    val finalWeight = finalWeightInput.toDoubleOrNull() ?: 520.0
    val days = daysInput.toIntOrNull() ?: 90
    val purchasePricePerKg = purchasePricePerKgInput.toDoubleOrNull() ?: 48_000.0
    val dailyFeedCost = dailyFeedCostInput.toDoubleOrNull() ?: 32_000.0
    val otherCosts = otherCostsInput.toDoubleOrNull() ?: 150_000.0
    val sellingPricePerKg = sellingPricePerKgInput.toDoubleOrNull() ?: 53_000.0
    val cycles = cyclesInput.toIntOrNull() ?: 20

    // The weight gain is clamped at zero: with the defaults it is 520 - 380 = 140 kg, and if the
    // final weight is below the initial weight it becomes 0, which also sends costPerKgGain to 0.0.
    // dailyGain is then 140 / 90 ≈ 1.56 kg, and days of 0 or less give 0.0.
    val weightGain = (finalWeight - initialWeight).coerceAtLeast(0.0)
    val dailyGain = if (days > 0) weightGain / days else 0.0
    // With the defaults, purchaseCost is 48,000 × 380 = 18,240,000 and feedCost is 32,000 × 90 =
    // 2,880,000, so totalCost is 21,270,000. totalSales is 520 × 53,000 = 27,560,000, which leaves
    // totalProfit at 6,290,000.
    val purchaseCost = purchasePricePerKg * initialWeight
    val feedCost = dailyFeedCost * days
    val totalCost = purchaseCost + feedCost + otherCosts
    val totalSales = finalWeight * sellingPricePerKg
    val totalProfit = totalSales - totalCost
    // With the defaults, costPerKgGain is (2,880,000 + 150,000) / 140 ≈ 21,642.9,
    // breakEvenPricePerKg is 21,270,000 / 520 ≈ 40,903.8, and the profit across cycles is
    // 6,290,000 × 20 = 125,800,000.
    val costPerKgGain = if (weightGain > 0) ((feedCost + otherCosts) / weightGain) else 0.0
    val breakEvenPricePerKg = if (finalWeight > 0) totalCost / finalWeight else 0.0
    val totalProfitAllCycles = totalProfit * cycles

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        contentPadding = PaddingValues(bottom = 84.dp, top = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        item { Header() }
        item {
            ResultSummary(
                totalProfit = totalProfit,
                totalCycle = cycles,
                totalProfitAllCycles = totalProfitAllCycles,
                dailyGain = dailyGain,
                costPerKgGain = costPerKgGain,
                breakEvenPricePerKg = breakEvenPricePerKg
            )
        }
        item { IllustrationCard() }
        // Each value travels with a lambda that writes back into its state. Days and cycles are
        // parsed as Int, so a decimal such as "90.5" falls back to 90.
        item {
            InputFields(
                initialWeight = initialWeightInput,
                onInitialWeightChange = { initialWeightInput = it },
                finalWeight = finalWeightInput,
                onFinalWeightChange = { finalWeightInput = it },
                days = daysInput,
                onDaysChange = { daysInput = it },
                cycles = cyclesInput,
                onCyclesChange = { cyclesInput = it },
                purchasePricePerKg = purchasePricePerKgInput,
                onPurchasePricePerKgChange = { purchasePricePerKgInput = it },
                sellingPricePerKg = sellingPricePerKgInput,
                onSellingPricePerKgChange = { sellingPricePerKgInput = it },
                dailyFeedCost = dailyFeedCostInput,
                onDailyFeedCostChange = { dailyFeedCostInput = it },
                otherCosts = otherCostsInput,
                onOtherCostsChange = { otherCostsInput = it }
            )
        }
        item {
            CostBreakdown(
                purchaseCost = purchaseCost,
                days = days,
                feedCost = feedCost,
                otherCosts = otherCosts,
                totalCost = totalCost,
                totalSales = totalSales
            )
        }
    }
}

@Composable
fun CostRow(label: String, value: String, isBold: Boolean = false) {
    // SpaceBetween puts the label at the left edge and the value at the right edge. isBold
    // switches the colors and weights of both texts together, with a bold value drawn in the
    // primary color.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = label,
            fontSize = 12.sp,
            color = if (isBold) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.outline,
            fontWeight = if (isBold) FontWeight.Bold else FontWeight.Normal
        )
        Text(
            text = value,
            fontSize = 12.sp,
            color = if (isBold) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
            fontWeight = if (isBold) FontWeight.Bold else FontWeight.SemiBold
        )
    }
}

// Rupiah seperti FeedIngredientPrice: Locale.US, pemisah ribuan koma, dibulatkan ke rupiah penuh
private fun formatRupiah(value: Double): String = "Rp %,.0f".format(Locale.US, value)

@Composable
fun Header() {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text("Simulasi Keuangan", fontWeight = FontWeight.Bold, fontSize = 20.sp)
        Text(
            "Perkiraan biaya, penjualan dan keuntungan satu siklus penggemukan",
            fontSize = 12.sp,
            color = MaterialTheme.colorScheme.outline
        )
    }
}

@Composable
fun ResultSummary(
    totalProfit: Double,
    totalCycle: Int,
    totalProfitAllCycles: Double,
    dailyGain: Double,
    costPerKgGain: Double,
    breakEvenPricePerKg: Double
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            Text("Keuntungan per Siklus", fontSize = 12.sp)
            Text(formatRupiah(totalProfit), fontWeight = FontWeight.Bold, fontSize = 22.sp)
            CostRow("Total Keuntungan ($totalCycle siklus)", formatRupiah(totalProfitAllCycles), isBold = true)
            CostRow("Pertambahan Bobot Harian", String.format(Locale.US, "%.2f kg/hari", dailyGain))
            CostRow("Biaya per kg Pertambahan Bobot", "${formatRupiah(costPerKgGain)}/kg")
            CostRow("Titik Impas Harga Jual", "${formatRupiah(breakEvenPricePerKg)}/kg")
        }
    }
}

@Composable
fun IllustrationCard() {
    Card(modifier = Modifier.fillMaxWidth()) {
        Text(
            "Simulasi ini menjumlahkan biaya beli bakalan, biaya pakan selama masa penggemukan dan " +
                "biaya lain, lalu membandingkannya dengan hasil penjualan sapi. Ubah angka di bawah, " +
                "hasilnya langsung dihitung ulang.",
            modifier = Modifier.padding(14.dp),
            fontSize = 12.sp
        )
    }
}

@Composable
fun InputFields(
    initialWeight: String,
    onInitialWeightChange: (String) -> Unit,
    finalWeight: String,
    onFinalWeightChange: (String) -> Unit,
    days: String,
    onDaysChange: (String) -> Unit,
    cycles: String,
    onCyclesChange: (String) -> Unit,
    purchasePricePerKg: String,
    onPurchasePricePerKgChange: (String) -> Unit,
    sellingPricePerKg: String,
    onSellingPricePerKgChange: (String) -> Unit,
    dailyFeedCost: String,
    onDailyFeedCostChange: (String) -> Unit,
    otherCosts: String,
    onOtherCostsChange: (String) -> Unit
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Input Simulasi", fontWeight = FontWeight.Bold, fontSize = 16.sp)
        NumberField("Bobot Beli (kg)", initialWeight, onInitialWeightChange)
        NumberField("Bobot Jual (kg)", finalWeight, onFinalWeightChange)
        NumberField("Lama Penggemukan (hari)", days, onDaysChange, keyboardType = KeyboardType.Number)
        NumberField("Jumlah Siklus", cycles, onCyclesChange, keyboardType = KeyboardType.Number)
        NumberField("Harga Beli (Rp/kg)", purchasePricePerKg, onPurchasePricePerKgChange)
        NumberField("Harga Jual (Rp/kg)", sellingPricePerKg, onSellingPricePerKgChange)
        NumberField("Biaya Pakan Harian (Rp)", dailyFeedCost, onDailyFeedCostChange)
        NumberField("Biaya Lain-lain (Rp)", otherCosts, onOtherCostsChange)
    }
}

// Satu kolom angka; teks mentah disimpan pemanggil dan baru di-parse saat menghitung
@Composable
internal fun NumberField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier.fillMaxWidth(),
    keyboardType: KeyboardType = KeyboardType.Decimal
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        modifier = modifier,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        singleLine = true
    )
}

@Composable
fun CostBreakdown(
    purchaseCost: Double,
    days: Int,
    feedCost: Double,
    otherCosts: Double,
    totalCost: Double,
    totalSales: Double
) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            Text("Rincian Biaya", fontWeight = FontWeight.Bold, fontSize = 16.sp)
            CostRow("Pembelian Bakalan", formatRupiah(purchaseCost))
            CostRow("Pakan ($days hari)", formatRupiah(feedCost))
            CostRow("Biaya Lain-lain", formatRupiah(otherCosts))
            HorizontalDivider()
            CostRow("Total Biaya", formatRupiah(totalCost), isBold = true)
            CostRow("Total Penjualan", formatRupiah(totalSales), isBold = true)
        }
    }
}
