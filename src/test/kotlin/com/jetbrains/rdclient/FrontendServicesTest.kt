/*
 * JUnit tests of the frontend services running against the host stubs. Publishing a popup model
 * must show, replace or clear a question hint, and accepting the hint must fire the model's
 * execute signal. Suppression must hide the hint for a time. Backend tool window models must
 * become IDE tool windows, and closing a tab there must remove it from the model.
 */
package com.jetbrains.rdclient

import com.intellij.codeInsight.hint.HintManagerImpl
import com.intellij.openapi.actionSystem.*
import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.editor.*
import com.intellij.openapi.editor.markup.EffectType.*
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.wm.*
import com.jetbrains.ide.model.uiautomation.*
import com.jetbrains.rd.ide.model.*
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.document.textControlId
import com.jetbrains.rdclient.intentions.FrontendActionPopupHost
import com.jetbrains.rdclient.services.IdeBackend
import com.jetbrains.rdclient.ui.bindableUi.BeToolWindowHost
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Assertions.assertEquals
import javax.swing.*
import kotlin.time.Duration.Companion.milliseconds

class FrontendServicesTest {
  /**
   * The nanosecond suffix keeps names unique, since open projects collect in one shared list and
   * are matched by name.
   */
  private val project = ProjectManager.openProject("p" + System.nanoTime())
  private val id = EditorFactory.createEditor(Document("val a: List<Int>\n"), project).textControlId
  private val host = project.getService(FrontendActionPopupHost::class.java)!!
  private val ui = UIAutomationInteractionModel().also { BeToolWindowHost.Listener().extensionCreated(LifetimeDefinition(), ClientSession(), it) }
  private val usages = BeTab(BeLabel("Usages"), BeLabel("3"))
  private val toolWindow get() = ToolWindowManager.getInstance(project).getToolWindow(project.name)

  init {
    ActionManager.registerAction("ShowIntentionActions", AnAction(ShortcutSet(Shortcut(KeyStroke.getKeyStroke("alt ENTER")))))
  }

  private fun edt(block: () -> Unit) = SwingUtilities.invokeAndWait(block)
  /**
   * A null end publishes null, which clears the popup. Stamp 0 matches the fresh document, so any
   * other value makes the offer stale.
   */
  private fun offer(end: Int? = 11, stamp: Long = 0) = end?.let {
    PopupActionModel(id, mapOf(id to stamp), 7, it, 7, "a<b>", true, null, PopupActionAnchoring.Under)
  }.also { edt { IdeBackend.getInstance(project).solution.actionPopupSession.popupAction.value = it } }
  /**
   * Null when no question hint is visible; otherwise the hint's label HTML, offset range and
   * effect type.
   */
  private fun shown() = HintManagerImpl.questionHint?.run { listOf((hint.component as JLabel).text, range, attributes.effectType) }
  /**
   * A window with an empty "Calls" tab and the shared "Usages" tab, titled with the project name,
   * which is also the id the tool window is looked up by.
   */
  private fun window(projectId: String? = project.name) =
    BeToolWindow(projectId, BeLabel(project.name), BeToolWindowContent(BeTab(BeLabel("Calls"), BeLabel("")), usages),
                 BeToolWindowPosition.Right, false, false, BeToolWindowState.Active).also(ui.activeToolWindows::add)

  @Test
  fun `offers show hints, stale ones none`() {
    offer()
    assertEquals(listOf("<html><b>a&lt;b&gt;</b> <span style=\"color:#787878\">Alt+Enter</span></html>", 7..11, LINE_UNDERSCORE), shown())
    offer(17)
    assertEquals(listOf(7..17, BOXED), shown()?.drop(1))
    offer(null)
    assertEquals(null, shown())
    // The document's stamp is still 0, so stamp 1 counts as stale and no hint is expected.
    offer(stamp = 1)
    assertEquals(null, shown())
  }

  @Test
  fun `accepting runs the action`() {
    var runs = 0
    offer()!!.execute.advise(LifetimeDefinition()) { runs++ }
    edt { HintManagerImpl.performCurrentQuestionAction() }
    assertEquals(1, runs)
  }

  @Test
  fun `suppression hides the hint for a while`() {
    offer()
    val suppression = LifetimeDefinition()
    edt { host.suppress(suppression, 99.milliseconds) }
    assertEquals(null, shown())
    edt(suppression::terminate)
    // Waits well past 99 ms. The empty event-thread task that follows runs only after everything
    // already queued on that thread.
    Thread.sleep(400)
    edt { }
    assertEquals(7..11, shown()?.get(1))
  }

  @Test
  fun `tool windows show a tab per BeTab`() {
    // Windows with no project id, or with another project's id, should not change this project's
    // tool window.
    window(null)
    window("elsewhere")
    // Removing "Calls" from the model should leave "Usages" as the only content.
    window().content.tabs.run { remove(first()) }
    usages.content.text.value = "4"
    assertEquals(listOf(project.name, ToolWindowAnchor.RIGHT, true, true, "Usages", "4"),
                 toolWindow!!.run { listOf(title, anchor, canCloseContent, isActive) + contentManager.contents.map { it.displayName } +
                                    ((contentManager.selectedContent!!.component as JPanel).getComponent(0) as JLabel).text })
  }

  @Test
  fun `closed tabs leave the backend`() {
    val beToolWindow = window()
    toolWindow!!.contentManager.run {
      removeContent(contents[0], true)
      ui.activeToolWindows.remove(beToolWindow)
      assertEquals(listOf(listOf(usages), 0), listOf(beToolWindow.content.tabs, contents.size))
    }
  }
}
