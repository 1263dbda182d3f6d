/*
 * Supplies a new, empty composer text state each time it is invoked.
 */
package ai.cybevio.app.ui.screens.p4

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object AdvisorInputStateFactory :
    () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
