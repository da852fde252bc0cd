/*
 * Checks the rules that sit outside the UI: how FeedlotRepository seeds, stores and recovers from
 * bad stored JSON, the Pearson Square split, dry-matter weighting of a mixed ration, the gain,
 * intake and conversion formulas, and the clamping of an animal's progress. Robolectric supplies
 * the application Context and gives each test fresh SharedPreferences, so each repository test
 * begins from empty storage. The prefs handle opens the file that the parse-failure test writes
 * through, so strings written there directly are the ones the repository then reads.
 */
package com.pelvitra.feedlotransum

import android.content.Context
import com.pelvitra.feedlotransum.calculator.FormulaNutritionalResult
import com.pelvitra.feedlotransum.calculator.RationCalculator
import com.pelvitra.feedlotransum.data.FeedlotRepository
import com.pelvitra.feedlotransum.model.Cattle
import com.pelvitra.feedlotransum.model.CattleBreed
import com.pelvitra.feedlotransum.model.CattleGender
import com.pelvitra.feedlotransum.model.CattleStatus
import com.pelvitra.feedlotransum.model.FeedCategory
import com.pelvitra.feedlotransum.model.FeedIngredient
import com.pelvitra.feedlotransum.model.RationItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FeedlotRulesTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The parse-failure test relies on this being the file the repository reads.
     */
    private val prefs = context.getSharedPreferences("feedlot_hub_prefs", Context.MODE_PRIVATE)

    /**
     * Ids are built from the protein value, so feeds with different CP never share an id. dm
     * defaults to 100, so as-fed shares equal dry-matter shares.
     */
    private fun feed(cp: Double, price: Double = 1000.0, dm: Double = 100.0, tdn: Double = 70.0, cf: Double = 0.0) =
        FeedIngredient("f$cp", "Pakan $cp", FeedCategory.KONSENTRAT, dm, cp, tdn, cf, price)

    /**
     * Status and the two prices are left to their defaults, which the stored-JSON fallback in the
     * parse test must reproduce.
     */
    private fun cattle(initial: Double, current: Double, target: Double) =
        Cattle("c", "T-1", CattleBreed.BALI, CattleGender.BETINA, initial, current, target, "2026-01-01", "pen_c")

    @Test
    fun repositorySeedsOnceAndRoundTripsEveryField() {
        val seeded = FeedlotRepository(context)
        // Empty storage makes the first repository store and return the defaults.
        assertEquals(seeded.defaultIngredients, seeded.getIngredients())
        assertEquals(5, seeded.getCattleList().size)
        // A new repository parses the stored copies back into equal objects.
        assertEquals(seeded.defaultIngredients, FeedlotRepository(context).getIngredients())
        val sold = Cattle("c_9", "MAD-9", CattleBreed.MADURA, CattleGender.BETINA, 250.5, 260.0, 300.0,
            "2026-10-02", "pen_b", CattleStatus.SOLD, 47000.0, 55000.0)
        // The added animal comes back first in the reread list, which is what first() checks
        // below.
        seeded.addCattle(sold)
        seeded.updateCattleWeight("c_9", 270.0)
        // An unknown id changes nothing, as the equality of the two lists below confirms.
        seeded.updateCattleWeight("unknown", 1.0)
        val reread = FeedlotRepository(context).getCattleList()
        assertEquals(sold.copy(currentWeightKg = 270.0), reread.first())
        assertEquals(seeded.getCattleList(), reread)
        // Deleting every animal stores "[]", which does not bring the demo herd back.
        reread.forEach { seeded.deleteCattle(it.id) }
        assertTrue(FeedlotRepository(context).getCattleList().isEmpty())
    }

    @Test
    fun repositoryParseFailuresKeepTheStoredString() {
        // An unknown category name makes the whole ingredient list fall back to the defaults
        // rather than dropping one entry.
        val badIngredients = """[{"id":"x","name":"Rusak","category":"TIDAK_ADA"}]"""
        // commit writes synchronously, so the repository built next sees both strings.
        prefs.edit().putString("ingredients_json", badIngredients).putString("cattle_json", "bukan json").commit()
        val repository = FeedlotRepository(context)
        assertEquals(repository.defaultIngredients, repository.getIngredients())
        assertTrue(repository.getCattleList().isEmpty())
        // A failed parse does not overwrite storage; both bad strings are still there afterwards.
        assertEquals(badIngredients, prefs.getString("ingredients_json", null))
        assertEquals("bukan json", prefs.getString("cattle_json", null))
        // Status and prices are optional in stored cattle and fall back to their defaults.
        prefs.edit().putString("cattle_json", """[{"id":"c","earTag":"T-1","breed":"BALI","gender":"BETINA",
            "initialWeight":300,"currentWeight":250,"targetWeight":280,"entryDate":"2026-01-01","penId":"pen_c"}]""").commit()
        // Whole-number weights such as 300 still read back as Doubles equal to the helper's 300.0.
        assertEquals(listOf(cattle(300.0, 250.0, 280.0)), repository.getCattleList())
    }

    @Test
    fun pearsonSquareSplitsByOppositeDistancesAndRejectsTargetsOutsideTheRange() {
        // Each feed gets the other's distance to 14: 6 for A and 26 for B, out of 32. That gives
        // 6/32 = 18.75% and 26/32 = 81.25%, and the cost is 0.1875 × 3000 + 0.8125 × 1000 = 1375.
        val result = RationCalculator.calculatePearsonSquare(feed(40.0, 3000.0), feed(8.0, 1000.0), 14.0)!!
        assertEquals(18.75, result.percentA, 1e-9)
        assertEquals(81.25, result.percentB, 1e-9)
        assertEquals(1375.0, result.estimatedCostPerKg, 1e-9)
        // Swapping the feeds swaps the shares.
        assertEquals(81.25, RationCalculator.calculatePearsonSquare(feed(8.0), feed(40.0), 14.0)!!.percentA, 1e-9)
        // A target equal to either protein value, one outside the range, or two feeds of equal
        // protein all give null.
        assertNull(RationCalculator.calculatePearsonSquare(feed(40.0), feed(8.0), 40.0))
        assertNull(RationCalculator.calculatePearsonSquare(feed(40.0), feed(8.0), 8.0))
        assertNull(RationCalculator.calculatePearsonSquare(feed(40.0), feed(8.0), 41.0))
        assertNull(RationCalculator.calculatePearsonSquare(feed(12.0), feed(12.0), 12.0))
    }

    @Test
    fun formulaEvaluationWeighsSharesOnDryMatterAndChecksBothNrcMinimums() {
        assertEquals(FormulaNutritionalResult(0.0, 0.0, 0.0, 0.0, 0.0, false), RationCalculator.evaluateRationFormula(emptyList()))
        // A zero share leaves no dry matter, so the result is not compliant.
        assertFalse(RationCalculator.evaluateRationFormula(listOf(RationItem(feed(20.0), 0.0))).isCompliantNrc)
        // Shares of 30 and 70 act like 3 and 7; nutrients follow each feed's dry matter.
        val wet = feed(cp = 20.0, price = 500.0, dm = 20.0, tdn = 60.0, cf = 30.0)
        val dry = feed(cp = 10.0, price = 3000.0, dm = 80.0, tdn = 80.0, cf = 10.0)
        val mix = RationCalculator.evaluateRationFormula(listOf(RationItem(wet, 30.0), RationItem(dry, 70.0)))
        assertEquals(mix, RationCalculator.evaluateRationFormula(listOf(RationItem(wet, 3.0), RationItem(dry, 7.0))))
        // DM is 0.3 × 20 + 0.7 × 80 = 62. On that basis CP is (6 × 20 + 56 × 10) / 62 = 680/62 ≈
        // 10.97, TDN is 4840/62 ≈ 78.06 and CF is 740/62 ≈ 11.94. The as-fed cost is 0.3 × 500 +
        // 0.7 × 3000 = 2250.
        assertEquals(62.0, mix.dryMatterPercent, 1e-9)
        assertEquals("11.0%", mix.formatCp())
        assertEquals("78.1%", mix.formatTdn())
        assertEquals("11.9%", mix.formatCf())
        assertEquals("Rp 2,250/kg", mix.formatCost())
        // TDN passes but CP of 11.0 is under 12, so the mix fails.
        assertFalse(mix.isCompliantNrc)
        // Both minimums are inclusive, and 0.1 below one of them fails.
        assertTrue(RationCalculator.evaluateRationFormula(listOf(RationItem(feed(12.0, tdn = 68.0), 1.0))).isCompliantNrc)
        assertFalse(RationCalculator.evaluateRationFormula(listOf(RationItem(feed(12.0, tdn = 67.9), 1.0))).isCompliantNrc)
        // A mix without dry matter reports zero nutrients instead of dividing by zero.
        assertEquals(0.0, RationCalculator.evaluateRationFormula(listOf(RationItem(feed(20.0, dm = 0.0), 1.0))).crudeProteinDmBasis, 0.0)
    }

    @Test
    fun gainIntakeAndConversionGuardAgainstNoDaysAndNoGain() {
        // (360 − 300) / 50 = 1.2; a loss gives a negative ADG, not zero.
        assertEquals(1.2, RationCalculator.calculateAdg(300.0, 360.0, 50), 1e-9)
        assertEquals(-0.5, RationCalculator.calculateAdg(300.0, 290.0, 20), 1e-9)
        // Zero or negative days return 0.0 instead of dividing.
        assertEquals(0.0, RationCalculator.calculateAdg(300.0, 360.0, 0), 0.0)
        assertEquals(0.0, RationCalculator.calculateAdg(300.0, 360.0, -3), 0.0)
        // 300 kg gives 9.0 kg DMI, and 9.0 / 1.2 = 7.5 FCR; zero or negative gain gives FCR 0.0.
        assertEquals(9.0, RationCalculator.calculateDailyDmi(300.0), 1e-9)
        assertEquals(7.5, RationCalculator.calculateFcr(9.0, 1.2), 1e-9)
        assertEquals(0.0, RationCalculator.calculateFcr(9.0, 0.0), 0.0)
        assertEquals(0.0, RationCalculator.calculateFcr(9.0, -0.5), 0.0)
    }

    @Test
    fun cattleGainAndProgressAreClamped() {
        assertEquals(60.0, cattle(300.0, 360.0, 500.0).calculateTotalGainKg(), 0.0)
        // 60 kg gained out of the 200 kg between entry and target is 0.3.
        assertEquals(0.3f, cattle(300.0, 360.0, 500.0).calculateProgressFraction(), 1e-6f)
        // A weight loss gives 0 gain and 0 progress, and overshooting the target gives 1.
        assertEquals(0.0, cattle(300.0, 280.0, 500.0).calculateTotalGainKg(), 0.0)
        assertEquals(0f, cattle(300.0, 280.0, 500.0).calculateProgressFraction(), 0f)
        assertEquals(1f, cattle(300.0, 520.0, 500.0).calculateProgressFraction(), 0f)
        // A target at or below the entry weight divides by the 1 kg floor and tops out at 1.
        assertEquals(0.5f, cattle(300.0, 300.5, 300.0).calculateProgressFraction(), 1e-6f)
        // The 250 kg target is below the 300 kg entry weight, so the 1 kg floor turns 10 kg of
        // gain into 10, which is clamped to 1.
        assertEquals(1f, cattle(300.0, 310.0, 250.0).calculateProgressFraction(), 0f)
    }
}
