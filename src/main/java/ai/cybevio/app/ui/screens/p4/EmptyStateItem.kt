/*
 * Lazy-list item content that shows the advisor empty state and passes it the send callback
 * unchanged.
 */
package ai.cybevio.app.ui.screens.p4

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class EmptyStateItem(
  private val doSend: (String) -> Unit,
) : @Composable (LazyItemScope) -> Unit {
  @Composable
  override operator fun invoke(itemScope: LazyItemScope) {
    AdvisorEmptyState(doSend)
  }
}
