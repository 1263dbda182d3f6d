/*
 * Describes one media attachment by its kind and URL, with optional display text.
 */
package ai.cybevio.app.data

data class MediaItem(val kind: String, val url: String, val poster: String? = null, val alt: String? = null, val caption: String? = null, val aiDescription: String? = null)
