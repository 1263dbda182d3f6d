package ai.cybevio.app.data

import androidx.compose.ui.graphics.Color

/**
 * A phone contact together with its invite state.
 */
data class Contact(
    val initial: String,
    val color: Color,
    val name: String,
    val phone: String,
    val state: InviteState
)
