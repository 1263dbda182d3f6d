/*
 * Callback bound to one chat id that asks the view model to load that chat.
 */
package ai.cybevio.app.ui.screens.p4

import ai.cybevio.app.ui.vm.AdvisorViewModel

internal class LoadChatAction(
  private val vm: AdvisorViewModel,
  private val chatId: String,
) : () -> Unit {
  override fun invoke() {
    vm.load(chatId)
  }
}
