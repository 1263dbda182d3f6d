package ai.cybevio.app.data

import androidx.compose.ui.graphics.Color

/**
 * A single comment message with the sender's initial avatar.
 */
data class Comment(
    val initial: String,
    val initialColor: Color,
    val username: String,
    val message: String
)
