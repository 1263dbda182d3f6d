/*
 * Shared Compose pieces for product cards: a Canvas-drawn silhouette picked by IconShape, a
 * gradient thumbnail that layers that silhouette under an optional network image, a capsule badge
 * with an optional live dot, and a round letter avatar. GradientThumb builds on ProductIcon,
 * passing its color and opacity through. Every other composable here stands alone and holds no
 * state.
 */
package ai.cybevio.app.ui.components

import ai.cybevio.app.data.IconShape
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

// Shared composables.

/** Product thumbnail icon drawn on a Compose Canvas, filled with [color] at [opacity]. */
@Composable
fun ProductIcon(
    shape: IconShape,
    color: Color,
    modifier: Modifier = Modifier,
    opacity: Float = 0.35f,
) {
    // Every coordinate below is a fraction of the canvas size that the modifier sets, so each
    // shape scales with the caller's sizing.
    Canvas(modifier = modifier) {
        val w = size.width
        val h = size.height
        // copy replaces the color's own alpha instead of multiplying it, so the final alpha is
        // always exactly opacity.
        val c = color.copy(alpha = opacity)
        when (shape) {
            IconShape.Rect -> {
                val rw = w * 0.62f
                val rh = h * 0.42f
                // These values centre the rectangle. On a 100×100 canvas it is 62×42 with its
                // top-left at (19, 29).
                val left = (w - rw) / 2f
                val top = (h - rh) / 2f
                drawRoundRect(
                    color = c,
                    topLeft = Offset(left, top),
                    size = Size(rw, rh),
                    cornerRadius = CornerRadius(rw * 0.08f, rw * 0.08f),
                )
            }
            IconShape.Circle -> {
                drawCircle(
                    color = c,
                    radius = minOf(w, h) * 0.32f,
                    center = Offset(w / 2f, h / 2f),
                )
            }
            IconShape.Bulb -> {
                val cx = w / 2f
                val headR = minOf(w, h) * 0.22f
                // On a 100×100 canvas the head has radius 22 and spans y 20 to 64. The body runs
                // from y 55 to 89, so the two pieces overlap into one bulb outline.
                drawCircle(color = c, radius = headR, center = Offset(cx, h * 0.42f))
                val bodyW = w * 0.22f
                drawRoundRect(
                    color = c,
                    topLeft = Offset(cx - bodyW / 2f, h * 0.55f),
                    size = Size(bodyW, h * 0.34f),
                    cornerRadius = CornerRadius(bodyW * 0.18f, bodyW * 0.18f),
                )
            }
            IconShape.Briefcase -> {
                val cx = w / 2f
                val bodyW = w * 0.5f
                val bodyH = h * 0.32f
                drawRoundRect(
                    color = c,
                    topLeft = Offset(cx - bodyW / 2f, h * 0.5f),
                    size = Size(bodyW, bodyH),
                    cornerRadius = CornerRadius(bodyW * 0.06f, bodyW * 0.06f),
                )
                // On a 100×100 canvas the body is 50×32 at y 50 to 82. The handle is 20 wide and
                // 16 tall (half of bodyH) at y 36 to 52, so it overlaps the body's top edge by 2
                // and the two pieces join.
                val handleW = w * 0.2f
                drawRoundRect(
                    color = c,
                    topLeft = Offset(cx - handleW / 2f, h * 0.36f),
                    size = Size(handleW, bodyH * 0.5f),
                    cornerRadius = CornerRadius(handleW * 0.18f, handleW * 0.18f),
                )
            }
        }
    }
}

/** Diagonal gradient product thumbnail with a translucent icon. */
@Composable
fun GradientThumb(
    gradientStart: Color,
    gradientEnd: Color,
    iconColor: Color,
    iconShape: IconShape,
    modifier: Modifier = Modifier,
    iconOpacity: Float = 0.35f,
    /** When non-blank, the URL is loaded via Coil and rendered above the gradient and icon. */
    imageUrl: String? = null,
    contentDescription: String? = null,
) {
    Box(
        modifier = modifier.background(
            brush = Brush.linearGradient(listOf(gradientStart, gradientEnd)),
        ),
    ) {
        // Box stacks its children in call order: the gradient background first, then this icon,
        // then any image on top.
        ProductIcon(
            shape = iconShape,
            color = iconColor,
            modifier = Modifier.fillMaxSize(),
            opacity = iconOpacity,
        )
        // A null, empty or whitespace-only URL skips the image entirely, leaving just the gradient
        // and icon. Otherwise the image fills the box above them.
        if (!imageUrl.isNullOrBlank()) {
            AsyncImage(
                model = imageUrl,
                contentDescription = contentDescription,
                // ContentScale.Crop fills the box and crops overflow.
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}

/** Capsule badge, optionally with a leading live dot. */
@Composable
fun Badge(
    text: String,
    background: Color,
    textColor: Color = Color.White,
    isLive: Boolean = false,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .background(background, RoundedCornerShape(999.dp))
            .padding(horizontal = 10.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The dot is always white, whatever textColor is, and the 5.dp spacer separates it from
        // the text.
        if (isLive) {
            Box(
                modifier = Modifier
                    .size(6.dp)
                    .background(Color.White, CircleShape),
            )
            Spacer(Modifier.width(5.dp))
        }
        Text(
            text = text,
            color = textColor,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

/** Circular avatar showing a single character. */
@Composable
fun LetterAvatar(
    letter: String,
    background: Color,
    size: Dp = 32.dp,
    fontSize: TextUnit = 12.sp,
    modifier: Modifier = Modifier,
) {
    // The size is applied after the caller's modifier, and the circle is drawn at that size with
    // the text centred. The letter string is shown as given, with no length check.
    Box(
        modifier = modifier
            .size(size)
            .background(background, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = letter,
            color = Color.White,
            fontSize = fontSize,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
    }
}
