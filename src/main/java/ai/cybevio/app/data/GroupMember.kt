/*
 * Holds a group member's initial, avatar color and whether they joined.
 */
package ai.cybevio.app.data

import androidx.compose.ui.graphics.Color

data class GroupMember(val initial: String, val color: Color, val joined: Boolean)
