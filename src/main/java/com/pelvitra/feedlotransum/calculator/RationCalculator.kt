/*
 * Stateless feedlot arithmetic. It estimates daily dry-matter intake from body weight and turns an
 * as-fed ingredient mix into dry-matter nutrient values and cost. It also splits two feeds by the
 * Pearson Square to reach a protein target, and derives daily gain and feed conversion. No
 * function here calls another, so they can be used in any order.
 */
package com.pelvitra.feedlotransum.calculator

import com.pelvitra.feedlotransum.model.FeedIngredient
import com.pelvitra.feedlotransum.model.RationItem

/**
 * RationCalculator — Mesin komputasi gizi pusat aplikasi.
 */
object RationCalculator {

    /**
     * Menghitung kebutuhan Bahan Kering Harian (DMI - Dry Matter Intake).
     * Default: 3.0% dari berat badan.
     */
    fun calculateDailyDmi(bodyWeightKg: Double, dmiPercentOfBw: Double = 3.0): Double {
        // For example, 300 kg at the default 3.0% gives 9.0 kg of dry matter per day.
        return bodyWeightKg * (dmiPercentOfBw / 100.0)
    }

    /**
     * Evaluasi komposisi bahan pakan As-Fed.
     */
    fun evaluateRationFormula(items: List<RationItem>): FormulaNutritionalResult {
        // Shares need not add up to 100, since each is divided by this total; shares of 30 and 70
        // act like 3 and 7.
        val totalAsFed = items.sumOf { it.percentageAsFed }
        
        // Jika total komposisi nol atau kurang, kembalikan nutrisi nol
        if (totalAsFed <= 0.0) {
            // An empty or all-zero list yields zeros and non-compliance instead of dividing by
            // zero.
            return FormulaNutritionalResult(0.0, 0.0, 0.0, 0.0, 0.0, false)
        }

        var totalDmPercent = 0.0
        var weightedCpDm = 0.0
        var weightedTdnDm = 0.0
        var weightedCfDm = 0.0
        // Cost stays on the as-fed basis and is never adjusted for dry matter.
        var weightedCostAsFed = 0.0

        items.forEach { item ->
            // Hitung proporsi bahan relatif terhadap total As-Fed
            val weightFraction = item.percentageAsFed / totalAsFed
            
            val ingredient = item.ingredient
            // The mix DM is the share-weighted mean of each ingredient's DM.
            totalDmPercent += ingredient.dryMatterPercent * weightFraction
            
            // Hitung kontribusi nutrisi relatif terhadap basis bahan kering (DM Basis)
            weightedCpDm += (ingredient.dryMatterPercent * (ingredient.crudeProteinPercent / 100.0) * weightFraction)
            weightedTdnDm += (ingredient.dryMatterPercent * (ingredient.tdnPercent / 100.0) * weightFraction)
            weightedCfDm += (ingredient.dryMatterPercent * (ingredient.crudeFiberPercent / 100.0) * weightFraction)
            
            // Hitung harga rata-rata berbobot per kg As-Fed
            weightedCostAsFed += (ingredient.pricePerKg * weightFraction)
        }

        // Konversi kembali nutrisi bahan kering (DM Basis) ke basis Persentase /100
        val finalCpDmPercent = if (totalDmPercent > 0) (weightedCpDm / totalDmPercent) * 100.0 else 0.0
        // This follows the CP pattern. For one feed at 88% DM and 70% TDN, the sum is 61.6, and
        // 61.6/88*100 gives 70%. A mix with zero DM reports 0.
        val finalTdnDmPercent = if (totalDmPercent > 0) (weightedTdnDm / totalDmPercent) * 100.0 else 0.0
        val finalCfDmPercent = if (totalDmPercent > 0) (weightedCfDm / totalDmPercent) * 100.0 else 0.0

        // Pemenuhan standar NRC Feedlot (Protein Kasar min 12% DM, TDN min 68% DM)
        val isCompliant = finalCpDmPercent >= 12.0 && finalTdnDmPercent >= 68.0

        // Compliance needs both CP of at least 12% and TDN of at least 68% of DM; fiber plays no
        // part.
        return FormulaNutritionalResult(
            dryMatterPercent = totalDmPercent,
            crudeProteinDmBasis = finalCpDmPercent,
            tdnDmBasis = finalTdnDmPercent,
            crudeFiberDmBasis = finalCfDmPercent,
            costPerKgAsFed = weightedCostAsFed,
            isCompliantNrc = isCompliant
        )
    }

    /**
     * Menghitung komposisi dua bahan pakan ternak menggunakan metode Pearson Square.
     */
    fun calculatePearsonSquare(feedA: FeedIngredient, feedB: FeedIngredient, targetCpPercent: Double): PearsonSquareResult? {
        val cpA = feedA.crudeProteinPercent
        val cpB = feedB.crudeProteinPercent

        // Pastikan target CP berada tepat di antara CP Bahan A dan CP Bahan B agar valid
        if (targetCpPercent >= Math.max(cpA, cpB) || targetCpPercent <= Math.min(cpA, cpB)) {
            // A target equal to or outside either CP returns null. This also rejects two feeds
            // with equal CP, which would make totalDiff zero.
            return null
        }

        // Each feed's share is the distance from the target to the other feed's CP. For A at 40%,
        // B at 8% and a 14% target, diffA is 6 and diffB is 26, giving A 18.75% and B 81.25%.
        val diffA = Math.abs(targetCpPercent - cpB)
        val diffB = Math.abs(targetCpPercent - cpA)
        val totalDiff = diffA + diffB

        val percentageA = (diffA / totalDiff) * 100.0
        val percentageB = (diffB / totalDiff) * 100.0

        // Dividing by 100 turns the percentage-weighted prices into the blend's cost per kg.
        val estimatedCost = (feedA.pricePerKg * percentageA + feedB.pricePerKg * percentageB) / 100.0

        return PearsonSquareResult(
            feedA = feedA,
            feedB = feedB,
            targetCp = targetCpPercent,
            percentA = percentageA,
            percentB = percentageB,
            estimatedCostPerKg = estimatedCost
        )
    }

    /**
     * Menghitung pertambahan bobot badan harian rata-rata (ADG).
     */
    fun calculateAdg(initialWeightKg: Double, currentWeightKg: Double, daysOnFeed: Int): Double {
        // Zero or negative days return 0 instead of dividing by zero; a weight loss gives a
        // negative result.
        if (daysOnFeed <= 0) return 0.0
        return (currentWeightKg - initialWeightKg) / daysOnFeed.toDouble()
    }

    /**
     * Menghitung rasio konversi pakan (FCR - Feed Conversion Ratio).
     */
    fun calculateFcr(dailyFeedDmiKg: Double, dailyGainKg: Double): Double {
        // Zero or negative gain returns 0 rather than a ratio. For example, 9 kg DM with 1.2 kg of
        // gain gives 7.5.
        if (dailyGainKg <= 0.0) return 0.0
        return dailyFeedDmiKg / dailyGainKg
    }
}
