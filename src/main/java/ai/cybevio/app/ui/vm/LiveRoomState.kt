/*
 * Pairs a live room with its messages as one immutable value.
 */
package ai.cybevio.app.ui.vm

import ai.cybevio.app.data.dto.LiveMessageDto
import ai.cybevio.app.data.dto.LiveRoomDto

data class LiveRoomState(
    val room: LiveRoomDto,
    val messages: List<LiveMessageDto>,
)
