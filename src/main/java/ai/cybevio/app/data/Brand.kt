/*
 * Brand record whose id defaults to the lowercased name, so "Nova" becomes "nova".
 */
package ai.cybevio.app.data

import androidx.compose.ui.graphics.Color

data class Brand(
    val name: String,
    val initial: String,
    val markColor: Color,
    val tagline: String,
    val id: String = name.lowercase(),
)
