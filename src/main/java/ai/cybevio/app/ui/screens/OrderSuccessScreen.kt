/*
 * Renders the confirmation screen shown once an order is placed: a check badge, a headline, a
 * recipient line, a card of order details and two action buttons, all in one full-height column.
 * The order id comes in as a parameter, while the recipient name and the ship-to place are read
 * from AddressStore.default, each with a fallback when it is null. The screen handles no presses
 * itself; the buttons hand them to the caller's onTrack and onContinue callbacks. DetailRow draws
 * each label and value line inside the details card.
 */
package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.AddressStore
import ai.cybevio.app.ui.components.PrimaryButton
import ai.cybevio.app.ui.components.SecondaryButton
import ai.cybevio.app.ui.theme.appColors
import ai.cybevio.app.ui.theme.blue
import ai.cybevio.app.ui.theme.orange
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The caller owns navigation: orderId is only displayed, and the two lambdas run unchanged when
 * their buttons are tapped.
 */
@Composable
fun OrderSuccessScreen(
    orderId: String,
    onTrack: () -> Unit,
    onContinue: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val c = appColors()
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(c.bg),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This weighted spacer and the one below the card split the leftover height equally, so
        // the badge, text and card sit centred in the space above the button block.
        Spacer(Modifier.weight(1f))

        Box(
            modifier = Modifier
                .size(96.dp)
                .clip(CircleShape)
                .background(orangeSoft),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Filled.CheckCircle,
                contentDescription = null,
                modifier = Modifier.size(56.dp),
                tint = orange,
            )
        }

        Spacer(Modifier.height(24.dp))
        Text(
            text = "Order placed!",
            color = c.ink,
            fontSize = 28.sp,
            fontWeight = FontWeight.ExtraBold,
            letterSpacing = (-0.8).sp,
        )
        Spacer(Modifier.height(8.dp))
        // With no default address the sentence still reads naturally, as "We've sent confirmation
        // to you."
        val name = AddressStore.default?.name ?: "you"
        Text(
            text = "We've sent confirmation to $name.",
            color = c.muted,
            fontSize = 14.sp,
        )

        Spacer(Modifier.height(20.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(c.surface)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            DetailRow("Order #", orderId)
            Spacer(Modifier.height(8.dp))
            DetailRow("Carrier", "DHL Express")
            Spacer(Modifier.height(8.dp))
            DetailRow("ETA", "May 14 – 17")
            Spacer(Modifier.height(8.dp))
            // Joins the default address's city and region with a comma and space, or shows a dash
            // when no default address exists.
            val place = AddressStore.default?.let { "${it.city}, ${it.region}" } ?: "—"
            DetailRow("Ship to", place)
        }

        Spacer(Modifier.weight(1f))

        // spacedBy puts a fixed 10dp gap between the two buttons, and the 24dp vertical padding
        // keeps them clear of the screen's bottom edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            PrimaryButton(
                text = "Track shipment",
                onClick = onTrack,
                modifier = Modifier.fillMaxWidth(),
            )
            SecondaryButton(
                text = "Keep shopping",
                onClick = onContinue,
                modifier = Modifier.fillMaxWidth(),
                color = blue,
            )
        }
    }
}

@Composable
private fun DetailRow(label: String, value: String) {
    val c = appColors()
    // The label has weight(1f), so the value is measured first at its natural width and the label
    // takes the remaining space, which pushes the value to the card's right edge.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = c.muted,
            fontSize = 12.5.sp,
        )
        Text(
            text = value,
            color = c.ink,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
