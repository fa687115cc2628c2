// IDE host stand-in; a hint is shown in no window.
package com.intellij.ui

import java.awt.Color

open class LightweightHint(val component: javax.swing.JComponent) {
  var isVisible = false
  fun hide() { isVisible = false }
}
object ColorUtil {
  fun toHex(color: Color) = "%02x%02x%02x".format(color.red, color.green, color.blue)
}
