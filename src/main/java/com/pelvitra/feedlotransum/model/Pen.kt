package com.pelvitra.feedlotransum.model

/**
 * Representasi kandang/kawasan (Pen)
 */
data class Pen(
    val id: String,
    val name: String,
    val capacity: Int,
    val currentOccupancy: Int,
    val areaSquareMeter: Double
)
