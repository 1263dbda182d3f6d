package ai.cybevio.app.ui.components

import ai.cybevio.app.data.Product
import ai.cybevio.app.data.WishlistStore
import ai.cybevio.app.data.i18n.LocalStrings
import ai.cybevio.app.ui.theme.blue
import ai.cybevio.app.ui.theme.faint
import ai.cybevio.app.ui.theme.ink
import ai.cybevio.app.ui.theme.muted
import ai.cybevio.app.ui.theme.orange

import android.widget.Toast

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.VerifiedUser
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Row-style product card.
 *
 * Visual contract:
 *  - 14dp rounded white rectangle, full-width, 10dp inner padding.
 *  - 72×72 gradient thumb, bold product name, muted metadata line, price row.
 *  - Optional [trailing] content at the end of the row, vertically centered.
 *
 * Pass null for [trailing] when the row has no trailing actions, and null for
 * [onClick] when the row is not clickable.
 */
@Composable
fun ProductRow(
    product: Product,
    variant: String? = null,
    onClick: (() -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    // Used only when onClick is non-null. Without onClick the row gets no clickable modifier, so
    // it does not take taps or focus.
    val ix = remember { MutableInteractionSource() }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(Color.White)
            .let { if (onClick != null) it.clickable(interactionSource = ix, indication = null, onClick = onClick) else it }
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Falls back to the product name, so the thumb always gets a non-null content description.
        val alt = product.imageAlt ?: product.name
        GradientThumb(product.gradientStart, product.gradientEnd, product.iconColor, product.iconShape, modifier = Modifier
            .size(72.dp)
            .clip(RoundedCornerShape(10.dp)), imageUrl = product.imageUrl, contentDescription = alt)
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text column all width left after the thumb and the trailing slot.
        // Long names are cut to one line instead of pushing the trailing content off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                product.name,
                color = ink, fontSize = 14.sp, fontWeight = FontWeight.Bold, letterSpacing = (-0.1).sp,
                maxLines = 1,
            )
            Spacer(Modifier.height(2.dp))
            // A non-null variant replaces the category line; it is not appended to it.
            Text(variant ?: product.category, color = muted, fontSize = 11.5.sp, maxLines = 1)
            Spacer(Modifier.height(6.dp))
            Row(verticalAlignment = Alignment.Bottom) {
                // In "$${…}" the first $ is a literal dollar sign, so a price of 20 renders as
                // "$20".
                Text(
                    "$${product.price}",
                    color = orange, fontSize = 15.sp, fontWeight = FontWeight.ExtraBold,
                )
                // The struck-through price appears only when originalPrice is non-null. The 1dp
                // bottom padding lifts it slightly within the bottom-aligned row.
                product.originalPrice?.let {
                    Spacer(Modifier.width(6.dp))
                    Text(
                        "$$it",
                        color = faint, fontSize = 11.sp,
                        textDecoration = TextDecoration.LineThrough,
                        modifier = Modifier.padding(bottom = 1.dp),
                    )
                }
            }
        }
        // The 8dp gap is added only with trailing content, so rows without it keep their text
        // flush to the end padding.
        if (trailing != null) {
            Spacer(Modifier.width(8.dp))
            trailing()
        }
    }
}

// ─── Grid tile ───

/**
 * Square-tile product card for product grids.
 *
 * Visual contract:
 *  - Radius 16, white background, no border, no shadow (flat tile).
 *  - Square image with optional `badge` pill at top-left and favorite heart
 *    at top-right. The heart is drawn over a slightly larger translucent black
 *    heart; an outline in white when not saved, a filled orange heart when saved.
 *  - Product name: 14sp ExtraBold, single line.
 *  - Faint category label below the name.
 *  - Bottom row: price, optional ★ rating at the trailing edge.
 *
 * Tapping the card calls [onClick].
 */
@Composable
fun ProductGridCard(
    product: Product,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    // When true (default) shows the floating favorite heart on the image.
    showWishlistHeart: Boolean = true,
) {
    // No ripple is drawn because indication is null. remember keeps the same source across
    // recompositions.
    val ix = remember { MutableInteractionSource() }
    // Read during composition, so the heart shows whatever the store holds when this card is
    // composed. The click handler below does not change this value itself.
    val saved = WishlistStore.contains(product.id)
    val ctx = LocalContext.current
    val strings = LocalStrings.current
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White)
            .clickable(interactionSource = ix, indication = null, onClick = onClick),
    ) {
        // aspectRatio(1f) makes the image area as tall as the card is wide.
        Box(modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)) {
            val alt = product.imageAlt ?: product.name
            GradientThumb(product.gradientStart, product.gradientEnd, product.iconColor, product.iconShape, modifier = Modifier.fillMaxSize(), imageUrl = product.imageUrl, contentDescription = alt)
            // status / event badge — top-left
            product.badge?.let {
                // The live dot depends on the exact badge text "Live now", ignoring case only. Any
                // other wording, such as a translated label, gets a badge without the dot.
                Badge(
                    text = it,
                    background = product.badgeColor ?: blue,
                    modifier = Modifier.padding(10.dp),
                    isLive = it.equals("Live now", ignoreCase = true),
                )
            }
            // favorite heart — top-right, two-tone (shadow heart + heart).
            // Taps the store rejects show a sign-in toast.
            if (showWishlistHeart) {
                // Kept separate from the card's source so heart presses are not reported as card
                // presses.
                val heartIx = remember { MutableInteractionSource() }
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(10.dp)
                        .size(28.dp)
                        // Only the small 28dp heart area toggles the wishlist.
                        .clickable(interactionSource = heartIx, indication = null) {
                            // A false result from toggle means the store refused the change, and
                            // only then the sign-in toast is shown. No other outcome of toggle has
                            // any effect here.
                            if (!WishlistStore.toggle(product)) {
                                Toast.makeText(
                                    ctx, strings.signInToLike,
                                    Toast.LENGTH_SHORT,
                                ).show()
                            }
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    // Box draws later children on top, so the 22dp translucent heart must come
                    // first to show as a 1dp rim around the 20dp heart.
                    if (saved) {
                        // Saved → filled orange heart over a translucent black heart.
                        Icon(
                            imageVector = Icons.Filled.Favorite,
                            contentDescription = null, modifier = Modifier.size(22.dp),
                            tint = Color.Black.copy(alpha = 0.35f),
                        )
                        Icon(
                            imageVector = Icons.Filled.Favorite,
                            contentDescription = null, modifier = Modifier.size(20.dp), tint = orange,
                        )
                    } else {
                        // Not saved → white heart outline over a translucent black heart.
                        Icon(
                            imageVector = Icons.Filled.Favorite,
                            contentDescription = null, modifier = Modifier.size(22.dp),
                            tint = Color.Black.copy(alpha = 0.45f),
                        )
                        Icon(
                            imageVector = Icons.Outlined.FavoriteBorder,
                            contentDescription = null, modifier = Modifier.size(20.dp), tint = Color.White,
                        )
                    }
                }
            }
            // "AI-translated" label — bottom-left corner of the image, a
            // translucent rounded pill with a white verified-shield and white text.
            if (product.isTranslated) {
                // The color is ARGB; the alpha byte E6 (230/255) is about 90% opaque.
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(10.dp)
                        .clip(RoundedCornerShape(999.dp))
                        .background(Color(0xE61F6FEB))
                        .padding(horizontal = 8.dp, vertical = 3.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        imageVector = Icons.Filled.VerifiedUser,
                        contentDescription = null, modifier = Modifier.size(11.dp), tint = Color.White,
                    )
                    Text(
                        strings.aiTranslatedBadge,
                        color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.SemiBold,
                        letterSpacing = 0.2.sp, maxLines = 1,
                    )
                }
            }
        }
        Column(modifier = Modifier.padding(start = 12.dp, top = 10.dp, end = 12.dp, bottom = 14.dp)) {
            // Product name — 14sp.
            Text(
                product.name,
                color = ink, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold,
                maxLines = 1, letterSpacing = (-0.2).sp,
            )
            Spacer(Modifier.height(1.dp))
            Text(product.category, color = faint, fontSize = 11.5.sp, maxLines = 1)
            Spacer(Modifier.height(8.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("$${product.price}", color = orange, fontSize = 15.sp, fontWeight = FontWeight.ExtraBold)
                // Pushes the rating to the trailing edge. The price stays at the start even when
                // there is no rating.
                Spacer(Modifier.weight(1f))
                // Star rating at the trailing edge, only when rated.
                if (product.rating > 0f) {
                    Text(
                        "★ ${"%.1f".format(product.rating)}",
                        color = muted, fontSize = 11.sp, fontWeight = FontWeight.Medium,
                    )
                }
            }
        }
    }
}
