/*
 * Lazy-list item content that shows a banner for the current send error. Retry resends the pending
 * text, and dismiss clears the error.
 */
package ai.cybevio.app.ui.screens.p4

import ai.cybevio.app.ui.vm.AdvisorState
import ai.cybevio.app.ui.vm.AdvisorViewModel
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

private class ErrorBannerItem(
  private val data: AdvisorState,
  private val vm: AdvisorViewModel,
) : @Composable (LazyItemScope) -> Unit {
  @Composable
  override operator fun invoke(itemScope: LazyItemScope) {
    val message = data.sendError
    val onRetry = SendAction(data, vm)
    // This callback is reused across recompositions as long as vm stays the same.
    val onDismiss = remember(vm) { ClearSendErrorAction(vm) }
    ErrorBanner(message, onRetry, onDismiss)
  }
}
