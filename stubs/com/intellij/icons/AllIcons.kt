// IDE host stand-in: blank icons.
package com.intellij.icons

import java.awt.image.BufferedImage

object AllIcons {
  object Toolwindows { val ToolWindowInspection = javax.swing.ImageIcon(BufferedImage(13, 13, BufferedImage.TYPE_INT_ARGB)) }
}
