package ai.cybevio.app.data

import ai.cybevio.app.ui.theme.blue
import ai.cybevio.app.ui.theme.orange
import androidx.compose.runtime.mutableStateListOf

/** Invite & earn state — contacts, your referral code, reward totals. */
object InviteStore {
    /** Per-person reward for a friend who makes a first purchase. */
    const val perFriend = 20

    /** Monthly maximum campaign reward. */
    const val monthlyCap = 200

    /**
     * Entries are replaced whole via copy, so readers of this snapshot list see each change.
     */
    val contacts = mutableStateListOf(
        Contact("A", blue, "Alex Kim", "+1 (415) 555-0182", InviteState.Invited),
        Contact("B", blue, "Bao Nguyen", "+84 90 555 8104", InviteState.Invited),
        Contact("C", blue, "Caroline Wu", "+86 138 5555 4421", InviteState.Joined),
        Contact("D", orange, "Diego Reyes", "+34 600 555 712", InviteState.None),
        Contact("E", orange, "Eli Park", "+82 10 5555 9012", InviteState.None),
        Contact("F", orange, "Fumiko Tanaka", "+81 90 5555 3308", InviteState.None),
        Contact("G", blue, "Greta Holm", "+46 70 555 4421", InviteState.None),
        Contact("H", blue, "Hina Sato", "+81 80 5555 0918", InviteState.None),
    )

    const val referralCode = "JAMIE26"

    // Lifetime funnel.
    var invitedCount = 12
    /**
     * These counters are plain vars, so Compose does not observe changes to them.
     */
    var signedUpCount = 7
    var purchasedCount = 4

    // ── This campaign ──
    // Rewards paid for invite → signup → first purchase this month. Seeded as
    // [purchasedCount] friends × [perFriend].
    var earnedThisMonth = 80

    /** Invites a contact (no-op if already invited / joined). */
    fun invite(index: Int) {
        // Out-of-range indices and contacts already Invited or Joined are ignored, so invitedCount
        // rises once per contact.
        if (index !in contacts.indices || contacts[index].state != InviteState.None) return
        contacts[index] = contacts[index].copy(state = InviteState.Invited)
        // Only invitedCount changes here; signup, purchase and earnings totals stay as they are.
        invitedCount++
    }
}
