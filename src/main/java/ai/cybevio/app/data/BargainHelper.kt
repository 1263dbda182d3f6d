/*
 * Holds one helper's display row: an avatar initial and color, a label, the cents chopped and the
 * elapsed time.
 */
package ai.cybevio.app.data

import androidx.compose.ui.graphics.Color

data class BargainHelper(
    val initial: String,
    val color: Color,
    val name: String,
    val choppedCents: Int,
    val timeAgo: String,
)
