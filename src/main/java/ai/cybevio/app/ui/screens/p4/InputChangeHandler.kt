package ai.cybevio.app.ui.screens.p4

import androidx.compose.runtime.MutableState

/**
 * Routes every text edit through setAdvisorInputValue rather than writing inputState directly.
 */
internal class InputChangeHandler(private val inputState: MutableState<String>) :
    (String) -> Unit {
    override fun invoke(v: String) {
        setAdvisorInputValue(inputState, v)
    }
}
