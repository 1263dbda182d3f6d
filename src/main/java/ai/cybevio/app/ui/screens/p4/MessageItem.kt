/*
 * Lazy-list item content that draws the message at index i as an advisor bubble. It flags whether
 * that message is the newest message with role "ai" in the active chat.
 */
package ai.cybevio.app.ui.screens.p4

import ai.cybevio.app.data.dto.AdvisorMessageDto
import ai.cybevio.app.ui.vm.AdvisorState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class MessageItem(
  private val items: List<AdvisorMessageDto>,
  private val onProductClick: (String) -> Unit,
  private val data: AdvisorState,
  private val doSend: (String) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
  @Composable
  override operator fun invoke(scope: LazyItemScope, i: Int) {
    val msg = items[i]
    // Only the most recent AI message is marked as the last one
    val isLastServerAi = msg.id == data.active.messages.findLast { it.role == "ai" }?.id
    AdvisorMessageBubble(msg, onProductClick, isLastServerAi, doSend)
  }
}
