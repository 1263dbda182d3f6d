/*
 * Shows a notification center: a header with a mark-all-read action above a lazy list of cards
 * built from NotificationStore.items. Both the header action and a card tap change the local store
 * first, so the screen shows the read state at once. Only when AuthStore reports a logged-in user
 * does the screen launch a coroutine that calls NotificationRepo. Errors from those calls are
 * swallowed by runCatching, and nothing rolls back the local change. NotificationCard picks an
 * icon and a background/tint pair from the notification kind, switching palettes on the theme's
 * dark flag.
 */
package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.AppNotification
import ai.cybevio.app.data.AuthStore
import ai.cybevio.app.data.NotificationKind
import ai.cybevio.app.data.NotificationStore
import ai.cybevio.app.data.RemoteSync
import ai.cybevio.app.data.i18n.LocalStrings
import ai.cybevio.app.data.repo.NotificationRepo
import ai.cybevio.app.ui.components.PageHeader
import ai.cybevio.app.ui.theme.appColors
import ai.cybevio.app.ui.theme.bgSoft
import ai.cybevio.app.ui.theme.blue
import ai.cybevio.app.ui.theme.blueSoft
import ai.cybevio.app.ui.theme.orange
import ai.cybevio.app.ui.theme.orangeDeep
import ai.cybevio.app.ui.theme.orangeSoft
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material.icons.filled.NewReleases
import androidx.compose.material.icons.filled.PlayCircleOutline
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch

// 通知中心：顶部"全部已读"，下方按条列出 NotificationStore.items。
// 按 kind 配色：
//   Order / Live / Deal → 浅色 orangeSoft/orangeDeep，深色 accentSoft/accent
//   Drop → 浅色 blueSoft/blue，深色 accentSoft/accent
//   System → 浅色 bgSoft/muted，深色 surface2/muted
// 点卡片乐观置单条已读；登录态下同步到服务端。
@Composable
fun NotificationsScreen(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = appColors()
    val s = LocalStrings.current
    val scope = rememberCoroutineScope()
    // The list serves as the data source for the LazyColumn and is also written by index in the
    // card tap handler, where a copied element replaces the old one rather than being changed in
    // place.
    val items = NotificationStore.items

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colors.bg),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PageHeader(
            title = s.notifications,
            onBack = onBack,
        ) {
            // The trailing slot of PageHeader holds the mark-all-read action, and indication =
            // null removes any press feedback from it.
            Text(
                text = s.notificationsMarkAllRead,
                color = colors.accent,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) {
                    // The local store is updated before the login check, so logged-out users still
                    // see everything as read, and nothing goes to the server for them.
                    NotificationStore.markAllRead()
                    if (AuthStore.isLoggedIn()) {
                        // The scope comes from rememberCoroutineScope, so requests still in flight
                        // are cancelled if the screen leaves composition.
                        scope.launch {
                            // The refresh runs only after readAll succeeds; on failure, the local
                            // all-read state stays as set and no refresh happens.
                            runCatching { NotificationRepo.readAll() }
                                // 一次性刷新以反映服务端最终态
                                .onSuccess { RemoteSync.refreshNotifications() }
                        }
                    }
                }.padding(horizontal = 8.dp),
            )
        }

        LazyColumn(
            contentPadding = PaddingValues(start = 14.dp, top = 12.dp, end = 14.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Keys are notification ids, which must be unique because lazy lists reject duplicate
            // keys. In the tap handler, indexOf uses equals, so if the store has already replaced
            // this item with a different value, idx is -1 and the local write is skipped.
            items(items, key = { it.id }) { item ->
                NotificationCard(
                    notification = item,
                    onTap = {
                        if (!item.unread) return@NotificationCard
                        // 乐观置已读
                        val idx = items.indexOf(item)
                        if (idx >= 0) items[idx] = item.copy(unread = false)
                        if (AuthStore.isLoggedIn()) {
                            // This is fire-and-forget: the result is ignored and errors are
                            // swallowed. The unread check above means taps on cards that are
                            // already read send nothing.
                            scope.launch { runCatching { NotificationRepo.mark(item.id, true) } }
                        }
                    },
                )
            }
        }
    }
}

// 单条通知卡片：未读卡更亮（不透明 surface + 标题后的未读点）。
// 卡片按 kind 编码图标与配色。
@Composable
private fun NotificationCard(
    notification: AppNotification,
    onTap: () -> Unit,
) {
    // The dark flag chooses between theme-derived accent colors and the fixed light-palette
    // constants in each branch below.
    val colors = appColors()
    val dark = colors.isDark

    // kind → (icon, iconBg, iconTint)
    val (icon, iconBg, iconTint) = when (notification.kind) {
        // Order, Live and Deal share the same orange pair in light mode and accentSoft/accent in
        // dark mode, so only their icons set them apart.
        NotificationKind.Order -> Triple(
            Icons.Filled.LocalShipping,
            if (dark) colors.accentSoft else orangeSoft,
            if (dark) colors.accent else orangeDeep,
        )
        NotificationKind.Live -> Triple(
            Icons.Filled.PlayCircleOutline,
            if (dark) colors.accentSoft else orangeSoft,
            if (dark) colors.accent else orangeDeep,
        )
        // Drop is the only kind that uses the blue pair in light mode.
        NotificationKind.Drop -> Triple(
            Icons.Filled.NewReleases,
            if (dark) colors.accentSoft else blueSoft,
            if (dark) colors.accent else blue,
        )
        NotificationKind.Deal -> Triple(
            Icons.Filled.LocalFireDepartment,
            if (dark) colors.accentSoft else orangeSoft,
            if (dark) colors.accent else orangeDeep,
        )
        // System keeps the muted tint in both modes and never uses the accent color. Because this
        // when is used as an expression, any new NotificationKind needs its own branch here before
        // the code compiles.
        NotificationKind.System -> Triple(
            Icons.Filled.Settings,
            if (dark) colors.surface2 else bgSoft,
            colors.muted,
        )
    }

    // 未读卡更亮：已读卡的 surface 透明度降为 0.55
    val cardBg = if (notification.unread) colors.surface else colors.surface.copy(alpha = 0.55f)

    // The clip comes before background and clickable so that both follow the 14dp rounded corners.
    // The padding comes after clickable, so the padded area is also tappable.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(cardBg)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onTap,
            )
            .padding(14.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // 图标底座
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(iconBg),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = iconTint,
            )
        }

        Spacer(Modifier.width(12.dp))

        // The weight gives the text column all width left after the 40dp icon box and the 12dp
        // spacer.
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The title's weight pushes the unread dot to the right edge and lets long titles
                // shrink instead of displacing the dot.
                Text(
                    text = notification.title,
                    color = colors.ink,
                    fontSize = 13.5.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f),
                )
                // The 8dp spacer sits inside this branch, so read cards give the title the full
                // row width.
                if (notification.unread) {
                    Spacer(Modifier.width(8.dp))
                    Box(
                        modifier = Modifier
                            .size(8.dp)
                            .clip(CircleShape)
                            .background(if (dark) colors.accent else orange),
                    )
                }
            }
            Spacer(Modifier.height(2.dp))
            Text(
                text = notification.message,
                color = colors.ink2,
                fontSize = 12.5.sp,
                lineHeight = 17.sp,
            )
            Spacer(Modifier.height(6.dp))
            // The time string is shown exactly as stored, with no formatting here.
            Text(
                text = notification.time,
                color = colors.faint,
                fontSize = 11.sp,
            )
        }
    }
}
