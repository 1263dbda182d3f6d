/*
 * Send callback that first clears any earlier send error and then sends the pending text to the
 * active chat.
 */
package ai.cybevio.app.ui.screens.p4

import ai.cybevio.app.ui.vm.AdvisorState
import ai.cybevio.app.ui.vm.AdvisorViewModel

internal class SendAction(
  private val data: AdvisorState,
  private val vm: AdvisorViewModel,
) : () -> Unit {
  override fun invoke() {
    val text = data.pending.orEmpty()
    vm.clearSendError()
    // If the pending text is null or empty, the error is still cleared but nothing is sent.
    if (text.length > 0) {
      vm.send(data.active.id, text)
    }
  }
}
