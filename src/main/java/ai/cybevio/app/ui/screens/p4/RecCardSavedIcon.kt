/*
 * Draws the heart for a recommendation card's save state. When saved, it is a filled heart in a
 * fixed color. Otherwise, it is an outlined heart in the theme's onSurfaceVariant color.
 */
package ai.cybevio.app.ui.screens.p4

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class RecCardSavedIcon(
    private val saved: Boolean,
) {
    @Composable
    operator fun invoke() {
        val icon = if (saved) Icons.Default.Favorite else Icons.Outlined.FavoriteBorder
        val tint = if (saved) Color(0xFFE63946)
                   else MaterialTheme.colorScheme.onSurfaceVariant
        // The description follows saved. It names the state when saved and the action when not.
        Icon(icon,
            contentDescription = if (saved) "Saved" else "Save to wishlist",
            modifier = Modifier.size(18.dp),
            tint = tint)
    }
}
