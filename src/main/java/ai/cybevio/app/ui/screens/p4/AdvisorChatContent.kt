/*
 * Lays out the advisor chat body as a weighted message list above a composer pinned at the bottom,
 * both fed by one AdvisorState snapshot. A single SendHandler is shared by the list content
 * (empty-chat prompt and message rows) and the composer's send click, so every send path goes
 * through the same trim-and-guard check. The caller-owned inputState holds the typed text: the
 * composer writes it and the handler clears it. The row count adds two while sending, matching the
 * pending bubble and thinking note the list adds, so the scroll effect also fires when a send
 * starts or ends.
 */
package ai.cybevio.app.ui.screens.p4

import ai.cybevio.app.ui.vm.AdvisorState
import ai.cybevio.app.ui.vm.AdvisorViewModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.unit.dp

// Renders the chat body inside the scaffold padding
@Composable
fun AdvisorChatContent(
    data: AdvisorState,
    listState: LazyListState,
    pad: PaddingValues,
    vm: AdvisorViewModel,
    focus: FocusManager,
    inputState: MutableState<String>,
    onProductClick: (String) -> Unit
) {
    // n of messages to render
    val messageCount = data.active.messages.size + if (data.sending) 2 else 0

    // effect to scroll down on change
    LaunchedEffect(messageCount) { scrollToLastItem(messageCount, listState) }

    // set up send
    val doSend = SendHandler(data, vm, focus, inputState)

    // finally render main chat
    Column(
        modifier = Modifier.padding(pad).fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        /**
         * The messages list
         */
        val lazyContent =
            AdvisorLazyListContent(data, doSend, onProductClick, vm)
        // Weight 1f gives the list all height the composer leaves, and sharing listState lets the
        // scroll effect above move this list.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(10.dp),
            content = { lazyContent(this) }
        )

        /**
         * The Composer
         */
        Composer(
            value = inputState.value,
            onValueChange = remember(inputState) { InputChangeHandler(inputState) },
            onSend = remember(doSend, inputState) { SendClick(doSend, inputState) },
            sending = data.sending,
        )
    }
}
