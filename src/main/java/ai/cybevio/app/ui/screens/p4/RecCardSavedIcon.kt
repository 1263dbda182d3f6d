package ai.cybevio.app.ui.screens.p4

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

internal class RecCardSavedIcon(
    private val saved: Boolean,
) {
    @Composable
    operator fun invoke() {
        val icon = if (saved) Icons.Default.Favorite else Icons.Outlined.FavoriteBorder
        // Saved uses a fixed red color. Unsaved follows the theme.
        val tint = if (saved) androidx.compose.ui.graphics.Color(0xFFE63946)
                   else androidx.compose.material3.MaterialTheme.colorScheme.onSurfaceVariant
        // The description changes with state, so screen readers hear the current state or action.
        androidx.compose.material3.Icon(icon,
            contentDescription = if (saved) "Saved" else "Save to wishlist",
            modifier = androidx.compose.ui.Modifier.size(18.dp),
            tint = tint)
    }
}
