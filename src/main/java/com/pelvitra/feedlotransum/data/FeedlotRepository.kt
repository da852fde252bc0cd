/*
 * Stores the feedlot's feed ingredients and cattle records as JSON array strings in one private
 * SharedPreferences file, and seeds built-in lists when nothing is stored yet. Each list has a
 * getter that parses the stored string into model objects and a saver that writes the whole list
 * back under the same key. The cattle edit methods (add, update weight, delete) each load the full
 * list, change it in memory and save it all again, so the JSON key names in each getter and saver
 * must match exactly. Pens are only exposed as a fixed list and are never persisted here.
 */
package com.pelvitra.feedlotransum.data

import android.content.Context
import android.content.SharedPreferences
import com.pelvitra.feedlotransum.model.Cattle
import com.pelvitra.feedlotransum.model.CattleBreed
import com.pelvitra.feedlotransum.model.CattleGender
import com.pelvitra.feedlotransum.model.CattleStatus
import com.pelvitra.feedlotransum.model.FeedCategory
import com.pelvitra.feedlotransum.model.FeedIngredient
import com.pelvitra.feedlotransum.model.Pen
import org.json.JSONArray
import org.json.JSONObject

class FeedlotRepository(context: Context) {
    /**
     * Ingredient and cattle data share this one file under the keys "ingredients_json" and
     * "cattle_json".
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("feedlot_hub_prefs", Context.MODE_PRIVATE)

    // Pre-load standard Indonesian feedlot feed library
    val defaultIngredients = listOf(
        FeedIngredient("ing_1", "Tebon Jagung Silase", FeedCategory.HIJAUAN, 30.0, 8.5, 62.0, 24.0, 800.0),
        FeedIngredient("ing_2", "Rumput Odot Segar", FeedCategory.HIJAUAN, 18.0, 11.0, 58.0, 28.0, 500.0),
        FeedIngredient("ing_3", "Bungkil Inti Sawit (BIS)", FeedCategory.BY_PRODUCT, 90.0, 15.5, 68.0, 19.0, 2400.0),
        FeedIngredient("ing_4", "Dedak Padi Super", FeedCategory.KONSENTRAT, 88.0, 12.0, 65.0, 13.0, 3200.0),
        FeedIngredient("ing_5", "Polard Gandum", FeedCategory.KONSENTRAT, 89.0, 16.5, 74.0, 9.0, 4100.0),
        FeedIngredient("ing_6", "Ampas Tahu Basah", FeedCategory.BY_PRODUCT, 15.0, 24.0, 76.0, 16.0, 1000.0),
        FeedIngredient("ing_7", "Jagung Pipil Giling", FeedCategory.KONSENTRAT, 86.0, 9.0, 85.0, 2.5, 5200.0),
        FeedIngredient("ing_8", "Molasses (Tetes Tebu)", FeedCategory.KONSENTRAT, 75.0, 4.0, 72.0, 0.0, 2700.0),
        FeedIngredient("ing_9", "Mineral Premix Sapi Potong", FeedCategory.MINERAL_SUPPLEMENT, 95.0, 0.0, 0.0, 0.0, 15000.0),
        FeedIngredient("ing_10", "Kulit Kopi Fermentasi", FeedCategory.BY_PRODUCT, 88.0, 10.0, 55.0, 26.0, 1500.0)
    )

    val defaultPens = listOf(
        Pen("pen_a", "Kandang Penggemukan A (Intensif)", 20, 12, 120.0),
        Pen("pen_b", "Kandang Penggemukan B (Semi-Intensif)", 25, 18, 150.0),
        Pen("pen_c", "Kandang Karantina & Adaptasi", 10, 3, 60.0)
    )

    /**
     * A missing or empty stored string seeds the defaults, but a stored "[]" parses to an empty
     * list and is returned as is, so clearing every ingredient does not bring the defaults back.
     */
    fun getIngredients(): List<FeedIngredient> {
        val json = prefs.getString("ingredients_json", null)
        if (!json.isNullOrEmpty()) {
            try {
                val array = JSONArray(json)
                val list = mutableListOf<FeedIngredient>()
                for (i in 0 until array.length()) {
                    val obj = array.getJSONObject(i)
                    list.add(
                        FeedIngredient(
                            id = obj.getString("id"),
                            name = obj.getString("name"),
                            category = FeedCategory.valueOf(obj.getString("category")),
                            dryMatterPercent = obj.getDouble("dryMatter"),
                            crudeProteinPercent = obj.getDouble("crudeProtein"),
                            tdnPercent = obj.getDouble("tdn"),
                            crudeFiberPercent = obj.getDouble("crudeFiber"),
                            pricePerKg = obj.getDouble("price")
                        )
                    )
                }
                return list
            } catch (e: Exception) {
                // Any parse failure, such as a missing key, a non-numeric field or a bad enum
                // name, returns the full default list and leaves the stored string untouched.
                return defaultIngredients
            }
        }
        // Only the first read with no data writes the defaults, so later reads parse the stored
        // copy instead.
        saveIngredients(defaultIngredients)
        return defaultIngredients
    }

    /**
     * The whole list replaces the previous value; keys here are shorter than the property names
     * (for example "dryMatter" for dryMatterPercent) and must stay in step with getIngredients.
     */
    fun saveIngredients(list: List<FeedIngredient>) {
        val array = JSONArray()
        for (item in list) {
            val obj = JSONObject().apply {
                put("id", item.id)
                put("name", item.name)
                put("category", item.category.name)
                put("dryMatter", item.dryMatterPercent)
                put("crudeProtein", item.crudeProteinPercent)
                put("tdn", item.tdnPercent)
                put("crudeFiber", item.crudeFiberPercent)
                put("price", item.pricePerKg)
            }
            array.put(obj)
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following get call in the same process already sees the new list.
        prefs.edit().putString("ingredients_json", array.toString()).apply()
    }

    fun getCattleList(): List<Cattle> {
        val json = prefs.getString("cattle_json", null)
        if (!json.isNullOrEmpty()) {
            try {
                val array = JSONArray(json)
                val list = mutableListOf<Cattle>()
                for (i in 0 until array.length()) {
                    val obj = array.getJSONObject(i)
                    list.add(
                        Cattle(
                            id = obj.getString("id"),
                            earTag = obj.getString("earTag"),
                            breed = CattleBreed.valueOf(obj.getString("breed")),
                            gender = CattleGender.valueOf(obj.getString("gender")),
                            initialWeightKg = obj.getDouble("initialWeight"),
                            currentWeightKg = obj.getDouble("currentWeight"),
                            targetWeightKg = obj.getDouble("targetWeight"),
                            entryDate = obj.getString("entryDate"),
                            penId = obj.getString("penId"),
                            status = CattleStatus.valueOf(obj.optString("status", "FEEDING")),
                            purchasePricePerKg = obj.optDouble("purchasePrice", 48000.0),
                            targetSellingPricePerKg = obj.optDouble("sellingPrice", 53000.0)
                        )
                    )
                }
                return list
            } catch (e: Exception) {
                // Unlike ingredients, a parse failure yields no cattle at all, and the unreadable
                // string stays stored.
                return emptyList()
            }
        }
        
        // Setup initial demo dataset
        val demoCattle = listOf(
            Cattle("c_1", "SIM-101", CattleBreed.SIMENTAL, CattleGender.JANTAN, 410.0, 485.0, 600.0, "2026-08-01", "pen_a"),
            Cattle("c_2", "LIM-204", CattleBreed.LIMOUSIN, CattleGender.JANTAN, 430.0, 520.0, 650.0, "2026-07-15", "pen_a"),
            Cattle("c_3", "BRH-305", CattleBreed.BRAHMAN, CattleGender.JANTAN, 360.0, 415.0, 520.0, "2026-08-20", "pen_b"),
            Cattle("c_4", "PO-402", CattleBreed.PERANAKAN_ONGROLE, CattleGender.JANTAN, 340.0, 395.0, 500.0, "2026-09-01", "pen_b"),
            Cattle("c_5", "BAL-501", CattleBreed.BALI, CattleGender.JANTAN, 290.0, 335.0, 420.0, "2026-09-10", "pen_c")
        )
        // The demo set is saved straight away, so it is seeded only once; after every animal is
        // deleted, "[]" is stored and no demo data returns.
        saveCattleList(demoCattle)
        return demoCattle
    }

    fun saveCattleList(list: List<Cattle>) {
        val array = JSONArray()
        for (item in list) {
            // Enums are written with .name so that getCattleList can turn them back with valueOf.
            val obj = JSONObject().apply {
                put("id", item.id)
                put("earTag", item.earTag)
                put("breed", item.breed.name)
                put("gender", item.gender.name)
                put("initialWeight", item.initialWeightKg)
                put("currentWeight", item.currentWeightKg)
                put("targetWeight", item.targetWeightKg)
                put("entryDate", item.entryDate)
                put("penId", item.penId)
                put("status", item.status.name)
                put("purchasePrice", item.purchasePricePerKg)
                put("sellingPrice", item.targetSellingPricePerKg)
            }
            array.put(obj)
        }
        prefs.edit().putString("cattle_json", array.toString()).apply()
    }

    fun addCattle(cattle: Cattle) {
        val current = getCattleList().toMutableList()
        // Inserting at index 0 keeps the newest animal first in the stored order.
        current.add(0, cattle)
        saveCattleList(current)
    }

    /**
     * Every record whose id matches gets the new weight. An unknown id leaves every record
     * unchanged, although the list is still saved.
     */
    fun updateCattleWeight(cattleId: String, newWeightKg: Double) {
        val current = getCattleList()
        val updated = current.map {
            if (it.id == cattleId) it.copy(currentWeightKg = newWeightKg) else it
        }
        saveCattleList(updated)
    }

    fun deleteCattle(cattleId: String) {
        val current = getCattleList()
        // Removes every record with this id. If none match, the same list is written back.
        val filtered = current.filter { it.id != cattleId }
        saveCattleList(filtered)
    }
}
