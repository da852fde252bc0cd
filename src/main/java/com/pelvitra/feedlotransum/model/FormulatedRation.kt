package com.pelvitra.feedlotransum.model

/**
 * Represents a calculated/formulated ration plan.
 */
data class FormulatedRation(
    val id: String,
    val name: String,
    val targetAdgKg: Double, // Target Average Daily Gain (kg/day)
    val items: List<RationItem>,
    val totalDryMatterPercent: Double,
    val totalCrudeProteinPercent: Double,
    val totalTdnPercent: Double,
    val costPerKgAsFed: Double
)
