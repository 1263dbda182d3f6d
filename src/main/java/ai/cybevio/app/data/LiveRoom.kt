/*
 * Pairs a host's initial and name with viewer text and a product.
 */
package ai.cybevio.app.data

data class LiveRoom(val hostInitial: String, val hostName: String, val watching: String, val product: Product)
