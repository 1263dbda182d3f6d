/*
 * Holds a service badge as an icon string plus its label.
 */
package ai.cybevio.app.data

data class ServiceBadge(val icon: String, val label: String)
