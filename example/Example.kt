/*
 * Walks through the frontend flow end to end. It publishes a popup action for "List" in a fresh
 * editor, reads back the question hint shown for it, and accepts that hint, which fires the
 * model's execute signal. It then adds a backend tool window model and prints the IDE tool window
 * found for it. The popup steps run on the Swing event thread through invokeAndWait, after the
 * shortcut is registered and the popup host service has been fetched.
 */
import com.intellij.codeInsight.hint.*
import com.intellij.openapi.actionSystem.*
import com.intellij.openapi.client.*
import com.intellij.openapi.editor.*
import com.intellij.openapi.project.*
import com.intellij.openapi.wm.*
import com.jetbrains.ide.model.uiautomation.*
import com.jetbrains.rd.ide.model.*
import com.jetbrains.rd.util.lifetime.*
import com.jetbrains.rdclient.document.*
import com.jetbrains.rdclient.intentions.*
import com.jetbrains.rdclient.services.*
import com.jetbrains.rdclient.ui.bindableUi.*
import javax.swing.*

fun main() {
  val project = ProjectManager.openProject("demo")
  val id = EditorFactory.createEditor(Document("val a: List<Int>"), project).textControlId
  ActionManager.registerAction("ShowIntentionActions", AnAction(ShortcutSet(Shortcut(KeyStroke.getKeyStroke("alt ENTER")))))
  project.getService(FrontendActionPopupHost::class.java)
  // Offsets 7 to 11 span "List" in "val a: List<Int>". Stamp 0 matches the document, which has not
  // been edited.
  val model = PopupActionModel(id, mapOf(id to 0L), 7, 11, 7, "java.util.List", true, null, PopupActionAnchoring.Under)
  model.execute.advise(LifetimeDefinition()) { println("Backend: imports java.util.List") }
  SwingUtilities.invokeAndWait {
    IdeBackend.getInstance(project).solution.actionPopupSession.popupAction.value = model
    HintManagerImpl.questionHint!!.run { println("Hint: ${(hint.component as JLabel).text.replace(Regex("<.*?>"), "")} over $range") }
    HintManagerImpl.performCurrentQuestionAction()
  }
  val ui = UIAutomationInteractionModel()
  BeToolWindowHost.Listener().extensionCreated(LifetimeDefinition(), ClientSession(), ui)
  val tabs = BeToolWindowContent(BeTab(BeLabel("All"), BeLabel("12")), BeTab(BeLabel("Failed"), BeLabel("0")))
  ui.activeToolWindows.add(BeToolWindow("demo", BeLabel("Tests"), tabs, BeToolWindowPosition.Bottom, false, false, BeToolWindowState.Active))
  val window = ToolWindowManager.getInstance(project).getToolWindow("Tests")!!
  window.contentManager.run { println("Tool window: ${window.title} at ${window.anchor}, tabs ${contents.map { it.displayName }}, selected ${selectedContent?.displayName}") }
}
