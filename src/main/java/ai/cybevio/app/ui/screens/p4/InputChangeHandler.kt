package ai.cybevio.app.ui.screens.p4

import androidx.compose.runtime.MutableState

/**
 * Writes every text edit into inputState.
 */
internal class InputChangeHandler(private val inputState: MutableState<String>) :
    (String) -> Unit {
    override fun invoke(v: String) {
        inputState.value = v
    }
}
