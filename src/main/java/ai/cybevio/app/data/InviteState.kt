package ai.cybevio.app.data

/** Invite progress of a contact. */
enum class InviteState { None, Invited, Joined }
