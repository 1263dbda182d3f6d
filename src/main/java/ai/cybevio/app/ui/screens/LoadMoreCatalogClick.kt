/*
 * Provides a no-argument function object that forwards each call to RemoteSync.loadMoreCatalog.
 */
package ai.cybevio.app.ui.screens

import ai.cybevio.app.data.RemoteSync

internal object LoadMoreCatalogClick : () -> Unit { override fun invoke() { RemoteSync.loadMoreCatalog() } }
