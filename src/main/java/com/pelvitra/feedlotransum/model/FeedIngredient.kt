package com.pelvitra.feedlotransum.model

/**
 * Represents an ingredient that can be included in a ruminant feed formulation.
 */
data class FeedIngredient(
    val id: String,
    val name: String,
    val category: FeedCategory,
    val dryMatterPercent: Double,     // DM (%)
    val crudeProteinPercent: Double,  // PK / CP (%)
    val tdnPercent: Double,           // TDN (%)
    val crudeFiberPercent: Double,    // SK / CF (%)
    val pricePerKg: Double
)
