package ai.cybevio.app.ui.vm

import ai.cybevio.app.data.dto.AdvisorChatDto

/**
 * Advisor chat.
 *
 * [chats] is the thread list; [active] is the single chat currently open in
 * the conversation screen. [sending] + [pending] give the "working" feedback:
 * the optimistic user line while an advisor turn is generating. [sendError]
 * is one clear, non-fatal line.
 */
data class AdvisorState(
    val chats: List<AdvisorChatDto>,
    val active: AdvisorChatDto,
    val sending: Boolean = false,
    /** Optimistic user text while the provider is working (null when idle). */
    val pending: String? = null,
    /** One clear line when the last send couldn't be answered. */
    val sendError: String? = null,
)
