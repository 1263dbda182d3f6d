/*
 * Renders one live-shopping room from the state of LiveRoomViewModel, showing a loading text, an
 * error message, or the room content. The screen starts a load keyed by roomId, and a second
 * effect keeps calling refresh with the same id. Each new state the view model emits recomposes
 * the screen. LiveRoomContent works out colours, the status pill and the price from the room DTO,
 * then lays out the stage, the host row, the product rows, the chat list and the composer. Sending
 * goes back through onSend to vm.send with the screen's roomId, and private helpers turn viewer
 * counts, prices and ISO start times into display text.
 */
package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.AuthStore
import ai.cybevio.app.data.dto.LiveMessageDto
import ai.cybevio.app.data.dto.LiveRoomDto
import ai.cybevio.app.data.dto.StoryProductDto
import ai.cybevio.app.data.parseHexColor
import ai.cybevio.app.data.parseIconShape
import ai.cybevio.app.ui.UiState
import ai.cybevio.app.ui.components.LetterAvatar
import ai.cybevio.app.ui.components.LiveWebView
import ai.cybevio.app.ui.components.ProductIcon
import ai.cybevio.app.ui.theme.appColors
import ai.cybevio.app.ui.theme.blue
import ai.cybevio.app.ui.theme.blueSoft
import ai.cybevio.app.ui.theme.blueTint
import ai.cybevio.app.ui.theme.orange
import ai.cybevio.app.ui.vm.LiveRoomState
import ai.cybevio.app.ui.vm.LiveRoomViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.delay

/**
 * One live-shopping room: a header, a stage at the top (live video or the featured product,
 * with a status pill), the host row, "Featured in this room" products, and a live chat.
 * Refreshes every 5s while open.
 */
@Composable
fun LiveRoomScreen(
    roomId: String,
    onBack: () -> Unit,
    onProductClick: (String) -> Unit,
    onSignIn: () -> Unit,
    modifier: Modifier = Modifier,
    vm: LiveRoomViewModel = viewModel(),
) {
    val colors = appColors()
    // collectAsState turns the view model's state into Compose state, so each new Loading, Error
    // or Success value recomposes the when block below.
    val uiState by vm.state.collectAsState()

    // Keyed on roomId, so recomposing with the same id does not reload, while a new id starts a
    // fresh load.
    LaunchedEffect(roomId) { vm.load(roomId) }

    // Live chat: refresh every 5s while on screen. Cancelled when the composable leaves composition.
    LaunchedEffect(roomId) {
        // The loop waits before it refreshes, so the first refresh lands five seconds after the
        // load effect starts. Like the load effect, it restarts when roomId changes.
        while (true) {
            delay(5_000)
            vm.refresh(roomId)
        }
    }

    Column(modifier.fillMaxSize().background(colors.bg).verticalScroll(rememberScrollState())) {
        Row(Modifier.fillMaxWidth().padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = "Back",
                modifier =
                    Modifier
                        .clip(CircleShape)
                        .clickable(onClick = onBack)
                        .padding(6.dp),
                tint = colors.ink,
            )
            Spacer(Modifier.width(8.dp))
            Text("Live", color = colors.ink, fontSize = 17.sp, fontWeight = FontWeight.ExtraBold)
        }

        // Binding the state to s lets the branches read s.message and s.data through smart casts.
        when (val s = uiState) {
            is UiState.Loading ->
                Box(Modifier.fillMaxWidth().padding(80.dp), contentAlignment = Alignment.Center) {
                    Text("Loading…", color = colors.muted, fontSize = 14.sp)
                }
            is UiState.Error ->
                Box(Modifier.fillMaxWidth().padding(80.dp), contentAlignment = Alignment.Center) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text("Couldn't load this room", color = colors.ink, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                        Spacer(Modifier.height(8.dp))
                        Text(s.message, color = colors.muted, fontSize = 13.sp)
                    }
                }
            is UiState.Success ->
                LiveRoomContent(s.data, onProductClick = onProductClick, onSend = { vm.send(roomId, it) }, onSignIn = onSignIn)
        }
    }
}

/**
 * Lays out the Success state. It emits its sections straight into the caller's scrolling Column
 * and has no container of its own, so the spacers between the sections act as the vertical gaps.
 */
@Composable
private fun LiveRoomContent(
    state: LiveRoomState,
    onProductClick: (String) -> Unit,
    onSend: (String) -> Unit,
    onSignIn: () -> Unit,
) {
    val colors = appColors()
    val room = state.room
    // Status is matched as an exact string. Any value other than "live" or "scheduled" takes the
    // third branch of each if-chain below, giving a muted pill that reads "ENDED".
    val isLive = room.status == "live"
    val isScheduled = room.status == "scheduled"

    val gradientStart = parseHexColor(room.gradientStart, blueSoft)
    val gradientEnd = parseHexColor(room.gradientEnd, blueTint)
    val iconColor = parseHexColor(room.iconColor, blue)
    val iconShape = parseIconShape(room.iconShape)
    val hostAvatarColor = parseHexColor(room.hostAvatarColor, blue)
    // The first product is the featured one. It is null when the room has no products, and then
    // the stage image, title and price fall back to room fields or to the icon.
    val featured = room.products.firstOrNull()
    val statusBg = if (isLive) orange else if (isScheduled) colors.ink else colors.muted
    val statusText = if (isLive) "LIVE" else if (isScheduled) "SOON" else "ENDED"

    // Stage (16:9): the embedded live video while live, otherwise the featured product card.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp)
                .clip(RoundedCornerShape(18.dp))
                .background(Brush.verticalGradient(listOf(gradientStart, gradientEnd)))
                .aspectRatio(16f / 9f),
        contentAlignment = Alignment.TopStart,
    ) {
        // The status pill and the viewer chip stay above the video (zIndex), which is composed later.
        Row(
            modifier = Modifier.align(Alignment.TopStart).zIndex(1f).padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The status pill shows a white dot before its text only while the room is live.
            Row(
                modifier =
                    Modifier.clip(RoundedCornerShape(999.dp)).background(statusBg)
                        .padding(horizontal = 10.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (isLive) {
                    Box(Modifier.size(6.dp).clip(CircleShape).background(Color.White))
                    Spacer(Modifier.width(5.dp))
                }
                Text(statusText, color = Color.White, fontSize = 10.5.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = 0.5.sp)
            }
        }
        Row(
            modifier =
                Modifier.align(Alignment.TopEnd).zIndex(1f).padding(12.dp).clip(RoundedCornerShape(999.dp))
                    .background(Color.Black.copy(alpha = 0.55f)).padding(horizontal = 10.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The viewer chip sits at the top end of the stage, opposite the pill, and shows the
            // count shortened by formatViewers.
            Text(
                "👁 ${formatViewers(room.viewers)}",
                color = Color.White,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        // While live, the web view fills the whole stage. In any other status a centred box 70% of
        // the stage width, with a 1.4 aspect ratio, shows the featured product instead.
        if (isLive) {
            LiveWebView(room.id, Modifier.fillMaxSize())
        } else {
            Box(Modifier.align(Alignment.Center).fillMaxWidth(0.7f).aspectRatio(1.4f), contentAlignment = Alignment.Center) {
                // With no featured product, featured?.imageUrl is null and isNullOrBlank is true.
                // A blank URL behaves the same way, so both cases draw the icon.
                if (!featured?.imageUrl.isNullOrBlank()) {
                    AsyncImage(
                        model = featured?.imageUrl,
                        contentDescription = featured?.name,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Fit,
                    )
                } else {
                    ProductIcon(iconShape, iconColor, Modifier.fillMaxSize(), 0.42f)
                }
            }
        }
        // The gradient runs from transparent to 65% black behind the bottom caption, keeping the
        // white title and price readable over light stage colours.
        Row(
            modifier =
                Modifier.align(Alignment.BottomCenter).fillMaxWidth()
                    .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.65f))))
                    .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.Bottom,
        ) {
            Column(Modifier.weight(1f)) {
                // Title fallback order: the room's productName, then the featured product's name,
                // then the room title.
                Text(
                    room.productName ?: featured?.name ?: room.title,
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
                Text(
                    if (isLive) "Live price" else if (isScheduled) "Starting soon" else "Ended",
                    color = Color.White.copy(alpha = 0.78f),
                    fontSize = 11.sp,
                )
            }
            // livePrice takes precedence over the featured product's price. If both are null, no
            // price is drawn.
            val price = room.livePrice ?: featured?.price
            if (price != null) {
                // Whole prices drop their decimals: 25.0 shows as "$25" and 24.5 as "$24.50". This
                // is the same rule formatPrice applies to the product rows.
                Text(
                    if (price == price.toInt().toDouble()) "$${price.toInt()}" else "$${"%.2f".format(price)}",
                    color = Color.White,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
            }
        }
    }

    Spacer(Modifier.height(16.dp))

    Column(Modifier.padding(horizontal = 16.dp)) {
        Text(room.title, color = colors.ink, fontSize = 18.sp, fontWeight = FontWeight.ExtraBold)
        Spacer(Modifier.height(10.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The avatar letter is hostInitial if present, otherwise the upper-cased first
            // character of hostName, or "?" when the name is empty.
            LetterAvatar(room.hostInitial ?: room.hostName.firstOrNull()?.toString()?.uppercase() ?: "?", hostAvatarColor, 36.dp, 14.sp)
            Spacer(Modifier.width(10.dp))
            Column(Modifier.weight(1f)) {
                Text(room.hostName, color = colors.ink, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                Text("${room.hostHandle ?: ""} · ${statusLine(room)}", color = colors.muted, fontSize = 11.5.sp)
            }
        }
    }

    Spacer(Modifier.height(18.dp))

    // With no products, the whole section is skipped, including its trailing spacer.
    if (room.products.isNotEmpty()) {
        Column(Modifier.padding(horizontal = 14.dp)) {
            Text("Featured in this room", color = colors.ink, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(8.dp))
            room.products.forEach { dto -> LiveProductRow(dto, room) { onProductClick(dto.id) } }
        }
        Spacer(Modifier.height(18.dp))
    }

    Column(Modifier.padding(horizontal = 14.dp)) {
        Text("Live chat", color = colors.ink, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(8.dp))
        ChatStream(state.messages)
        Spacer(Modifier.height(8.dp))
        // Only a live room gets the composer. Other statuses show a note that depends on whether
        // the room is scheduled.
        if (isLive) {
            ChatComposer(onSend = onSend, onSignIn = onSignIn)
        } else {
            Text(
                if (isScheduled) "Chat opens when the host goes live." else "Chat has ended.",
                color = colors.muted,
                fontSize = 12.sp,
            )
        }
    }

    Spacer(Modifier.height(32.dp))
}

/**
 * Draws one tappable product row: a gradient thumbnail, the name, a brand and price line, and a
 * "Shop →" label. The whole row calls onClick, which the caller binds to the product's id.
 */
@Composable
private fun LiveProductRow(dto: StoryProductDto, room: LiveRoomDto, onClick: () -> Unit) {
    val colors = appColors()
    // Uses the room's own gradient, so the thumbnails match the stage. A product without an image
    // shows only this gradient, with no icon fallback.
    val gradient = listOf(parseHexColor(room.gradientStart, blueSoft), parseHexColor(room.gradientEnd, blueTint))
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).clickable(onClick = onClick).padding(horizontal = 4.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier.size(56.dp).clip(RoundedCornerShape(10.dp)).background(Brush.linearGradient(gradient)),
            contentAlignment = Alignment.Center,
        ) {
            if (!dto.imageUrl.isNullOrBlank()) {
                AsyncImage(model = dto.imageUrl, contentDescription = dto.name, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            }
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(dto.name, color = colors.ink, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            // listOfNotNull drops a null brand, so the line reads "Brand · $12" or just "$12".
            Text(
                listOfNotNull(dto.brand, "$" + formatPrice(dto.price)).joinToString(" · "),
                color = colors.muted,
                fontSize = 12.sp,
            )
        }
        Text("Shop →", color = blue, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * Shows the chat messages in a bounded, auto-scrolling list, or a placeholder when there are none.
 */
@Composable
private fun ChatStream(messages: List<LiveMessageDto>) {
    val colors = appColors()
    val listState = rememberLazyListState()
    // Keyed on the message count, so the list animates to the last message whenever the count
    // changes. A refresh that returns the same number of messages does not scroll. The empty check
    // avoids scrolling to index -1.
    LaunchedEffect(messages.size) { if (messages.isNotEmpty()) listState.animateScrollToItem(messages.size - 1) }

    // The height cap gives the LazyColumn a bounded height, which it needs because it sits inside
    // the screen's verticalScroll column.
    Box(
        Modifier.fillMaxWidth().heightIn(min = 160.dp, max = 320.dp).clip(RoundedCornerShape(12.dp))
            .background(colors.surface).padding(horizontal = 12.dp, vertical = 10.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        if (messages.isEmpty()) {
            Text("No messages yet — say hi 👋", color = colors.muted, fontSize = 13.sp)
        } else {
            LazyColumn(state = listState) {
                // Items are keyed by message id, so rows keep their identity across refreshes. Ids
                // must be unique within a list, because LazyColumn rejects duplicate keys.
                items(messages, key = { it.id }) { m ->
                    Row(Modifier.padding(vertical = 6.dp), verticalAlignment = Alignment.Top) {
                        LetterAvatar(m.userInitial ?: m.authorName.firstOrNull()?.toString()?.uppercase() ?: "?", blue, 28.dp, 11.sp)
                        Spacer(Modifier.width(8.dp))
                        Column(Modifier.weight(1f)) {
                            Text(m.authorName, color = colors.muted, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
                            Text(m.text, color = colors.ink, fontSize = 13.5.sp)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Provides the chat input and send button for logged-in users, and a "Sign in to chat" prompt that
 * calls onSignIn for everyone else. The draft is local state that is cleared after each send.
 */
@Composable
private fun ChatComposer(onSend: (String) -> Unit, onSignIn: () -> Unit) {
    val colors = appColors()
    // remember keeps the draft across recompositions, such as those caused by each chat refresh.
    var draft by remember { mutableStateOf("") }
    val focus = LocalFocusManager.current
    // Login is read during composition. When logged out, the text field is replaced by the sign-in
    // prompt and the send button stays disabled.
    val loggedIn = AuthStore.isLoggedIn()
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(
            Modifier.weight(1f).clip(RoundedCornerShape(999.dp)).background(colors.surface)
                .padding(horizontal = 16.dp, vertical = 10.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            if (loggedIn) {
                BasicTextField(
                    value = draft,
                    onValueChange = { if (it.length <= 500) draft = it },
                    textStyle = TextStyle(color = colors.ink, fontSize = 14.sp),
                    cursorBrush = SolidColor(blue),
                    singleLine = true,
                    decorationBox = { inner ->
                        if (draft.isEmpty()) Text("Ask the host…", color = colors.muted, fontSize = 14.sp)
                        inner()
                    },
                )
            } else {
                Text("Sign in to chat", color = colors.muted, fontSize = 14.sp, modifier = Modifier.clickable(onClick = onSignIn))
            }
        }
        Spacer(Modifier.width(8.dp))
        // A whitespace-only draft counts as blank, so it cannot be sent and the button shows the
        // faded colour.
        val canSend = loggedIn && draft.isNotBlank()
        Box(
            Modifier.size(40.dp).clip(CircleShape)
                .background(if (canSend) blue else colors.muted.copy(alpha = 0.4f))
                .clickable(enabled = canSend) {
                    // The trimmed text is sent, then the draft is cleared and focus is dropped
                    // from the field.
                    onSend(draft.trim())
                    draft = ""
                    focus.clearFocus()
                },
            contentAlignment = Alignment.Center,
        ) {
            Icon(Icons.Filled.Send, contentDescription = "Send", modifier = Modifier.size(18.dp), tint = Color.White)
        }
    }
}

/**
 * Examples: 950 gives "950", 1234 gives "1.2k", 9960 gives "10.0k", and 15678 gives "15k", because
 * integer division truncates at 10,000 and above.
 */
private fun formatViewers(n: Int): String =
    when {
        n >= 10_000 -> "${n / 1000}k"
        n >= 1_000 -> "%.1fk".format(n / 1000.0)
        else -> n.toString()
    }

/**
 * Example: 12.0 gives "12" and 12.5 gives "12.50". "%.2f" uses the default locale, so the decimal
 * separator follows the device settings.
 */
private fun formatPrice(p: Double): String = if (p == p.toInt().toDouble()) p.toInt().toString() else "%.2f".format(p)

/**
 * The start time is shown only for scheduled rooms. An unrecognised status is shown as its raw
 * string.
 */
private fun statusLine(room: LiveRoomDto): String =
    when (room.status) {
        "scheduled" -> "Starts ${formatStartTime(room.scheduledAt)}"
        "live" -> "Live now"
        "ended" -> "Ended"
        else -> room.status
    }

/** ISO timestamp → "MMM d, HH:mm". Falls back to the raw string if it can't be parsed. */
private fun formatStartTime(iso: String): String =
    try {
        // Fractional seconds are cut out before parsing because the pattern has none. An offset
        // ("Z", "+02:00") is applied; a time without one is taken in the default time zone.
        val s = iso.replace(Regex("\\.\\d+"), "")
        // The pattern with an offset is tried first, and runCatching turns its failure into null.
        // The pattern without an offset is the fallback, and if that also throws, the catch below
        // returns the input unchanged.
        val date = runCatching { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(s) }.getOrNull()
            ?: SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(s)
        // The output uses the device locale for the month name and a 24-hour clock.
        SimpleDateFormat("MMM d, HH:mm", Locale.getDefault()).format(date!!)
    } catch (_: Exception) {
        // Any parse or format failure shows the original string rather than throwing during
        // composition.
        iso
    }
