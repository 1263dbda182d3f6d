/*
 * Bundles the text, product and colour values for one story slide, with the like and comment
 * counts kept as preformatted strings.
 */
package ai.cybevio.app.data

import androidx.compose.ui.graphics.Color

data class StorySlide(
    val handle: String,
    val handleInitial: String,
    val handleColor: Color,
    val caption: String,
    val hashtags: List<String>,
    val productId: String,
    val productName: String,
    val productCategory: String,
    val productPrice: Int,
    val likes: String,
    val comments: String,
    val gradientStart: Color,
    val gradientEnd: Color,
    val accent: Color
)
