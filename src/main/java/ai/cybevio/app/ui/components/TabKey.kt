/*
 * Lists the five tab keys: Shop, ForYou, Live, Cart and Me.
 */
package ai.cybevio.app.ui.components

enum class TabKey { Shop, ForYou, Live, Cart, Me }
