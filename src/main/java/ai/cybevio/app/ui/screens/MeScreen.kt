/*
 * Builds the account screen as one vertically scrolling column: a hero header with avatar, name
 * and sign-in state, a row of four count tiles, then four rounded menu cards. The signed-in user
 * comes from AuthStore as Compose state, and the header text, avatar letter, membership pill and
 * credits tile all branch on whether that user is null. Counts and subtitles are read straight
 * from the other stores on each composition. Navigation is handed back through the callback
 * parameters, and the private StatTile, MenuGroup, MenuRow and MenuDivider helpers give tiles and
 * rows a shared look.
 */
package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.AccountStore
import ai.cybevio.app.data.AddressStore
import ai.cybevio.app.data.AuthStore
import ai.cybevio.app.data.CartStore
import ai.cybevio.app.data.InviteStore
import ai.cybevio.app.data.NotificationStore
import ai.cybevio.app.data.OrderStatus
import ai.cybevio.app.data.OrderStore
import ai.cybevio.app.data.WishlistStore
import ai.cybevio.app.data.i18n.LocalStrings
import ai.cybevio.app.ui.components.LetterAvatar
import ai.cybevio.app.ui.theme.appColors
import ai.cybevio.app.ui.theme.blue
import ai.cybevio.app.ui.theme.blueSoft
import ai.cybevio.app.ui.theme.blueSofter
import ai.cybevio.app.ui.theme.faint
import ai.cybevio.app.ui.theme.orange
import ai.cybevio.app.ui.theme.orangeDeep
import ai.cybevio.app.ui.theme.orangeSoft

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material.icons.outlined.CreditCard
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.LocalShipping
import androidx.compose.material.icons.outlined.Logout
import androidx.compose.material.icons.outlined.People
import androidx.compose.material.icons.outlined.Place
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun MeScreen(
    onOrders: () -> Unit,
    onWishlist: () -> Unit,
    onAddresses: () -> Unit,
    onNotifications: () -> Unit,
    onInvite: () -> Unit = {},
    onAdvisor: () -> Unit = {},
    onSubscriptions: () -> Unit = {},
    onFamily: () -> Unit = {},
    onPickup: () -> Unit = {},
    onHelp: () -> Unit = {},
    onSignIn: () -> Unit = {},
    onSettings: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    val ctx = LocalContext.current
    val t = LocalStrings.current
    val c = appColors()
    // collectAsState turns the user stream into Compose state, so signing in or out recomposes the
    // whole screen with new header text.
    val user by AuthStore.user.collectAsState()
    val signedIn = user != null
    val displayName = if (signedIn) (user?.displayName ?: user?.email?.substringBefore('@') ?: "User") else t.guest
    val email = if (signedIn) (user?.email ?: "") else t.signInToView
    // The elvis binds inside the signed-in branch: an empty displayName gives "U", while a guest
    // always gets "?". For example, displayName "ann" gives "A".
    val initial = if (signedIn) displayName.firstOrNull()?.uppercaseChar()?.toString() ?: "U" else "?"
    // Read unconditionally, but its fields are shown only inside signed-in branches, in the
    // membership pill and the credits tile.
    val me = AccountStore.me

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(c.bg)
            .verticalScroll(rememberScrollState())
            .padding(bottom = 24.dp),
    ) {
        // ── Hero header ──
        val heroBrush = if (c.isDark) Brush.linearGradient(listOf(Color(0xFF12203A), Color(0xFF0F1A2F)))
        else Brush.linearGradient(listOf(blueSoft, blueSofter))
        Column(
            modifier = Modifier.fillMaxWidth().background(heroBrush).padding(horizontal = 16.dp, vertical = 22.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                LetterAvatar(initial, if (c.isDark) c.accent else blue, size = 56.dp, fontSize = 22.sp)
                Spacer(Modifier.width(14.dp))
                Column(Modifier.weight(1f)) {
                    Text(displayName, color = c.ink, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = (-0.4).sp)
                    Spacer(Modifier.height(2.dp))
                    Text(email, color = c.muted, fontSize = 12.5.sp)
                }
                // One slot toggles between a filled sign-in button for guests and a text sign-out
                // button. Sign-out calls AuthStore.clear with the Context captured at the top of
                // the composable.
                if (!signedIn) Button(onClick = onSignIn, contentPadding = PaddingValues(horizontal = 14.dp, vertical = 8.dp)) {
                    Text(t.signIn, fontSize = 12.sp)
                } else TextButton(onClick = { AuthStore.clear(ctx) }) { Text(t.signOut, fontSize = 12.sp) }
            }
            Spacer(Modifier.height(14.dp))
            // The membership and credits pill is omitted for guests; the 14dp spacer above it is
            // still emitted either way.
            if (signedIn) Row(
                modifier = Modifier.clip(RoundedCornerShape(999.dp)).background(c.surface).padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(Icons.Filled.Star, null, modifier = Modifier.size(14.dp), tint = orange)
                Spacer(Modifier.width(6.dp))
                Text(me.membership, color = c.ink, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.width(8.dp))
                Box(Modifier.size(3.dp).background(faint, CircleShape))
                Spacer(Modifier.width(8.dp))
                // Credits are shown by plain string concatenation with a "$" prefix, with no
                // number formatting.
                Text("$" + me.credits + " credits", color = orangeDeep, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            }
        }

        // ── Stats row ──
        Spacer(Modifier.height(12.dp))
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top,
        ) {
            // Each tile takes weight 1f, so the four split the padded width equally after the
            // three 10dp gaps.
            StatTile(t.orders, OrderStore.items.size.toString(), Modifier.weight(1f), onOrders)
            StatTile(t.saved, WishlistStore.items.size.toString(), Modifier.weight(1f), onWishlist)
            // The cart and credits tiles get no onClick, so StatTile leaves them non-clickable.
            StatTile(t.inCart, CartStore.itemCount.toString(), Modifier.weight(1f))
            // Guests see a dash here instead of the account's credits.
            StatTile(t.credits, if (signedIn) "$" + me.credits else "—", Modifier.weight(1f))
        }

        // ── Menu ──
        Spacer(Modifier.height(16.dp))
        MenuGroup {
            // Any status other than DELIVERED counts as active. For example, three orders with one
            // delivered give 2.
            val active = OrderStore.items.count { it.status != OrderStatus.DELIVERED }
            MenuRow(Icons.Outlined.LocalShipping, t.orders, t.ordersNActive(active), onOrders)
            MenuDivider()
            MenuRow(Icons.Outlined.FavoriteBorder, t.wishlist, t.wishlistNItems(WishlistStore.items.size), onWishlist)
            MenuDivider()
            MenuRow(Icons.Filled.Star, t.inviteAndEarn, t.inviteSubtitle("$" + InviteStore.earnedThisMonth, InviteStore.invitedCount), onInvite)
            MenuDivider()
            // An unread count of zero or below shows a dash rather than a localized "N new"
            // string.
            MenuRow(Icons.Filled.Notifications, t.notifications, if (NotificationStore.unreadCount > 0) t.notificationsNNew(NotificationStore.unreadCount) else "—", onNotifications)
        }
        Spacer(Modifier.height(12.dp))
        MenuGroup {
            MenuRow(Icons.Filled.LocationOn, t.shippingAddresses, t.addressesNSaved(AddressStore.items.size), onAddresses)
            MenuDivider()
            MenuRow(Icons.Outlined.CreditCard, t.paymentMethods, t.paymentVisaMasked("4242"), onClick = {})
            MenuDivider()
            MenuRow(Icons.Filled.Settings, t.appSettings, t.appSettingsSubtitle, onSettings)
        }
        // ── Product perks ──
        Spacer(Modifier.height(12.dp))
        MenuGroup {
            // Unlike the rows above, this card and the next use literal English titles and
            // subtitles rather than LocalStrings, so they do not change with the app language.
            MenuRow(Icons.Outlined.AutoAwesome, "Concept AI", "Shopping advisor · powered by Claude", onAdvisor)
            MenuDivider()
            MenuRow(Icons.Outlined.Refresh, "Subscriptions", "Auto-deliver · save 15%", onSubscriptions)
            MenuDivider()
            MenuRow(Icons.Outlined.People, "Family sharing", "Share benefits with up to 5 members", onFamily)
            MenuDivider()
            MenuRow(Icons.Outlined.Place, "Pickup near you", "Lockers + retail counters", onPickup)
        }
        Spacer(Modifier.height(12.dp))
        MenuGroup {
            MenuRow(Icons.AutoMirrored.Filled.HelpOutline, "Help center", null, onHelp)
            MenuDivider()
            MenuRow(Icons.Filled.Receipt, "Terms · Privacy · Returns", null, onClick = {})
            MenuDivider()
            MenuRow(Icons.Outlined.Logout, "Sign out", null, onClick = {}, danger = true)
        }

        Spacer(Modifier.height(20.dp))
        Text("CybeVioAI · v3.2.0 · Build 32",
            modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp),
            color = c.faint, fontSize = 11.sp)
    }
}

@Composable
private fun StatTile(label: String, value: String, modifier: Modifier = Modifier, onClick: (() -> Unit)? = null) {
    val c = appColors()
    // Remembered so the same interaction source survives recomposition of this tile.
    val interaction = remember { MutableInteractionSource() }
    // Clip comes before background so the surface fill follows the 12dp corners; clickable is
    // chained afterwards and padding last, so the whole rounded area including padding takes taps.
    val base = modifier.clip(RoundedCornerShape(12.dp)).background(c.surface)
    val clickMod = if (onClick != null) base.clickable(interactionSource = interaction, indication = null, onClick = onClick) else base
    Column(modifier = clickMod.padding(horizontal = 8.dp, vertical = 12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(value, color = c.ink, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = (-0.4).sp)
        Spacer(Modifier.height(2.dp))
        Text(label, color = c.muted, fontSize = 11.sp)
    }
}

@Composable
private fun MenuGroup(content: @Composable ColumnScope.() -> Unit) {
    val c = appColors()
    Column(Modifier.fillMaxWidth().padding(horizontal = 14.dp).clip(RoundedCornerShape(14.dp)).background(c.surface)) {
        content()
    }
}

@Composable
private fun MenuRow(
    icon: ImageVector,
    title: String,
    sub: String?,
    onClick: () -> Unit,
    danger: Boolean = false,
) {
    val c = appColors()
    val tap = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier.fillMaxWidth()
            .clickable(interactionSource = tap, indication = null, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier.size(34.dp)
                .clip(RoundedCornerShape(9.dp))
                .background(if (c.isDark) c.accentSoft else if (danger) orangeSoft else blueSoft),
            contentAlignment = Alignment.Center,
        ) {
            // The danger tint applies only in light theme; dark theme keeps c.accent, matching the
            // badge rule above.
            Icon(icon, null, modifier = Modifier.size(18.dp), tint = if (danger && !c.isDark) orangeDeep else c.accent)
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            // A danger row uses orangeDeep for its title in light theme and c.accent in dark
            // theme. Other rows use c.ink.
            Text(title, color = if (danger) (if (c.isDark) c.accent else orangeDeep) else c.ink,
                fontSize = 14.sp, fontWeight = FontWeight.SemiBold, letterSpacing = (-0.1).sp)
            // A null subtitle drops both the spacer and the text, so the row is shorter than rows
            // that have one.
            if (sub != null) {
                Spacer(Modifier.height(2.dp))
                Text(sub, color = c.muted, fontSize = 11.5.sp)
            }
        }
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, modifier = Modifier.size(20.dp), tint = c.faint)
    }
}

@Composable
private fun MenuDivider() {
    val c = appColors()
    // The 60dp start inset equals the row's 14dp padding plus the 34dp icon badge plus the 12dp
    // spacer, so the line begins under the title text rather than under the icon.
    Box(Modifier.fillMaxWidth().padding(start = 60.dp).height(1.dp).background(c.borderSoft))
}
