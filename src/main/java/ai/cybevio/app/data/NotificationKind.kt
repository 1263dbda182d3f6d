/*
 * A fixed set of categories that classifies each in-app notification.
 */
package ai.cybevio.app.data

enum class NotificationKind { Order, Drop, Live, Deal, System }
