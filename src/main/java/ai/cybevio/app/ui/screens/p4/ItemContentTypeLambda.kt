/*
 * Turns a per-item content-type function into a lookup by index over items.
 */
package ai.cybevio.app.ui.screens.p4

private class ItemContentTypeLambda(
  private val contentType: (Any?) -> Any?,
  private val items: List<*>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? {
    return contentType(items[index])
  }
}
