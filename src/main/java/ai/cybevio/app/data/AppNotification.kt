/*
 * Immutable notification entry whose kind is a NotificationKind and time a plain String.
 */
package ai.cybevio.app.data

data class AppNotification(
    val id: String,
    val kind: NotificationKind,
    val title: String,
    val message: String,
    val time: String,
    val unread: Boolean
)
