package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.CartStore
import ai.cybevio.app.data.Catalog
import ai.cybevio.app.data.Product
import ai.cybevio.app.data.ProductDetail
import ai.cybevio.app.data.SampleData
import ai.cybevio.app.data.SettingsStore
import ai.cybevio.app.data.SkuVariant
import ai.cybevio.app.data.WishlistStore
import ai.cybevio.app.data.dto.ProductDetailDto
import ai.cybevio.app.data.dto.ProductDto
import ai.cybevio.app.data.i18n.CurrencyFormat
import ai.cybevio.app.data.i18n.LocalStrings
import ai.cybevio.app.data.net.ApiClient
import ai.cybevio.app.data.toModel
import ai.cybevio.app.ui.UiState
import ai.cybevio.app.ui.components.GradientThumb
import ai.cybevio.app.ui.components.IconCircle
import ai.cybevio.app.ui.components.PrimaryButton
import ai.cybevio.app.ui.components.SecondaryButton
import ai.cybevio.app.ui.components.ProductAiCard
import ai.cybevio.app.ui.components.ProductComplianceCard
import ai.cybevio.app.ui.components.ProductMediaCard
import ai.cybevio.app.ui.components.ProductRichBodyCard
import ai.cybevio.app.ui.theme.appColors
import ai.cybevio.app.ui.theme.blue
import ai.cybevio.app.ui.theme.blueSoft
import ai.cybevio.app.ui.theme.orange
import ai.cybevio.app.ui.theme.orangeSoft
import ai.cybevio.app.ui.vm.DeepReviewListViewModel
import ai.cybevio.app.ui.vm.ProductDetailViewModel
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.IosShare
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * Product page: media, name and price, SKU choice, the seller, specs, rich body, the AI and
 * compliance cards, a deep review when one exists, delivery info, and a bottom bar with subscribe
 * and add to cart. The catalogue product stands in while the detail loads or when it fails.
 */
@Composable
fun ProductDetailScreen(
    id: String,
    onBack: () -> Unit,
    onAddToCart: () -> Unit,
    onStartSubscription: (String) -> Unit,
    onAskAI: () -> Unit,
    onOpenDeepReview: (String) -> Unit,
    onSignIn: () -> Unit,
    modifier: Modifier = Modifier,
    vm: ProductDetailViewModel = viewModel(),
    reviewsVm: DeepReviewListViewModel = viewModel(),
) {
    val c = appColors()
    val s = LocalStrings.current
    val ctx = LocalContext.current
    val state by vm.state.collectAsState()
    val reviews by reviewsVm.state.collectAsState()

    // Names and descriptions follow the active language; refetch when it changes.
    val lang by SettingsStore.language
    val localeTag = remember(lang) { SettingsStore.activeLocaleTag() }
    LaunchedEffect(id, localeTag) { vm.load(id) }
    LaunchedEffect(id) { reviewsVm.load(id) }

    val dto = (state as? UiState.Success)?.data
    val detail = remember(dto) { dto?.toModel() }
    // The catalogue copy is what the cart and wishlist hold, so it is preferred when it exists.
    // For You's built-in sample cards are found in the sample data once the server catalogue is in.
    val product: Product? = Catalog.byId(id) ?: dto?.toProduct()
        ?: (SampleData.waterfallLeft + SampleData.waterfallRight).firstOrNull { it.id == id }

    var skuIdx by remember(id) { mutableStateOf(0) }
    val sku = detail?.skus?.getOrNull(skuIdx)
    var showShare by remember { mutableStateOf(false) }
    var askSignIn by remember { mutableStateOf(false) }

    Column(modifier = modifier.fillMaxSize().statusBarsPadding().background(c.bg)) {
        // Top bar: back, share, wishlist heart.
        Row(
            modifier = Modifier.fillMaxWidth().background(c.surface).padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconCircle(Icons.AutoMirrored.Filled.ArrowBack, onBack, contentDescription = s.back)
            Spacer(Modifier.weight(1f))
            IconCircle(Icons.Filled.IosShare, { showShare = !showShare }, contentDescription = s.shareTitle)
            if (product != null) {
                val saved = WishlistStore.contains(product.id)
                IconCircle(
                    if (saved) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
                    {
                        // The store refuses guests; they get the sign-in note instead.
                        if (!WishlistStore.toggle(product)) {
                            Toast.makeText(ctx, s.signInToLike, Toast.LENGTH_SHORT).show()
                            askSignIn = true
                        }
                    },
                    tint = if (saved) orange else c.ink,
                    contentDescription = s.wishlist,
                )
            }
        }

        if (askSignIn) {
            Row(
                modifier = Modifier.fillMaxWidth().background(orangeSoft).padding(horizontal = 16.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(s.signInToLike, color = c.ink, fontSize = 13.sp, modifier = Modifier.weight(1f))
                Text(
                    s.signIn,
                    color = blue,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.clickable(onClick = onSignIn).padding(horizontal = 6.dp),
                )
            }
        }

        if (showShare) {
            ShareSheet(id = id, name = product?.name ?: dto?.name ?: id, onClose = { showShare = false })
        }

        Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            // Media from the server; the gradient thumb stands in when there is none.
            ProductMediaCard(productId = id)
            val hasMedia = dto != null && (dto.imageUrl != null || dto.videoUrl != null || dto.media.isNotEmpty())
            if (!hasMedia && product != null) {
                GradientThumb(
                    product.gradientStart,
                    product.gradientEnd,
                    product.iconColor,
                    product.iconShape,
                    modifier = Modifier.fillMaxWidth().aspectRatio(1.4f),
                    imageUrl = product.imageUrl,
                    contentDescription = product.imageAlt ?: product.name,
                )
            }

            if (product == null && dto == null) {
                Box(Modifier.fillMaxWidth().padding(60.dp), Alignment.Center) {
                    val msg = (state as? UiState.Error)?.message ?: "Loading\u2026"
                    Text(msg, color = c.muted, fontSize = 13.sp)
                }
            } else {
                TitleBlock(dto, detail, product, sku)
            }

            if (detail != null && detail.skus.isNotEmpty()) {
                SkuChooser(detail.skus, skuIdx, onPick = { skuIdx = it })
            }

            if (detail?.isTranslated == true) {
                Section {
                    Text(s.aiTranslatedTitle, color = c.ink, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold)
                    Spacer(Modifier.height(4.dp))
                    Text(s.aiTranslatedDesc, color = c.muted, fontSize = 12.sp, lineHeight = 17.sp)
                }
            }

            // Seller
            val storeName = detail?.store?.name ?: product?.storeName
            if (storeName != null) {
                Section {
                    Text(s.soldByStore, color = c.muted, fontSize = 11.5.sp)
                    Spacer(Modifier.height(2.dp))
                    Text(storeName, color = c.ink, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                }
            }

            if (detail != null && detail.spec.isNotEmpty()) {
                Section {
                    Text(s.specs, color = c.ink, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold)
                    Spacer(Modifier.height(8.dp))
                    detail.spec.forEach { (k, v) ->
                        Row(Modifier.fillMaxWidth().padding(vertical = 3.dp)) {
                            Text(specLabel(k), color = c.muted, fontSize = 12.5.sp, modifier = Modifier.weight(1f))
                            Text(v, color = c.ink, fontSize = 12.5.sp, fontWeight = FontWeight.SemiBold)
                        }
                    }
                }
            }

            // Ask the advisor
            Box(
                modifier = Modifier
                    .padding(horizontal = 14.dp, vertical = 6.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(999.dp))
                    .background(blueSoft)
                    .clickable(onClick = onAskAI)
                    .padding(vertical = 12.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(s.askConceptAi, color = blue, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            }

            ProductRichBodyCard(productId = id, modifier = Modifier.padding(vertical = 6.dp))
            ProductAiCard(productId = id)
            ProductComplianceCard(productId = id, modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp))

            // Deep review for this product, when the server has one.
            (reviews as? UiState.Success)?.data?.firstOrNull()?.let { r ->
                Section(onClick = { onOpenDeepReview(r.id) }) {
                    Text(r.title, color = c.ink, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold)
                    r.subtitle?.let {
                        Spacer(Modifier.height(2.dp))
                        Text(it, color = c.muted, fontSize = 12.sp)
                    }
                    Spacer(Modifier.height(6.dp))
                    Text("${r.authorName} · ${r.readMin} min", color = blue, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                }
            }

            // Delivery & support
            Section {
                Text(s.deliverySupportTitle, color = c.ink, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold)
                Text(s.deliverySupportSubtitle, color = c.muted, fontSize = 11.5.sp)
                Spacer(Modifier.height(8.dp))
                listOf(s.deliveryShipsFrom, s.delivery30dayReturns, s.deliverySupport).forEach {
                    Text("· $it", color = c.ink, fontSize = 13.sp, modifier = Modifier.padding(vertical = 3.dp))
                }
            }
            Spacer(Modifier.height(16.dp))
        }

        // Bottom bar: subscribe and add to cart.
        if (product != null) {
            Row(
                modifier = Modifier.fillMaxWidth().background(c.surface).padding(horizontal = 14.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                SecondaryButton(s.subscribeShort, { onStartSubscription(id) }, modifier = Modifier.weight(1f), color = c.ink)
                PrimaryButton(
                    s.addToCart,
                    {
                        // The chosen SKU's price and label travel with the cart line.
                        val productToAdd = if (sku != null) product.copy(price = sku.price.toInt()) else product
                        CartStore.add(productToAdd, variant = sku?.let { skuLabel(it) })
                        onAddToCart()
                    },
                    modifier = Modifier.weight(1f),
                )
            }
        }
    }
}

/** Name, brand, price (the chosen SKU's when there is one), rating and sales. */
@Composable
private fun TitleBlock(dto: ProductDetailDto?, detail: ProductDetail?, product: Product?, sku: SkuVariant?) {
    val c = appColors()
    val s = LocalStrings.current
    val name = dto?.name ?: product?.name.orEmpty()
    val brand = dto?.brand ?: product?.brand
    val price = sku?.price ?: dto?.basePrice ?: product?.price?.toDouble() ?: 0.0
    val rating = dto?.rating ?: product?.rating ?: 0f
    val ratingCount = dto?.ratingCount ?: product?.ratingCount ?: 0
    val sold = dto?.salesCount ?: product?.salesCount ?: 0
    Column(Modifier.fillMaxWidth().background(c.surface).padding(16.dp)) {
        if (!brand.isNullOrBlank()) {
            Text(brand, color = c.muted, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.height(2.dp))
        }
        Text(name, color = c.ink, fontSize = 20.sp, fontWeight = FontWeight.ExtraBold, letterSpacing = (-0.4).sp)
        Spacer(Modifier.height(8.dp))
        Row(verticalAlignment = Alignment.Bottom) {
            Text(CurrencyFormat.formatPriceUsd(price), color = orange, fontSize = 24.sp, fontWeight = FontWeight.ExtraBold)
            product?.originalPrice?.let {
                Spacer(Modifier.width(8.dp))
                Text(
                    CurrencyFormat.formatPriceUsd(it.toDouble()),
                    color = c.faint,
                    fontSize = 13.sp,
                    textDecoration = TextDecoration.LineThrough,
                    modifier = Modifier.padding(bottom = 3.dp),
                )
            }
        }
        Spacer(Modifier.height(6.dp))
        Row {
            if (rating > 0f) Text("★ ${"%.1f".format(rating)} · ", color = c.muted, fontSize = 12.sp)
            Text(s.nReviews(ratingCount), color = c.muted, fontSize = 12.sp)
            if (sold > 0) Text(" · " + s.soldN(sold), color = c.muted, fontSize = 12.sp)
        }
        val desc = detail?.description ?: product?.description
        if (!desc.isNullOrBlank()) {
            Spacer(Modifier.height(10.dp))
            Text(desc, color = c.ink, fontSize = 13.5.sp, lineHeight = 20.sp)
        }
    }
}

/** One chip per SKU; the chosen one is outlined in orange. */
@Composable
private fun SkuChooser(skus: List<SkuVariant>, selected: Int, onPick: (Int) -> Unit) {
    val c = appColors()
    val s = LocalStrings.current
    Section {
        Text(s.variant, color = c.ink, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold)
        Spacer(Modifier.height(8.dp))
        skus.chunked(2).forEachIndexed { rowIdx, row ->
            Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                row.forEachIndexed { i, sku ->
                    val idx = rowIdx * 2 + i
                    val on = idx == selected
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .clip(RoundedCornerShape(10.dp))
                            .border(1.5.dp, if (on) orange else c.border, RoundedCornerShape(10.dp))
                            .background(if (on) orangeSoft else c.surface)
                            .clickable { onPick(idx) }
                            .padding(horizontal = 10.dp, vertical = 8.dp),
                    ) {
                        Text(skuLabel(sku), color = c.ink, fontSize = 12.5.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
                        Text(CurrencyFormat.formatPriceUsd(sku.price), color = c.muted, fontSize = 11.5.sp)
                    }
                }
                if (row.size == 1) Spacer(Modifier.weight(1f))
            }
        }
    }
}

/** Share panel: the system share sheet, or copy the web link. */
@Composable
private fun ShareSheet(id: String, name: String, onClose: () -> Unit) {
    val c = appColors()
    val s = LocalStrings.current
    val ctx = LocalContext.current
    val url = ApiClient.webOrigin().trimEnd('/') + "/#/product/" + id
    Column(Modifier.fillMaxWidth().background(c.surface).padding(16.dp)) {
        Text(s.shareTitle, color = c.ink, fontSize = 15.sp, fontWeight = FontWeight.ExtraBold)
        Text(s.shareSubtitle, color = c.muted, fontSize = 12.sp)
        Spacer(Modifier.height(10.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                s.shareTitle,
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .clip(RoundedCornerShape(999.dp))
                    .background(orange)
                    .clickable {
                        val send = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_SUBJECT, name)
                            putExtra(Intent.EXTRA_TEXT, name + "\n" + url)
                        }
                        val chooser = Intent.createChooser(send, null)
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        runCatching { ctx.startActivity(chooser) }
                        onClose()
                    }
                    .padding(horizontal = 14.dp, vertical = 8.dp),
            )
            Text(
                s.shareCopyLink,
                color = c.ink,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier
                    .clip(RoundedCornerShape(999.dp))
                    .background(c.bgSoft)
                    .clickable {
                        val cm = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        cm.setPrimaryClip(ClipData.newPlainText(name, url))
                        Toast.makeText(ctx, s.shareLinkCopied, Toast.LENGTH_SHORT).show()
                        onClose()
                    }
                    .padding(horizontal = 14.dp, vertical = 8.dp),
            )
        }
        Spacer(Modifier.height(8.dp))
        Text(url, color = c.faint, fontSize = 11.sp, maxLines = 1)
    }
}

/** White card with the page's side margins; clickable when [onClick] is given. */
@Composable
private fun Section(onClick: (() -> Unit)? = null, content: @Composable () -> Unit) {
    val c = appColors()
    val src = remember { MutableInteractionSource() }
    Column(
        modifier = Modifier
            .padding(horizontal = 14.dp, vertical = 6.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(c.surface)
            .let { if (onClick != null) it.clickable(src, null, onClick = onClick) else it }
            .padding(14.dp),
    ) { content() }
}

/** Spec keys the bundle names are shown in the active language; others as sent. */
@Composable
private fun specLabel(key: String): String {
    val s = LocalStrings.current
    return when (key.lowercase()) {
        "driver" -> s.driver
        "connectivity" -> s.connectivity
        "ondeviceai", "on_device_ai" -> s.onDeviceAi
        "battery" -> s.battery
        "dimensions" -> s.dimensions
        else -> key
    }
}

/** "black · 128 GB" from the attrs, or the SKU code when there are none. */
private fun skuLabel(sku: SkuVariant): String =
    sku.attrs.values.joinToString(" · ").ifBlank { sku.skuCode }

/** The list form of the detail, for a product the catalogue does not hold. */
private fun ProductDetailDto.toProduct(): Product = ProductDto(
    id = id, name = name, brand = brand, description = description, storeId = storeId,
    storeName = store?.name, categoryId = categoryId, basePrice = basePrice, currency = currency,
    rating = rating, ratingCount = ratingCount, salesCount = salesCount, badge = badge,
    status = status, artSvg = artSvg, imageUrl = imageUrl, isTranslated = isTranslated,
    sourceLocale = sourceLocale, localeServed = localeServed,
).toModel()
