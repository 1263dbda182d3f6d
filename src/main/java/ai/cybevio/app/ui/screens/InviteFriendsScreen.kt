/*
 * Draws the invite-friends screen as one vertically scrolling Compose column: a header with a back
 * button, a gradient promo card with a referral code, an earnings card with progress and counts,
 * and a list of contacts. The earnings, counts and contact list are read straight from the
 * InviteStore object during composition. Local state is limited to remembered interaction sources.
 * StatBlock and ContactRow are private building blocks. Each ContactRow gets a callback that
 * forwards its list index to InviteStore.invite, and the caller's onBack runs when the header's
 * round back button is tapped.
 */
package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.Contact
import ai.cybevio.app.data.InviteState
import ai.cybevio.app.data.InviteStore
import ai.cybevio.app.ui.components.LetterAvatar
import ai.cybevio.app.ui.theme.appColors
import ai.cybevio.app.ui.theme.blue
import ai.cybevio.app.ui.theme.blueSoft
import ai.cybevio.app.ui.theme.blueSofter
import ai.cybevio.app.ui.theme.faint
import ai.cybevio.app.ui.theme.orangeDeep
import ai.cybevio.app.ui.theme.orangeSoft
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun InviteFriendsScreen(onBack: () -> Unit, modifier: Modifier = Modifier) {
    val c = appColors()
    // statusBarsPadding comes before background, so the status bar area stays outside the bg
    // color. verticalScroll comes before the bottom padding, so the 24dp gap scrolls with the
    // content and shows up after the last contact row.
    Column(
        modifier
            .fillMaxSize()
            .statusBarsPadding()
            .background(c.bg)
            .verticalScroll(rememberScrollState())
            .padding(bottom = 24.dp),
    ) {
        // Header
        Row(
            Modifier.fillMaxWidth().background(c.surface).padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The source is remembered so the same instance survives recomposition. Pairing it
            // with indication = null makes the button react to taps without a ripple.
            val back = remember { MutableInteractionSource() }
            Box(
                Modifier.size(32.dp).clip(CircleShape).background(c.bgSoft)
                    .clickable(interactionSource = back, indication = null, onClick = onBack),
                contentAlignment = Alignment.Center,
            ) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", Modifier.size(16.dp), tint = c.ink) }

            Spacer(Modifier.width(10.dp))
            // weight(1f) lets the title take all the width left after the 32dp button and the 10dp
            // spacer.
            Text("Invite friends", Modifier.weight(1f), color = c.ink, fontSize = 17.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = (-0.4).sp)
        }

        // Hero gradient card
        Column(
            Modifier.fillMaxWidth().background(Brush.verticalGradient(listOf(blueSoft, blueSofter)))
                .padding(horizontal = 16.dp, vertical = 22.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("INVITE & EARN", color = blue, fontSize = 11.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = 1.4.sp)
            Spacer(Modifier.height(8.dp))
            // The backslash escapes the dollar sign, so Kotlin prints a literal $ instead of
            // starting a string template.
            Text(
                "Get \$20 for each friend who shops",
                color = c.ink, fontSize = 22.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = (-0.6).sp, textAlign = TextAlign.Center, lineHeight = 26.sp,
            )
            Spacer(Modifier.height(8.dp))
            Text(
                "They get \$20 off their first order. You get up to \$200 in credit per month.",
                color = c.muted, fontSize = 12.5.sp, textAlign = TextAlign.Center, lineHeight = 17.sp,
            )

            Spacer(Modifier.height(16.dp))
            // Code pill
            Row(
                Modifier.clip(RoundedCornerShape(999.dp)).background(c.surface)
                    .padding(start = 14.dp, top = 4.dp, end = 4.dp, bottom = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text("MORGAN26", color = c.ink, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = 1.5.sp)
                Spacer(Modifier.width(14.dp))
                val cp = remember { MutableInteractionSource() }
                Box(
                    Modifier.clip(RoundedCornerShape(999.dp)).background(blue)
                        .clickable(interactionSource = cp, indication = null, onClick = { })
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    contentAlignment = Alignment.Center,
                ) { Text("Copy", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.ExtraBold) }
            }
        }

        Spacer(Modifier.height(12.dp))
        // Earnings card
        Column(
            Modifier.padding(horizontal = 14.dp).fillMaxWidth().clip(RoundedCornerShape(14.dp))
                .background(c.surface).padding(14.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Earned this month", Modifier.weight(1f), color = c.ink, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold)
                // The first dollar is escaped and the second opens a template, so earnings of 40
                // read "$40 / $200". The 200 cap here is repeated in the progress fraction below,
                // and the two must change together.
                Text("\$${InviteStore.earnedThisMonth} / \$200", color = c.muted, fontSize = 12.5.sp, fontWeight = FontWeight.SemiBold)
            }
            Spacer(Modifier.height(10.dp))
            Box(Modifier.fillMaxWidth().height(6.dp).clip(RoundedCornerShape(999.dp)).background(c.bgSoft)) {
                // Earnings are divided by the cap and clamped. For example, 150 fills 0.75 of the
                // track, 260 would give 1.3 and is held at 1, and a negative value shows an empty
                // bar.
                val frac = (InviteStore.earnedThisMonth.toFloat() / 200f).coerceIn(0f, 1f)
                Box(Modifier.fillMaxWidth(frac).fillMaxHeight().clip(RoundedCornerShape(999.dp)).background(blue))
            }

            Spacer(Modifier.height(14.dp))
            // Each StatBlock gets weight(1f), so the three tiles share the row width equally after
            // the two 10dp gaps.
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                StatBlock(InviteStore.invitedCount.toString(), "Invited", Modifier.weight(1f))
                StatBlock(InviteStore.signedUpCount.toString(), "Signed up", Modifier.weight(1f))
                StatBlock(InviteStore.purchasedCount.toString(), "Purchased", Modifier.weight(1f))
            }
        }

        Spacer(Modifier.height(16.dp))
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("From your contacts", Modifier.weight(1f), color = c.ink, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold)
            Text("Select all", color = blue, fontSize = 12.5.sp, fontWeight = FontWeight.SemiBold)
        }

        Spacer(Modifier.height(10.dp))
        // Search
        Row(
            Modifier.padding(horizontal = 14.dp).fillMaxWidth().height(40.dp).clip(RoundedCornerShape(12.dp))
                .background(c.surface).padding(horizontal = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(Icons.Filled.Search, null, Modifier.size(16.dp), tint = faint)
            Spacer(Modifier.width(10.dp))
            Text("Search contacts", color = c.faint, fontSize = 13.sp)
        }

        Spacer(Modifier.height(10.dp))
        // Every contact is composed at once in a plain Column because this list sits inside the
        // outer verticalScroll. spacedBy puts 8dp between rows.
        Column(Modifier.padding(horizontal = 14.dp).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each row's callback captures its list position i rather than the Contact, so
            // InviteStore.invite receives an index that must still point at the same contact when
            // the button is tapped.
            InviteStore.contacts.forEachIndexed { i, contact ->
                ContactRow(contact, onInvite = { InviteStore.invite(i) })
            }
        }
    }
}

/**
 * Shows one figure above its label on a rounded tile with a soft background. The caller's modifier
 * comes first, so the weight from the stats row sizes the tile, and the clip and the 12dp vertical
 * padding apply inside it.
 */
@Composable
private fun StatBlock(value: String, label: String, modifier: Modifier = Modifier) {
    val c = appColors()
    Column(
        modifier.clip(RoundedCornerShape(10.dp)).background(c.bgSoft).padding(vertical = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(value, color = c.ink, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = (-0.4).sp)
        Spacer(Modifier.height(2.dp))
        Text(label, color = c.muted, fontSize = 11.sp)
    }
}

/**
 * Renders one contact card with an avatar, the name and phone in a weighted middle column, and a
 * trailing control chosen by the contact's invite state. onInvite is wired only to the button
 * shown for InviteState.None.
 */
@Composable
private fun ContactRow(contact: Contact, onInvite: () -> Unit) {
    val c = appColors()
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(c.surface)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        LetterAvatar(contact.initial, contact.color, 36.dp, 14.sp)
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the name and phone all the leftover width, which pushes the state
        // control to the row's end.
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
            Text(contact.name, color = c.ink, fontSize = 13.5.sp, fontWeight = FontWeight.Bold, letterSpacing = (-0.1).sp)
            Spacer(Modifier.height(1.dp))
            Text(contact.phone, color = c.muted, fontSize = 11.5.sp)
        }
        // Only the None state renders a clickable Invite button. Invited and Joined show plain
        // badges with no click handler, and any other state leaves this slot empty.
        when (contact.state) {
            InviteState.None -> {
                // Because remember is called inside this branch, the source belongs to the None
                // case and leaves composition once the contact's state changes.
                val src = remember { MutableInteractionSource() }
                Box(
                    Modifier.clip(RoundedCornerShape(999.dp)).background(blue)
                        .clickable(interactionSource = src, indication = null, onClick = onInvite)
                        .padding(horizontal = 18.dp, vertical = 8.dp),
                    contentAlignment = Alignment.Center,
                ) { Text("Invite", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.ExtraBold) }
            }
            InviteState.Invited -> Box(
                Modifier.clip(RoundedCornerShape(999.dp)).background(orangeSoft).padding(horizontal = 14.dp, vertical = 8.dp),
                contentAlignment = Alignment.Center,
            ) { Text("Invited", color = orangeDeep, fontSize = 12.sp, fontWeight = FontWeight.SemiBold) }
            InviteState.Joined -> Box(
                Modifier.clip(RoundedCornerShape(999.dp)).background(Color(0xFFD9F5E6)).padding(horizontal = 14.dp, vertical = 8.dp),
                contentAlignment = Alignment.Center,
            ) { Text("Joined", color = Color(0xFF098551), fontSize = 12.sp, fontWeight = FontWeight.SemiBold) }
            else -> {}
        }
    }
}
