// IDE host stand-in.
package com.intellij.openapi.keymap

import com.intellij.openapi.actionSystem.Shortcut
import java.awt.event.KeyEvent

object KeymapUtil {
  /**
   * Always joins the AWT modifier and key text with "+", unlike IntelliJ, which shows symbols on
   * macOS.
   */
  fun getShortcutText(shortcut: Shortcut) =
    shortcut.keyStroke.run { listOf(KeyEvent.getModifiersExText(modifiers), KeyEvent.getKeyText(keyCode)) }.filter { it.isNotEmpty() }.joinToString("+")
}
