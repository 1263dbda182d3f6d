/*
 * Draws a bottom navigation bar of five equal-width tabs under a thin divider. The caller owns the
 * selection: BottomTabBar only compares each tab's key with current and reports taps through
 * onTabSelected, so the highlight moves only when the caller passes a new current. TabItem draws
 * one tab and switches its icon, tint and font weight from its selected flag.
 */
package ai.cybevio.app.ui.components

import ai.cybevio.app.data.i18n.LocalStrings
import ai.cybevio.app.ui.theme.appColors
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GridView
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PlayCircleOutline
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.outlined.GridView
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.PlayCircleOutline
import androidx.compose.material.icons.outlined.ShoppingCart
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun BottomTabBar(
    current: TabKey,
    onTabSelected: (TabKey) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Labels come from LocalStrings, so the tab text follows whichever strings the composition
    // provides. Each label is also used as its icon's content description.
    val s = LocalStrings.current
    val colors = appColors()
    // 顶部 1dp 分隔线，下方为标签行
    Column(modifier = modifier) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(colors.borderSoft),
        )
        // The surface background and the 6dp/8dp padding apply only to this row, so the divider
        // above keeps its own borderSoft color.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.surface)
                .padding(top = 6.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Every tab gets weight(1f), so the five tabs split the row width equally. For
            // example, a 360dp row gives each tab 72dp. A tap also reports the tab that is already
            // selected, so the callback must handle repeats.
            TabItem(
                label = s.tabShop,
                iconActive = Icons.Filled.Home,
                iconInactive = Icons.Outlined.Home,
                selected = current == TabKey.Shop,
                onClick = { onTabSelected(TabKey.Shop) },
                modifier = Modifier.weight(1f),
            )
            TabItem(
                label = s.tabForYou,
                iconActive = Icons.Filled.GridView,
                iconInactive = Icons.Outlined.GridView,
                selected = current == TabKey.ForYou,
                onClick = { onTabSelected(TabKey.ForYou) },
                modifier = Modifier.weight(1f),
            )
            TabItem(
                label = s.tabLive,
                iconActive = Icons.Filled.PlayCircleOutline,
                iconInactive = Icons.Outlined.PlayCircleOutline,
                selected = current == TabKey.Live,
                onClick = { onTabSelected(TabKey.Live) },
                modifier = Modifier.weight(1f),
            )
            TabItem(
                label = s.tabCart,
                iconActive = Icons.Filled.ShoppingCart,
                iconInactive = Icons.Outlined.ShoppingCart,
                selected = current == TabKey.Cart,
                onClick = { onTabSelected(TabKey.Cart) },
                modifier = Modifier.weight(1f),
            )
            TabItem(
                label = s.tabMe,
                iconActive = Icons.Filled.Person,
                iconInactive = Icons.Outlined.Person,
                selected = current == TabKey.Me,
                onClick = { onTabSelected(TabKey.Me) },
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/**
 * Renders one tab as an icon above a label. It holds no selection state of its own: selected and
 * onClick come from BottomTabBar.
 */
@Composable
private fun TabItem(
    label: String,
    iconActive: ImageVector,
    iconInactive: ImageVector,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = appColors()
    // One tint serves both the icon and the text, so they always change color together.
    val tint = if (selected) colors.accent else colors.faint
    // remember keeps a single interaction source across recompositions. Because indication is
    // null, a press shows no ripple or pressed highlight.
    val interaction = remember { MutableInteractionSource() }
    Column(
        modifier = modifier
            .clickable(interactionSource = interaction, indication = null, onClick = onClick)
            .padding(vertical = 4.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            imageVector = if (selected) iconActive else iconInactive,
            contentDescription = label,
            modifier = Modifier.size(22.dp),
            tint = tint,
        )
        Spacer(modifier = Modifier.height(3.dp))
        Text(
            text = label,
            color = tint,
            fontSize = 10.5.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium,
        )
    }
}
