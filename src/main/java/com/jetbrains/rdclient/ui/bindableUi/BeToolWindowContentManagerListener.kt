/*
 * On content removal, looks up the BeTab stored under BE_TAB_KEY on the removed content and drops
 * it from the backend window's tab list. Content with no tab is ignored.
 */
package com.jetbrains.rdclient.ui.bindableUi

import com.intellij.ui.content.ContentManagerEvent
import com.intellij.ui.content.ContentManagerListener
import com.jetbrains.ide.model.uiautomation.BeToolWindow

class BeToolWindowContentManagerListener(private val beToolWindow: BeToolWindow) : ContentManagerListener {
  override fun contentRemoved(event: ContentManagerEvent) {
    event.content.getUserData(BeToolWindowHost.BE_TAB_KEY)?.let { beToolWindow.content.tabs.remove(it) }
  }
}
