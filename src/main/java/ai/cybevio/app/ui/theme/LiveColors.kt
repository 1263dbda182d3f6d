package ai.cybevio.app.ui.theme

import androidx.compose.ui.graphics.Color

// Names used by the live shopping screen.
val LivePeach = Color(0xFFFFD8BF)
val LivePeachDeep = Color(0xFFFFA46E)
val LivePurpleTop = Color(0xFF5B3A8C)
val LivePurpleMid = Color(0xFF2E1C52)
val LivePurpleBottom = Color(0xFF14102D)
