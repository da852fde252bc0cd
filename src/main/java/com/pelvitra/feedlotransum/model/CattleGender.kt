/*
 * Lists the two genders, each paired with a label giving two wordings.
 */
package com.pelvitra.feedlotransum.model

enum class CattleGender(val displayName: String) {
    JANTAN("Jantan / Bull"),
    BETINA("Betina / Heifer")
}
