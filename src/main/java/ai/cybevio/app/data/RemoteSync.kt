package ai.cybevio.app.data

import ai.cybevio.app.data.dto.FavoriteDto
import ai.cybevio.app.ui.theme.bg
import ai.cybevio.app.ui.theme.blue
import ai.cybevio.app.ui.theme.blueSoft

/** Builds a minimal [Product] from a favorite entry, for use when the full product is unavailable. */
internal fun FavoriteDto.toFallbackProduct(): Product = Product(
id = productId,
name = name,
brand = brand ?: "",
price = price.toInt(),
rating = rating,
reviews = ratingCount,
bg = blueSoft,
border = bg,
accent = blue,
badge = brand,
category = categoryId,
imageUrl = imageUrl)
