package ai.cybevio.app.ui.theme

import androidx.compose.ui.graphics.Color

// Fixed colour tokens. The neutrals and the orange accent repeat the light palette in
// AppColors.kt; screens that follow the theme setting read [appColors] instead.

val bg = Color(0xFFF7F8FA)
val bgSoft = Color(0xFFF1F3F6)
val ink = Color(0xFF0B0F19)
val ink2 = Color(0xFF1F2937)
val muted = Color(0xFF6B7280)
val faint = Color(0xFF9CA3AF)
val border = Color(0xFFE6E8EE)
val borderSoft = Color(0xFFEEF0F4)

// Orange family: brand accent, a deeper stop for gradients and text, and light fills.
val orange = Color(0xFFFF6A1F)
val orangeDeep = Color(0xFFE5530A)
val orangeSoft = Color(0xFFFFEDDF)
val orangeSofter = Color(0xFFFFF6EF)
val orangeTint = Color(0xFFFFD9C0)

// Blue family: secondary accent and light fills.
val blue = Color(0xFF1F6FEB)
val blueSoft = Color(0xFFE6EFFD)
val blueSofter = Color(0xFFF2F7FE)
val blueTint = Color(0xFFD2DFFB)
