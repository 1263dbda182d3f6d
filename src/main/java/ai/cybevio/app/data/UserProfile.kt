/*
 * Holds a user's display fields and an integer credit count.
 */
package ai.cybevio.app.data

data class UserProfile(
    val initial: String,
    val name: String,
    val email: String,
    val membership: String,
    val credits: Int
)
