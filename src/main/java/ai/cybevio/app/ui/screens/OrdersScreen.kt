/*
 * Renders the order history as a scrolling list of tappable cards, each with a colored status
 * pill. OrdersScreen reads OrderStore.items directly and hands each order to OrderCard. A tap
 * sends only the order id to onOrderClick, and the header's back action goes to onBack. OrderCard
 * builds a summary line, up to three product thumbnails and an ETA line whose wording depends on
 * status. StatusPill is public and maps each status to a background and foreground color pair.
 */
package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.Order
import ai.cybevio.app.data.OrderStatus
import ai.cybevio.app.data.OrderStore
import ai.cybevio.app.ui.components.GradientThumb
import ai.cybevio.app.ui.components.PageHeader
import ai.cybevio.app.ui.theme.appColors
import ai.cybevio.app.ui.theme.bgSoft
import ai.cybevio.app.ui.theme.blue
import ai.cybevio.app.ui.theme.blueSoft
import ai.cybevio.app.ui.theme.muted
import ai.cybevio.app.ui.theme.orange
import ai.cybevio.app.ui.theme.orangeDeep
import ai.cybevio.app.ui.theme.orangeSoft

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun OrdersScreen(
    onBack: () -> Unit,
    onOrderClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val c = appColors()
    Column(modifier = modifier.fillMaxSize().background(c.bg)) {
        PageHeader("Orders", onBack)
        LazyColumn(
            contentPadding = PaddingValues(start = 14.dp, top = 12.dp, end = 14.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Items are keyed by order id so each card keeps its state when the list changes. Ids
            // must be unique within OrderStore.items, because LazyColumn rejects duplicate keys.
            items(OrderStore.items, key = { it.id }) { order ->
                OrderCard(order, onClick = { onOrderClick(order.id) })
            }
        }
    }
}

@Composable
private fun OrderCard(order: Order, onClick: () -> Unit) {
    val c = appColors()
    // Passing this remembered source with indication = null makes the card clickable with no
    // ripple or pressed highlight.
    val interaction = remember { MutableInteractionSource() }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(c.surface)
            .clickable(interactionSource = interaction, indication = null, onClick = onClick)
            .padding(14.dp),
    ) {
        // Header row: id + status pill
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the id all leftover width, which pushes the status pill to the
            // right edge.
            Text(order.id, color = c.ink, fontSize = 13.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = (-0.1).sp, modifier = Modifier.weight(1f))
            StatusPill(order.status)
        }
        Spacer(Modifier.height(2.dp))
        // The count is of order lines, not unit quantities. Only exactly one line reads "item";
        // zero or two read "items". The doubled dollar sign puts a literal "$" before the
        // interpolated total, so two lines and a total of 48.5 give "… · 2 items · $48.5".
        Text("${order.placedAt} · ${order.lines.size} item${if (order.lines.size != 1) "s" else ""} · $${order.total}", color = c.muted, fontSize = 12.sp)
        Spacer(Modifier.height(12.dp))

        // Thumbnails
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            // At most three thumbnails are shown. Alt text falls back to the product name when
            // imageAlt is null.
            order.lines.take(3).forEach { l ->
                GradientThumb(
                    l.product.gradientStart, l.product.gradientEnd, l.product.iconColor, l.product.iconShape,
                    Modifier.size(56.dp).clip(RoundedCornerShape(10.dp)),
                    imageUrl = l.product.imageUrl,
                    contentDescription = l.product.imageAlt ?: l.product.name,
                )
            }
            // The overflow tile counts the lines that are not shown: five lines give three
            // thumbnails plus a "+2" tile.
            if (order.lines.size > 3) {
                Box(
                    modifier = Modifier.size(56.dp).clip(RoundedCornerShape(10.dp)).background(c.bgSoft),
                    contentAlignment = Alignment.Center,
                ) {
                    Text("+${order.lines.size - 3}", color = c.ink, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                }
            }
        }
        Spacer(Modifier.height(12.dp))

        // ETA row
        when (order.status) {
            OrderStatus.OUT_FOR_DELIVERY ->
                Text("Arriving ${order.eta.lowercase()}", color = orange, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            OrderStatus.DELIVERED -> Text(order.eta, color = c.muted, fontSize = 12.sp)
            else -> Text("ETA ${order.eta}", color = c.muted, fontSize = 12.sp)
        }
    }
}

@Composable
fun StatusPill(status: OrderStatus) {
    // This when has no else branch, so adding an OrderStatus value forces a new color pair here.
    // Processing and shipped deliberately share the same blue pair.
    val (bg, fg) = when (status) {
        OrderStatus.PROCESSING -> blueSoft to blue
        OrderStatus.SHIPPED -> blueSoft to blue
        OrderStatus.OUT_FOR_DELIVERY -> orangeSoft to orangeDeep
        // Delivered uses fixed ARGB colors rather than the theme color values used by the other
        // statuses.
        OrderStatus.DELIVERED -> Color(0xFFE6F5EE) to Color(0xFF1F8A4D)
        OrderStatus.CANCELLED -> bgSoft to muted
    }
    Row(
        modifier = Modifier.clip(RoundedCornerShape(999.dp)).background(bg).padding(horizontal = 10.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The leading dot reuses the text's foreground color.
        Box(Modifier.size(5.dp).clip(CircleShape).background(fg))
        Spacer(Modifier.width(5.dp))
        Text(status.label, color = fg, fontSize = 11.sp, fontWeight = FontWeight.Bold, letterSpacing = (-0.05).sp)
    }
}
