/*
 * Shows a single-line text field next to a send button. The typed text lives in the caller-owned
 * inputState, so it outlives recomposition and the caller can read or reset it. Pressing the
 * button passes the trimmed text and the id of data's active item to vm.send.
 */
package ai.cybevio.app.ui.screens.p4

import ai.cybevio.app.ui.vm.SupportState
import ai.cybevio.app.ui.vm.SupportViewModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun InputRow(
    inputState: MutableState<String>,
    vm: SupportViewModel,
    data: SupportState,
    placeholder: @Composable () -> Unit,
    sendContent: @Composable RowScope.() -> Unit,
) {
    Row(
        modifier = Modifier.padding(10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1.0f) gives the field all the row width left after the fixed 8.dp spacer and the
        // button.
        OutlinedTextField(
            value = inputState.value,
            onValueChange = { inputState.value = it },
            modifier = Modifier.weight(1.0f),
            placeholder = placeholder,
            singleLine = true,
            shape = RoundedCornerShape(20.dp),
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The enabled test matches the onClick check, so input such as "   " trims to empty and
        // keeps the button disabled.
        Button(
            onClick = {
                // Sends the trimmed text only when it is not blank, then clears the field
                val text = inputState.value.trim()
                if (text.isNotEmpty()) {
                    vm.send(data.active.id, text)
                    inputState.value = ""
                }
            },
            enabled = inputState.value.trim().isNotEmpty(),
            content = sendContent,
        )
    }
}
