/*
 * Key function that returns null for every item it is given.
 */
package ai.cybevio.app.ui.screens.p4

private object NullKey : (Any?) -> Any? {
  override fun invoke(item: Any?): Any? {
    return null
  }
}
