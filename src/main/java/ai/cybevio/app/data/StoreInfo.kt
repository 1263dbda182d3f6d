package ai.cybevio.app.data

/**
 * StoreInfo — read-only projection of an outlet's public-facing fields.
 */
data class StoreInfo(
        val id: String,
        val name: String,
        val rating: Float,
        val isVerified: Boolean,
        val isOfficial: Boolean
)
