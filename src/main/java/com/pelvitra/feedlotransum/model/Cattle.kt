/*
 * Models one feedlot animal with its weights, pen, status and per-kg prices, and derives a clamped
 * weight gain and growth progress from them.
 */
package com.pelvitra.feedlotransum.model

/**
 * Represents an individual cattle in feedlot.
 */
data class Cattle(
    val id: String,
    val earTag: String,
    val breed: CattleBreed,
    val gender: CattleGender,
    val initialWeightKg: Double,
    val currentWeightKg: Double,
    val targetWeightKg: Double,
    val entryDate: String,
    val penId: String,
    val status: CattleStatus = CattleStatus.FEEDING,
    val purchasePricePerKg: Double = 48000.0, // Default purchase price
    val targetSellingPricePerKg: Double = 53000.0  // Default selling price
) {
    /**
     * Calculate total weight gain.
     */
    fun calculateTotalGainKg(): Double {
        // A current weight below the entry weight reports zero gain, never a negative value.
        return (currentWeightKg - initialWeightKg).coerceAtLeast(0.0)
    }

    /**
     * Calculate growth progress towards target weight as a fraction between 0 and 1.
     */
    fun calculateProgressFraction(): Float {
        // The floor of 1 kg avoids a zero or negative divisor when the target is at or below the
        // entry weight.
        val totalRange = (targetWeightKg - initialWeightKg).coerceAtLeast(1.0)
        val currentProgress = (currentWeightKg - initialWeightKg).coerceAtLeast(0.0)
        // Example: 300 kg at entry, 360 kg now and a 500 kg target give 60 / 200 = 0.3.
        return (currentProgress / totalRange).toFloat().coerceIn(0f, 1f)
    }
}
