/*
 * Holds a fixed, in-memory catalog for display: a featured product, categories, flash deals, feed
 * columns, live-room data, comments, brands, service badges and shelf items. Entries are built
 * from Product and related data classes, with theme colour tokens mixed with literal ARGB colours.
 * The same product shows up under different ids with a suffix for each list, such as
 * "anchora-pulse", "anchora-pulse-flash", "anchora-pulse-feed" and "anchora-pulse-live". Its price
 * and category text can also differ from list to list. Every member is a val, and shelfProducts is
 * the only one built lazily.
 */
package ai.cybevio.app.data

import ai.cybevio.app.ui.theme.blue
import ai.cybevio.app.ui.theme.blueSoft
import ai.cybevio.app.ui.theme.blueSofter
import ai.cybevio.app.ui.theme.blueTint
import ai.cybevio.app.ui.theme.ink
import ai.cybevio.app.ui.theme.orange
import ai.cybevio.app.ui.theme.orangeSoft
import ai.cybevio.app.ui.theme.orangeSofter
import ai.cybevio.app.ui.theme.orangeTint
import androidx.compose.ui.graphics.Color

/** Static sample catalog shown across the store screens. */
object SampleData {

    /**
     * Hero product. originalPrice sits above price, so 269 − 229 gives a saving of 40.
     */
    val featured = Product(
        id = "anchora-pulse", name = "Anchora Pulse", category = "AI speaker",
        price = 229, originalPrice = 269, rating = 4.8f, ratingCount = 1284,
        gradientStart = blueSoft, gradientEnd = blueTint, iconColor = blue, iconShape = IconShape.Rect,
        badge = "Just dropped", badgeColor = orange,
    )

    /**
     * Colours follow the same soft, tint, accent order as Product's gradientStart, gradientEnd,
     * iconColor. Compute uses literal opaque ARGB values (0xFF alpha) instead of theme tokens, as
     * the Pico items do.
     */
    val categories = listOf(
        CategoryItem("Speakers", blueSoft, blueTint, blue, IconShape.Rect),
        CategoryItem("Smart Home", blueSofter, blueTint, blue, IconShape.Circle),
        CategoryItem("Wearables", orangeSoft, orangeTint, orange, IconShape.Bulb),
        CategoryItem("AR", orangeSofter, orangeTint, orange, IconShape.Briefcase),
        CategoryItem("Compute", Color(0xFFF4F6FA), Color(0xFFE6EAF1), Color(0xFF5A6678), IconShape.Rect),
    )

    /**
     * Arguments are positional in the order id, name, category, price, originalPrice, rating. So
     * for the first item, price is 199 and originalPrice is 229, which gives a saving of 30. Each
     * item also sets its own progress fraction (0.48, 0.62, 0.36).
     */
    val flashDeals = listOf(
        Product(
            "anchora-pulse-flash", "Anchora Pulse", "AI speaker", 199, 229, 4.8f,
            gradientStart = blueSoft, gradientEnd = blueTint, iconColor = blue, iconShape = IconShape.Rect, progress = 0.48f,
        ),
        Product(
            "brewbot-2", "Brewbot 2", "Smart espresso", 159, 189, 4.7f,
            gradientStart = blueSofter, gradientEnd = blueTint, iconColor = blue, iconShape = IconShape.Circle, progress = 0.62f,
        ),
        Product(
            "pico-mini", "Pico Mini", "Edge compute", 219, 245, 4.9f,
            gradientStart = Color(0xFFF4F6FA), gradientEnd = Color(0xFFE6EAF1), iconColor = Color(0xFF5A6678), iconShape = IconShape.Rect, progress = 0.36f,
        ),
    )

    /**
     * Only id, name, category and price are given. originalPrice, rating and the rest fall back to
     * Product's defaults.
     */
    val groupBuy = Product(
        "pico-cluster-mini", "Pico Cluster Mini", "Edge compute", 219,
        gradientStart = Color(0xFFF4F6FA), gradientEnd = Color(0xFFE6EAF1), iconColor = Color(0xFF5A6678), iconShape = IconShape.Rect,
    )

    /**
     * rating is named because originalPrice is skipped. A fifth positional argument would fill
     * originalPrice.
     */
    val waterfallLeft = listOf(
        Product(
            "anchora-pulse-feed", "Anchora Pulse", "AI speaker", 229, rating = 4.8f,
            gradientStart = blueSoft, gradientEnd = blueTint, iconColor = blue, iconShape = IconShape.Rect, badge = "Just dropped", badgeColor = blue,
        ),
        Product(
            "pico-cluster-feed", "Pico Cluster Mini", "Edge LLM", 245, rating = 4.9f,
            gradientStart = Color(0xFFF4F6FA), gradientEnd = Color(0xFFE6EAF1), iconColor = Color(0xFF5A6678), iconShape = IconShape.Rect,
        ),
        Product(
            "lumina-clip", "Lumina Clip", "Studio light", 98, rating = 4.5f,
            gradientStart = orangeSoft, gradientEnd = orangeTint, iconColor = orange, iconShape = IconShape.Bulb,
        ),
    )

    /**
     * Matches waterfallLeft with three items. Here every badge is literal text, so "−12%" is a
     * fixed string and is not worked out from any price.
     */
    val waterfallRight = listOf(
        Product(
            "brewbot-2-feed", "Brewbot 2", "Voice grinder", 189, rating = 4.7f,
            gradientStart = blueSofter, gradientEnd = blueTint, iconColor = blue, iconShape = IconShape.Circle, badge = "−12%", badgeColor = orange,
        ),
        Product(
            "optiglass-v2", "OptiGlass v2", "AR glasses", 799, rating = 4.6f,
            gradientStart = orangeSofter, gradientEnd = orangeTint, iconColor = orange, iconShape = IconShape.Briefcase, badge = "Live now", badgeColor = orange,
        ),
        Product(
            "chordwave-mini", "Chordwave Mini", "Studio mic", 59, rating = 4.8f,
            gradientStart = orangeSoft, gradientEnd = orangeTint, iconColor = orange, iconShape = IconShape.Circle,
        ),
    )

    /**
     * Only "For You" passes the second argument, true. Every other tab relies on WaterfallTab's
     * default for that parameter.
     */
    val waterfallTabs = listOf(
        WaterfallTab("For You", true), WaterfallTab("Following"), WaterfallTab("AI Hardware"),
        WaterfallTab("Smart home"), WaterfallTab("Wearables"),
    )

    /**
     * watching is pre-formatted text, not a number.
     */
    val liveRoom = LiveRoom(
        hostInitial = "M", hostName = "Mei · Anchora", watching = "1.2k watching",
        product = Product(
            "anchora-pulse-live", "Anchora Pulse", "AI speaker", 199, 229,
            gradientStart = blueSoft, gradientEnd = blueTint, iconColor = blue, iconShape = IconShape.Rect,
        ),
    )

    /**
     * Arguments are initial, avatar colour, user name and text. In "$229" a digit follows the
     * dollar sign, so Kotlin does not treat it as a string template, and the text keeps a literal
     * "$229".
     */
    val liveComments = listOf(
        Comment("A", orange, "Alex_K", "How loud at 50%? 😍"),
        Comment("m", blue, "m_sebs", "$229 is fair tbh"),
        Comment("h", blue, "hina", "Joined from 🇯🇵"),
        Comment("d", blue, "daily.dev", "Got mine yesterday — 🔥"),
    )

    /**
     * Each pair maps a display value to its label. The values are strings, so non-numeric entries
     * such as "24h" fit alongside "128".
     */
    val heroStats = listOf("128" to "models in stock", "43" to "partner brands", "24h" to "local dispatch")

    /**
     * Each icon is a single emoji or symbol string, shown next to its one-line label.
     */
    val serviceBadges = listOf(
        ServiceBadge("⚡", "Free DHL · 7-day landed"), ServiceBadge("⊞", "All-in price · tax included"),
        ServiceBadge("✨", "AR try in your room"), ServiceBadge("↺", "30-day free returns"),
    )

    /**
     * Arguments are name, initial, accent colour and tagline. In every entry the initial is the
     * first letter of the name.
     */
    val brands = listOf(
        Brand("Anchora", "A", blue, "Sound that thinks"), Brand("Brewbot", "B", orange, "Café-grade at home"),
        Brand("Optix", "O", blue, "See more, type less"), Brand("Pico", "P", blue, "Edge AI cluster"),
        Brand("Lumina", "L", orange, "Studio light kit"), Brand("Chordwave", "C", ink, "Mic for thinkers"),
    )

    /**
     * Arguments are host, host initial, host colour, title, product name, price, viewer count,
     * then gradient start, gradient end, icon colour and shape. The viewer count is bare text such
     * as "1.2k", while liveRoom.watching includes the word "watching". "\$89" is escaped, and it
     * gives the same literal dollar sign as "$229" above.
     */
    val liveRoomCards = listOf(
        LiveRoomCard("Mei", "M", blue, "Pulse v1 unboxing", "Anchora Pulse", 199, "1.2k", blueSoft, blueTint, blue, IconShape.Rect),
        LiveRoomCard("Optix", "O", blue, "OptiGlass hike test", "OptiGlass v2", 749, "842", orangeSoft, orangeTint, orange, IconShape.Briefcase),
        LiveRoomCard("CafeLab", "C", orange, "Espresso shootout", "Brewbot 2", 159, "418", blueSofter, blueTint, blue, IconShape.Circle),
        LiveRoomCard(
            "daily.dev", "D", blue, "Cluster from \$89", "Pico Mini", 219, "296",
            Color(0xFFF4F6FA), Color(0xFFE6EAF1), Color(0xFF5A6678), IconShape.Rect,
        ),
    )

    /**
     * These are plain labels with "All" first. They are not tied to the category values of
     * shelfProducts, such as "AR glasses".
     */
    val shelfCategories = listOf("All", "AI speakers", "Smart home", "Wearables", "Dev kits", "Robots")

    /**
     * The by lazy delegate builds the list on first read and then returns that same cached list.
     * Every other member here is built when SampleData itself is first initialised.
     */
    val shelfProducts by lazy {
        // These are four products with ids ending in "-shelf", so they stay distinct from
        // same-named items in the other lists.
        listOf(
            Product("opti-glass-shelf", "OptiGlass v2", "AR glasses", 799, rating = 4.6f, gradientStart = orangeSoft, gradientEnd = orangeTint, iconColor = orange, iconShape = IconShape.Briefcase),
            Product("pico-pro-shelf", "Pico Cluster Pro", "Edge compute", 489, rating = 4.9f, gradientStart = blueSoft, gradientEnd = blueTint, iconColor = blue, iconShape = IconShape.Rect),
            Product("brewbot-shelf", "Brewbot 2", "Smart espresso", 189, rating = 4.7f, gradientStart = blueSofter, gradientEnd = blueTint, iconColor = blue, iconShape = IconShape.Circle),
            Product("lumina-shelf", "Lumina Clip", "Studio light", 129, rating = 4.5f, gradientStart = orangeSoft, gradientEnd = orangeTint, iconColor = orange, iconShape = IconShape.Bulb),
        )
    }
}
