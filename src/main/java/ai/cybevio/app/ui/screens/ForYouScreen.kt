/*
 * Builds a product feed screen: a top bar with a search pill and a notification bell, a
 * sideways-scrolling row of tab labels, and a two-column staggered grid of product cards. All
 * content is read from SampleData. ForYouScreen stacks these three parts in one vertical scroll
 * and passes its click callbacks down: search and notification taps go to the top bar, and product
 * ids and the story tap go to the grid. Each card turns one Product into a thumbnail, an optional
 * badge, a name, a category, a price and a rating. The only remembered state is scroll positions
 * and the interaction sources used for clicks.
 */
package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.Product
import ai.cybevio.app.data.SampleData
import ai.cybevio.app.ui.components.Badge
import ai.cybevio.app.ui.components.GradientThumb
import ai.cybevio.app.ui.theme.appColors
import ai.cybevio.app.ui.theme.blue
import ai.cybevio.app.ui.theme.faint
import ai.cybevio.app.ui.theme.orange
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.NotificationsNone
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Every callback defaults to an empty lambda, so a caller can pass only the ones it handles, and
 * other taps then do nothing.
 */
@Composable
fun ForYouScreen(
    onProductClick: (String) -> Unit = {},
    onSearch: () -> Unit = {},
    onNotifications: () -> Unit = {},
    onOpenStory: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    val c = appColors()
    // The bottom padding comes after verticalScroll, so it sits inside the scrolled content as a
    // 16dp gap after the last card, not as a fixed strip below the viewport.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(c.bg)
            .verticalScroll(rememberScrollState())
            .padding(bottom = 16.dp),
    ) {
        ForYouTopBar(onSearch = onSearch, onNotifications = onNotifications)
        Spacer(Modifier.height(4.dp))
        // No callback is passed here, so tabs cannot be tapped; which tab looks selected comes
        // only from the data.
        TabRow()
        Spacer(Modifier.height(4.dp))
        WaterfallGrid(onProductClick = onProductClick, onOpenStory = onOpenStory)
    }
}

@Composable
private fun ForYouTopBar(onSearch: () -> Unit, onNotifications: () -> Unit) {
    val c = appColors()
    // Both tappable parts use clickable with indication set to null, so a tap shows no ripple;
    // each remembered MutableInteractionSource is kept across recompositions at its own call site.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Search pill — soft surface chip, no shadow, magnifier left, placeholder right.
        Row(
            modifier = Modifier
                .weight(1f)
                .height(40.dp)
                .clip(RoundedCornerShape(999.dp))
                .background(c.surface)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onSearch,
                )
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                Icons.Filled.Search,
                contentDescription = null,
                tint = faint,
                modifier = Modifier.size(16.dp),
            )
            Spacer(Modifier.width(9.dp))
            // The placeholder is fixed text, not an input field; the whole pill forwards taps to
            // onSearch, and weight(1f) with maxLines 1 lets the text fill the leftover width
            // without growing the 40dp height.
            Text(
                text = "AI speakers, glasses, dev kits…",
                color = c.faint,
                fontSize = 13.sp,
                maxLines = 1,
                modifier = Modifier.weight(1f),
            )
        }
        // Notification bell — 36dp circle, transparent, ink outline icon.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onNotifications,
                ),
        ) {
            // The Box has no label of its own, so this description is what accessibility services
            // announce for the bell.
            Icon(
                Icons.Outlined.NotificationsNone,
                contentDescription = "Notifications",
                tint = c.ink,
                modifier = Modifier.size(22.dp),
            )
        }
    }
}

/**
 * Every tab with active set gets a blue-bordered pill with bold ink text; the others are plain
 * faint text. Giving plain labels 6dp of vertical padding, the same as the pill's inner padding,
 * keeps the two kinds close in height. If several tabs are active, each gets a pill; if none is,
 * none does.
 */
@Composable
private fun TabRow() {
    val c = appColors()
    // horizontalScroll comes before padding, so the side padding scrolls along with the tabs, and
    // a list of any length stays reachable.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(22.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SampleData.waterfallTabs.forEach { tab ->
            if (tab.active) {
                // The border is drawn with the same 999dp shape used by clip, so it follows the
                // rounded outline; the padding after it keeps the label inside the border.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(999.dp))
                        .border(1.5.dp, blue, RoundedCornerShape(999.dp))
                        .padding(horizontal = 16.dp, vertical = 6.dp),
                ) {
                    Text(
                        text = tab.name,
                        color = c.ink,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            } else {
                Text(
                    text = tab.name,
                    color = c.faint,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.padding(vertical = 6.dp),
                )
            }
        }
    }
}

/**
 * Cards are read by fixed indexes 0 to 2, so waterfallLeft and waterfallRight must each hold at
 * least three products, or composition throws IndexOutOfBoundsException. Both columns have weight
 * 1f and split the width left after the 10dp gap equally. Compose's aspectRatio is width over
 * height, so in a 160dp column a ratio of 0.85 gives an image about 188dp tall, 1.05 gives about
 * 152dp, and 0.6 gives about 267dp.
 */
@Composable
private fun WaterfallGrid(
    onProductClick: (String) -> Unit,
    onOpenStory: () -> Unit = {},
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Left column (starts immediately)
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            WaterfallCard(
                product = SampleData.waterfallLeft[0],
                aspectRatio = 0.85f,
                onClick = { onProductClick(SampleData.waterfallLeft[0].id) },
            )
            WaterfallCard(
                product = SampleData.waterfallLeft[1],
                aspectRatio = 1.05f,
                onClick = { onProductClick(SampleData.waterfallLeft[1].id) },
            )
            WaterfallCard(
                product = SampleData.waterfallLeft[2],
                aspectRatio = 1.05f,
                onClick = { onProductClick(SampleData.waterfallLeft[2].id) },
            )
        }
        // Right column (offset down by 32dp for waterfall effect)
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // spacedBy also adds 10dp after this spacer, so the first right card starts 42dp below
            // the first left card.
            Spacer(Modifier.height(32.dp))
            WaterfallCard(
                product = SampleData.waterfallRight[0],
                aspectRatio = 1.05f,
                onClick = { onProductClick(SampleData.waterfallRight[0].id) },
            )
            // This card calls onOpenStory instead of onProductClick, so no product id is passed
            // on.
            WaterfallCard(
                product = SampleData.waterfallRight[1],
                aspectRatio = 0.6f,
                onClick = onOpenStory,
            )
            WaterfallCard(
                product = SampleData.waterfallRight[2],
                aspectRatio = 0.85f,
                onClick = { onProductClick(SampleData.waterfallRight[2].id) },
            )
        }
    }
}

/**
 * Clipping before background gives the surface rounded 16dp corners. Height is the aspect-ratio
 * image plus the text block below it.
 */
@Composable
private fun WaterfallCard(
    product: Product,
    aspectRatio: Float,
    onClick: () -> Unit,
) {
    val c = appColors()
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(c.surface)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            )
            .fillMaxWidth(),
    ) {
        // The image height follows from the column width and aspectRatio. Box aligns children
        // top-start by default, so the badge sits 10dp in from the image's top-left corner.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(aspectRatio),
        ) {
            // When imageAlt is null, the product name serves as the image description.
            GradientThumb(
                gradientStart = product.gradientStart,
                gradientEnd = product.gradientEnd,
                iconColor = product.iconColor,
                iconShape = product.iconShape,
                modifier = Modifier.fillMaxSize(),
                imageUrl = product.imageUrl,
                contentDescription = product.imageAlt ?: product.name,
            )
            // The badge color falls back to blue. isLive is true only for the text "Live now" in
            // any letter case, so "LIVE NOW" matches but "Live" does not.
            if (product.badge != null) {
                Badge(
                    text = product.badge,
                    background = product.badgeColor ?: blue,
                    isLive = product.badge.equals("Live now", ignoreCase = true),
                    modifier = Modifier
                        .padding(10.dp),
                )
            }
        }
        // Name and category are each cut to one line, so cards with the same ratio keep the same
        // text height.
        Column(modifier = Modifier.padding(start = 12.dp, top = 10.dp, end = 12.dp, bottom = 14.dp)) {
            Text(
                text = product.name,
                color = c.ink,
                fontSize = 14.sp,
                fontWeight = FontWeight.ExtraBold,
                letterSpacing = (-0.2).sp,
                maxLines = 1,
            )
            Spacer(Modifier.height(1.dp))
            Text(
                text = product.category,
                color = c.faint,
                fontSize = 11.5.sp,
                maxLines = 1,
            )
            Spacer(Modifier.height(8.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth(),
            ) {
                // The first $ is a literal and the second starts the template, so a price whose
                // text is 49 shows as "$49".
                Text(
                    text = "$${product.price}",
                    color = orange,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
                // The weighted spacer takes all free width, which pushes the rating to the card's
                // right edge.
                Spacer(Modifier.weight(1f))
                // format rounds to one decimal with the device's default locale, so 4.75 shows as
                // "★ 4.8", and in a comma-decimal locale as "★ 4,8".
                Text(
                    text = "★ %.1f".format(product.rating),
                    color = c.muted,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }
}
