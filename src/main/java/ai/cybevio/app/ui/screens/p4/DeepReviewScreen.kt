package ai.cybevio.app.ui.screens.p4

import ai.cybevio.app.data.dto.AnyContent
import ai.cybevio.app.data.dto.DeepReviewBlockDto
import ai.cybevio.app.data.dto.DeepReviewDto
import ai.cybevio.app.data.dto.DeepReviewProductDto
import ai.cybevio.app.ui.vm.DeepReviewViewModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

/** A long-form review: header, verdict, body blocks and the reviewed (and rival) product. */
@Composable
fun DeepReviewScreen(
    reviewId: String,
    onBack: () -> Unit,
    onOpenProduct: (String) -> Unit,
    vm: DeepReviewViewModel = viewModel(),
) {
    LaunchedEffect(reviewId) { vm.load(reviewId) }
    val state by vm.state.collectAsState()
    Scaffold(topBar = { P4TopBar("Deep review", onBack) }) { pad ->
        StateBody(state, onRetry = { vm.load(reviewId) }) { review -> DeepReviewContent(pad, review, onOpenProduct) }
    }
}

@Composable
private fun DeepReviewContent(pad: PaddingValues, r: DeepReviewDto, onOpenProduct: (String) -> Unit) {
    LazyColumn(
        Modifier.padding(pad).fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        item {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Pill("${r.readMin} min read · ${r.publishedAt.take(10)}", r.heroHue)
                Text(r.title, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
                r.subtitle?.let { Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant) }
                Text("By ${r.authorName}", fontWeight = FontWeight.SemiBold)
                r.authorBio?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                Text("Verdict " + "%.1f".format(r.verdictScore) + " / 10", style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold, color = MaterialTheme.colorScheme.primary)
            }
        }
        items(r.body.size) { i -> ReviewBlock(r.body[i]) }
        r.product?.let { p -> item { ReviewProductCard("Reviewed", p, onOpenProduct) } }
        r.rival?.let { p -> item { ReviewProductCard("Compared with", p, onOpenProduct) } }
    }
}

@Composable
private fun ReviewBlock(block: DeepReviewBlockDto) {
    when (val c = block.content) {
        is AnyContent.Arr -> Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            when (block.type) {
                "pros" -> Text("Pros", fontWeight = FontWeight.Bold)
                "cons" -> Text("Cons", fontWeight = FontWeight.Bold)
            }
            c.values.forEach { Text("• $it") }
        }
        is AnyContent.Str -> when (block.type) {
            "h", "h2", "h3", "heading" -> Text(c.value, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            "quote" -> Text(c.value, fontStyle = FontStyle.Italic, color = MaterialTheme.colorScheme.primary)
            "verdict" -> Text(c.value, fontWeight = FontWeight.SemiBold)
            else -> Text(c.value)
        }
    }
}

@Composable
private fun ReviewProductCard(label: String, p: DeepReviewProductDto, onOpenProduct: (String) -> Unit) {
    Surface(
        onClick = { onOpenProduct(p.id) },
        shape = RoundedCornerShape(12.dp),
        tonalElevation = 1.dp,
        modifier = Modifier.fillMaxWidth(),
    ) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(label, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                Text(p.name, fontWeight = FontWeight.SemiBold)
                p.brand?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            }
            Text("$" + "%.2f".format(p.price), fontWeight = FontWeight.Bold)
        }
    }
}
