/*
 * Holds the display data for one live-room card: the host avatar, the topic, a featured product
 * with an integer live price, and gradient and icon styling.
 */
package ai.cybevio.app.data

import androidx.compose.ui.graphics.Color

data class LiveRoomCard(
    val handle: String,
    val avatarInitial: String,
    val avatarColor: Color,
    val topic: String,
    val productName: String,
    val livePrice: Int,
    val viewers: String,
    val gradientStart: Color,
    val gradientEnd: Color,
    val iconColor: Color,
    val iconShape: IconShape,
    val id: String? = null,
)
