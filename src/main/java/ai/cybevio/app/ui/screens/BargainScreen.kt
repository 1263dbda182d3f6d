/*
 * Draws the bargain kept in BargainStore: a gradient hero with the current and original prices and
 * a progress bar, a card with a countdown and two actions, then one row per helper. Two values
 * live only in this composition: a seconds counter seeded from BargainStore.timeLeftSeconds and
 * ticked down by a LaunchedEffect, and mine, the user's own chop. mine is subtracted from the
 * store's remaining price and put first in the helper list, so price, bar, percentage and list all
 * change together once it is set. Nothing here writes to BargainStore, so both values start over
 * when the screen re-enters composition.
 */
package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.BargainHelper
import ai.cybevio.app.data.BargainStore
import ai.cybevio.app.data.i18n.CurrencyFormat
import ai.cybevio.app.data.i18n.LocalStrings
import ai.cybevio.app.ui.components.LetterAvatar
import ai.cybevio.app.ui.theme.appColors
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
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.delay

/**
 * The bargain from BargainStore: the price chopped so far, a countdown, the friends who helped, a
 * button to chop once yourself and one to invite friends ([onBeatFriends]).
 */
@Composable
fun BargainScreen(
    onBack: () -> Unit,
    onBeatFriends: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val c = appColors()
    val product = BargainStore.product
    // remember reads BargainStore.timeLeftSeconds only on first composition; after that the screen
    // counts down its own copy.
    var timeLeft by remember { mutableIntStateOf(BargainStore.timeLeftSeconds) }
    // Keyed on Unit, the loop starts once when the screen enters composition and is cancelled when
    // it leaves. It stops at 0, so a seed of 90 shows 89 after about a second and ends at 0; a
    // seed of 0 or less never ticks.
    LaunchedEffect(Unit) {
        while (timeLeft > 0) {
            delay(1000)
            timeLeft -= 1
        }
    }
    // Your own chop, held for this visit: a tenth of what is left.
    var mine by remember { mutableStateOf<BargainHelper?>(null) }
    // Price shown now: the store's remaining cents less your chop, e.g. 5000 − 500 = 4500 after
    // chopping, or 5000 before.
    val remaining = BargainStore.remainingCents - (mine?.choppedCents ?: 0)
    // Chopped fraction of the original, e.g. 1 − 4500 / 10000 = 0.55; it is not clamped at this
    // point.
    val progress = 1f - remaining / BargainStore.originalPriceCents.toFloat()
    // Your row, once set, comes first; listOfNotNull yields an empty list while mine is null.
    val helpers = listOfNotNull(mine) + BargainStore.helpers

    // Each clickable below gets its own source and indication = null, so none of the three shows a
    // press effect.
    val backSrc = remember { MutableInteractionSource() }
    val helpSrc = remember { MutableInteractionSource() }
    val inviteSrc = remember { MutableInteractionSource() }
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
                Box(
                    Modifier
                        .size(32.dp)
                        .clip(CircleShape)
                        .background(Color.White.copy(alpha = 0.18f))
                        .clickable(interactionSource = backSrc, indication = null, onClick = onBack),
                    contentAlignment = Alignment.Center,
                ) { Icon(Icons.AutoMirrored.Filled.ArrowBack, LocalStrings.current.back, Modifier.size(18.dp), tint = Color.White) }
                Spacer(Modifier.width(10.dp))
                Text("Bargain", color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = (-0.4).sp)
            }
            Spacer(Modifier.height(32.dp))
            Text(
                product.name,
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.ExtraBold,
                letterSpacing = (-0.6).sp,
                lineHeight = 26.sp,
            )
            Spacer(Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.Bottom) {
                // The large figure is the remaining price, including your chop; the struck-through
                // one beside it is the original.
                Text(
                    CurrencyFormat.formatPriceCents(remaining),
                    color = Color.White,
                    fontSize = 36.sp,
                    fontWeight = FontWeight.ExtraBold,
                    letterSpacing = (-1.4).sp,
                )
                Spacer(Modifier.width(10.dp))
                Text(
                    CurrencyFormat.formatPriceCents(BargainStore.originalPriceCents),
                    color = Color.White.copy(alpha = 0.7f),
                    fontSize = 14.sp,
                    textDecoration = TextDecoration.LineThrough,
                    modifier = Modifier.padding(bottom = 6.dp),
                )
            }
            Spacer(Modifier.height(12.dp))
            // Chopped share of the original price.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(8.dp)
                    .clip(RoundedCornerShape(999.dp))
                    .background(Color.White.copy(alpha = 0.3f)),
            ) {
                // The clamp keeps the fill inside the track even if remaining falls below zero or
                // exceeds the original; at 0.55 the white part covers 55% of the width.
                Box(
                    Modifier
                        .fillMaxWidth(progress.coerceIn(0f, 1f))
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(999.dp))
                        .background(Color.White),
                )
            }
            Spacer(Modifier.height(6.dp))
            // Chopped amount and percentage come from the same numbers; toInt truncates, so 0.559
            // shows 55%.
            Text(
                "${CurrencyFormat.formatPriceCents(BargainStore.originalPriceCents - remaining)} chopped · ${(progress * 100).toInt()}%",
                color = Color.White.copy(alpha = 0.9f),
                fontSize = 12.5.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }

        // Countdown and actions
        Column(
            Modifier
                .padding(horizontal = 14.dp)
                .offset(y = (-14).dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(c.surface)
                .padding(16.dp),
        ) {
            // The surrounding card is shifted up 14dp by offset so it overlaps the hero; offset
            // moves only drawing, so the content below keeps its layout position.
            Text("Time left to chop", color = c.muted, fontSize = 12.sp)
            Spacer(Modifier.height(8.dp))
            BargainCountdown(timeLeft)
            Spacer(Modifier.height(14.dp))
            // Copied to a local val because a delegated var cannot be smart-cast;
            // helped.choppedCents in the label relies on that non-null cast.
            val helped = mine
            Box(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(999.dp))
                    .background(if (helped == null) orange else c.bgSoft)
                    .clickable(interactionSource = helpSrc, indication = null, enabled = helped == null) {
                        // Runs only while helped is null, since clickable is disabled afterwards,
                        // so each visit allows one chop. Integer division: with 4999 cents
                        // remaining the chop is 499. remaining here still excludes any chop of
                        // your own, because mine is null at this point.
                        mine = BargainHelper("Y", orange, "You chopped", remaining / 10, "now")
                    }
                    .padding(vertical = 14.dp),
                contentAlignment = Alignment.Center,
            ) {
                // After chopping, the label shows the amount held in mine, e.g. 499 cents
                // formatted by CurrencyFormat.
                Text(
                    if (helped == null) "Chop the price" else "You chopped ${CurrencyFormat.formatPriceCents(helped.choppedCents)}",
                    color = if (helped == null) Color.White else c.ink,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
            }
            Spacer(Modifier.height(10.dp))
            Box(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(999.dp))
                    .border(1.dp, border, RoundedCornerShape(999.dp))
                    .clickable(interactionSource = inviteSrc, indication = null, onClick = onBeatFriends)
                    .padding(vertical = 12.dp),
                contentAlignment = Alignment.Center,
            ) {
                // BargainStore.friends is inserted as is, e.g. 3 gives "invite 3 more".
                Text(
                    "Beat friends · invite ${BargainStore.friends} more",
                    color = c.ink,
                    fontSize = 13.5.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }

        Text(
            "Friends who chopped",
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
            // A plain forEach inside the scrolling Column, so every helper row is composed at
            // once.
            helpers.forEach { h ->
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(14.dp))
                        .background(c.surface)
                        .padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    LetterAvatar(h.initial, h.color, size = 36.dp, fontSize = 14.sp)
                    Spacer(Modifier.width(12.dp))
                    Column(Modifier.weight(1f)) {
                        Text(h.name, color = c.ink, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = (-0.1).sp)
                        Spacer(Modifier.height(2.dp))
                        Text(h.timeAgo, color = c.muted, fontSize = 11.5.sp)
                    }
                    // Each row shows that helper's chop as a negative amount in orange, formatted
                    // from cents by CurrencyFormat.
                    Text("−${CurrencyFormat.formatPriceCents(h.choppedCents)}", color = orange, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold)
                }
            }
        }
    }
}

/** h:m:s chips, as on the group-buy page. */
@Composable
private fun BargainCountdown(seconds: Int) {
    val c = appColors()
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
        // Splits total seconds into hours, minutes and seconds: 3725 gives 1, 2, 5, shown as
        // 01:02:05. Hours are not wrapped at 24, so 90000 seconds shows 25.
        listOf(seconds / 3600, (seconds % 3600) / 60, seconds % 60).forEachIndexed { i, n ->
            if (i > 0) Text(":", color = c.ink, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold)
            Box(
                Modifier
                    .clip(RoundedCornerShape(6.dp))
                    .background(ink)
                    .padding(horizontal = 8.dp, vertical = 4.dp),
            ) {
                // %02d pads to at least two digits; values of 100 or more keep all their digits.
                Text("%02d".format(n), color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold)
            }
        }
    }
}
