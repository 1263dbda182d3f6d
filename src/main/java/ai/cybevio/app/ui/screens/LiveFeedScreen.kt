package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.dto.LiveRoomDto
import ai.cybevio.app.data.i18n.CurrencyFormat
import ai.cybevio.app.data.i18n.LocalStrings
import ai.cybevio.app.data.toUi
import ai.cybevio.app.ui.UiState
import ai.cybevio.app.ui.components.Badge
import ai.cybevio.app.ui.components.GradientThumb
import ai.cybevio.app.ui.components.LetterAvatar
import ai.cybevio.app.ui.theme.appColors
import ai.cybevio.app.ui.theme.blue
import ai.cybevio.app.ui.theme.orange
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import ai.cybevio.app.ui.vm.LiveRoomsViewModel

/**
 * Live feed overlay: every room from GET /live/rooms. A tap opens the room; the product line opens
 * the room's first featured product.
 */
@Composable
fun LiveFeedScreen(
    onBack: () -> Unit,
    onOpenProduct: (String) -> Unit,
    modifier: Modifier = Modifier,
    onOpenRoom: (String) -> Unit,
    vm: LiveRoomsViewModel = viewModel(),
) {
    val c = appColors()
    val s = LocalStrings.current
    val state by vm.state.collectAsState()
    LaunchedEffect(Unit) { vm.load() }

    Column(modifier.background(c.bg).statusBarsPadding()) {
        Row(Modifier.fillMaxWidth().padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(
                Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = s.back,
                modifier = Modifier.clip(CircleShape).clickable(onClick = onBack).padding(6.dp),
                tint = c.ink,
            )
            Spacer(Modifier.width(8.dp))
            Text(s.tabLive, color = c.ink, fontSize = 17.sp, fontWeight = FontWeight.ExtraBold)
        }
        when (val st = state) {
            is UiState.Loading -> Box(Modifier.fillMaxWidth().padding(80.dp), Alignment.Center) {
                Text("Loading…", color = c.muted, fontSize = 14.sp)
            }
            is UiState.Error -> Box(Modifier.fillMaxWidth().padding(80.dp), Alignment.Center) {
                Text(st.message, color = c.muted, fontSize = 13.sp)
            }
            is UiState.Success -> LazyColumn(
                contentPadding = PaddingValues(start = 14.dp, end = 14.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                items(st.data, key = { it.id }) { room ->
                    val productId = room.productIds.firstOrNull() ?: room.products.firstOrNull()?.id
                    LiveFeedRow(room, onClick = { onOpenRoom(room.id) }, onProduct = productId?.let { id -> { onOpenProduct(id) } })
                }
            }
        }
    }
}

@Composable
private fun LiveFeedRow(room: LiveRoomDto, onClick: () -> Unit, onProduct: (() -> Unit)?) {
    val c = appColors()
    val card = room.toUi()
    Row(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(c.surface)
            .clickable(onClick = onClick)
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(84.dp).clip(RoundedCornerShape(10.dp))) {
            GradientThumb(card.gradientStart, card.gradientEnd, card.iconColor, card.iconShape, Modifier.fillMaxSize())
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            // "live" rooms get the live dot; other statuses are shown as they come.
            Badge(
                room.status.uppercase() + if (room.status == "live") " · ${card.viewers}" else "",
                background = if (room.status == "live") orange else c.muted,
                isLive = room.status == "live",
            )
            Spacer(Modifier.height(4.dp))
            Text(card.topic, color = c.ink, fontSize = 14.sp, fontWeight = FontWeight.Bold, maxLines = 2)
            Row(verticalAlignment = Alignment.CenterVertically) {
                LetterAvatar(card.avatarInitial, card.avatarColor, size = 18.dp, fontSize = 9.sp)
                Spacer(Modifier.width(6.dp))
                Text(card.handle, color = c.muted, fontSize = 11.5.sp, maxLines = 1)
            }
            Text(
                "${card.productName} · ${CurrencyFormat.formatPriceUsd(card.livePrice.toDouble())}",
                color = blue,
                fontSize = 11.5.sp,
                maxLines = 1,
                modifier = if (onProduct != null) Modifier.clickable(onClick = onProduct) else Modifier,
            )
        }
    }
}
