package ai.cybevio.app.ui.theme

import androidx.compose.ui.graphics.Color

// Kept apart from Color.kt: Blue and blue (and the other pairs) would clash in one file's JVM class.
// Names used by the live shopping screen.
val Blue = blue
val BlueSoft = blueSoft
val BlueTint = blueTint
val Ink = ink
val Orange = orange
val LivePeach = Color(0xFFFFD8BF)
val LivePeachDeep = Color(0xFFFFA46E)
val LivePurpleTop = Color(0xFF5B3A8C)
val LivePurpleMid = Color(0xFF2E1C52)
val LivePurpleBottom = Color(0xFF14102D)
