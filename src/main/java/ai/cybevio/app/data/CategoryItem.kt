package ai.cybevio.app.data

import androidx.compose.ui.graphics.Color

// ── Category ────────────────────────────────────────────────────────────────
data class CategoryItem(
    val name: String,
    val gradientStart: Color,
    val gradientEnd: Color,
    val iconColor: Color,
    val iconShape: IconShape,
    val categoryId: String? = null,
)
