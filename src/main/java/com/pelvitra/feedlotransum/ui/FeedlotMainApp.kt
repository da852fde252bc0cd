/*
 * Builds the app's root screen: a Scaffold whose bottom navigation bar chooses which one of five
 * screens fills the body. A FeedlotRepository is created once and holds the data. The cattle and
 * ingredient lists are copied from it into Compose state. Each change callback writes to the
 * repository first, then reads the list back, so the screens recompose with what was stored. Every
 * screen switch, including the dashboard shortcuts, goes through the single selectedTab state.
 */
package com.pelvitra.feedlotransum.ui

import android.widget.Toast

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import com.pelvitra.feedlotransum.data.FeedlotRepository
import com.pelvitra.feedlotransum.model.Cattle
import com.pelvitra.feedlotransum.model.FeedIngredient
import com.pelvitra.feedlotransum.ui.screens.CattleScreen
import com.pelvitra.feedlotransum.ui.screens.DashboardScreen
import com.pelvitra.feedlotransum.ui.screens.FeedIngredientsScreen
import com.pelvitra.feedlotransum.ui.screens.FinancialSimulationScreen
import com.pelvitra.feedlotransum.ui.screens.RationFormulationScreen

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeedlotMainApp() {
    val context = LocalContext.current
    // remember keeps one repository across recompositions; without it every recomposition would
    // build a fresh repository from the context.
    val repository = remember { FeedlotRepository(context) }

    // State
    var selectedTab by remember { mutableStateOf(FeedlotTab.DASHBOARD) }
    // The cattle state is read from the repository only here and where a callback below reassigns
    // it.
    var cattleList by remember { mutableStateOf(repository.getCattleList()) }
    var ingredients by remember { mutableStateOf(repository.getIngredients()) }
    // Pens are read once and kept outside mutable state, so they never trigger a recomposition.
    val pens = remember { repository.defaultPens }

    // Central actions mapping to repository
    val onAddCattle: (Cattle) -> Unit = { newCattle ->
        repository.addCattle(newCattle)
        cattleList = repository.getCattleList()
        Toast.makeText(context, "Sapi ${newCattle.earTag} berhasil ditambahkan!", Toast.LENGTH_SHORT).show()
    }

    // The toast prints the raw Double, so a weight of 350 shows as "350.0 kg".
    val onUpdateWeight: (String, Double) -> Unit = { id, newWeight ->
        repository.updateCattleWeight(id, newWeight)
        cattleList = repository.getCattleList()
        Toast.makeText(context, "Bobot berhasil diperbarui: $newWeight kg", Toast.LENGTH_SHORT).show()
    }

    // The list is re-read after deletion so that the Ternak and Dashboard screens drop the removed
    // animal on the next recomposition.
    val onDeleteCattle: (String) -> Unit = { id ->
        repository.deleteCattle(id)
        cattleList = repository.getCattleList()
        Toast.makeText(context, "Data sapi dihapus.", Toast.LENGTH_SHORT).show()
    }

    // The whole list is saved with the new item appended, for example 3 ingredients plus 1 gives
    // 4. This lambda does not filter duplicates. State is then re-read from the repository rather
    // than taken from the locally built list.
    val onAddIngredient: (FeedIngredient) -> Unit = { newIng ->
        repository.saveIngredients(ingredients + newIng)
        ingredients = repository.getIngredients()
        Toast.makeText(context, "${newIng.name} disimpan ke bank pakan!", Toast.LENGTH_SHORT).show()
    }

    // The top bar's title is an empty Text.
    Scaffold(
        topBar = { TopAppBar(title = { Text("") }) },
        bottomBar = {
            NavigationBar {
                // Each item is marked selected by comparing against selectedTab. Its click only
                // reassigns that state, which re-runs the when in the body.
                NavigationBarItem(
                    selected = selectedTab == FeedlotTab.DASHBOARD,
                    onClick = { selectedTab = FeedlotTab.DASHBOARD },
                    icon = { Text("📊") },
                    label = { Text("Dashboard") }
                )
                NavigationBarItem(
                    selected = selectedTab == FeedlotTab.CATTLE,
                    onClick = { selectedTab = FeedlotTab.CATTLE },
                    icon = { Text("🐂") },
                    label = { Text("Ternak") }
                )
                NavigationBarItem(
                    selected = selectedTab == FeedlotTab.INGREDIENTS,
                    onClick = { selectedTab = FeedlotTab.INGREDIENTS },
                    icon = { Text("🌾") },
                    label = { Text("Pakan") }
                )
                NavigationBarItem(
                    selected = selectedTab == FeedlotTab.RATION,
                    onClick = { selectedTab = FeedlotTab.RATION },
                    icon = { Text("🧪") },
                    label = { Text("Ransum") }
                )
                NavigationBarItem(
                    selected = selectedTab == FeedlotTab.FINANCIAL,
                    onClick = { selectedTab = FeedlotTab.FINANCIAL },
                    icon = { Text("💰") },
                    label = { Text("Keuangan") }
                )
            }
        }
    ) { innerPadding ->
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            // A new FeedlotTab value needs both a NavigationBarItem above and a branch here to be
            // reachable and shown.
            when (selectedTab) {
                FeedlotTab.DASHBOARD -> {
                    // The dashboard gets read-only data; its navigation lambdas only change
                    // selectedTab.
                    DashboardScreen(
                        cattleList = cattleList,
                        pens = pens,
                        onNavigateToCattle = { selectedTab = FeedlotTab.CATTLE },
                        onNavigateToRation = { selectedTab = FeedlotTab.RATION },
                        onNavigateToFinancial = { selectedTab = FeedlotTab.FINANCIAL }
                    )
                }
                FeedlotTab.CATTLE -> {
                    // Only this screen receives the cattle mutation callbacks, so cattle edits
                    // happen solely from the Ternak tab.
                    CattleScreen(
                        cattleList = cattleList,
                        pens = pens,
                        onAddCattle = onAddCattle,
                        onUpdateWeight = onUpdateWeight,
                        onDeleteCattle = onDeleteCattle
                    )
                }
                FeedlotTab.INGREDIENTS -> {
                    // The ingredients state passed here is the same one the Ransum tab reads, so
                    // saved ingredients appear there as well.
                    FeedIngredientsScreen(
                        ingredients = ingredients,
                        onAddIngredient = onAddIngredient
                    )
                }
                FeedlotTab.RATION -> {
                    RationFormulationScreen(ingredients = ingredients)
                }
                FeedlotTab.FINANCIAL -> {
                    // This screen receives no repository data or callbacks.
                    FinancialSimulationScreen()
                }
            }
        }
    }
}
