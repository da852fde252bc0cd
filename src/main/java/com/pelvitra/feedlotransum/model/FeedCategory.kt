/*
 * Defines the four ingredient groups used by FeedIngredient.category, each paired with the label
 * text shown for that group.
 */
package com.pelvitra.feedlotransum.model

/**
 * Feed category classes used to classify ingredients.
 */
enum class FeedCategory(val displayName: String) {
    HIJAUAN("Hijauan Segar / Silase"),
    KONSENTRAT("Konsentrat / Biji-bijian"),
    BY_PRODUCT("Limbah Agroindustri"),
    MINERAL_SUPPLEMENT("Mineral & Suplemen")
}
