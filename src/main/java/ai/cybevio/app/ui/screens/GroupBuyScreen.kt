/*
 * Renders a group-buy offer page: an orange hero with the product, the group and original prices
 * and the discount, then a card with a live countdown, member avatars and a join button, then a
 * list of other groups and a start-a-group line. Every figure is read from GroupBuyStore. The only
 * state the screen owns is the remaining seconds, which a coroutine lowers once a second and which
 * CountdownChips splits into hours, minutes and seconds. OtherGroupRow draws one entry per other
 * group, and every join action, the main button included, calls the same onJoinGroup callback,
 * while the round back button calls onBack.
 */
package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.GroupBuyStore
import ai.cybevio.app.data.OtherGroup
import ai.cybevio.app.ui.components.LetterAvatar
import ai.cybevio.app.ui.theme.appColors
import ai.cybevio.app.ui.theme.blue
import ai.cybevio.app.ui.theme.border
import ai.cybevio.app.ui.theme.ink
import ai.cybevio.app.ui.theme.orange
import ai.cybevio.app.ui.theme.orangeDeep

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.offset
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
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.delay

/**
 * Navigation comes only through the two callbacks, and the modifier applies only to the outer
 * scrolling column.
 */
@Composable
fun GroupBuyScreen(
    onBack: () -> Unit,
    onJoinGroup: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val c = appColors()
    val product = GroupBuyStore.product
    // The starting value is read from the store once, when the screen enters composition. remember
    // keeps the counted-down value across recompositions, but leaving and re-entering the screen
    // starts again from the store value.
    var timeLeft by remember { mutableIntStateOf(GroupBuyStore.timeLeftSeconds) }

    // Keyed on Unit, so the loop starts once per entry into composition and is cancelled when the
    // screen leaves it. Each pass waits a second and then decrements, so a start of 3 reaches 0
    // after about three seconds and the loop ends there. A start of 0 or less never ticks. Each
    // write to timeLeft recomposes its readers, which redraws the chips.
    LaunchedEffect(Unit) {
        while (timeLeft > 0) {
            delay(1000)
            timeLeft -= 1
        }
    }

    // joined and needs feed both the hero line and the remaining-spots figure, needs minus joined,
    // so 3 of 4 shows 1.
    val joined = GroupBuyStore.joined
    val needs = GroupBuyStore.needs

    // Each clickable gets its own remembered source, so the same object survives recompositions.
    // Because indication is null, taps show no ripple.
    val backSrc = remember { MutableInteractionSource() }
    val joinSrc = remember { MutableInteractionSource() }
    Column(
        modifier
            .fillMaxSize()
            .statusBarsPadding()
            .background(c.bg)
            .verticalScroll(rememberScrollState())
            .padding(bottom = 24.dp),
    ) {
        // Hero
        Column(
            Modifier
                .fillMaxWidth()
                .background(Brush.linearGradient(listOf(orange, orangeDeep)))
                .padding(horizontal = 16.dp, vertical = 18.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The clip comes before background and clickable, so both the tint and the touch
                // area are limited to the 32 dp circle.
                Box(
                    Modifier
                        .size(32.dp)
                        .clip(CircleShape)
                        .background(Color.White.copy(alpha = 0.18f))
                        .clickable(interactionSource = backSrc, indication = null, onClick = onBack),
                    contentAlignment = Alignment.Center,
                ) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", Modifier.size(18.dp), tint = Color.White) }
                Spacer(Modifier.width(10.dp))
                Text("Group buy", color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = (-0.4).sp)
            }

            Spacer(Modifier.height(40.dp))
            Text(
                "$joined of $needs joined · ${needs - joined} spot left",
                color = Color.White.copy(alpha = 0.9f),
                fontSize = 12.5.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Spacer(Modifier.height(6.dp))
            Text(
                "${product.name} · group price",
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.ExtraBold,
                letterSpacing = (-0.6).sp,
                lineHeight = 26.sp,
            )
            Spacer(Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.Bottom) {
                // The first $ is a literal dollar sign and the second starts the template, so a
                // groupPrice of 19 prints as $19.
                Text(
                    "$${GroupBuyStore.groupPrice}",
                    color = Color.White,
                    fontSize = 36.sp,
                    fontWeight = FontWeight.ExtraBold,
                    letterSpacing = (-1.4).sp,
                )
                Spacer(Modifier.width(10.dp))
                Text(
                    "$${GroupBuyStore.originalPrice}",
                    color = Color.White.copy(alpha = 0.7f),
                    fontSize = 14.sp,
                    textDecoration = TextDecoration.LineThrough,
                    modifier = Modifier.padding(bottom = 6.dp),
                )
                Spacer(Modifier.width(10.dp))
                // In this bottom-aligned row, 4 dp of bottom padding lifts the discount pill off
                // the row's bottom edge. The struck-through price beside it is raised by 6 dp in
                // the same way.
                Box(
                    Modifier
                        .padding(bottom = 4.dp)
                        .background(Color.White, RoundedCornerShape(999.dp))
                        .padding(horizontal = 10.dp, vertical = 4.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Text(
                        "−${GroupBuyStore.discountPct}%",
                        color = orangeDeep,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.ExtraBold,
                    )
                }
            }
        }

        // Countdown card
        Column(
            Modifier
                .padding(horizontal = 14.dp)
                .offset(y = (-14).dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(c.surface)
                .padding(16.dp),
        ) {
            // The card's offset of minus 14 dp draws it over the hero's bottom edge while it keeps
            // its laid-out slot, so the elements below it do not move up with it.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the countdown column whatever width the avatars leave free.
                Column(Modifier.weight(1f)) {
                    Text("Time left to join", color = c.muted, fontSize = 12.sp)
                    Spacer(Modifier.height(8.dp))
                    CountdownChips(timeLeft)
                }
                Spacer(Modifier.width(12.dp))
                // The negative spacing makes the avatars overlap by 8 dp.
                Row(horizontalArrangement = Arrangement.spacedBy((-8).dp), verticalAlignment = Alignment.CenterVertically) {
                    // Avatars follow the store's member order. Joined members show their initial,
                    // and open slots show a question mark on the member's color.
                    GroupBuyStore.members.forEach { m ->
                        if (m.joined) {
                            LetterAvatar(m.initial, m.color, size = 32.dp, fontSize = 13.sp)
                        } else {
                            Box(
                                Modifier
                                    .size(32.dp)
                                    .clip(CircleShape)
                                    .background(m.color),
                                contentAlignment = Alignment.Center,
                            ) {
                                Text("?", color = c.muted, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                            }
                        }
                    }
                }
            }
            Spacer(Modifier.height(14.dp))
            // The order clip, then background, then clickable makes the tap area match the rounded
            // orange pill.
            Box(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(999.dp))
                    .background(orange)
                    .clickable(interactionSource = joinSrc, indication = null, onClick = onJoinGroup)
                    .padding(vertical = 14.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    "Join the group · $${GroupBuyStore.groupPrice}",
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
            }
            Spacer(Modifier.height(10.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    "No fee if group fails — auto refund",
                    color = c.muted,
                    fontSize = 11.5.sp,
                    modifier = Modifier.weight(1f),
                )
                Text(
                    "How it works",
                    color = blue,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }

        // Offset does not shrink the layout, so the visible gap below the card is this 2 dp plus
        // the 14 dp the card was shifted up.
        Spacer(Modifier.height(2.dp))
        Text(
            "Other groups · join one",
            color = c.ink,
            fontSize = 14.sp,
            fontWeight = FontWeight.ExtraBold,
            letterSpacing = (-0.2).sp,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
        )
        Spacer(Modifier.height(8.dp))
        Column(
            Modifier
                .padding(horizontal = 14.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // An empty otherGroups list leaves this column empty under its heading.
            GroupBuyStore.otherGroups.forEach { group ->
                OtherGroupRow(group = group, onJoin = onJoinGroup)
            }
        }

        Spacer(Modifier.height(16.dp))
        Text(
            "+ Start a group · invite friends",
            color = c.ink,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp),
        )
    }
}

/**
 * Splits a second count into zero-padded parts. For 3725, 3725/3600 = 1 hour, (3725 % 3600)/60 = 2
 * minutes and 3725 % 60 = 5 seconds, shown as 01:02:05. Hours are not capped at 24, and "%02d"
 * only sets a minimum width, so 360000 seconds shows 100 hours.
 */
@Composable
private fun CountdownChips(seconds: Int) {
    val c = appColors()
    val h = seconds / 3600
    val m = (seconds % 3600) / 60
    val s = seconds % 60
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ChipNumber("%02d".format(h))
        Text(":", color = c.ink, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold)
        ChipNumber("%02d".format(m))
        Text(":", color = c.ink, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold)
        ChipNumber("%02d".format(s))
    }
}

/**
 * Draws one dark rounded chip around a countdown part. Its width follows the text, so three-digit
 * hours give a wider chip.
 */
@Composable
private fun ChipNumber(text: String) {
    Box(
        Modifier
            .clip(RoundedCornerShape(6.dp))
            .background(ink)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text,
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.ExtraBold,
            letterSpacing = (-0.1).sp,
        )
    }
}

/**
 * Shows one other group's owner, progress and expiry, with its own remembered interaction source
 * per row. onJoin takes no argument, so the caller learns that a Join was tapped but not which
 * group's.
 */
@Composable
private fun OtherGroupRow(group: OtherGroup, onJoin: () -> Unit) {
    val c = appColors()
    val joinSrc = remember { MutableInteractionSource() }
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(c.surface)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        LetterAvatar(group.initial, group.color, size = 36.dp, fontSize = 14.sp)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(group.ownerName, color = c.ink, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = (-0.1).sp)
            Spacer(Modifier.height(2.dp))
            // Progress reads joined over needs, such as 2 / 5, followed by expiresIn exactly as
            // the store holds it.
            Text("${group.joined} / ${group.needs} · ${group.expiresIn}", color = c.muted, fontSize = 11.5.sp)
        }
        // The border is drawn after the clip on the same pill shape, so the outline follows the
        // rounded edge, and the whole pill, padding included, takes the tap.
        Box(
            Modifier
                .clip(RoundedCornerShape(999.dp))
                .border(1.dp, border, RoundedCornerShape(999.dp))
                .background(c.surface)
                .clickable(interactionSource = joinSrc, indication = null, onClick = onJoin)
                .padding(horizontal = 18.dp, vertical = 8.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text("Join", color = c.ink, fontSize = 12.5.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}
