/*
 * Draws the resend button's label: a small spinner while the shared `resending` flag is true,
 * otherwise the localized resend text.
 */
package ai.cybevio.app.ui.screens.p4

import ai.cybevio.app.data.i18n.Strings
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class ResendButtonContent(
    private val s: Strings,
    private val resending: MutableState<Boolean>,
): @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope){
        // Reading the state here makes Compose redraw this content whenever the flag changes.
        if (resending.value) {
            CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
        } else {
            Text(s.authResendVerify)
        }
    }
}
