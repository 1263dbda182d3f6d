package ai.cybevio.app.data

/** Profile of the signed-in user. */
object AccountStore {
    /**
     * This is a fixed value; it does not follow changes to AuthStore.user.
     */
    val me = UserProfile(
        "R",
        "Robin Hale",
        "robin.hale@shop.example",
        "Founders Club · Tier 2",
        80
    )
}
