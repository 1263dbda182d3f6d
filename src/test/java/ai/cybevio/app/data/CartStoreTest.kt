package ai.cybevio.app.data

import org.junit.Assert.assertEquals
import org.junit.Test

class CartStoreTest {

    @Test
    fun totalsSavingsAndFreeShippingFrom150() {
        CartStore.clearLocal()
        val speaker = SampleData.featured.copy(id = "t-speaker", price = 100, originalPrice = 120)
        val mic = speaker.copy(id = "t-mic", price = 49, originalPrice = null)

        CartStore.add(speaker)
        CartStore.add(mic)
        // 149 is one below the threshold: shipping 12 is charged.
        assertEquals(149, CartStore.subtotal)
        assertEquals(20, CartStore.savings)
        assertEquals(12, CartStore.shipping)
        assertEquals(161, CartStore.total)

        // The same product and variant adds to its line; another variant gets its own line.
        CartStore.add(mic)
        CartStore.add(mic, variant = "Black")
        assertEquals(3, CartStore.lines.size)
        assertEquals(4, CartStore.itemCount)
        assertEquals(247, CartStore.subtotal)
        assertEquals(0, CartStore.shipping)
        assertEquals(247, CartStore.total)

        // Dropping back to exactly 150 keeps shipping free; a line at quantity 1 is removed.
        CartStore.decrement(CartStore.lines.first { it.variant == "Black" })
        CartStore.remove(CartStore.lines.first { it.product.id == "t-mic" })
        CartStore.add(mic.copy(id = "t-cable", price = 50))
        assertEquals(150, CartStore.subtotal)
        assertEquals(0, CartStore.shipping)
        assertEquals(150, CartStore.total)

        // A price above its original price gives no negative savings.
        CartStore.clearLocal()
        CartStore.add(speaker.copy(price = 130))
        assertEquals(0, CartStore.savings)
        assertEquals(142, CartStore.total)
    }
}
