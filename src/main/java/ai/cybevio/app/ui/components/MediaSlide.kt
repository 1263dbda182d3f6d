/*
 * Immutable value for one media item; only kind and url are required, and the rest default to
 * null.
 */
package ai.cybevio.app.ui.components

internal data class MediaSlide(
    val kind: String,
    val url: String,
    val poster: String? = null,
    val alt: String? = null,
    val caption: String? = null,
)
