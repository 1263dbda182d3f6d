/*
 * Immutable record. As a data class, its equality and copy cover all seven fields.
 */
package ai.cybevio.app.data

import androidx.compose.ui.graphics.Color

data class OtherGroup(
    val id: String,
    val initial: String,
    val color: Color,
    val ownerName: String,
    val joined: Int,
    val needs: Int,
    val expiresIn: String
)
