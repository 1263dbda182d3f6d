/*
 * Groups a list of support tickets with one non-null active ticket.
 */
package ai.cybevio.app.ui.vm

import ai.cybevio.app.data.dto.SupportTicketDto

data class SupportState(val tickets: List<SupportTicketDto>, val active: SupportTicketDto)
