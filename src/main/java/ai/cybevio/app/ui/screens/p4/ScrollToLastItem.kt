/*
 * Animates the list to index visibleCount - 1, so five items scroll to index 4.
 */
package ai.cybevio.app.ui.screens.p4

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToLastItem(visibleCount: Int, listState: LazyListState) {
  // With zero items there is no index to reach, so nothing scrolls.
  if (visibleCount > 0)
    listState.animateScrollToItem(visibleCount - 1)
}
