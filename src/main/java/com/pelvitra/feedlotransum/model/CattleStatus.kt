/*
 * Defines the four states Cattle.status can take, where FEEDING is the default, each with a
 * display label.
 */
package com.pelvitra.feedlotransum.model

/**
 * Status of an individual cattle in the feedlot operation.
 */
enum class CattleStatus(val displayName: String) {
    FEEDING("Fase Penggemukan"),
    READY_TO_HARVEST("Siap Panen"),
    SOLD("Terjual"),
    SICK("Karantina / Sakit")
}
