/*
 * Lists the selectable breeds, each paired with the label text shown for it.
 */
package com.pelvitra.feedlotransum.model

enum class CattleBreed(val displayName: String) {
    SIMENTAL("Simental"),
    LIMOUSIN("Limousin"),
    BRAHMAN("Brahman"),
    PERANAKAN_ONGROLE("Peranakan Ongole (PO)"),
    BALI("Sapi Bali"),
    MADURA("Sapi Madura")
}
