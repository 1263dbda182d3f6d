/*
 * Animates listState to index msgs.lastIndex, e.g. 4 for five messages. Empty msgs skips
 * scrolling, since lastIndex would be -1.
 */
package ai.cybevio.app.ui.screens.p4

import ai.cybevio.app.data.dto.SupportMessageDto
import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToLastMessage(
    msgs: List<SupportMessageDto>,
    listState: LazyListState,
) {
    if (msgs.isNotEmpty()) {
        listState.animateScrollToItem(msgs.lastIndex)
    }
}
