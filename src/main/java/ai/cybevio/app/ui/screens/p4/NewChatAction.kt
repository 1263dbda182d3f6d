/*
 * Callback that asks the view model to start a new chat.
 */
package ai.cybevio.app.ui.screens.p4

import ai.cybevio.app.ui.vm.AdvisorViewModel

internal class NewChatAction(
  private val vm: AdvisorViewModel,
) : () -> Unit {
  override fun invoke() {
    vm.newChat()
  }
}
