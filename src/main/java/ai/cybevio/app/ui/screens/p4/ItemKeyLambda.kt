/*
 * Turns a per-item key function into a lookup by index over items.
 */
package ai.cybevio.app.ui.screens.p4

private class ItemKeyLambda(
  private val key: (Any?) -> Any?,
  private val items: List<*>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? {
    return key(items[index])
  }
}
