/*
 * Serves a fixed, in-memory sequence of story slides built from StorySlide values and theme
 * colours. Nothing loads or changes them at runtime, so callers read the same three entries in the
 * order they are declared.
 */
package ai.cybevio.app.data

import ai.cybevio.app.ui.theme.blue
import ai.cybevio.app.ui.theme.orange
import androidx.compose.ui.graphics.Color

/**
 * Being an object, StoryStore is created once per process, and the slide list is built on first
 * access and shared by every caller.
 */
object StoryStore {
    // Seeded story slides
    private val slides = listOf(
        StorySlide(
            handle = "optix.studio",
            handleInitial = "O",
            handleColor = blue,
            caption = "Day 6 with OptiGlass v2: I tried it on a hike. Real-time translate works on Spanish trail signs 🤯",
            hashtags = listOf("#AR", "#travel", "#CybeVio"),
            productId = "optiglass-v2",
            productName = "OptiGlass v2 · AR glasses",
            productCategory = "AR glasses",
            productPrice = 799,
            likes = "12.4k",
            comments = "348",
            gradientStart = Color(0xFF0E1726),
            gradientEnd = Color(0xFF050B16),
            accent = Color(0xFF22C39A)
        ),
        StorySlide(
            handle = "optix.studio",
            handleInitial = "O",
            handleColor = blue,
            caption = "Battery test — 6 hours of mixed AR / video / translate. Held up.",
            hashtags = listOf("#battery", "#AR", "#dailyuse"),
            productId = "optiglass-v2",
            productName = "OptiGlass v2 · AR glasses",
            productCategory = "AR glasses",
            productPrice = 799,
            likes = "9.8k",
            comments = "212",
            gradientStart = Color(0xFF12182A),
            gradientEnd = Color(0xFF06070F),
            accent = Color(0xFF7C5CFF)
        ),
        StorySlide(
            handle = "optix.studio",
            handleInitial = "O",
            handleColor = blue,
            caption = "Pre-order window closes Sunday. Your move.",
            hashtags = listOf("#preorder", "#CybeVio"),
            productId = "optiglass-v2",
            productName = "OptiGlass v2 · AR glasses",
            productCategory = "AR glasses",
            productPrice = 799,
            likes = "21.1k",
            comments = "504",
            gradientStart = Color(0xFF1A1024),
            gradientEnd = Color(0xFF080510),
            accent = orange
        )
    )

    /**
     * Returns the stored list itself rather than a copy. Its read-only List type exposes no
     * methods to add or remove slides. All three entries share productId optiglass-v2 and price
     * 799, so a lookup by product here finds the same item.
     */
    fun getSlides(): List<StorySlide> = slides
}
