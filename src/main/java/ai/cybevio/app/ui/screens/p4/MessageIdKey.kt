package ai.cybevio.app.ui.screens.p4

import ai.cybevio.app.data.dto.AdvisorMessageDto

// Stable key for message items in the chat list.
internal object MessageIdKey : (AdvisorMessageDto) -> Any {
  /**
   * Keying by id lets Compose keep item state when messages shift. Ids must be unique within the
   * list.
   */
  override fun invoke(message: AdvisorMessageDto): Any = message.id
}
