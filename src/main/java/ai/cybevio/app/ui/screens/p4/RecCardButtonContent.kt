package ai.cybevio.app.ui.screens.p4

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class RecCardButtonContent(
    private val addedJustNow: MutableState<Boolean>,
    private val adding: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // The checkmark is checked first, so it wins over the in-progress state.
        if (addedJustNow.value) {
            androidx.compose.material3.Text("✓", fontSize = 12.sp,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Bold)
        } else if (adding.value) {
            androidx.compose.material3.Text("…", fontSize = 12.sp)
        } else {
            // The icon has no content description because the "Add" text next to it already labels
            // the button.
            androidx.compose.material3.Icon(imageVector = androidx.compose.material.icons.Icons.Default.Add,
                contentDescription = null, modifier = androidx.compose.ui.Modifier.size(14.dp))
            androidx.compose.foundation.layout.Spacer(androidx.compose.ui.Modifier.width(2.dp))
            androidx.compose.material3.Text("Add", fontSize = 11.sp,
                fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold)
        }
    }
}
