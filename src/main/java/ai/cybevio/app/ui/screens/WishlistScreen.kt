/*
 * Draws the wishlist from WishlistStore, read directly during composition, so the count and the
 * rows show whatever that store holds at each recomposition. An empty list shows only the empty
 * state and returns early from the column; otherwise the rows fill the remaining height in a
 * scrolling column. Removal goes through WishlistStore.toggle, and a false result shows a short
 * toast.
 */
package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.WishlistStore
import ai.cybevio.app.data.i18n.LocalStrings
import ai.cybevio.app.ui.components.EmptyState
import ai.cybevio.app.ui.components.IconCircle
import ai.cybevio.app.ui.components.PageHeader
import ai.cybevio.app.ui.components.ProductRow
import ai.cybevio.app.ui.theme.appColors
import ai.cybevio.app.ui.theme.faint
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Saved products from WishlistStore. A row opens the product; its close button removes it, which
 * the store allows only when signed in (guests get a toast). Empty shows a way back to the shop.
 */
@Composable
fun WishlistScreen(
    onBack: () -> Unit,
    onOpenProduct: (String) -> Unit,
    onBrowseShop: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val c = appColors()
    val s = LocalStrings.current
    // The context is captured here because the close click runs outside composition, where
    // LocalContext cannot be read, and the toast needs it.
    val ctx = LocalContext.current
    Column(modifier = modifier.fillMaxSize().background(c.bg)) {
        PageHeader(title = s.wishlist, onBack = onBack)
        Text(
            s.wishlistNItems(WishlistStore.items.size),
            color = c.muted,
            fontSize = 12.sp,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        )

        if (WishlistStore.items.isEmpty()) {
            EmptyState(
                title = "Nothing saved yet",
                body = "Tap the heart on any product to keep it here.",
                ctaText = "Browse the shop",
                onCta = onBrowseShop,
            )
            // return@Column leaves only the column lambda, so nothing below is composed for an
            // empty list.
            return@Column
        }

        // weight(1f) gives the list the height left under the header and the count, and
        // verticalScroll then scrolls within that height.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 14.dp, vertical = 4.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // A copy, so removing a row does not change the list being iterated.
            WishlistStore.items.toList().forEach { p ->
                ProductRow(
                    product = p,
                    onClick = { onOpenProduct(p.id) },
                    trailing = {
                        IconCircle(
                            Icons.Filled.Close,
                            {
                                // A false result from toggle means the store did not make the
                                // change, and the toast then shows the sign-in message.
                                if (!WishlistStore.toggle(p)) {
                                    Toast.makeText(ctx, s.signInToLike, Toast.LENGTH_SHORT).show()
                                }
                            },
                            tint = faint,
                            size = 28.dp,
                            iconSize = 14.dp,
                        )
                    },
                )
            }
        }
    }
}
