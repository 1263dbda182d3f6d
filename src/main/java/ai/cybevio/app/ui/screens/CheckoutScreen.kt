/*
 * Builds the checkout page as a Compose screen. A scrollable stack of cards shows the shipping
 * address, the payment choice, a promo code, the cart lines and the price summary, with a bottom
 * bar pinned below that places the order. The address, cart figures and login state come from
 * AddressStore, CartStore and AuthStore rather than from parameters. When the user is logged in
 * and an address exists, the bar launches placeOrder in a coroutine and hands it setters for the
 * placing flag and the error text. Otherwise it passes a locally made id straight to onPlaced.
 * Small private composables keep the spacing, colours and dividers of the cards consistent.
 */
package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.AddressStore
import ai.cybevio.app.data.AuthStore
import ai.cybevio.app.data.CartStore
import ai.cybevio.app.ui.components.BottomCtaBar
import ai.cybevio.app.ui.components.GradientThumb
import ai.cybevio.app.ui.components.PageHeader
import ai.cybevio.app.ui.theme.appColors
import ai.cybevio.app.ui.theme.bgSoft
import ai.cybevio.app.ui.theme.blue
import ai.cybevio.app.ui.theme.blueSoft
import ai.cybevio.app.ui.theme.borderSoft
import ai.cybevio.app.ui.theme.faint
import ai.cybevio.app.ui.theme.ink
import ai.cybevio.app.ui.theme.ink2
import ai.cybevio.app.ui.theme.muted
import ai.cybevio.app.ui.theme.orange
import ai.cybevio.app.ui.theme.orangeDeep
import ai.cybevio.app.ui.theme.orangeSoft

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.outlined.CreditCard
import androidx.compose.material.icons.outlined.Sell
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch

/**
 * onBack is wired only to the header, and onPlaced receives an order id from either branch of the
 * bottom bar. The payment, placing and errorText state is held with remember, so it survives
 * recomposition but is reset when the composition is recreated, for example on a configuration
 * change.
 */
@Composable
fun CheckoutScreen(
    onBack: () -> Unit,
    onPlaced: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    var payment by remember { mutableIntStateOf(0) } // 0 visa, 1 apple, 2 usdc
    // The address may be null. In that case the Ship to card shows only its title, and the bottom
    // bar takes the local-id branch even for a logged-in user.
    val address = AddressStore.default

    val scope = rememberCoroutineScope()
    var placing by remember { androidx.compose.runtime.mutableStateOf(false) }
    var errorText by remember { androidx.compose.runtime.mutableStateOf<String?>(null) }

    Column(modifier = modifier.fillMaxSize().background(appColors().bg)) {
        PageHeader(title = "Checkout", onBack = onBack)

        // weight(1f) gives this column the height left between the header and the bottom bar, so
        // the bar stays pinned while only the cards scroll.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Card {
                CardSectionTitle("Ship to")
                if (address != null) {
                    Row(verticalAlignment = Alignment.Top) {
                        Box(
                            modifier = Modifier.size(36.dp).clip(RoundedCornerShape(9.dp)).background(blueSoft),
                            contentAlignment = Alignment.Center,
                        ) { Icon(Icons.Filled.LocationOn, null, tint = blue, modifier = Modifier.size(18.dp)) }
                        Spacer(Modifier.width(12.dp))
                        Column(modifier = Modifier.weight(1f)) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Text(address.name, color = appColors().ink, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                                Spacer(Modifier.width(8.dp))
                                Box(
                                    modifier = Modifier.clip(RoundedCornerShape(4.dp)).background(blueSoft)
                                        .padding(horizontal = 6.dp, vertical = 2.dp),
                                ) { Text(address.label, color = blue, fontSize = 9.5.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = 0.6.sp) }
                            }
                            Spacer(Modifier.height(2.dp))
                            Text("${address.line1}, ${address.line2}", color = ink2, fontSize = 12.5.sp)
                            Text("${address.city}, ${address.region} ${address.zip} · ${address.country}", color = ink2, fontSize = 12.5.sp)
                            Text(address.phone, color = appColors().muted, fontSize = 11.5.sp)
                        }
                        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, tint = faint)
                    }
                }
            }

            Card {
                CardSectionTitle("Payment")
                // Each row's click writes its own index, and selected is derived by comparing
                // against that index, so exactly one of the three rows shows as chosen at any
                // time.
                PaymentRow("Visa ···· 4242", "Expires 06/28", Icons.Outlined.CreditCard, blueSoft, blue, payment == 0) { payment = 0 }
                PayDivider()
                PaymentRow("Apple Pay", "Touch ID confirmation", Icons.Outlined.CreditCard, bgSoft, ink, payment == 1) { payment = 1 }
                PayDivider()
                PaymentRow("USDC · on-chain", "Settles on Base · 30 s", Icons.Outlined.CreditCard, orangeSoft, orangeDeep, payment == 2) { payment = 2 }
            }

            // Nothing in this card has a click handler: the code hint and the Add label are fixed
            // text.
            Card {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        modifier = Modifier.size(36.dp).clip(RoundedCornerShape(9.dp)).background(orangeSoft),
                        contentAlignment = Alignment.Center,
                    ) { Icon(Icons.Outlined.Sell, null, tint = orangeDeep, modifier = Modifier.size(18.dp)) }
                    Spacer(Modifier.width(12.dp))
                    Column(modifier = Modifier.weight(1f)) {
                        Text("Apply code", color = appColors().ink, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                        Text("FOUNDERS20 saves \$20", color = appColors().muted, fontSize = 11.5.sp)
                    }
                    Text("Add", color = blue, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                }
            }

            Card {
                CardSectionTitle("Items · ${CartStore.itemCount}")
                // The divider is drawn only before rows after the first, so one cart line gets no
                // divider, and an empty lines list leaves just the section title.
                CartStore.lines.forEachIndexed { idx, line ->
                    if (idx > 0) {
                        Spacer(Modifier.height(8.dp))
                        Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(appColors().borderSoft))
                        Spacer(Modifier.height(8.dp))
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        GradientThumb(
                            gradientStart = line.product.gradientStart,
                            gradientEnd = line.product.gradientEnd,
                            iconColor = line.product.iconColor,
                            iconShape = line.product.iconShape,
                            modifier = Modifier.size(48.dp).clip(RoundedCornerShape(8.dp)),
                            imageUrl = line.product.imageUrl,
                            contentDescription = line.product.imageAlt ?: line.product.name,
                        )
                        Spacer(Modifier.width(10.dp))
                        Column(modifier = Modifier.weight(1f)) {
                            Text(line.product.name, color = appColors().ink, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
                            // When a line has no variant, its product category is shown instead,
                            // followed by the quantity, for example "Black · ×2".
                            Text("${line.variant ?: line.product.category} · ×${line.quantity}", color = appColors().muted, fontSize = 11.sp)
                        }
                        // The line total is computed here as price times quantity. For example, a
                        // price of 40 with quantity 3 shows "$120", independent of
                        // CartStore.subtotal.
                        Text("\$${line.product.price * line.quantity}", color = appColors().ink, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                    }
                }
            }

            Card {
                SummaryLine("Subtotal", "\$${CartStore.subtotal}")
                // Savings are listed only when positive, and shown with a leading minus sign. Zero
                // or negative savings hide the row and its spacer together.
                if (CartStore.savings > 0) {
                    Spacer(Modifier.height(6.dp))
                    SummaryLine("Savings", "−\$${CartStore.savings}", valueColor = orange)
                }
                Spacer(Modifier.height(6.dp))
                // A shipping value of exactly 0 is shown as free with the carrier name; any other
                // value is printed as a dollar amount.
                SummaryLine("Shipping", if (CartStore.shipping == 0) "Free · DHL Express" else "\$${CartStore.shipping}")
                Spacer(Modifier.height(6.dp))
                SummaryLine("Duties & taxes", "Included", valueColor = muted)
                Spacer(Modifier.height(10.dp))
                Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(appColors().borderSoft))
                Spacer(Modifier.height(10.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("Total", color = appColors().ink, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold)
                    Spacer(Modifier.weight(1f))
                    Text("\$${CartStore.total}", color = appColors().ink, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = (-0.6).sp)
                }
            }

            // spacedBy only adds gaps between children, so this zero-height child adds one more
            // 12dp gap below the last card before the bottom bar.
            Spacer(Modifier.height(0.dp))
        }

        // The label switches to "Placing…" while the coroutine runs. The early return below keeps
        // repeated taps from launching a second order while placing is true.
        BottomCtaBar(
            label = if (placing) "Placing…" else "Place order · \$${CartStore.total}",
            onClick = {
                if (placing) return@BottomCtaBar
                errorText = null
                if (AuthStore.isLoggedIn() && address != null) {
                    placing = true
                    // placing is set before the launch so a tap arriving before the coroutine
                    // starts is already rejected. The two lambdas let placeOrder change placing
                    // and errorText, which are local state of this screen.
                    scope.launch { placeOrder(address, onPlaced, { placing = it }, { errorText = it }) }
                } else {
                    // No session or no address: generate a local order id.
                    val id = "CSA-" + (20000..99999).random()
                    onPlaced(id)
                }
            },
        ) {
            Column {
                if (errorText != null) {
                    // errorText is a delegated state property, so Kotlin cannot smart-cast it
                    // after the null check; the non-null assertion relies on that check in the
                    // same composition.
                    Text(errorText!!, color = orange, fontSize = 11.sp)
                } else {
                    Text("Total", color = appColors().muted, fontSize = 11.sp)
                }
                Text(
                    "\$${CartStore.total}",
                    color = appColors().ink, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = (-0.4).sp,
                )
            }
        }
    }
}

@Composable
private fun Card(content: @Composable ColumnScope.() -> Unit) {
    // The modifier order matters. The first padding leaves a 14dp margin outside the rounded
    // surface, clip and background then shape the card, and the last padding insets the content by
    // 16dp inside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(appColors().surface)
            .padding(16.dp),
    ) { content() }
}

/**
 * Declared on ColumnScope, so it can be called only inside a Column-scoped lambda such as a Card
 * body. Its bottom padding sets the 12dp gap above the card's content.
 */
@Composable
private fun ColumnScope.CardSectionTitle(title: String) {
    Text(
        title,
        color = appColors().ink, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = (-0.2).sp,
        modifier = Modifier.padding(bottom = 12.dp),
    )
}

@Composable
private fun PaymentRow(
    label: String,
    sub: String,
    icon: ImageVector,
    iconBg: Color,
    iconTint: Color,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Each row remembers its own interaction source. Passing indication = null makes the whole row
    // clickable without a ripple, so the radio circle is the only visual feedback.
    val source = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(interactionSource = source, indication = null, onClick = onClick)
            .padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier.size(36.dp).clip(RoundedCornerShape(9.dp)).background(iconBg),
            contentAlignment = Alignment.Center,
        ) { Icon(icon, null, tint = iconTint, modifier = Modifier.size(18.dp)) }
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(label, color = appColors().ink, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            Text(sub, color = appColors().muted, fontSize = 11.5.sp)
        }
        // When selected, the circle is filled blue with no border and an 8dp dot in the surface
        // colour. When not selected, it is transparent with a 1.5dp borderSoft ring.
        Box(
            modifier = Modifier
                .size(20.dp)
                .clip(CircleShape)
                .background(if (selected) blue else Color.Transparent)
                .border(
                    if (selected) 0.dp else 1.5.dp,
                    if (selected) Color.Transparent else borderSoft,
                    CircleShape,
                ),
            contentAlignment = Alignment.Center,
        ) {
            if (selected) {
                Box(modifier = Modifier.size(8.dp).clip(CircleShape).background(appColors().surface))
            }
        }
    }
}

@Composable
private fun PayDivider() {
    // The 48dp start inset equals the 36dp icon box plus the 12dp spacer in PaymentRow, so the
    // divider begins under the text column rather than under the icons.
    Box(modifier = Modifier.fillMaxWidth().padding(start = 48.dp).height(1.dp).background(appColors().borderSoft))
}

/**
 * The default valueColor is the theme constant ink rather than appColors().ink, while the label
 * always uses appColors().muted.
 */
@Composable
private fun SummaryLine(label: String, value: String, valueColor: Color = ink) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(label, color = appColors().muted, fontSize = 13.sp)
        Spacer(Modifier.weight(1f))
        Text(value, color = valueColor, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
    }
}
