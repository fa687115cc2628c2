/*
 * Mirrors tool windows described by a remote UI automation model into the IDE for a client
 * session. When the model extension is created, the Listener watches the model's active tool
 * windows and resolves each one to a project. Once that project is initialized, it finds or
 * registers a matching IDE tool window through the host service. Each model tab becomes a content
 * entry tagged with its BeTab, and the model's state drives activation. Lifetimes tie it together:
 * ending a tab's lifetime removes its content, and ending the window entry's lifetime removes its
 * content manager listener.
 */
package com.jetbrains.rdclient.ui.bindableUi

import com.intellij.icons.AllIcons
import com.intellij.ide.impl.ContentManagerWatcher
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.StartupManager
import com.intellij.openapi.util.Key
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.jetbrains.ide.model.uiautomation.BeTab
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.ide.model.uiautomation.UIAutomationInteractionModel
import com.jetbrains.rd.ide.toolWindows.toIdeaAnchor
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.protocol.RootExtListener
import com.jetbrains.rd.ui.bindable.views.utils.getLabelText
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime

class BeToolWindowHost(val session: ClientAppSession) : LifetimedService() {

  companion object {
    /**
     * Every created content stores its model tab under this key, so code that holds only the IDE
     * content can get back to the BeTab.
     */
    val BE_TAB_KEY = Key<BeTab>("BeTab")

    /**
     * Casts the app session to ClientSession and fails with an error if no host service is
     * registered for it.
     */
    fun getInstance(session: ClientAppSession) = (session as ClientSession).getService(BeToolWindowHost::class.java)
                                             ?: error("Can't find service for ${session}")
  }

  class Listener: RootExtListener<UIAutomationInteractionModel> {
    override fun extensionCreated(lifetime: Lifetime, session: ClientAppSession, model: UIAutomationInteractionModel) {
      // In unit test mode no tool windows are mirrored at all.
      if (ApplicationManager.getApplication().isUnitTestMode) {
        return
      }

      showToolWindow(lifetime, session, model)
    }

    private fun showToolWindow(lifetime: Lifetime, session: ClientAppSession, model: UIAutomationInteractionModel) {
      val host = BeToolWindowHost.getInstance(session)

      // lt is the lifetime of this one entry in activeToolWindows; entries without a project id,
      // or whose id resolves to no project, are skipped silently.
      model.activeToolWindows.view(lifetime) { lt, _, beToolWindow ->
        val projectId = beToolWindow.projectId ?: return@view
        val project = toProject(projectId) ?: return@view

        StartupManager.getInstance(project).runWhenProjectIsInitialized {
          val toolWindow = host.getOrRegisterToolWindow(project, beToolWindow)
          val contentManager = toolWindow.contentManager

          beToolWindow.content.tabs.view(lt) { tabLt, _, beTab ->
            val content = contentManager.factory.run {
              // Each new tab is added and then selected, so the most recently arrived tab is the
              // one shown.
              createContent(BeTabComponent(beTab, tabLt),
                            beTab.tabName.getLabelText(), false).apply {
                putUserData(BE_TAB_KEY, beTab)
              }
            }
            contentManager.addContent(content)
            contentManager.setSelectedContent(content)

            // Hidden does nothing, Active activates without focus, and ActiveAndFocused activates
            // with focus; every tab subscribes separately, so a state change triggers one
            // activation per live tab.
            beToolWindow.state.advise(tabLt) {
              when(it) {
                BeToolWindowState.Hidden -> { }
                BeToolWindowState.Active -> toolWindow.activate({}, false)
                BeToolWindowState.ActiveAndFocused -> toolWindow.activate({}, true)
              }
            }

            // Removes and disposes the tab's content when the tab's lifetime ends.
            tabLt.onTerminationIfAlive {
              contentManager.removeContent(content, true)
            }
          }

          val listener = BeToolWindowContentManagerListener(beToolWindow)
          // The check covers a lifetime that ended before the init callback ran; the listener is
          // not added then, because onTerminationIfAlive would never remove it.
          if (lt.isAlive) contentManager.addContentManagerListener(listener)
          lt.onTerminationIfAlive {
            contentManager.removeContentManagerListener(listener)
          }
        }
      }
    }
  }

  private fun getOrRegisterToolWindow(project: Project, toolWindow: BeToolWindow) : ToolWindow {
    val toolWindowManager = ToolWindowManager.getInstance(project)

    // The title's label text doubles as the tool window id, so model windows with the same title
    // share one IDE window, and an existing window keeps its original settings.
    val toolWindowId = toolWindow.title.getLabelText()
    val existingToolWindow = toolWindowManager.getToolWindow(toolWindowId)

    if (existingToolWindow != null) {
      return existingToolWindow
    }

    // Content can be closed only when the window is not single-instance, and the host service is
    // the parent disposable of the registered window.
    val ideToolWindow = toolWindowManager.registerToolWindow(toolWindowId,
                                                             !toolWindow.isSingleInstance,
                                                             toolWindow.position.toIdeaAnchor(),
                                                             this,
                                                             true,
                                                             toolWindow.sideTool)
    ideToolWindow.setTitle(toolWindow.title.getLabelText())

    // Falls back to the inspection icon when the title carries no icon.
    val icon = toolWindow.title.icon.value?.let { fromModel(it) }
               ?: AllIcons.Toolwindows.ToolWindowInspection
    ideToolWindow.setIcon(icon)

    ContentManagerWatcher(ideToolWindow, ideToolWindow.contentManager)
    return ideToolWindow
  }
}
