/*
 * Builds the shop home as one vertically scrolling column fed from three kinds of source: three
 * view models whose loaded lists replace sample data, singleton stores and Catalog read directly
 * during composition, and SampleData for fixed content such as the hero product. Navigation leaves
 * the screen only through callback parameters, each defaulting to a do-nothing object, so the
 * screen holds no navigation state itself. The private composables below each draw one card, tile
 * or row and receive their click action as a lambda built by the caller. Category and brand
 * loading is keyed on the locale tag, while live rooms are requested once when the screen enters
 * composition.
 */
package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.BargainStore
import ai.cybevio.app.data.Brand
import ai.cybevio.app.data.CartStore
import ai.cybevio.app.data.Catalog
import ai.cybevio.app.data.CategoryItem
import ai.cybevio.app.data.GroupBuyStore
import ai.cybevio.app.data.LiveRoomCard
import ai.cybevio.app.data.Product
import ai.cybevio.app.data.SampleData
import ai.cybevio.app.data.SettingsStore
import ai.cybevio.app.data.i18n.CurrencyFormat
import ai.cybevio.app.data.i18n.LocalStrings
import ai.cybevio.app.data.toUi
import ai.cybevio.app.ui.UiState
import ai.cybevio.app.ui.components.Badge
import ai.cybevio.app.ui.components.GradientThumb
import ai.cybevio.app.ui.components.LetterAvatar
import ai.cybevio.app.ui.components.ProductGridCard
import ai.cybevio.app.ui.theme.appColors
import ai.cybevio.app.ui.theme.blue
import ai.cybevio.app.ui.theme.orange
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.NotificationsNone
import androidx.compose.material.icons.outlined.ShoppingCart
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import ai.cybevio.app.ui.vm.FeaturedBrandsViewModel
import ai.cybevio.app.ui.vm.HomeCategoriesViewModel
import ai.cybevio.app.ui.vm.LiveRoomsViewModel

/**
 * Shop home, the start route: search bar, hero product, categories, flash deals, group buy and
 * bargain tiles, live rooms, featured brands and the paged catalog with "load more".
 * Categories, brands and live rooms come from the server once loaded and fall back to SampleData.
 */
@Composable
fun ShopHomeScreen(
    onProductTap: (String) -> Unit = ShopHomeProductTapNoOp,
    onSearch: () -> Unit = ShopHomeSearchNoOp,
    onCart: () -> Unit = ShopHomeCartNoOp,
    onOpenNotifications: () -> Unit = ShopHomeNotificationsNoOp,
    onOpenGroupBuy: () -> Unit = ShopHomeGroupBuyNoOp,
    onOpenBargain: () -> Unit = ShopHomeBargainNoOp,
    onOpenLiveRoom: (String) -> Unit = ShopHomeLiveRoomNoOp,
    onOpenBrand: (String) -> Unit = ShopHomeBrandNoOp,
    onOpenCategory: (String) -> Unit = ShopHomeCategoryNoOp,
    onOpenLiveFeed: () -> Unit = {},
    modifier: Modifier = Modifier,
    categoriesVm: HomeCategoriesViewModel = viewModel(),
    brandsVm: FeaturedBrandsViewModel = viewModel(),
    liveVm: LiveRoomsViewModel = viewModel(),
) {
    // Theme colors are read once per composition here and passed to the layout below, while the
    // helper composables read them again themselves.
    val c = appColors()
    // Localized strings come from a composition local; in this function only the Live title uses
    // them, and the other section titles are literal text.
    val s = LocalStrings.current
    // Names follow the active language, so categories and brands reload when it changes.
    val lang by SettingsStore.language
    // Reading lang subscribes this composable to language changes; remember then recomputes the
    // tag only when lang changes, not on every recomposition.
    val localeTag = remember(lang) { SettingsStore.activeLocaleTag() }
    // The effect restarts whenever the tag changes, so both view models are asked to load again
    // for the new locale.
    LaunchedEffect(localeTag) {
        categoriesVm.load(localeTag)
        brandsVm.load(localeTag)
    }
    // Because the key is Unit, live rooms are requested only once when the screen enters
    // composition and are not reloaded on a language change; the "live" argument is passed as
    // given.
    LaunchedEffect(Unit) { liveVm.load("live") }
    // collectAsState turns each view model's state into Compose state, so every new UiState value
    // recomposes the screen.
    val categoryState by categoriesVm.state.collectAsState()
    val brandState by brandsVm.state.collectAsState()
    val liveState by liveVm.state.collectAsState()
    // Any state other than Success falls back to the sample list, but a successful empty list is
    // kept as it is; for example, a Loading state shows SampleData.categories, while Success with
    // an empty list leaves the row empty.
    val categories = (categoryState as? UiState.Success)?.data?.map { it.toUi() } ?: SampleData.categories
    val brands = (brandState as? UiState.Success)?.data?.map { it.toUi() } ?: SampleData.brands
    // Unlike categories and brands, an empty successful result also falls back here through
    // takeIf, so the live row shows the sample cards instead of nothing.
    val liveCards = (liveState as? UiState.Success)?.data?.takeIf { it.isNotEmpty() }?.map { it.toUi() }
        ?: SampleData.liveRoomCards

    // Every section scrolls together under one verticalScroll; the nested rows scroll sideways on
    // their own axis. The product grid below is a plain Column, so every product is composed at
    // once.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(c.bg)
            .verticalScroll(rememberScrollState())
            .padding(bottom = 16.dp),
    ) {
        // The top bar only receives callbacks and never navigates by itself.
        ShopTopBar(onSearch = onSearch, onCart = onCart, onNotifications = onOpenNotifications)
        // The hero always shows the fixed featured sample product, whatever the server returns,
        // and a tap sends that product's id through onProductTap.
        HeroCard(SampleData.featured, onClick = { onProductTap(SampleData.featured.id) })
        ServiceBadgeRow()

        // This title and the other section titles except Live are literal strings, so they do not
        // change with the language setting.
        SectionTitle("Categories")
        // Each sideways row remembers its own scroll state, so its offset survives recomposition
        // and does not depend on the other rows.
        Row(
            modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // A category without a server id is searched by its name.
            categories.forEach { cat -> CategoryTile(cat, onClick = { onOpenCategory(cat.categoryId ?: cat.name) }) }
        }

        SectionTitle("Flash deals")
        // The flash cards share the row width equally through weight(1f), so however many products
        // getFlashTop returns, they shrink to fit rather than scroll.
        Row(Modifier.fillMaxWidth().padding(horizontal = 14.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            Catalog.getFlashTop().forEach { p ->
                FlashCard(p, onClick = { onProductTap(p.id) }, modifier = Modifier.weight(1f))
            }
        }

        Spacer(Modifier.height(16.dp))
        // Both deal tiles read store values directly during composition, so they update only when
        // those values are observable state or the screen recomposes for another reason.
        Row(Modifier.fillMaxWidth().padding(horizontal = 14.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // The caption joins the joined and needs counts with the group price, so 3 joined out
            // of 5 shows "3/5 joined · " followed by the formatted price; groupPrice is widened to
            // Double for formatPriceUsd.
            DealTile(
                title = "Group buy",
                product = GroupBuyStore.product,
                caption = "${GroupBuyStore.joined}/${GroupBuyStore.needs} joined · " +
                    CurrencyFormat.formatPriceUsd(GroupBuyStore.groupPrice.toDouble()),
                onClick = onOpenGroupBuy,
                modifier = Modifier.weight(1f),
            )
            // The bargain caption uses the cents formatter with remainingCents, unlike the group
            // buy caption, which formats a whole price value.
            DealTile(
                title = "Bargain",
                product = BargainStore.product,
                caption = "Now " + CurrencyFormat.formatPriceCents(BargainStore.remainingCents),
                onClick = onOpenBargain,
                modifier = Modifier.weight(1f),
            )
        }

        // The Live title opens the live feed overlay.
        Box(Modifier.clickable(onClick = onOpenLiveFeed)) { SectionTitle(s.tabLive) }
        // The sideways live row lists either server cards or the sample cards chosen above, and is
        // never a mix of both.
        Row(
            modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Sample cards carry no room id, so only server rooms open a live room.
            liveCards.forEach { card -> LiveMiniCard(card, onClick = { card.id?.let(onOpenLiveRoom) }) }
        }

        SectionTitle("Featured brands")
        Row(
            modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Each brand tap passes that brand's id, whether the brand came from the server or
            // from SampleData.
            brands.forEach { b -> BrandCard(b, onClick = { onOpenBrand(b.id) }) }
        }

        SectionTitle("All products")
        // drawBehind comes before padding, so whatever ProductGridBackground draws spans the full
        // width, including the horizontal padding.
        Column(
            modifier = Modifier.fillMaxWidth().drawBehind(ProductGridBackground).padding(horizontal = 14.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // chunked(2) pairs the products into rows, so five products give rows [p1, p2], [p3,
            // p4] and [p5]. getAll is called again on each recomposition of this column.
            Catalog.getAll().chunked(2).forEach { pair ->
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    pair.forEach { p -> ProductGridCard(p, onClick = { onProductTap(p.id) }, modifier = Modifier.weight(1f)) }
                    // An odd last product keeps half the row width.
                    if (pair.size == 1) Spacer(Modifier.weight(1f))
                }
            }
        }
        // "Load more" shows only while the server reports another page.
        if (Catalog.loading.value) {
            // Loading is checked before hasMore, so while a page is being fetched the button is
            // replaced by the "Loading…" text and cannot be tapped again.
            Text("Loading…", color = c.muted, fontSize = 13.sp, modifier = Modifier.align(Alignment.CenterHorizontally).padding(16.dp))
        } else if (Catalog.hasMore.value) {
            // clip comes before background and clickable, so the fill and the touch feedback both
            // follow the pill shape. The last padding comes after clickable, so the tap area also
            // covers that padding.
            Text(
                "Load more",
                color = c.accent,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(12.dp)
                    .clip(RoundedCornerShape(999.dp))
                    .background(c.surface)
                    .clickable(onClick = LoadMoreCatalogClick)
                    .padding(horizontal = 22.dp, vertical = 10.dp),
            )
        }
    }
}

/**
 * The search field only looks like an input: the whole pill reports a tap through onSearch, and
 * weight(1f) gives it all the width the two icon buttons leave free.
 */
@Composable
private fun ShopTopBar(onSearch: () -> Unit, onCart: () -> Unit, onNotifications: () -> Unit) {
    val c = appColors()
    val s = LocalStrings.current
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // indication = null removes the visual press feedback, and the remembered interaction
        // source is passed with it so the same source is kept across recompositions.
        Row(
            modifier = Modifier
                .weight(1f)
                .height(40.dp)
                .clip(RoundedCornerShape(999.dp))
                .background(c.surface)
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onSearch)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The magnifier has a null content description, so accessibility services skip it,
            // while the icon buttons beside it carry labels.
            Icon(Icons.Filled.Search, contentDescription = null, tint = c.faint, modifier = Modifier.size(16.dp))
            Spacer(Modifier.width(9.dp))
            // maxLines = 1 keeps the hint on a single line inside the fixed 40dp height.
            Text("AI speakers, glasses, dev kits…", color = c.faint, fontSize = 13.sp, maxLines = 1)
        }
        TopBarIcon(Icons.Outlined.NotificationsNone, s.notifications, onNotifications)
        // The Box lets the count dot sit over the cart icon's top-right corner without changing
        // the icon's size.
        Box {
            TopBarIcon(Icons.Outlined.ShoppingCart, s.tabCart, onCart)
            // The count dot shows only while the cart has items.
            if (CartStore.itemCount > 0) {
                // The dot is a fixed 16dp circle, and the count is shown as the full number with
                // 9sp bold text.
                Box(
                    Modifier.align(Alignment.TopEnd).size(16.dp).clip(CircleShape).background(orange),
                    contentAlignment = Alignment.Center,
                ) { Text("${CartStore.itemCount}", color = c.surface, fontSize = 9.sp, fontWeight = FontWeight.Bold) }
            }
        }
    }
}

/**
 * The icon button has a 36dp circular tap area with no press feedback; description becomes the
 * icon's content description for accessibility.
 */
@Composable
private fun TopBarIcon(icon: ImageVector, description: String, onClick: () -> Unit) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .size(36.dp)
            .clip(CircleShape)
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick),
    ) { Icon(icon, contentDescription = description, tint = appColors().ink, modifier = Modifier.size(22.dp)) }
}

/**
 * The hero card puts the thumbnail on the left and the badge, name, category, price and rating on
 * the right, then a row of hero stats; a tap anywhere on the card calls onClick.
 */
@Composable
private fun HeroCard(product: Product, onClick: () -> Unit) {
    val c = appColors()
    val s = LocalStrings.current
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp, vertical = 6.dp)
            .clip(RoundedCornerShape(18.dp))
            .background(c.surface)
            .clickable(onClick = onClick)
            .padding(14.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The image description falls back to the product name, so the thumbnail always has an
            // accessibility label.
            GradientThumb(
                product.gradientStart, product.gradientEnd, product.iconColor, product.iconShape,
                Modifier.size(110.dp).clip(RoundedCornerShape(14.dp)),
                imageUrl = product.imageUrl,
                contentDescription = product.imageAlt ?: product.name,
            )
            Spacer(Modifier.width(14.dp))
            Column(Modifier.weight(1f)) {
                // badgeColor is optional, and orange is used when the product sets none.
                Badge(s.justDropped, background = product.badgeColor ?: orange)
                Spacer(Modifier.height(6.dp))
                Text(product.name, color = c.ink, fontSize = 20.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = (-0.4).sp)
                Text(product.category, color = c.muted, fontSize = 12.sp)
                Spacer(Modifier.height(6.dp))
                PriceLine(product)
                // %.1f rounds the rating to one decimal, so 4.76 becomes "★ 4.8 · " followed by
                // the localized review count. String.format uses the default locale, so the
                // decimal mark follows the device.
                Text("★ %.1f · ".format(product.rating) + s.nReviews(product.ratingCount), color = c.muted, fontSize = 11.sp)
            }
        }
        Spacer(Modifier.height(12.dp))
        Row(Modifier.fillMaxWidth()) {
            // Each heroStats entry is destructured into a value and a caption, and each gets an
            // equally weighted column, so three stats take a third of the width each.
            SampleData.heroStats.forEach { (value, caption) ->
                Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(value, color = c.ink, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold)
                    Text(caption, color = c.muted, fontSize = 10.5.sp)
                }
            }
        }
    }
}

/** Current price in the chosen currency, with the original price struck through when present. */
@Composable
private fun PriceLine(product: Product) {
    // Both prices are widened to Double and go through the same USD formatter.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(CurrencyFormat.formatPriceUsd(product.price.toDouble()), color = orange, fontSize = 15.sp, fontWeight = FontWeight.ExtraBold)
        // The null check lets originalPrice be used as non-null inside the block; without an
        // original price, only the current price is shown.
        if (product.originalPrice != null) {
            Spacer(Modifier.width(6.dp))
            Text(
                CurrencyFormat.formatPriceUsd(product.originalPrice.toDouble()),
                color = appColors().faint,
                fontSize = 11.sp,
                textDecoration = TextDecoration.LineThrough,
            )
        }
    }
}

/**
 * The service badge strip shows SampleData.serviceBadges as pill labels, each written as its icon,
 * a space and its label, and scrolls sideways when wider than the screen.
 */
@Composable
private fun ServiceBadgeRow() {
    val c = appColors()
    Row(
        Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 14.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        SampleData.serviceBadges.forEach { b ->
            Text(
                "${b.icon} ${b.label}",
                color = c.ink2,
                fontSize = 11.5.sp,
                modifier = Modifier.clip(RoundedCornerShape(999.dp)).background(c.surface).padding(horizontal = 10.dp, vertical = 5.dp),
            )
        }
    }
}

/**
 * This is the shared heading style for every section; the 20dp top padding separates each section
 * from the one above it.
 */
@Composable
private fun SectionTitle(title: String) {
    Text(
        title,
        color = appColors().ink,
        fontSize = 17.sp,
        fontWeight = FontWeight.ExtraBold,
        letterSpacing = (-0.3).sp,
        modifier = Modifier.padding(start = 14.dp, end = 14.dp, top = 20.dp, bottom = 10.dp),
    )
}

/**
 * The fixed 68dp width keeps the category tiles uniform; a long name is cut at one line, because
 * Text clips overflow by default.
 */
@Composable
private fun CategoryTile(cat: CategoryItem, onClick: () -> Unit) {
    Column(
        Modifier.width(68.dp).clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        GradientThumb(cat.gradientStart, cat.gradientEnd, cat.iconColor, cat.iconShape, Modifier.size(60.dp).clip(RoundedCornerShape(16.dp)))
        Spacer(Modifier.height(6.dp))
        Text(cat.name, color = appColors().ink, fontSize = 11.5.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
    }
}

/**
 * The flash card takes its width from the caller's modifier, so the weight set in the flash row
 * decides its size.
 */
@Composable
private fun FlashCard(product: Product, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val c = appColors()
    Column(modifier.clip(RoundedCornerShape(14.dp)).background(c.surface).clickable(onClick = onClick).padding(8.dp)) {
        GradientThumb(
            product.gradientStart, product.gradientEnd, product.iconColor, product.iconShape,
            Modifier.fillMaxWidth().height(80.dp).clip(RoundedCornerShape(10.dp)),
            imageUrl = product.imageUrl,
            contentDescription = product.imageAlt ?: product.name,
        )
        Spacer(Modifier.height(6.dp))
        Text(product.name, color = c.ink, fontSize = 12.5.sp, fontWeight = FontWeight.Bold, maxLines = 1)
        PriceLine(product)
        // The bar shows how much of the deal stock is claimed.
        if (product.progress != null) {
            Spacer(Modifier.height(6.dp))
            Box(Modifier.fillMaxWidth().height(4.dp).clip(RoundedCornerShape(999.dp)).background(c.bgSoft)) {
                // progress is used directly as the width fraction of the 4dp track, so 0.35 fills
                // 35% of the bar.
                Box(Modifier.fillMaxWidth(product.progress).height(4.dp).background(orange))
            }
        }
    }
}

/**
 * The deal tile shows a small thumbnail with the title, product name and caption beside it; the
 * caller builds the caption, so the tile formats no prices itself.
 */
@Composable
private fun DealTile(title: String, product: Product, caption: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val c = appColors()
    Row(
        modifier.clip(RoundedCornerShape(14.dp)).background(c.surface).clickable(onClick = onClick).padding(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        GradientThumb(product.gradientStart, product.gradientEnd, product.iconColor, product.iconShape, Modifier.size(44.dp).clip(RoundedCornerShape(10.dp)))
        Spacer(Modifier.width(10.dp))
        Column {
            Text(title, color = c.ink, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold)
            Text(product.name, color = c.muted, fontSize = 11.sp, maxLines = 1)
            Text(caption, color = orange, fontSize = 11.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
        }
    }
}

/**
 * The live card is a fixed 150dp wide, so the sideways row scrolls when several rooms are shown.
 */
@Composable
private fun LiveMiniCard(card: LiveRoomCard, onClick: () -> Unit) {
    val c = appColors()
    Column(Modifier.width(150.dp).clip(RoundedCornerShape(14.dp)).background(c.surface).clickable(onClick = onClick)) {
        Box(Modifier.fillMaxWidth().height(110.dp)) {
            GradientThumb(card.gradientStart, card.gradientEnd, card.iconColor, card.iconShape, Modifier.fillMaxSize())
            // The badge shows the viewer count as given and is drawn over the thumbnail inside the
            // same Box.
            Badge("LIVE · ${card.viewers}", background = orange, isLive = true, modifier = Modifier.padding(8.dp))
        }
        Column(Modifier.padding(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The avatar shows the card's initial on its color; the handle beside it is cut at
                // one line.
                LetterAvatar(card.avatarInitial, card.avatarColor, size = 20.dp, fontSize = 9.sp)
                Spacer(Modifier.width(6.dp))
                Text(card.handle, color = c.muted, fontSize = 11.sp, maxLines = 1)
            }
            Spacer(Modifier.height(4.dp))
            Text(card.topic, color = c.ink, fontSize = 12.5.sp, fontWeight = FontWeight.Bold, maxLines = 1)
            // The product name and live price share one line in blue; the price is widened to
            // Double for the USD formatter.
            Text(
                "${card.productName} · ${CurrencyFormat.formatPriceUsd(card.livePrice.toDouble())}",
                color = blue,
                fontSize = 11.sp,
                maxLines = 1,
            )
        }
    }
}

/**
 * The brand card has a fixed 120dp width; the name stays on one line, while the tagline may wrap
 * to two.
 */
@Composable
private fun BrandCard(brand: Brand, onClick: () -> Unit) {
    val c = appColors()
    Column(
        Modifier.width(120.dp).clip(RoundedCornerShape(14.dp)).background(c.surface).clickable(onClick = onClick).padding(12.dp),
    ) {
        LetterAvatar(brand.initial, brand.markColor, size = 36.dp, fontSize = 15.sp)
        Spacer(Modifier.height(8.dp))
        Text(brand.name, color = c.ink, fontSize = 13.5.sp, fontWeight = FontWeight.ExtraBold, maxLines = 1)
        Text(brand.tagline, color = c.muted, fontSize = 11.sp, maxLines = 2)
    }
}
