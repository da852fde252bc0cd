/*
 * Holds the evaluated profile of an as-fed ration mix, with protein, TDN and fiber given on a
 * dry-matter basis, and formats these values for display.
 */
package com.pelvitra.feedlotransum.calculator

import java.util.Locale

/**
 * FormulaNutritionalResult — Hasil evaluasi komposisi ransum As-Fed.
 */
data class FormulaNutritionalResult(
    val dryMatterPercent: Double,
    val crudeProteinDmBasis: Double, // %CP dalam Bahan Kering
    val tdnDmBasis: Double,          // %TDN dalam Bahan Kering
    val crudeFiberDmBasis: Double,   // %CF dalam Bahan Kering
    val costPerKgAsFed: Double,      // Harga rata-rata berbobot (Rp/kg)
    val isCompliantNrc: Boolean      // Patuh syarat minimal feedlots / NRC
) {
    /**
     * Locale.US keeps a dot as the decimal mark on every device; for example, 12.345 becomes
     * "12.3%".
     */
    fun formatCp(): String = String.format(Locale.US, "%.1f%%", crudeProteinDmBasis)
    fun formatTdn(): String = String.format(Locale.US, "%.1f%%", tdnDmBasis)
    fun formatCf(): String = String.format(Locale.US, "%.1f%%", crudeFiberDmBasis)
    /**
     * Rounds to whole rupiah with comma grouping; for example, 4250.6 becomes "Rp 4,251/kg".
     */
    fun formatCost(): String = String.format(Locale.US, "Rp %,.0f/kg", costPerKgAsFed)
}
