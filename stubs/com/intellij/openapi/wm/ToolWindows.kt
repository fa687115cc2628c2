// IDE host stand-in; it ignores the parent disposable.
package com.intellij.openapi.wm

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.ui.content.ContentManager
import javax.swing.Icon

enum class ToolWindowAnchor { LEFT, RIGHT, TOP, BOTTOM }
class ToolWindow(val anchor: ToolWindowAnchor, val canCloseContent: Boolean) {
  val contentManager = ContentManager()
  var title: String? = null; private set
  var icon: Icon? = null; private set
  var isActive = false; private set
  fun setTitle(value: String) { title = value }
  fun setIcon(value: Icon) { icon = value }
  /**
   * Stays active once activated and ignores autoFocusContents, unlike IntelliJ, where moving focus
   * elsewhere deactivates the window.
   */
  fun activate(runnable: Runnable?, autoFocusContents: Boolean) { isActive = true; runnable?.run() }
}
class ToolWindowManager {
  companion object { fun getInstance(project: Project) = project.getService(ToolWindowManager::class.java)!! }
  private val toolWindows = HashMap<String, ToolWindow>()
  fun getToolWindow(id: String) = toolWindows[id]
  fun registerToolWindow(id: String, canCloseContent: Boolean, anchor: ToolWindowAnchor, parentDisposable: Disposable,
                         canWorkInDumbMode: Boolean, secondary: Boolean) = ToolWindow(anchor, canCloseContent).also { toolWindows[id] = it }
}
