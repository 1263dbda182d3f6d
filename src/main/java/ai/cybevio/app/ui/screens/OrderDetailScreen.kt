/*
 * Shows the details of one order looked up in OrderStore by id. The screen has a status card with
 * carrier and tracking number, an optional timeline of tracking events, the item lines with
 * per-line totals, the shipping address, and a bottom bar with two buttons. OrderDetailScreen
 * builds the scrolling cards and passes each tracking event to TimelineRow, along with whether it
 * is the final event, so a connector is drawn only between events. All data is read from
 * OrderStore.items during composition, and the only state the screen holds is its scroll position.
 */
package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.OrderStore
import ai.cybevio.app.data.TrackingEvent
import ai.cybevio.app.ui.components.GradientThumb
import ai.cybevio.app.ui.components.PageHeader
import ai.cybevio.app.ui.components.PrimaryButton
import ai.cybevio.app.ui.components.SecondaryButton
import ai.cybevio.app.ui.theme.appColors
import ai.cybevio.app.ui.theme.blue
import ai.cybevio.app.ui.theme.borderSoft
import ai.cybevio.app.ui.theme.ink
import ai.cybevio.app.ui.theme.ink2
import ai.cybevio.app.ui.theme.muted
import ai.cybevio.app.ui.theme.orange
import ai.cybevio.app.ui.theme.orangeDeep
import ai.cybevio.app.ui.theme.orangeSoft
import androidx.compose.foundation.background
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
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun OrderDetailScreen(
    orderId: String,
    onBack: () -> Unit,
    onProductClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = appColors()
    // When no order matches orderId, the first stored order is shown instead; if OrderStore.items
    // is empty, first() throws.
    val order = OrderStore.items.firstOrNull { it.id == orderId } ?: OrderStore.items.first()

    Column(modifier.fillMaxSize().background(colors.bg)) {
        // The header title is the raw order id, not a formatted label.
        PageHeader(title = order.id, onBack = onBack)

        // weight(1f) gives this column all the height left after the header and the bottom button
        // row, so the buttons stay fixed below the scrolling content; the vertical padding comes
        // after verticalScroll, so it scrolls with the cards.
        Column(
            Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Modifier order matters here and on every card below: the outer horizontal padding
            // insets the card from the screen edges before clip and background, and the inner 16
            // dp padding applied after background spaces the content inside the coloured area.
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(colors.surface)
                    .padding(16.dp),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        Modifier
                            .size(40.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(orangeSoft),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(Icons.Filled.LocalShipping, contentDescription = null, modifier = Modifier.size(20.dp), tint = orangeDeep)
                    }
                    Spacer(Modifier.width(12.dp))
                    // The weighted column takes whatever width is left between the icon box and
                    // StatusPill, which pushes the pill to the right edge.
                    Column(Modifier.weight(1f)) {
                        Text(
                            order.status.label,
                            color = colors.ink,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.ExtraBold,
                            letterSpacing = (-0.3).sp,
                        )
                        Text(
                            order.eta,
                            color = orange,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                    StatusPill(order.status)
                }
                Spacer(Modifier.height(14.dp))
                // A 1 dp full-width box in borderSoft acts as a divider between the status row and
                // the carrier row.
                Box(Modifier.fillMaxWidth().height(1.dp).background(colors.borderSoft))
                Spacer(Modifier.height(14.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text("Carrier", color = colors.muted, fontSize = 11.sp)
                        Spacer(Modifier.height(2.dp))
                        Text(order.carrier, color = colors.ink, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                    }
                    // Weights 1 and 1.5 split the row 2:3, so the tracking number gets 60% of the
                    // width; maxLines = 1 stops a long number from wrapping.
                    Column(Modifier.weight(1.5f)) {
                        Text("Tracking number", color = colors.muted, fontSize = 11.sp)
                        Spacer(Modifier.height(2.dp))
                        Text(
                            order.trackingNumber,
                            color = colors.ink, fontSize = 13.sp,
                            fontWeight = FontWeight.SemiBold,
                            maxLines = 1,
                        )
                    }
                }
            }

            // The whole timeline card, heading included, is left out when the order has no
            // tracking events.
            if (order.tracking.isNotEmpty()) {
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 14.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .background(colors.surface)
                        .padding(16.dp),
                ) {
                    Text("Timeline", color = colors.ink, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = (-0.2).sp)
                    Spacer(Modifier.height(12.dp))
                    // isLast is true only for the final index; with three events, indices 0 and 1
                    // draw a connector below their dot and index 2 does not.
                    order.tracking.forEachIndexed { idx, event ->
                        TimelineRow(event, isLast = idx == order.tracking.lastIndex)
                    }
                }
            }

            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(colors.surface)
                    .padding(16.dp),
            ) {
                // The count is the number of line entries, not the summed quantities: lines with
                // quantities 3 and 1 show "Items · 2".
                Text("Items · ${order.lines.size}", color = colors.ink, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = (-0.2).sp)
                Spacer(Modifier.height(12.dp))
                // A divider with 8 dp above and below goes before every line except the first, so
                // n lines get n − 1 dividers.
                order.lines.forEachIndexed { idx, line ->
                    if (idx > 0) {
                        Spacer(Modifier.height(8.dp))
                        Box(Modifier.fillMaxWidth().height(1.dp).background(colors.borderSoft))
                        Spacer(Modifier.height(8.dp))
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        GradientThumb(
                            gradientStart = line.product.gradientStart,
                            gradientEnd = line.product.gradientEnd,
                            iconColor = line.product.iconColor,
                            iconShape = line.product.iconShape,
                            modifier = Modifier.size(56.dp).clip(RoundedCornerShape(10.dp)),
                            imageUrl = line.product.imageUrl,
                            contentDescription = line.product.imageAlt ?: line.product.name,
                        )
                        Spacer(Modifier.width(10.dp))
                        Column(Modifier.weight(1f)) {
                            Text(line.product.name, color = colors.ink, fontSize = 13.5.sp, fontWeight = FontWeight.Bold)
                            // The variant is shown when it is non-null; otherwise the product
                            // category takes its place, followed by the quantity.
                            Text("${line.variant ?: line.product.category} · ×${line.quantity}", color = colors.muted, fontSize = 11.5.sp)
                        }
                        // The first $ is a literal currency sign and the second opens the
                        // template, so price 20 with quantity 3 renders "$60". No rounding or
                        // currency formatting is applied, so the text follows however the price
                        // type prints.
                        Text("$${line.product.price * line.quantity}", color = colors.ink, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                    }
                }
            }

            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(colors.surface)
                    .padding(16.dp),
            ) {
                Text("Ship to", color = colors.ink, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = (-0.2).sp)
                Spacer(Modifier.height(8.dp))
                Text(order.shipTo.name, color = colors.ink, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                // line1 and line2 are always joined with a comma, even if line2 is blank.
                Text("${order.shipTo.line1}, ${order.shipTo.line2}", color = ink2, fontSize = 12.5.sp)
                Text("${order.shipTo.city}, ${order.shipTo.region} ${order.shipTo.zip}", color = ink2, fontSize = 12.5.sp)
                Text(order.shipTo.phone, color = colors.muted, fontSize = 11.5.sp)
            }
        }

        // This row sits outside the scrolling column, so it stays at the bottom of the screen
        // while the cards scroll.
        Row(
            Modifier
                .fillMaxWidth()
                .background(colors.surface)
                .padding(horizontal = 14.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Both buttons use weight(1f) to share the row width equally, with 10 dp between them.
            SecondaryButton("Get help", {}, modifier = Modifier.weight(1f), color = blue)
            PrimaryButton("Buy again", {}, modifier = Modifier.weight(1f))
        }
    }
}

/**
 * Draws one timeline entry. On the left is a 20 dp status dot, with a 36 dp connector below it
 * unless the entry is last. On the right are the title and a "location · time" line. With the 12
 * dp bottom padding, consecutive dots line up along the connectors.
 */
@Composable
private fun TimelineRow(event: TrackingEvent, isLast: Boolean) {
    val colors = appColors()
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Box(
                Modifier
                    .size(20.dp)
                    .clip(CircleShape)
                    .background(
                        when {
                            // when takes the first matching branch, so isCurrent wins over
                            // isCompleted: an event flagged as both is orange, not blue.
                            event.isCurrent -> orange
                            event.isCompleted -> blue
                            else -> borderSoft
                        },
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // Completed past steps get a white check. The current step gets a small
                // surface-coloured inner dot, which makes it look like a ring. Pending steps stay
                // a plain borderSoft circle.
                if (event.isCompleted && !event.isCurrent) {
                    Icon(Icons.Filled.Check, contentDescription = null, modifier = Modifier.size(12.dp), tint = Color.White)
                } else if (event.isCurrent) {
                    Box(Modifier.size(8.dp).clip(CircleShape).background(colors.surface))
                }
            }
            // The connector's colour depends on this event's completion, so the segment after a
            // completed step is blue at 40% alpha, and after a pending step it is borderSoft.
            if (!isLast) {
                Box(
                    Modifier
                        .width(2.dp)
                        .height(36.dp)
                        .background(if (event.isCompleted) blue.copy(alpha = 0.4f) else borderSoft),
                )
            }
        }
        Spacer(Modifier.width(12.dp))
        // The 12 dp bottom padding spaces entries apart and is dropped on the last entry so the
        // card does not end with extra space.
        Column(Modifier.weight(1f).padding(bottom = if (isLast) 0.dp else 12.dp)) {
            // Completed or current titles use ink and pending ones use muted; only the current
            // step is bold, and the others are semi-bold.
            Text(
                event.title,
                color = if (event.isCompleted || event.isCurrent) ink else muted,
                fontSize = 13.sp,
                fontWeight = if (event.isCurrent) FontWeight.Bold else FontWeight.SemiBold,
            )
            Text("${event.location} · ${event.time}", color = colors.muted, fontSize = 11.5.sp)
        }
    }
}
