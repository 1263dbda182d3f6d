/*
 * Callback that clears the view model's send error when invoked.
 */
package ai.cybevio.app.ui.screens.p4

import ai.cybevio.app.ui.vm.AdvisorViewModel

internal class ClearSendErrorAction(
  private val vm: AdvisorViewModel,
) : () -> Unit {
  override fun invoke() {
    vm.clearSendError()
  }
}
