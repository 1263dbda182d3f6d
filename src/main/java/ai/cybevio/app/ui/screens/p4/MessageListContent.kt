package ai.cybevio.app.ui.screens.p4

import ai.cybevio.app.data.dto.SupportMessageDto
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable

// Message list: a leading item, one bubble per message keyed by its id, and a trailing item.
internal class MessageListContent(
    private val msgs: List<SupportMessageDto>,
    private val header: @Composable LazyItemScope.() -> Unit,
    private val footer: @Composable LazyItemScope.() -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        listScope.item(content = header)
        // Keying by id keeps each bubble's item state with its message as messages arrive; ids
        // must be unique, since duplicate keys make the lazy list throw.
        listScope.items(msgs, key = { it.id }) { message ->
            SupportMessageBubble(message)
        }
        listScope.item(content = footer)
    }
}
