/*
 * Compose controls that read their colours from appColors() at composition. PageHeader puts an
 * IconCircle back button before a single-line title; EmptyState and BottomCtaBar both end in a
 * PrimaryButton; the second BottomCtaBar overload only forwards its arguments to the first. None
 * keeps state of its own: every action is a callback supplied by the caller.
 */
package ai.cybevio.app.ui.components

import ai.cybevio.app.data.i18n.LocalStrings
import ai.cybevio.app.ui.theme.appColors
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Shared page chrome and buttons.

/** Top bar of a pushed page: back button, title and an optional trailing slot. */
@Composable
fun PageHeader(
    title: String,
    onBack: () -> Unit,
    trailing: (@Composable () -> Unit)? = null,
) {
    val c = appColors()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(c.surface)
            .padding(horizontal = 8.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The back icon's accessibility label is read from LocalStrings.current.back, the
        // CompositionLocal value in scope at this point.
        IconCircle(Icons.AutoMirrored.Filled.ArrowBack, onBack, contentDescription = LocalStrings.current.back)
        Spacer(Modifier.width(8.dp))
        // weight(1f) pushes the trailing slot to the right edge; long titles stay on one line.
        Text(
            title,
            modifier = Modifier.weight(1f),
            color = c.ink,
            fontSize = 17.sp,
            fontWeight = FontWeight.ExtraBold,
            letterSpacing = (-0.3).sp,
            maxLines = 1,
        )
        // The 8dp gap is added only with a trailing slot, so without one the weighted title
        // reaches the row's end padding.
        if (trailing != null) {
            Spacer(Modifier.width(8.dp))
            trailing()
        }
    }
}

/** Round icon button on a soft fill. */
@Composable
fun IconCircle(
    icon: ImageVector,
    onClick: () -> Unit,
    size: Dp = 36.dp,
    iconSize: Dp = 20.dp,
    tint: Color = appColors().ink,
    contentDescription: String? = null,
) {
    // clip comes before background and clickable, so both the soft fill and the press indication
    // are confined to the circle.
    Box(
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .background(appColors().bgSoft)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // iconSize is independent of size; the defaults leave (36 − 20) / 2 = 8dp around the icon
        // on each side.
        Icon(icon, contentDescription, Modifier.size(iconSize), tint = tint)
    }
}

/** Centered empty-list message with a call-to-action button; fills the space it is given. */
@Composable
fun EmptyState(
    title: String,
    body: String,
    ctaText: String,
    onCta: () -> Unit,
) {
    val c = appColors()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 32.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, color = c.ink, fontSize = 17.sp, fontWeight = FontWeight.ExtraBold, textAlign = TextAlign.Center)
        Spacer(Modifier.height(6.dp))
        Text(body, color = c.muted, fontSize = 13.sp, lineHeight = 18.sp, textAlign = TextAlign.Center)
        Spacer(Modifier.height(18.dp))
        // ctaText and onCta are required parameters, so this empty state always ends with a
        // button.
        PrimaryButton(ctaText, onCta)
    }
}

/** Filled pill button in the accent colour. */
@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val c = appColors()
    // A 999dp corner radius is larger than half the button's height, so the ends come out as
    // semicircles. padding comes after clickable, so the whole padded pill takes taps, not just
    // the label.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(999.dp))
            .background(c.accent)
            .clickable(onClick = onClick)
            .padding(horizontal = 22.dp, vertical = 13.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The dark accent is a light cyan, so the label switches to the dark page colour there.
        Text(text, color = if (c.isDark) c.bg else Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
    }
}

/** Outlined pill button; [color] tints both the outline and the label. */
@Composable
fun SecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color = appColors().accent,
) {
    // The same 999dp shape both clips and strokes the outline, so border and press area line up.
    // The border draws inside the bounds and adds no size, so with 12dp vertical padding this pill
    // is 2dp shorter than a PrimaryButton with the same text.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(999.dp))
            .border(1.5.dp, color, RoundedCornerShape(999.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 22.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(text, color = color, fontSize = 14.sp, fontWeight = FontWeight.Bold)
    }
}

/** Bottom bar with a leading slot (e.g. the running total) and the primary call-to-action. */
@Composable
fun BottomCtaBar(
    ctaText: String,
    onCta: () -> Unit,
    leading: @Composable RowScope.() -> Unit,
) {
    val c = appColors()
    Column(Modifier.fillMaxWidth().background(c.surface)) {
        // A 1dp borderSoft hairline along the top edge, drawn inside the surface-coloured Column.
        Box(Modifier.fillMaxWidth().height(1.dp).background(c.borderSoft))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            leading()
            // The weighted spacer takes all leftover width, so the button sits at the right edge
            // whatever width the leading content needs.
            Spacer(Modifier.weight(1f))
            PrimaryButton(ctaText, onCta)
        }
    }
}

/** The same bar, called with label/onClick and the leading slot as the trailing lambda. */
@Composable
fun BottomCtaBar(
    label: String,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Named arguments select the RowScope overload. content is wrapped in a lambda that ignores
    // the RowScope receiver, so its children are laid out in the bar's Row but cannot use weight
    // or align.
    BottomCtaBar(ctaText = label, onCta = onClick, leading = { content() })
}
