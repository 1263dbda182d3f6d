/*
 * Draws the composer's send glyph, describing it as "Sending" for accessibility while a message is
 * in flight.
 */
package ai.cybevio.app.ui.screens.p4

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

// The send icon
@Composable
internal fun SendIcon(sending: Boolean) {
    Icon(
        imageVector = Icons.Filled.Send,
        contentDescription = if (sending) "Sending" else "Send"
    )
}
