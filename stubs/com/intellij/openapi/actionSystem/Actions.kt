// IDE host stand-in.
package com.intellij.openapi.actionSystem

class Shortcut(val keyStroke: javax.swing.KeyStroke)
class ShortcutSet(vararg val shortcuts: Shortcut)
open class AnAction(val shortcutSet: ShortcutSet)
object ActionManager {
  private val actions = HashMap<String, AnAction>()
  fun getInstance() = this
  fun getAction(id: String) = actions[id]
  /**
   * Duplicates overwrite here; IntelliJ rejects them.
   */
  fun registerAction(id: String, action: AnAction) { actions[id] = action }
}
