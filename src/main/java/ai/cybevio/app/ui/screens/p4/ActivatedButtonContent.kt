package ai.cybevio.app.ui.screens.p4

import ai.cybevio.app.data.i18n.Strings
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Label of the "I've activated" button (RowScope content of `Button(...)`). */
internal class ActivatedButtonContent(
    private val s: Strings,
): @Composable (RowScope) -> Unit {
    /**
     * The function type's RowScope receiver arrives here as the `rowScope` parameter of invoke.
     */
    @Composable
    override fun invoke(rowScope: RowScope) { Text(s.authIveActivated) }
}
