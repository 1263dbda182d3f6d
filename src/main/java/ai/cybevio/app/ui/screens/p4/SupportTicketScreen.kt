package ai.cybevio.app.ui.screens.p4

import ai.cybevio.app.data.dto.SupportMessageDto
import ai.cybevio.app.ui.vm.SupportState
import ai.cybevio.app.ui.vm.SupportViewModel
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * Support chat. Opens the ticket whose id the route carries ([ticketId]), or the first
 * ticket (a starter one when there is none).
 */
@Composable
fun SupportTicketScreen(ticketId: String?, onBack: () -> Unit, vm: SupportViewModel = viewModel()) {
    LaunchedEffect(ticketId) { vm.load(ticketId) }
    val state by vm.state.collectAsState()
    val inputState = remember { mutableStateOf("") }
    Scaffold(topBar = { P4TopBar("Support", onBack) }) { pad ->
        StateBody(state, onRetry = { vm.load(ticketId) }) { data ->
            val listState = rememberLazyListState()
            val msgs = data.active.messages
            LaunchedEffect(msgs.size) { scrollToLastMessage(msgs, listState) }
            Column(Modifier.padding(pad).fillMaxSize()) {
                if (data.tickets.size > 1) {
                    Row(Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 12.dp),
                        horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        data.tickets.forEach { t ->
                            FilterChip(
                                selected = t.id == data.active.id,
                                onClick = LoadTicketAction(vm, t.id),
                                label = { Text(t.subject ?: t.id, maxLines = 1) },
                            )
                        }
                    }
                }
                LazyColumn(
                    modifier = Modifier.weight(1f).fillMaxWidth().padding(horizontal = 12.dp),
                    state = listState,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    content = MessageListContent(
                        msgs,
                        header = { TicketHeader(data, vm) },
                        footer = { Spacer(Modifier.height(8.dp)) },
                    ),
                )
                InputRow(
                    inputState, vm, data,
                    placeholder = { Text("Type a message…") },
                    sendContent = { Text("Send") },
                )
            }
        }
    }
}

/** Subject and status of the active ticket, with the hand-off to a human agent. */
@Composable
private fun TicketHeader(data: SupportState, vm: SupportViewModel) {
    Column(Modifier.fillMaxWidth().padding(top = 8.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(data.active.subject ?: "Support", fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            data.active.status?.let { Pill(it, "blue") }
        }
        OutlinedButton(onClick = TransferTicketAction(vm, data)) { Text("Talk to a human") }
    }
}

/** One support message: the customer's own lines on the right, agent and bot lines on the left. */
@Composable
internal fun SupportMessageBubble(message: SupportMessageDto) {
    val mine = message.role == "user" || message.role == "customer"
    Row(Modifier.fillMaxWidth(), horizontalArrangement = if (mine) Arrangement.End else Arrangement.Start) {
        Surface(
            shape = RoundedCornerShape(14.dp),
            color = if (mine) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant,
            modifier = Modifier.widthIn(max = 300.dp),
        ) {
            Column(Modifier.padding(10.dp)) {
                Text(message.text, color = if (mine) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface)
                message.translatedTo?.let {
                    Text("Translated · $it", style = MaterialTheme.typography.labelSmall,
                        color = if (mine) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
        }
    }
}
