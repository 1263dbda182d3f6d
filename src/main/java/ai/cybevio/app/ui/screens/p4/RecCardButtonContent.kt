/*
 * Draws the inside of a recommendation card's add button from two boolean states and shows one of
 * three looks. addedJustNow is checked first, so it wins even when adding is also true. Otherwise,
 * adding shows a pending mark. The idle state shows an add icon with a label.
 */
package ai.cybevio.app.ui.screens.p4

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class RecCardButtonContent(
    private val addedJustNow: MutableState<Boolean>,
    private val adding: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        if (addedJustNow.value) {
            Text("✓", fontSize = 12.sp,
                fontWeight = FontWeight.Bold)
        } else if (adding.value) {
            // Shown while the add is pending, in place of both the icon and the label.
            Text("…", fontSize = 12.sp)
        } else {
            // The icon's contentDescription is null, and the "Add" text after it gives the button
            // its readable label.
            Icon(imageVector = Icons.Default.Add,
                contentDescription = null, modifier = Modifier.size(14.dp))
            Spacer(Modifier.width(2.dp))
            Text("Add", fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold)
        }
    }
}
