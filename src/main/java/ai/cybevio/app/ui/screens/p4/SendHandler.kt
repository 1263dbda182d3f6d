/*
 * Sends trimmed composer text to the active conversation, then clears the input and drops keyboard
 * focus.
 */
package ai.cybevio.app.ui.screens.p4

import ai.cybevio.app.ui.vm.AdvisorState
import ai.cybevio.app.ui.vm.AdvisorViewModel
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

internal class SendHandler(
    private val data: AdvisorState,
    private val vm: AdvisorViewModel,
    private val focus: FocusManager,
    private val inputState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(raw: String) {
        val trimmed = raw.trim()
        // Blank text or an in-flight send does nothing; "  hi " sends "hi".
        if (trimmed.isNotEmpty() && !data.sending) {
            vm.send(data.active.id, trimmed)
            inputState.value = ""
            focus.clearFocus()
        }
    }
}
