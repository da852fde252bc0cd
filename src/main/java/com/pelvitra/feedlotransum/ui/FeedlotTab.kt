/*
 * Five top-level app tabs, each carrying an Indonesian display title.
 */
package com.pelvitra.feedlotransum.ui

enum class FeedlotTab(val title: String) {
    DASHBOARD("Beranda"),
    CATTLE("Data Sapi"),
    INGREDIENTS("Bahan Pakan"),
    RATION("Formulasi"),
    FINANCIAL("Finansial")
}
