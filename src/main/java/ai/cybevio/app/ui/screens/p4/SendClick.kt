/*
 * Reads inputState at click time, so the latest typed text is sent.
 */
package ai.cybevio.app.ui.screens.p4

import androidx.compose.runtime.MutableState

internal class SendClick(private val doSend: (String) -> Unit, private val inputState: MutableState<String>) :
    () -> Unit {
    override fun invoke() {
        doSend(inputState.value)
    }
}
