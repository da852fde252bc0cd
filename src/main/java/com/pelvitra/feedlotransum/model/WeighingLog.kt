package com.pelvitra.feedlotransum.model

/**
 * Log penimbangan
 */
data class WeighingLog(
    val id: String,
    val cattleId: String,
    val date: String,
    val weightKg: Double,
    val notes: String = ""
)
