/*
 * Shows text with 12 dp padding in the small body style, colored onTertiaryContainer, the theme
 * color for content placed on a tertiary container background.
 */
package ai.cybevio.app.ui.screens.p4

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun VerifyPendingText(text: String) {
    Text(
        text,
        modifier = Modifier.padding(12.dp),
        color = MaterialTheme.colorScheme.onTertiaryContainer,
        style = MaterialTheme.typography.bodySmall,
    )
}
