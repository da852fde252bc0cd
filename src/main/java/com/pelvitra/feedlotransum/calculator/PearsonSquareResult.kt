package com.pelvitra.feedlotransum.calculator

import com.pelvitra.feedlotransum.model.FeedIngredient

/**
 * PearsonSquareResult — Hasil komputasi metode Pearson Square 2 bahan.
 */
data class PearsonSquareResult(
    val feedA: FeedIngredient,
    val feedB: FeedIngredient,
    val targetCp: Double,
    val percentA: Double, // % Komposisi Bahan A
    val percentB: Double, // % Komposisi Bahan B
    val estimatedCostPerKg: Double
)
