/*
 * Drives the real MainActivity through its bottom bar under Robolectric and checks what a user
 * would see. It covers the seeded dashboard figures, adding, weighing, deleting and searching
 * cattle, the feed-bank filter and add dialog, both ration methods and the finance figures. Nodes
 * are found by their visible text, so a changed label or number format breaks these tests. The
 * helpers scroll lazy lists before lookups because items off screen are not composed, and toasts
 * are read back through ShadowToast.
 */
package com.pelvitra.feedlotransum

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.pelvitra.feedlotransum.calculator.RationCalculator
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Locale

// Each test starts MainActivity with fresh SharedPreferences, so the seeded data is shown.
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * The rule launches MainActivity before each test and exposes its Compose tree.
     */
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Matching is exact unless substring is set, and onNodeWithText fails when more than one node
     * matches.
     */
    private fun text(value: String, substring: Boolean = false) = compose.onNodeWithText(value, substring = substring)
    private fun tab(label: String) = text(label).performClick()
    /**
     * onNode needs exactly one scrollable node, so this works only while a single scrollable list
     * is on screen.
     */
    private fun scrollTo(value: String, substring: Boolean = false) =
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(value, substring = substring))
    /**
     * The scroll runs when the helper is called. The match is limited to nodes inside a dialog, so
     * a chip label that is also shown on the screen behind is not picked.
     */
    private fun inDialog(value: String) = compose.onNode(hasText(value) and hasAnyAncestor(isDialog())).also {
        compose.onNode(hasScrollToNodeAction() and hasAnyAncestor(isDialog())).performScrollToNode(hasText(value))
    }
    /**
     * Only the most recent toast is compared.
     */
    private fun assertToast(message: String) = assertEquals(message, ShadowToast.getTextOfLatestToast())

    @Test
    fun bottomBarSwitchesThroughTheFiveTabs() {
        text("Ringkasan Kawanan").assertExists()
        tab("Ternak"); text("Tambah Sapi").assertExists()
        tab("Pakan"); text("Tambah Bahan").assertExists()
        tab("Ransum"); text("Metode Pearson Square (2 Bahan)").assertExists()
        tab("Keuangan"); text("Simulasi Keuangan").assertExists()
        tab("Dashboard"); text("Ringkasan Kawanan").assertExists()
    }

    @Test
    fun dashboardShowsSeededHerdAndPensAndItsShortcutsSwitchTabs() {
        text("5 Ekor Sapi").assertExists()
        // Each pair is an entry date and that animal's gain. A start weight of 0.0 gives the same
        // ADG as the real weights, and using today keeps the expected text in step with the clock.
        val seeded = listOf("2026-08-01" to 75.0, "2026-07-15" to 90.0, "2026-08-20" to 55.0, "2026-09-01" to 55.0, "2026-09-10" to 45.0)
        val adg = seeded.map { (entry, gain) ->
            RationCalculator.calculateAdg(0.0, gain, ChronoUnit.DAYS.between(LocalDate.parse(entry), LocalDate.now()).toInt())
        }.average()
        text(String.format(Locale.US, "%.2f kg/hari", adg)).assertExists()
        // This is the herd's mean DMI at its current weights.
        text("12.9 kg BK/hari").assertExists()
        // The pens sit lower in the list, so each is scrolled to, and finding it is the assertion.
        scrollTo("12 / 20 Ekor (60%)")
        scrollTo("18 / 25 Ekor (72%)")
        scrollTo("3 / 10 Ekor (30%)")
        scrollTo("LIM-204"); text("+90.0 kg • 40% dari 650.0 kg").assertExists()

        // The card must be composed before it can be clicked.
        scrollTo("🐃 Kelola Ternak"); text("🐃 Kelola Ternak").performClick()
        text("Tambah Sapi").assertExists()
        tab("Dashboard"); text("📝 Kalkulator Ransum").performClick()
        text("Metode Pearson Square (2 Bahan)").assertExists()
        tab("Dashboard"); scrollTo("💰 Simulasi Keuangan"); text("💰 Simulasi Keuangan").performClick()
        text("Keuntungan per Siklus").assertExists()
    }

    @Test
    fun cattleAddShowsTheAnimalAndAToast() {
        tab("Ternak"); text("Tambah Sapi").performClick()
        text("ID Anting 13-Digit (Contoh: ID-SIMENTAL-001)").performTextInput("MAD-777")
        // The breed label also exists outside the dialog, so inDialog selects the dialog's chip.
        inDialog("Sapi Madura").performClick()
        text("Simpan").performClick()
        // 5 seeded animals plus the new one.
        text("Total Sapi: 6 ekor").assertExists()
        text("Sapi Madura | 400.0 kg | Kandang Penggemukan A (Intensif)").assertExists()
        assertToast("Sapi MAD-777 berhasil ditambahkan!")
    }

    @Test
    fun cattleWeighingUpdatesTheWeight() {
        // Every row has a Timbang button; the first belongs to SIM-101.
        tab("Ternak"); compose.onAllNodesWithText("Timbang").onFirst().performClick()
        text("Timbang Bobot Sapi: SIM-101").assertExists()
        // Replacement clears the field's current value before typing 500.
        text("Masukkan Hasil Timbangan Hari Ini (kg)").performTextReplacement("500")
        text("Update Bobot").performClick()
        text("Simental | 500.0 kg | Kandang Penggemukan A (Intensif)").assertExists()
        assertToast("Bobot berhasil diperbarui: 500.0 kg")
    }

    @Test
    fun cattleDeleteSurvivesRestartingTheActivity() {
        // The delete takes effect at once, with no confirmation step.
        tab("Ternak"); compose.onAllNodesWithText("Hapus").onFirst().performClick()
        text("SIM-101").assertDoesNotExist()
        assertToast("Data sapi dihapus.")
        // Recreating the activity drops its in-memory state, so the count of 4 must come from
        // storage.
        compose.activityRule.scenario.recreate()
        tab("Ternak")
        text("Total Sapi: 4 ekor").assertExists()
        text("SIM-101").assertDoesNotExist()
    }

    @Test
    fun cattleSearchMatchesTagOrBreedAndBreedFilterNarrows() {
        tab("Ternak")
        // Lowercase input that finds PO-402 shows the search ignores case and looks at the breed
        // text.
        text("Cari ID Anting atau Ras").performTextInput("ongole")
        text("PO-402").assertExists(); text("SIM-101").assertDoesNotExist()
        text("Cari ID Anting atau Ras").performTextReplacement("")
        text("Brahman").performClick()
        text("BRH-305").assertExists(); text("SIM-101").assertDoesNotExist()
        text("Semua").performClick()
        text("SIM-101").assertExists()
    }

    @Test
    fun feedBankFiltersByCategoryAndAddsAnIngredientSeenInRansum() {
        // The category name appears on more than one node, so the first match is clicked.
        tab("Pakan"); compose.onAllNodesWithText("Mineral & Suplemen").onFirst().performClick()
        text("Mineral Premix Sapi Potong").assertExists(); text("Tebon Jagung Silase").assertDoesNotExist()
        text("Tambah Bahan").performClick()
        text("Nama Bahan").performTextInput("Gamal Segar")
        // This picks the dialog's chip, not the filter chip of the same name.
        inDialog("Mineral & Suplemen").performClick()
        text("PK (%)").performTextInput("20")
        text("Harga (Rp/kg)").performTextInput("1200")
        text("Simpan").performClick()
        text("Gamal Segar").assertExists(); text("Rp 1,200/kg").assertExists()
        // Ten seeded feeds plus the new one.
        text("Bank Pakan: 11 bahan").assertExists()
        assertToast("Gamal Segar disimpan ke bank pakan!")
        // The mixer lists the new feed, so both screens read the same list.
        tab("Ransum"); text("Metode Multi-Ingredient (>2 Bahan)").performClick()
        text("Gamal Segar (% As-Fed)").assertExists()
    }

    @Test
    fun pearsonSquareSplitsTwoFeedsAndRejectsATargetOutsideTheirProtein() {
        tab("Ransum")
        // Tebon (PK 8.5, Rp 800) and Rumput Odot (PK 11.0, Rp 500) towards 10%.
        text("40.00%").assertExists(); text("60.00%").assertExists(); text("Rp 620/kg").assertExists()
        // A target of 15 is above both protein values, 8.5 and 11.0, so calculatePearsonSquare
        // returns null.
        text("Target PK Ransum (%)").performTextReplacement("15")
        text("Target PK 15.0% harus berada di antara PK", substring = true).assertExists()
        // The error message replaces the whole result, cost included.
        text("Rp 620/kg").assertDoesNotExist()
    }

    @Test
    fun mixerEvaluatesTheEnteredShares() {
        tab("Ransum"); text("Metode Multi-Ingredient (>2 Bahan)").performClick()
        // One feed at 50% is not compliant on its own.
        text("Jagung Pipil Giling (% As-Fed)").performTextInput("50")
        text("⚠️ Belum memenuhi standar NRC (PK ≥ 12%, TDN ≥ 68%)").assertExists()
        text("Polard Gandum (% As-Fed)").performTextInput("50")
        // 100.0% is the typed total and 87.5% is the mix's dry matter.
        text("100.0%").assertExists(); text("87.5%").assertExists()
        text("12.8%").assertExists(); text("79.4%").assertExists(); text("Rp 4,650/kg").assertExists()
        text("✅ Memenuhi standar NRC (PK ≥ 12%, TDN ≥ 68%)").assertExists()
    }

    @Test
    fun financialProfitFollowsTheSellingPrice() {
        // These figures come from the finance screen's default inputs.
        tab("Keuangan"); text("Rp 6,290,000").assertExists(); text("Rp 40,904/kg").assertExists()
        scrollTo("Harga Jual (Rp/kg)"); text("Harga Jual (Rp/kg)").performTextReplacement("54000")
        // Scrolling to the new profit text is the assertion that it appears after the selling
        // price changes to 54000.
        scrollTo("Rp 6,810,000")
    }
}
