/*
 * Defines a private function object that accepts one String and ignores it.
 */
package ai.cybevio.app.ui.screens

private object CategoryRowSelect : (String) -> Unit { override fun invoke(categoryId: String) {} }
