/*
 * Adapts a no-argument send callback to a keyboard action, ignoring the scope.
 */
package ai.cybevio.app.ui.screens.p4

import androidx.compose.foundation.text.KeyboardActionScope

internal class KeyboardSendAction(private val onSend: () -> Unit) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        onSend()
    }
}
