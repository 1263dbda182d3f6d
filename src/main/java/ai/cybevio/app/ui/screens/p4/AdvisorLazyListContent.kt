/*
 * Fills the chat list in a fixed order: header, empty-chat prompt, one keyed row per message, the
 * pending bubble with a thinking note, a send error row, then a bottom spacer.
 */
package ai.cybevio.app.ui.screens.p4

import ai.cybevio.app.ui.vm.AdvisorState
import ai.cybevio.app.ui.vm.AdvisorViewModel
import androidx.compose.foundation.lazy.LazyListScope

/**
 * Builds the items of the advisor chat list
 */
internal class AdvisorLazyListContent(
    private val data: AdvisorState,
    private val doSend: (String) -> Unit,
    private val onProductClick: (String) -> Unit,
    private val vm: AdvisorViewModel
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item { AdvisorChatParts.AdvisorHeader() }
        // The prompt disappears as soon as the first send starts.
        if (data.active.messages.isEmpty() && !data.sending) {
            scope.item { EmptyChatPrompt(doSend) }
        }

        val messages = data.active.messages
        // Per-message keys from MessageIdKey let rows keep their identity as messages are added.
        scope.items(
            count = messages.size,
            key = { idx -> MessageIdKey(messages[idx]) }
        ) { idx -> MessageItem(messages, onProductClick, data, doSend)(this, idx) }

        if (data.sending && data.pending != null) {
            scope.item { PendingMessage(data) }
            scope.item { AdvisorChatParts.ThinkingNote() }
        }

        // The error row shows the failed pending text only after sending stops, never beside the
        // thinking note.
        if (data.sendError != null && data.pending != null && !data.sending) {
            scope.item { SendErrorRow(data, vm) }
        }

        scope.item { AdvisorChatParts.ComposerSpacer() }
    }
}
