/*
 * Renders a brand's detail page in Compose from the UiState flow of BrandDetailViewModel. The
 * screen collects that state and calls vm.load whenever the brand id or the active locale tag
 * changes. It then shows one of three outcomes: loading text, an error message, or the loaded
 * brand. For a loaded brand, BrandHero draws the tinted header, the story is split into
 * paragraphs, and products are laid out two per row as BrandProductCard tiles. A tap on a tile
 * reports the product id through onProductClick, and the back icon calls onBack.
 */
package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.SettingsStore
import ai.cybevio.app.data.dto.BrandProductDto
import ai.cybevio.app.data.parseHexColor
import ai.cybevio.app.ui.UiState
import ai.cybevio.app.ui.theme.appColors
import ai.cybevio.app.ui.theme.bgSoft
import ai.cybevio.app.ui.theme.blue
import ai.cybevio.app.ui.theme.blueSoft
import ai.cybevio.app.ui.theme.blueTint
import ai.cybevio.app.ui.theme.orangeSoft
import ai.cybevio.app.ui.vm.BrandDetailViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage

/**
 * Brand detail: a soft hue-tinted hero (large colored mark + name + tagline),
 * the brand's story, and the brand's products in a two-column grid.
 * Product tiles call [onProductClick] with the product id.
 */
@Composable
fun BrandDetailScreen(
    brandId: String,
    onBack: () -> Unit,
    onProductClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    vm: BrandDetailViewModel = viewModel(),
) {
    val c = appColors()
    // collectAsState recomposes this screen on each emission of vm.state, so the when block below
    // tracks the latest load result.
    val state by vm.state.collectAsState()

    // Descriptions follow the active language; refetch when it changes.
    val lang by SettingsStore.language
    // Reading lang through the delegate subscribes this composable to SettingsStore.language.
    // Keying remember on lang recomputes the locale tag only when that value changes.
    val localeTag = remember(lang) { SettingsStore.activeLocaleTag() }
    // LaunchedEffect cancels and restarts when brandId or localeTag differs from the last
    // composition, so a new brand or language triggers a fresh load. Ordinary recompositions with
    // the same keys don't reload.
    LaunchedEffect(brandId, localeTag) { vm.load(brandId, localeTag) }

    // The hero, story and grid share one vertically scrolling column. The grid is built from plain
    // Rows rather than a lazy layout, so every product tile is composed at once.
    Column(modifier = modifier.fillMaxSize().background(c.bg).verticalScroll(rememberScrollState())) {
        // Back button row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // clip comes before clickable, so the ripple is circular. padding comes after
            // clickable, so the tap target is the icon plus 6dp on each side.
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = "Back",
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable(onClick = onBack)
                    .padding(6.dp),
                tint = c.ink,
            )
        }

        // Binding state to s gives a stable local, which lets Kotlin smart-cast it to Error or
        // Success; a delegated property can't be smart-cast.
        when (val s = state) {
            is UiState.Loading -> Box(Modifier.fillMaxWidth().padding(80.dp), Alignment.Center) {
                Text("Loading\u2026", color = c.muted, fontSize = 14.sp)
            }
            is UiState.Error -> Box(Modifier.fillMaxWidth().padding(80.dp), Alignment.Center) {
                Text(s.message, color = c.muted, fontSize = 13.sp)
            }
            is UiState.Success -> {
                val b = s.data
                // A null heroHue becomes "blue", which BrandHero has no branch for, so it lands in
                // the else case and gets blueSoft.
                BrandHero(
                    name = b.name,
                    initial = b.initial,
                    markColor = parseHexColor(b.markColor, blue),
                    tag = b.tag,
                    heroHue = b.heroHue ?: "blue",
                )
                // An empty or whitespace-only story skips the whole section, including its
                // padding.
                if (b.story.isNotBlank()) {
                    Column(
                        modifier = Modifier
                            .padding(horizontal = 20.dp, vertical = 18.dp)
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // Paragraphs are separated by a blank line: "A\n\nB" yields two Texts, "A"
                        // and "B", 12dp apart. A single "\n" stays inside one paragraph, and trim
                        // drops surrounding whitespace from each piece.
                        b.story.split("\n\n").forEach { p ->
                            Text(p.trim(), color = c.ink, fontSize = 14.sp, lineHeight = 22.sp)
                        }
                    }
                }
                Spacer(Modifier.height(8.dp))
                Text(
                    "Available now",
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                    color = c.ink, fontSize = 15.sp, fontWeight = FontWeight.Bold,
                )
                // With no products, a muted placeholder naming the brand replaces the grid and its
                // bottom spacer.
                if (b.products.isNotEmpty()) {
                    Column(
                        modifier = Modifier.padding(horizontal = 12.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // chunked(2) groups products into rows, so five products give rows of
                        // sizes 2, 2 and 1.
                        b.products.chunked(2).forEach { row ->
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(12.dp),
                                verticalAlignment = Alignment.Top,
                            ) {
                                // Each card takes weight 1f. For a final row of one, repeat(2 - 1)
                                // adds one weighted Spacer, so the card keeps half the width
                                // instead of stretching. Full rows repeat zero times.
                                row.forEach { p ->
                                    BrandProductCard(p, onClick = { onProductClick(p.id) }, modifier = Modifier.weight(1f))
                                }
                                // Balance a dangling last row so cards keep a 2-col width.
                                repeat(2 - row.size) { Spacer(Modifier.weight(1f)) }
                            }
                        }
                    }
                    Spacer(Modifier.height(24.dp))
                } else {
                    Box(
                        Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 30.dp),
                        Alignment.Center,
                    ) {
                        Text(
                            "${b.name} hasn't listed products yet — check back soon.",
                            color = c.muted, fontSize = 13.sp,
                        )
                    }
                }
            }
        }
    }
}

/** Hue-tinted hero: the brand's pastel at the top fading to white. */
@Composable
private fun BrandHero(
    name: String,
    initial: String,
    markColor: Color,
    tag: String,
    heroHue: String,
) {
    val c = appColors()
    // heroHue is matched exactly and case-sensitively; any other string falls to the blue pastel.
    // Every branch fades to white at the bottom.
    val (top, bot) = when (heroHue) {
        "orange" -> orangeSoft to Color.White
        "green" -> Color(0xFFDAF5E6) to Color.White
        "violet" -> Color(0xFFEDE7FA) to Color.White
        "gray" -> Color(0xFFF4F6FA) to Color.White
        else -> blueSoft to Color.White
    }
    // The 14dp padding sits outside clip and background, insetting the rounded gradient from the
    // screen edges. The later padding sits inside the gradient, keeping content 24dp and 40dp from
    // its edges.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp)
            .clip(RoundedCornerShape(18.dp))
            .background(Brush.verticalGradient(listOf(top, bot)))
            .padding(horizontal = 24.dp, vertical = 40.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Big rounded-square mark.
            Box(
                modifier = Modifier
                    .size(80.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .background(markColor),
                contentAlignment = Alignment.Center,
            ) {
                // The initial is drawn in white on markColor with tight negative letter spacing,
                // centered in the 80dp rounded square.
                Text(
                    initial,
                    color = Color.White,
                    fontSize = 40.sp,
                    fontWeight = FontWeight.ExtraBold,
                    letterSpacing = (-1.6).sp,
                )
            }
            Spacer(Modifier.height(16.dp))
            Text(
                name,
                color = c.ink,
                fontSize = 30.sp,
                fontWeight = FontWeight.ExtraBold,
                letterSpacing = (-0.8).sp,
            )
            Spacer(Modifier.height(6.dp))
            Text(tag, color = c.muted, fontSize = 14.sp)
        }
    }
}

/** Tile in the brand's product grid. */
@Composable
private fun BrandProductCard(p: BrandProductDto, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val c = appColors()
    // The caller's modifier, carrying the grid weight, is applied first. clip then rounds both the
    // surface background and the click ripple to 14dp corners.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(c.surface)
            .clickable(onClick = onClick),
    ) {
        // aspectRatio(1f) makes the image area a square as tall as the card is wide. Cropped
        // images and the placeholder both fill it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .background(bgSoft),
            contentAlignment = Alignment.Center,
        ) {
            val url = p.imageUrl
            // A null or blank URL skips AsyncImage entirely and shows the blue gradient
            // placeholder instead.
            if (!url.isNullOrBlank()) {
                AsyncImage(
                    model = url,
                    contentDescription = p.name,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            } else {
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(Brush.linearGradient(listOf(blueSoft, blueTint))),
                )
            }
        }
        Column(modifier = Modifier.padding(12.dp)) {
            Text(
                p.name,
                color = c.ink, fontSize = 13.sp, fontWeight = FontWeight.Bold,
                lineHeight = 17.sp, maxLines = 2,
            )
            Spacer(Modifier.height(2.dp))
            // A null brand renders an empty string, so the 2dp and 8dp spacers keep every tile's
            // layout the same.
            Text(p.brand ?: "", color = c.muted, fontSize = 11.sp, maxLines = 1)
            Spacer(Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                val price = p.price
                // Whole prices drop the decimals, so 12.0 shows "12". Others show two places, so
                // 12.5 shows "12.50". The comparison works because toInt truncates: 12.5 becomes
                // 12, and 12.0 doesn't equal 12.5.
                val text = if (price == price.toInt().toDouble()) "${price.toInt()}" else "%.2f".format(price)
                Text("\$$text", color = c.ink, fontSize = 15.sp, fontWeight = FontWeight.ExtraBold)
                Spacer(Modifier.weight(1f))
                // The weighted Spacer pushes the rating to the row's right edge. The rating
                // appears only when positive, with one decimal, so 4.0 shows "★ 4.0".
                if (p.rating > 0f) Text("★ ${"%.1f".format(p.rating)}", color = c.muted, fontSize = 11.sp)
            }
        }
    }
}
