/*
 * Lists the shapes parseIconShape returns, with Rect as its fallback.
 */
package ai.cybevio.app.data

enum class IconShape { Rect, Circle, Bulb, Briefcase }
