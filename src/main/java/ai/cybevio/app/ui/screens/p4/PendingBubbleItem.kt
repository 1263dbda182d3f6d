/*
 * Lazy-list item content that shows the pending text as a user bubble and passes it through even
 * when it is null.
 */
package ai.cybevio.app.ui.screens.p4

import ai.cybevio.app.ui.vm.AdvisorState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class PendingBubbleItem(
  private val data: AdvisorState,
) : @Composable (LazyItemScope) -> Unit {
  @Composable
  override operator fun invoke(itemScope: LazyItemScope) {
    UserBubble(data.pending)
  }
}
