/*
 * Shows the pickup points loaded by the view model. PickupScreen starts a load and hands the view
 * model's state to StateBody, whose content lambda receives the point list and shows either an
 * empty message or PickupContent. PickupContent keeps the chosen point id across recomposition and
 * configuration changes. The map, the detail card and the list all read that one selection, and
 * each writes it back on tap. SimpleMap scales each point's latitude and longitude into its box,
 * so the dots keep their relative positions.
 */
package ai.cybevio.app.ui.screens.p4

import ai.cybevio.app.data.dto.PickupPointDto
import ai.cybevio.app.ui.theme.blue
import ai.cybevio.app.ui.theme.blueSoft
import ai.cybevio.app.ui.theme.blueTint
import ai.cybevio.app.ui.vm.PickupViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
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
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

/** Pickup locations — map + list of smart lockers / counters. */
@Composable
fun PickupScreen(onBack: () -> Unit, vm: PickupViewModel = viewModel()) {
    // Keyed on Unit, the effect runs load once when the screen enters composition, not on every
    // recomposition. Later loads come only from the retry callback.
    LaunchedEffect(Unit) { vm.load() }
    val state by vm.state.collectAsState()
    // The Scaffold padding is passed down so the content starts below the top bar.
    Scaffold(topBar = { P4TopBar("Pickup near you", onBack) }) { pad ->
        StateBody(state, onRetry = { vm.load() }) { points ->
            if (points.isEmpty()) EmptyMessage(pad, "◉", "No pickup points nearby",
                "We'll add lockers in your area soon.")
            else PickupContent(pad, points)
        }
    }
}

@Composable
private fun PickupContent(pad: PaddingValues, points: List<PickupPointDto>) {
    // first() throws on an empty list, so this relies on PickupScreen sending an empty list to
    // EmptyMessage instead. The initial value is used only the first time; after that the saved id
    // is restored.
    var selectedId by rememberSaveable { mutableStateOf(points.first().id) }
    // The saved id may be absent after a reload returns different points, so the selection falls
    // back to the first point, in the card, the map and the list alike.
    val selected = points.firstOrNull { it.id == selectedId } ?: points.first()
    Column(Modifier.padding(pad).fillMaxSize()) {
        // A dependency-free "map": coloured dots positioned from lat/lng, tap to select.
        SimpleMap(points, selected.id) { selectedId = it }

        Surface(Modifier.fillMaxWidth(), tonalElevation = 1.dp) {
            Column(Modifier.padding(12.dp)) {
                Text(selected.name, fontWeight = FontWeight.Bold)
                // With is247 true and distMi 0.84, this reads "24/7 access · 0.8 mi away". A null
                // distMi gives "— away".
                Text(
                    (if (selected.is247) "24/7 access · " else "") +
                        "${selected.distMi?.let { "%.1f mi".format(it) } ?: "—"} away",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Spacer(Modifier.height(8.dp))
                Button(onClick = {}, modifier = Modifier.fillMaxWidth()) {
                    // Only a fee of exactly 0.0 reads "free". Any other fee shows the raw Double,
                    // so 3.5 becomes "$3.5".
                    Text("Ship here · ${if (selected.fee == 0.0) "free" else "$${selected.fee}"}")
                }
            }
        }

        // weight(1f) gives the list whatever height is left after the map and the card, and it
        // scrolls inside that space.
        LazyColumn(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            contentPadding = PaddingValues(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Keying by id keeps each row's identity when the list changes. Ids must be unique,
            // because LazyColumn rejects duplicate keys.
            items(points, key = { it.id }) { p ->
                PickupRow(p, p.id == selected.id) { selectedId = p.id }
            }
        }
    }
}

@Composable
private fun PickupRow(p: PickupPointDto, selected: Boolean, onClick: () -> Unit) {
    // Any kind other than the two known strings, including an unexpected value, falls into the
    // concept retail label.
    val kindLabel = when (p.kind) {
        "smart_locker" -> "Smart locker · 24/7"
        "pickup_counter" -> "Pickup counter"
        else -> "Concept retail · try-on"
    }
    // The selected row stands out through primaryContainer colour and higher elevation.
    Surface(
        onClick = onClick, modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = if (selected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surface,
        tonalElevation = if (selected) 4.dp else 1.dp,
    ) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(
                Modifier.size(32.dp).clip(CircleShape)
                    .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.12f)),
                contentAlignment = Alignment.Center,
            ) { Text("◉", color = MaterialTheme.colorScheme.primary) }
            Spacer(Modifier.width(10.dp))
            Column(Modifier.weight(1f)) {
                Text(p.name, fontWeight = FontWeight.SemiBold)
                Text(kindLabel, style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            Text(p.distMi?.let { "%.1f mi".format(it) } ?: "—")
        }
    }
}

/** Renders pickup points as dots on a simple normalised canvas. */
@Composable
private fun SimpleMap(points: List<PickupPointDto>, selectedId: String, onSelect: (String) -> Unit) {
    // Each bound is widened by 0.005 degrees, so edge points sit inside the box. With a single
    // point, the span becomes 0.01 instead of zero, which avoids dividing by zero: that point gets
    // x = 0.005 / 0.01 = 0.5 and is centred.
    val minLat = points.minOf { it.lat } - 0.005
    val maxLat = points.maxOf { it.lat } + 0.005
    val minLng = points.minOf { it.lng } - 0.005
    val maxLng = points.maxOf { it.lng } + 0.005
    // BoxWithConstraints supplies maxWidth and maxHeight, which turn the 0..1 fractions into dp
    // offsets.
    BoxWithConstraints(
        Modifier.fillMaxWidth().height(220.dp)
            .background(Brush.verticalGradient(listOf(blueSoft, blueTint))),
    ) {
        // Faint grid to suggest a map.
        Column(Modifier.fillMaxSize()) { repeat(6) { Box(Modifier.weight(1f).fillMaxWidth()); Box(Modifier.fillMaxWidth().height(1.dp).background(Color.White.copy(alpha = 0.35f))) } }
        points.forEach { p ->
            val x = (((p.lng - minLng) / (maxLng - minLng)).toFloat()).coerceIn(0f, 1f)
            // Latitude is inverted because screen y grows downward, so the northernmost point sits
            // nearest the top.
            val y = ((1 - (p.lat - minLat) / (maxLat - minLat)).toFloat()).coerceIn(0f, 1f)
            val size = 28.dp
            // The padding places the dot so its centre lands on the scaled position. For example,
            // maxWidth 360.dp and x 0.5 give start = 180 − 14 = 166.dp. Padding cannot be
            // negative, so dots near the left or top edge are clamped flush to that edge.
            Surface(
                onClick = { onSelect(p.id) },
                modifier = Modifier
                    .padding(start = (maxWidth * x - size / 2).coerceAtLeast(0.dp),
                             top = (maxHeight * y - size / 2).coerceAtLeast(0.dp))
                    .size(size),
                shape = CircleShape,
                color = if (p.id == selectedId) Color(0xFF0E4FB8) else blue,
            ) {}
        }
    }
}
