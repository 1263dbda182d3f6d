/*
 * Draws the shopping cart screen from the shared CartStore object, reading its lines, item count
 * and money totals straight from the store. CartScreen draws a fixed header and then branches.
 * When there are no lines it shows an empty state and stops. Otherwise it shows a scrolling list
 * of CartLineItem rows followed by CartSummaryCard, and a bottom bar with the total. Quantity and
 * remove taps call CartStore directly, while navigation leaves the screen only through the three
 * callbacks passed to CartScreen.
 */
package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.CartLine
import ai.cybevio.app.data.CartStore
import ai.cybevio.app.ui.components.BottomCtaBar
import ai.cybevio.app.ui.components.EmptyState
import ai.cybevio.app.ui.components.GradientThumb
import ai.cybevio.app.ui.components.IconCircle
import ai.cybevio.app.ui.theme.appColors
import ai.cybevio.app.ui.theme.faint
import ai.cybevio.app.ui.theme.ink
import ai.cybevio.app.ui.theme.orange
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * onProductClick receives the tapped line's product id. onCheckout is wired only to the bottom
 * bar, and onShopMore is reachable only from the empty state.
 */
@Composable
fun CartScreen(
    onCheckout: () -> Unit,
    onProductClick: (String) -> Unit,
    onShopMore: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val c = appColors()
    Column(modifier = modifier.fillMaxSize().background(c.bg)) {
        // Header
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(c.surface)
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                "Your cart",
                modifier = Modifier.weight(1f),
                color = c.ink,
                fontSize = 22.sp,
                fontWeight = FontWeight.ExtraBold,
                letterSpacing = (-0.6).sp,
            )
            // Pluralises on the store's item count: 1 gives "1 item", while 0 or 3 give "0 items"
            // and "3 items".
            Text(
                "${CartStore.itemCount} item" + if (CartStore.itemCount != 1) "s" else "",
                color = c.muted,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
            )
        }

        // return@Column leaves only the Column content lambda. The header stays drawn, but the
        // list, the summary card and the bottom bar are never composed for an empty cart.
        if (CartStore.lines.isEmpty()) {
            EmptyState(
                title = "Your cart is empty",
                body = "Find something you love — flash deals refresh every 12 hours.",
                ctaText = "Browse the shop",
                onCta = onShopMore,
            )
            return@Column
        }

        // weight(1f) gives this column the height left between the header and the bottom bar, so
        // the bar stays pinned while the rows scroll. The padding comes after verticalScroll, so
        // it sits inside the scrolling content and scrolls with it.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Each row gets its own click lambda that captures that line's product id. The summary
            // card sits inside the same scroll area, below the last row.
            CartStore.lines.forEach { line ->
                CartLineItem(
                    line = line,
                    onClick = { onProductClick(line.product.id) },
                    modifier = Modifier.padding(horizontal = 14.dp),
                )
            }
            Spacer(Modifier.height(8.dp))
            CartSummaryCard(Modifier.padding(horizontal = 14.dp))
            Spacer(Modifier.height(12.dp))
        }

        // Bottom CTA bar with the running total
        BottomCtaBar(
            ctaText = "Checkout · $${CartStore.total}",
            onCta = onCheckout,
            leading = {
                Column {
                    // The total is read from CartStore.total both here and in the CTA text.
                    // "$${...}" is a literal dollar sign followed by the interpolated value.
                    Text("Total", color = c.muted, fontSize = 11.sp)
                    Text(
                        "$${CartStore.total}",
                        color = c.ink,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.ExtraBold,
                        letterSpacing = (-0.4).sp,
                    )
                }
            },
        )
    }
}

/**
 * Lays out one cart line: a thumbnail on the left, then a column with the name and a remove
 * button, a subtitle, and a row holding the line price and the quantity stepper.
 */
@Composable
private fun CartLineItem(
    line: CartLine,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val c = appColors()
    // Passing this source with a null indication to clickable makes the whole row tappable without
    // a visual press effect.
    val src = remember { MutableInteractionSource() }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(c.surface)
            .clickable(src, null, onClick = onClick)
            .padding(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The image description falls back to the product name when imageAlt is null.
        GradientThumb(
            gradientStart = line.product.gradientStart,
            gradientEnd = line.product.gradientEnd,
            iconColor = line.product.iconColor,
            iconShape = line.product.iconShape,
            modifier = Modifier.size(76.dp).clip(RoundedCornerShape(10.dp)),
            imageUrl = line.product.imageUrl,
            contentDescription = line.product.imageAlt ?: line.product.name,
        )
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.Top) {
                Text(
                    line.product.name,
                    modifier = Modifier.weight(1f),
                    color = c.ink,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = (-0.1).sp,
                    maxLines = 2,
                )
                Spacer(Modifier.width(4.dp))
                // Removal goes straight to CartStore.remove with this line object. It does not go
                // through the row's onClick.
                IconCircle(
                    icon = Icons.Filled.Close,
                    onClick = { CartStore.remove(line) },
                    tint = faint,
                    size = 24.dp,
                    iconSize = 14.dp,
                )
            }
            Spacer(Modifier.height(2.dp))
            // Shows the chosen variant when there is one, and otherwise falls back to the
            // product's category.
            Text(
                line.variant ?: line.product.category,
                color = c.muted,
                fontSize = 11.5.sp,
                maxLines = 1,
            )
            Spacer(Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The line price is unit price times quantity, so a price of 25 with quantity 3
                // shows "$75".
                Text(
                    "$${line.product.price * line.quantity}",
                    color = orange,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
                // The weighted spacer takes all free width, pushing the stepper to the row's right
                // edge.
                Spacer(Modifier.weight(1f))
                QtyStepper(line)
            }
        }
    }
}

/**
 * Shows the current quantity between a minus and a plus button. Both buttons hand the line to
 * CartStore, so what happens when decrementing at quantity 1 is decided there.
 */
@Composable
private fun QtyStepper(line: CartLine) {
    val c = appColors()
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(c.bgSoft),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        StepperBtn(icon = Icons.Filled.Remove, onClick = { CartStore.decrement(line) })
        Text(
            line.quantity.toString(),
            modifier = Modifier.padding(horizontal = 12.dp),
            color = c.ink,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
        )
        StepperBtn(icon = Icons.Filled.Add, onClick = { CartStore.increment(line) })
    }
}

/**
 * Builds a 28dp circular tap target around a 14dp icon, with no press indication. The null content
 * description leaves the icon without a spoken label.
 */
@Composable
private fun StepperBtn(icon: ImageVector, onClick: () -> Unit) {
    val c = appColors()
    val src = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier.size(28.dp).clip(CircleShape).clickable(src, null, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, null, modifier = Modifier.size(14.dp), tint = c.ink)
    }
}

/**
 * Shows the store's subtotal, savings, shipping and total as given, without computing any of them
 * here.
 */
@Composable
private fun CartSummaryCard(modifier: Modifier = Modifier) {
    val c = appColors()
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(c.surface)
            .padding(16.dp),
    ) {
        Text(
            "Order summary",
            color = c.ink,
            fontSize = 14.sp,
            fontWeight = FontWeight.ExtraBold,
            letterSpacing = (-0.2).sp,
        )
        Spacer(Modifier.height(12.dp))
        SummaryRow("Subtotal", "$${CartStore.subtotal}")
        // The savings row appears only for a positive amount and is shown with a leading minus
        // sign, for example "−$12".
        if (CartStore.savings > 0) {
            Spacer(Modifier.height(6.dp))
            SummaryRow("Savings", "−$${CartStore.savings}", valueColor = orange)
        }
        Spacer(Modifier.height(6.dp))
        // A shipping value of exactly 0 is shown as free text instead of "$0". Any other value is
        // shown as a dollar amount.
        SummaryRow(
            "Shipping",
            if (CartStore.shipping == 0) "Free · DHL Express" else "$${CartStore.shipping}",
        )
        Spacer(Modifier.height(10.dp))
        // A 1dp-high full-width box drawn as a divider line above the total.
        Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(c.borderSoft))
        Spacer(Modifier.height(10.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Total", color = c.ink, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold)
            Spacer(Modifier.weight(1f))
            Text(
                "$${CartStore.total}",
                color = c.ink,
                fontSize = 20.sp,
                fontWeight = FontWeight.ExtraBold,
                letterSpacing = (-0.4).sp,
            )
        }
        Spacer(Modifier.height(6.dp))
        Text("Includes duties & taxes · 30-day returns", color = c.muted, fontSize = 11.5.sp)
    }
}

/**
 * Puts the muted label on the left and the value on the right, pushed there by the weighted
 * spacer. The value colour defaults to the imported ink colour unless a caller such as the savings
 * row passes another.
 */
@Composable
private fun SummaryRow(label: String, value: String, valueColor: Color = ink) {
    val c = appColors()
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(label, color = c.muted, fontSize = 13.sp)
        Spacer(Modifier.weight(1f))
        Text(value, color = valueColor, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
    }
}
