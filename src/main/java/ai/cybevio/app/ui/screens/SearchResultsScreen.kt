package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.Catalog
import ai.cybevio.app.data.Product
import ai.cybevio.app.data.i18n.LocalStrings
import ai.cybevio.app.data.toModel
import ai.cybevio.app.ui.UiState
import ai.cybevio.app.ui.components.EmptyState
import ai.cybevio.app.ui.components.IconCircle
import ai.cybevio.app.ui.components.ProductGridCard
import ai.cybevio.app.ui.theme.appColors
import ai.cybevio.app.ui.theme.blue
import ai.cybevio.app.ui.vm.ProductsViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * Results for a search text, or for a category id (the shop's category rows pass one). The local
 * catalogue answers at once; the server's list replaces it once it arrives. "all" is what search
 * sends for a blank query, and it lists everything.
 */
@Composable
fun SearchResultsScreen(
    routeQuery: String,
    onBack: () -> Unit,
    onProduct: (String) -> Unit,
    onRefine: () -> Unit,
    modifier: Modifier = Modifier,
    vm: ProductsViewModel = viewModel(),
) {
    val c = appColors()
    val state by vm.state.collectAsState()
    val query = if (routeQuery == "all") "" else routeQuery
    // A query that is some product's category id is sent as the cat filter instead of q.
    val isCategory = remember(query) { query.isNotBlank() && Catalog.getAll().any { it.categoryId == query } }
    LaunchedEffect(query) {
        if (isCategory) vm.load(categoryId = query) else vm.load(query = query.ifBlank { null })
    }

    val results: List<Product> = when (val s = state) {
        is UiState.Success -> s.data.map { it.toModel() }
        else -> if (isCategory) Catalog.getAll().filter { it.categoryId == query } else Catalog.search(query)
    }

    Column(modifier = modifier.fillMaxSize().statusBarsPadding().background(c.bg)) {
        Row(
            modifier = Modifier.fillMaxWidth().background(c.surface).padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconCircle(Icons.AutoMirrored.Filled.ArrowBack, onBack, contentDescription = LocalStrings.current.back)
            Spacer(Modifier.width(6.dp))
            Column(Modifier.weight(1f)) {
                Text(
                    routeQuery,
                    color = c.ink,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.ExtraBold,
                    letterSpacing = (-0.3).sp,
                    maxLines = 1,
                )
                Text(
                    "${results.size} result" + if (results.size != 1) "s" else "",
                    color = c.muted,
                    fontSize = 12.sp,
                )
            }
            val src = remember { MutableInteractionSource() }
            Text(
                "Refine",
                color = blue,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier
                    .clickable(interactionSource = src, indication = null, onClick = onRefine)
                    .padding(horizontal = 8.dp),
            )
        }

        if (results.isEmpty()) {
            EmptyState(
                title = "No results for \u201C$routeQuery\u201D",
                body = "Try another word or a broader search.",
                ctaText = "Refine search",
                onCta = onRefine,
            )
            return@Column
        }

        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 12.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Plain rows of two, since a lazy grid cannot sit inside this scroll.
            results.chunked(2).forEach { row ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    row.forEach { p ->
                        ProductGridCard(p, onClick = { onProduct(p.id) }, modifier = Modifier.weight(1f))
                    }
                    repeat(2 - row.size) { Spacer(Modifier.weight(1f)) }
                }
            }
            Spacer(Modifier.height(12.dp))
        }
    }
}
