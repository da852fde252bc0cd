package com.pelvitra.feedlotransum.model

/**
 * Komposisi bahan dalam formulasi ransum
 */
data class RationItem(
    val ingredient: FeedIngredient,
    val percentageAsFed: Double
)
