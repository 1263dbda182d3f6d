/*
 * Each call inverts the shared boolean state, so calls alternate open and closed.
 */
package ai.cybevio.app.ui.screens

import androidx.compose.runtime.MutableState

private class FormToggleAction(private val formOpen: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { formOpen.value = !formOpen.value }
}
