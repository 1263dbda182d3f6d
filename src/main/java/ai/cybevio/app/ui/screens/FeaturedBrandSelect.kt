/*
 * Defines a private function object that takes one String and ignores it.
 */
package ai.cybevio.app.ui.screens

private object FeaturedBrandSelect : (String) -> Unit { override fun invoke(brandId: String) {} }
