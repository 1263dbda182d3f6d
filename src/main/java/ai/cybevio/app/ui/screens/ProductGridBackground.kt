/*
 * Paints vertical then horizontal hairlines across the whole draw area as a grid.
 */
package ai.cybevio.app.ui.screens

import ai.cybevio.app.ui.theme.blueSoft
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/**
 * Draws a square grid of thin blueSoft lines behind the product grid.
 */
internal object ProductGridBackground : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        with(canvas) {
            // Spacing scales with density: 22 dp at density 2 is 44 px.
            val step = 22.dp.toPx()
            val lineColor = blueSoft.copy(alpha = 0.55f)
            var x = 0f
            // Lines start at zero and stop before the edge, so a 100 px width gives x = 0, 44, 88.
            while (x < size.width) {
                drawLine(lineColor, Offset(x, 0f), Offset(x, size.height), 0.5.dp.toPx())
                x += step
            }
            var y = 0f
            while (y < size.height) {
                drawLine(lineColor, Offset(0f, y), Offset(size.width, y), 0.5.dp.toPx())
                y += step
            }
        }
    }
}
