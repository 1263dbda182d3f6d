/*
 * Renders a full-screen story viewer over the slides from StoryStore, with one remembered index
 * choosing the slide that drives the gradient, progress bars, header, caption, product chip and
 * action rail. The index changes through a timer effect keyed on it and through taps on the
 * background, and a tap on the last slide calls onClose. Both Shop buttons pass the slide's
 * productId to onShop. The heart picks its icon from WishlistStore.contains and toggles the
 * Catalog product, or one built from the slide's own fields when Catalog.byId returns null. Share
 * builds a web link and hands it to the system chooser, while private helpers draw the backdrop,
 * rail buttons and tab labels.
 */
package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.Catalog
import ai.cybevio.app.data.Product
import ai.cybevio.app.data.StorySlide
import ai.cybevio.app.data.StoryStore
import ai.cybevio.app.data.WishlistStore
import ai.cybevio.app.data.net.ApiClient
import ai.cybevio.app.ui.components.LetterAvatar
import ai.cybevio.app.ui.theme.blue
import ai.cybevio.app.ui.theme.orange
import ai.cybevio.app.ui.theme.orangeSoft
import ai.cybevio.app.ui.theme.orangeTint
import android.content.Intent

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChatBubbleOutline
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.IosShare
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.outlined.FavoriteBorder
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
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import kotlinx.coroutines.delay

/**
 * Full-screen Story viewer with auto-advance.
 *
 *  - 1 slide = 1 product featured.
 *  - Auto-advances every 5s.
 *  - Tap anywhere advances to the next slide; on the last slide it closes.
 *  - Heart syncs with [WishlistStore], Shop buttons call `onShop`, Share
 *    opens the Android share sheet.
 */
@Composable
fun StoryScreen(
    onClose: () -> Unit,
    onShop: (productId: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // getSlides must return at least one slide, because index starts at 0 and slides[index] is
    // read on the first composition with no size check, so an empty list throws here.
    val slides = StoryStore.getSlides()
    // This is plain remember, not rememberSaveable, so the position resets to the first slide
    // whenever this composition is recreated.
    var index by remember { mutableIntStateOf(0) }
    // Every visual below reads from this one slide, so any change to index repaints the whole
    // screen.
    val slide = slides[index]

    // Auto-advance — runs every 5s while not on the last slide.
    LaunchedEffect(index) {
        // Keying the effect on index cancels the pending delay whenever index changes, so a tap
        // starts a fresh five-second wait for the new slide and no older timer can skip it. With
        // three slides the index goes 0, then 1 after five seconds, then 2 after ten, and the
        // effect on slide 2 waits and changes nothing.
        delay(5_000)
        // On the last slide the timer never closes the screen; only a tap there reaches onClose.
        if (index < slides.size - 1) index += 1
    }

    // A dedicated interaction source together with indication = null gives the full-screen tap no
    // ripple.
    val tap = remember { MutableInteractionSource() }
    Box(
        modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(slide.gradientStart, slide.gradientEnd)))
            .clickable(interactionSource = tap, indication = null) {
                // Taps consumed by the inner clickables (the chip's Shop button and the rail
                // buttons) don't reach this handler, so pressing them never advances the story.
                if (index < slides.size - 1) index += 1 else onClose()
            },
    ) {
        // Glow + product stick figures + halo floor — purely decorative
        StoryGlow(slide)

        // Top progress bars
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Each slide gets one bar, and weight(1f) gives every bar an equal share of the width.
            slides.forEachIndexed { i, _ ->
                Box(
                    Modifier.weight(1f).height(2.5.dp)
                        .clip(RoundedCornerShape(999.dp))
                        .background(
                            when {
                                // Earlier bars are solid, the current one is slightly translucent
                                // and later ones are faint. For index 1 of 3, the alphas are 1,
                                // 0.85 and 0.25. The bars never fill over time; they only switch
                                // when index changes.
                                i < index -> Color.White
                                i == index -> Color.White.copy(0.85f)
                                else -> Color.White.copy(0.25f)
                            },
                        ),
                )
            }
        }

        // Header — avatar + handle + Follow pill
        Row(
            Modifier.padding(horizontal = 14.dp).padding(top = 38.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The avatar is drawn from the slide's initial and colour at 28dp with 12sp text.
            LetterAvatar(slide.handleInitial, slide.handleColor, 28.dp, 12.sp)
            Spacer(Modifier.width(8.dp))
            Text(
                "@" + slide.handle,
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.ExtraBold,
            )
            Spacer(Modifier.width(10.dp))
            // The pill has its own clickable, so a tap on it is consumed here and does not advance
            // the story.
            Box(
                Modifier.clip(RoundedCornerShape(999.dp))
                    .border(1.dp, Color.White, RoundedCornerShape(999.dp))
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {}
                    .padding(horizontal = 12.dp, vertical = 5.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    "+ Follow",
                    color = Color.White,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
            }
        }

        // Caption block — bottom-left
        Column(
            Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .padding(start = 14.dp, end = 76.dp, bottom = 70.dp),
        ) {
            // The enclosing column is inset 76dp from the right so long captions wrap before the
            // action rail, and 70dp from the bottom so it sits above the tab row.
            Text(
                slide.caption,
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = (-0.1).sp,
                lineHeight = 19.sp,
            )
            Spacer(Modifier.height(8.dp))
            // Hashtags are joined with a spaced middle dot. An empty list yields an empty line,
            // but the spacers around it still take their height.
            Text(
                slide.hashtags.joinToString(" · "),
                color = Color.White.copy(0.65f),
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Spacer(Modifier.height(12.dp))
            // Product chip
            Row(
                Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(Color.White.copy(0.1f))
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A plain gradient tile stands in the chip's image slot and does not change with
                // the slide.
                Box(
                    Modifier.size(40.dp).clip(RoundedCornerShape(10.dp))
                        .background(Brush.linearGradient(listOf(orangeSoft, orangeTint))),
                )
                Spacer(Modifier.width(10.dp))
                Column(Modifier.weight(1f)) {
                    // maxLines = 1 keeps a long product name from making the chip taller.
                    Text(
                        slide.productName,
                        color = Color.White,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.ExtraBold,
                        letterSpacing = (-0.1).sp,
                        maxLines = 1,
                    )
                    Spacer(Modifier.height(2.dp))
                    // The price is productPrice appended to a dollar sign, with no number
                    // formatting applied here.
                    Text(
                        "$" + slide.productPrice,
                        color = Color.White.copy(0.85f),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
                // weight(1f) on the name column leaves this button at its natural width at the
                // chip's end.
                Box(
                    Modifier.clip(RoundedCornerShape(999.dp))
                        .background(blue)
                        .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                            // Only the product id is passed; what happens next is up to the
                            // caller.
                            onShop(slide.productId)
                        }
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        "Shop",
                        color = Color.White,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.ExtraBold,
                    )
                }
            }
        }

        // Right-side actions
        Column(
            Modifier.align(Alignment.CenterEnd)
                .padding(end = 12.dp, bottom = 110.dp)
                .offset(y = 70.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Heart — syncs with WishlistStore
            RailAction(
                icon = if (WishlistStore.contains(slide.productId)) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
                label = slide.likes,
                onClick = {
                    val p = Catalog.byId(slide.productId)
                        ?: Product(
                            id = slide.productId, name = slide.productName,
                            category = slide.productCategory, price = slide.productPrice,
                            gradientStart = slide.gradientStart, gradientEnd = slide.gradientEnd,
                            iconColor = slide.accent,
                        )
                    WishlistStore.toggle(p)
                },
            )
            RailAction(Icons.Filled.ChatBubbleOutline, slide.comments, onClick = {})
            // This filled button and the chip's Shop button call onShop with the same id.
            RailActionFilled(Icons.Filled.ShoppingCart, "Shop", orange, onClick = { onShop(slide.productId) })
            // Share — hand off the story's product URL to the Android share sheet.
            val ctx = LocalContext.current
            // ctx is read during composition just above because onClick is not composable and
            // cannot read LocalContext. trimEnd('/') strips any trailing slashes from the origin,
            // so the joined link has a single slash before '#'. FLAG_ACTIVITY_NEW_TASK lets the
            // chooser start from a non-Activity context, and runCatching swallows a failed start,
            // in which case Share shows nothing.
            RailAction(Icons.Filled.IosShare, "Share", onClick = {
                val url = ApiClient.webOrigin().trimEnd('/') + "/#/product/" + slide.productId
                val send = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, slide.productName)
                    // The text extra puts the product name and the link on separate lines, and the
                    // subject carries the name alone.
                    putExtra(Intent.EXTRA_TEXT, slide.productName + "\n" + url)
                }
                val chooser = Intent.createChooser(send, null)
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                runCatching { ctx.startActivity(chooser) }
            })
        }

        // Mode tabs row — above nav
        Row(
            Modifier.align(Alignment.BottomStart).fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 18.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only "For you" is marked selected, and none of these labels handle taps.
            BottomTabLabel("For you", true)
            BottomTabLabel("Following", false)
            BottomTabLabel("Shopping", false)
            // The weighted spacer pushes the search glyph to the right edge.
            Spacer(Modifier.weight(1f))
            Text("🔍", color = Color.White, fontSize = 14.sp)
        }
    }
}

// ── Decorative (glow + stick-figure hand-off + halo floor) ─────────────────
@Composable
private fun StoryGlow(slide: StorySlide) {
    // Children of this Box draw in order, so the glow sits under the figure pill and the halo
    // floor draws last.
    Box(Modifier.fillMaxSize()) {
        // Glow blob behind the figures
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // The radius is given in pixels, not dp, so the glow's reach relative to the fixed
            // 380dp box changes with screen density.
            Box(
                Modifier.size(380.dp).background(
                    Brush.radialGradient(
                        listOf(slide.accent.copy(alpha = 0.45f), Color.Transparent),
                        radius = 480f,
                    ),
                ),
            )
        }
        // Stick-figure handoff
        Box(Modifier.fillMaxSize().offset(y = 40.dp), contentAlignment = Alignment.Center) {
            // The enclosing Box centres this pill and shifts it 40dp down.
            Row(
                Modifier.clip(RoundedCornerShape(60.dp))
                    .background(Color.Black.copy(0.55f))
                    .padding(horizontal = 26.dp, vertical = 22.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                // Two fixed-colour circles are joined by a small black bar; only the glow and the
                // halo follow the slide's accent.
                Box(
                    Modifier.size(76.dp).clip(CircleShape)
                        .background(Color(0xFF1B5C49))
                        .border(2.dp, Color.Black, CircleShape),
                )
                Box(Modifier.size(width = 22.dp, height = 10.dp).clip(RoundedCornerShape(4.dp)).background(Color.Black))
                Box(
                    Modifier.size(76.dp).clip(CircleShape)
                        .background(Color(0xFF2B1E47))
                        .border(2.dp, Color.Black, CircleShape),
                )
            }
        }
        // Halo floor
        Box(Modifier.fillMaxSize().padding(top = 480.dp), contentAlignment = Alignment.TopStart) {
            // With no center or radius given, the gradient centres on this 120dp strip and reaches
            // half its smaller side. The strip always starts 480dp from the top, whatever the
            // screen height.
            Box(
                Modifier.fillMaxWidth().height(120.dp).background(
                    Brush.radialGradient(
                        listOf(slide.accent.copy(alpha = 0.18f), Color.Transparent),
                    ),
                ),
            )
        }
    }
}

// ── Right-rail buttons ─────────────────────────────────────────────────────
@Composable
private fun RailAction(
    icon: ImageVector,
    label: String,
    onClick: () -> Unit,
) {
    // remember ties the source to this call site, so each rail button keeps its own source across
    // recompositions, and indication = null removes the ripple.
    val src = remember { MutableInteractionSource() }
    Column(
        Modifier.clickable(interactionSource = src, indication = null, onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            icon, null, Modifier.size(28.dp),
            tint = Color.White,
        )
        Spacer(Modifier.height(4.dp))
        Text(
            label,
            color = Color.White,
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * Uses the same layout as RailAction, but the icon sits in a 44dp circle filled with bg and
 * shrinks to 22dp to fit inside it.
 */
@Composable
private fun RailActionFilled(
    icon: ImageVector,
    label: String,
    bg: Color,
    onClick: () -> Unit,
) {
    val src = remember { MutableInteractionSource() }
    Column(
        Modifier.clickable(interactionSource = src, indication = null, onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            Modifier.size(44.dp).clip(CircleShape).background(bg),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                icon, null, Modifier.size(22.dp),
                tint = Color.White,
            )
        }
        Spacer(Modifier.height(4.dp))
        Text(
            label,
            color = Color.White,
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * Draws one tab label; a selected label gets bold full-white text and an 18dp underline.
 */
@Composable
private fun BottomTabLabel(text: String, selected: Boolean) {
    // appColors() is used only for the underline colour.
    val appColors = ai.cybevio.app.ui.theme.appColors()
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text,
            color = if (selected) Color.White else Color.White.copy(0.55f),
            fontSize = 13.sp,
            fontWeight = if (selected) FontWeight.ExtraBold else FontWeight.SemiBold,
        )
        // Unselected labels lack the 3dp spacer and 2dp underline, so they are 5dp shorter, and
        // the row's vertical centring keeps the texts close to one line.
        if (selected) {
            Spacer(Modifier.height(3.dp))
            Box(Modifier.size(width = 18.dp, height = 2.dp).clip(RoundedCornerShape(999.dp)).background(appColors.surface))
        }
    }
}
