/*
 * Top-bar row content: a text button with the shared new-chat label that starts a new chat when
 * clicked.
 */
package ai.cybevio.app.ui.screens.p4

import ai.cybevio.app.ui.vm.AdvisorViewModel
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class NewChatTopBarAction(
  private val vm: AdvisorViewModel,
) : @Composable (RowScope) -> Unit {
  @Composable
  override operator fun invoke(rowScope: RowScope) {
    // The click callback is reused for as long as vm stays the same.
    val onClick = remember(vm) { NewChatAction(vm) }
    TextButton(onClick = onClick, content = AdvisorChatParts.newChatLabel)
  }
}
