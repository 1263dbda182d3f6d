/*
 * Describes one tracking step; by default it is completed and not current.
 */
package ai.cybevio.app.data

data class TrackingEvent(
    val title: String,
    val location: String,
    val time: String,
    val isCurrent: Boolean = false,
    val isCompleted: Boolean = true
)
