// IDE host stand-in.
package com.intellij.ui.content

import javax.swing.JComponent

class Content(val component: JComponent?, val displayName: String) : com.intellij.openapi.util.UserDataHolderBase()
class ContentManagerEvent(val content: Content)
interface ContentManagerListener { fun contentRemoved(event: ContentManagerEvent) }
class ContentManager {
  val factory get() = this
  fun createContent(component: JComponent?, displayName: String, isLockable: Boolean) = Content(component, displayName)
  val contents = ArrayList<Content>()
  private val listeners = ArrayList<ContentManagerListener>()
  var selectedContent: Content? = null; private set
  fun addContent(content: Content) { contents += content }
  fun setSelectedContent(content: Content) { selectedContent = content }
  /**
   * Ignores dispose and keeps selectedContent, whereas IntelliJ disposes the removed content when
   * asked and moves the selection.
   */
  fun removeContent(content: Content, dispose: Boolean) =
    contents.remove(content).also { if (it) listeners.toList().forEach { l -> l.contentRemoved(ContentManagerEvent(content)) } }
  fun addContentManagerListener(listener: ContentManagerListener) { listeners += listener }
  fun removeContentManagerListener(listener: ContentManagerListener) { listeners -= listener }
}
