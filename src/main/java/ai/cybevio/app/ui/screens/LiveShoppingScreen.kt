/*
 * Draws a fixed live-shopping room in Jetpack Compose: one full-size Box over a purple radial
 * gradient stacks a host bar, a centre stage disc, a comment overlay, a column of hearts, a
 * pinned-product card and a bottom input row. All text and product data come from
 * SampleData.liveRoom and SampleData.liveComments and are read once per composition. The close
 * icon is the only element wired to a click handler, and it forwards to onClose. The
 * bottom-anchored layers are kept apart by fixed bottom paddings (24, 116, 178 and 200 dp) rather
 * than by measuring each other, so making one taller can make it overlap the next. Small private
 * composables draw the repeated comment bubbles, hearts and round buttons.
 */
package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.IconShape
import ai.cybevio.app.data.SampleData
import ai.cybevio.app.ui.components.LetterAvatar
import ai.cybevio.app.ui.components.ProductIcon
import ai.cybevio.app.ui.theme.LivePeach
import ai.cybevio.app.ui.theme.LivePeachDeep
import ai.cybevio.app.ui.theme.LivePurpleBottom
import ai.cybevio.app.ui.theme.LivePurpleMid
import ai.cybevio.app.ui.theme.LivePurpleTop
import ai.cybevio.app.ui.theme.appColors
import ai.cybevio.app.ui.theme.blue
import ai.cybevio.app.ui.theme.blueSoft
import ai.cybevio.app.ui.theme.blueTint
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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.Favorite
import androidx.compose.material.icons.outlined.Share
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
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun LiveShoppingScreen(
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Theme-dependent colours are used only for the product card surface and its text; everything
    // else uses fixed colours because it is drawn over the fixed purple gradient.
    val c = appColors()
    val room      = SampleData.liveRoom

    // Box children are drawn in declaration order, so later layers such as the product card and
    // bottom row paint over earlier ones wherever they overlap; each child places itself with
    // align plus padding.
    Box(
        modifier
            .fillMaxSize()
            .background(Brush.radialGradient(listOf(LivePurpleTop, LivePurpleMid, LivePurpleBottom)))
    ) {
        // ---- Top bar: host pill + follow, LIVE badge, close ----
        Row(
            Modifier.fillMaxWidth().padding(start = 12.dp, top = 12.dp, end = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 999.dp corner radius is larger than half of any height this pill reaches, so the
            // corners clamp into a full stadium shape; the same trick is used for every pill on
            // the screen.
            Row(
                Modifier
                    .clip(RoundedCornerShape(999.dp))
                    .background(Color(0x9914102D))
                    .padding(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                LetterAvatar(room.hostInitial, blue, size = 32.dp, fontSize = 12.sp)
                Spacer(Modifier.width(8.dp))
                Column(Modifier.padding(end = 4.dp)) {
                    Text(room.hostName, color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                    Text(room.watching, color = Color.White.copy(alpha = 0.65f), fontSize = 10.sp)
                }
                Spacer(Modifier.width(4.dp))
                Box(
                    Modifier.background(blue, RoundedCornerShape(999.dp))
                        .padding(horizontal = 11.dp, vertical = 5.dp),
                    contentAlignment = Alignment.TopStart
                ) { Text("+ Follow", color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold) }
            }
            // The weighted spacer takes all leftover width, so the host pill stays at the left
            // edge and the LIVE badge and close icon are pushed to the right.
            Spacer(Modifier.weight(1f))
            Row(
                Modifier.background(orange, RoundedCornerShape(999.dp)).padding(horizontal = 10.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(Modifier.size(6.dp).background(Color.White, CircleShape))
                Spacer(Modifier.width(4.dp))
                Text("LIVE", color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold,
                    letterSpacing = 0.4.sp)
            }
            Spacer(Modifier.width(8.dp))
            // remember keeps one interaction source across recompositions; together with
            // indication = null the close tap shows no ripple.
            val closeInteraction = remember { MutableInteractionSource() }
            Icon(
                Icons.Filled.Close, "Close",
                Modifier
                    .size(28.dp)
                    .clickable(
                        interactionSource = closeInteraction,
                        indication = null,
                        onClick = onClose,
                    ),
                tint = Color.White.copy(alpha = 0.85f)
            )
        }

        // ---- Centre: peach disc on the stage ----
        Box(
            Modifier.align(Alignment.Center).offset(y = (-30).dp),
            contentAlignment = Alignment.Center
        ) {
            // Clipping before the background cuts the radial gradient to the circle; with no
            // explicit centre the gradient radiates from the middle of the 130 dp box.
            Box(
                Modifier
                    .size(130.dp)
                    .clip(CircleShape)
                    .background(Brush.radialGradient(listOf(LivePeach, LivePeachDeep))),
                contentAlignment = Alignment.Center
            ) {
                Box(Modifier.size(36.dp).clip(RoundedCornerShape(6.dp)).background(ink))
            }
        }

        // ---- Live-comment overlay (bottom-left) ----
        Column(
            Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth(0.78f)
                .padding(start = 12.dp, bottom = 178.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Each comment becomes one bubble, top to bottom in list order. The 178 dp bottom
            // padding keeps the column above the product card, which sits at 116 dp, and the 0.78
            // width fraction leaves the right strip free for the hearts.
            SampleData.liveComments.forEach { comment ->
                CommentBubble(comment.initial, comment.initialColor, comment.username, comment.message)
            }
        }

        // ---- Right rail: floating hearts ----
        Column(
            Modifier.align(Alignment.BottomEnd).padding(end = 12.dp, bottom = 200.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.End
        ) {
            // Opacity rises down the column from 0.4 to 1.0 while sizes vary between 22 and 26 dp,
            // so the lowest hearts read strongest; the 200 dp bottom padding keeps them above the
            // product card.
            FloatingHeart(alpha = 0.4f, sizeDp = 22)
            FloatingHeart(alpha = 0.6f, sizeDp = 24)
            FloatingHeart(alpha = 0.85f, sizeDp = 26)
            FloatingHeart(alpha = 1.0f, sizeDp = 22)
        }

        // ---- Mini product card: pinned product with price and Grab button ----
        Row(
            Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(start = 12.dp, end = 12.dp, bottom = 116.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(c.surface)
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                Modifier.size(28.dp).background(orange, RoundedCornerShape(8.dp)),
                contentAlignment = Alignment.Center
            ) { Text("1", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold) }
            Spacer(Modifier.width(10.dp))
            Box(
                Modifier
                    .size(42.dp)
                    .clip(RoundedCornerShape(9.dp))
                    .background(Brush.linearGradient(listOf(blueSoft, blueTint))),
                contentAlignment = Alignment.Center
            ) { ProductIcon(IconShape.Rect, blue, Modifier.fillMaxSize()) }
            Spacer(Modifier.width(10.dp))
            // The weighted column gets whatever width the fixed badge, thumbnail and Grab button
            // leave over, so a long product name is squeezed here instead of pushing the button
            // off the card.
            Column(Modifier.weight(1f)) {
                Text(room.product.name, color = c.ink, fontSize = 13.sp, fontWeight = FontWeight.Bold,
                    letterSpacing = (-0.1).sp)
                Spacer(Modifier.height(1.dp))
                Row(verticalAlignment = Alignment.Bottom) {
                    // The first $ is not followed by a name or brace, so it stays a literal dollar
                    // sign and ${...} is the template; a price of 19 renders as "$19". The same
                    // applies to "$$original" below.
                    Text("$${room.product.price}", color = orange, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold)
                    Spacer(Modifier.width(5.dp))
                    // When originalPrice is null, no struck-through text is drawn and the row
                    // holds only the price and the 5 dp spacer; the row is bottom-aligned, and the
                    // 1 dp padding lifts the smaller 11 sp text slightly.
                    room.product.originalPrice?.let { original ->
                        Text(
                            "$$original",
                            color = c.faint,
                            fontSize = 11.sp,
                            textDecoration = TextDecoration.LineThrough,
                            modifier = Modifier.padding(bottom = 1.dp)
                        )
                    }
                }
            }
            Box(
                Modifier
                    .background(orange, RoundedCornerShape(999.dp))
                    .padding(horizontal = 18.dp, vertical = 8.dp)
            ) { Text("Grab", color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold) }
        }

        // ---- Bottom: comment input + round action buttons ----
        Row(
            Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This pill only displays a placeholder Text, not an editable field. Its weight gives
            // it the width that remains after the three 36 dp circles and the 8 dp gaps.
            Row(
                Modifier
                    .weight(1f)
                    .height(38.dp)
                    .clip(RoundedCornerShape(999.dp))
                    .background(Color.White.copy(alpha = 0.10f))
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) { Text("Say hi to Mei…", color = Color.White.copy(alpha = 0.7f), fontSize = 12.5.sp) }

            // The three action icons pass a null content description, so accessibility services
            // announce nothing for them; each is sized to 14 dp inside the 36 dp circle.
            CircleAction(icon = { Icon(Icons.Outlined.Share, null, Modifier.size(14.dp), tint = Color.White.copy(alpha = 0.8f)) })
            CircleAction(icon = { Icon(Icons.Outlined.Favorite, null, Modifier.size(14.dp), tint = Color.White.copy(alpha = 0.8f)) })
            CircleAction(icon = { Icon(Icons.AutoMirrored.Filled.Send, null, Modifier.size(14.dp), tint = Color.White.copy(alpha = 0.8f)) })
        }
    }
}

@Composable
private fun CommentBubble(initial: String, initialColor: Color, username: String, message: String) {
    // The end padding is larger than the start padding because the avatar already fills the start
    // of the pill, which keeps the text from touching the rounded right edge.
    Row(
        Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(Color.Black.copy(alpha = 0.45f))
            .padding(start = 4.dp, top = 4.dp, end = 12.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        LetterAvatar(initial, initialColor, size = 22.dp, fontSize = 9.5.sp)
        Spacer(Modifier.width(6.dp))
        Text(username, color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.width(4.dp))
        // maxLines = 1 keeps every bubble one line tall whatever the message length; the username
        // has no such limit.
        Text(message, color = Color.White.copy(alpha = 0.92f), fontSize = 12.sp, maxLines = 1)
    }
}

/**
 * sizeDp is an Int that is converted to dp for both the width and the height of the icon.
 */
@Composable
private fun FloatingHeart(alpha: Float, sizeDp: Int) {
    // The alpha is applied to the orange tint, so 1.0f gives the full brand colour and lower
    // values blend into the purple background.
    Icon(
        Icons.Filled.Favorite, null,
        Modifier.size(sizeDp.dp),
        tint = orange.copy(alpha = alpha)
    )
}

/**
 * The icon slot is centred in a fixed 36 dp translucent circle, and the caller chooses the icon
 * size (14 dp on this screen).
 */
@Composable
private fun CircleAction(icon: @Composable () -> Unit) {
    Box(
        Modifier.size(36.dp).clip(CircleShape).background(Color.White.copy(alpha = 0.10f)),
        contentAlignment = Alignment.Center
    ) { icon() }
}
