// IDE host stand-in; nothing is rendered: a hint's position ignores its anchor.
package com.intellij.codeInsight.hint

import com.intellij.openapi.editor.*
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.ui.LightweightHint
import java.awt.*
import javax.swing.*

interface QuestionAction { fun execute(): Boolean }
object HintUtil {
  val SHORTCUT_FOREGROUND_COLOR = Color(0x787878)
  fun getHintBorderColor() = Color(0xc9c9c9)
  fun createQuestionLabel(html: String, icon: Icon?) = JLabel("<html>$html</html>", icon, JLabel.LEFT)
}
object ParameterInfoControllerBase {
  val editorsWithParameterInfo = HashSet<Editor>()
  fun existsForEditor(editor: Editor) = editor in editorsWithParameterInfo
}
class QuestionHint(val hint: LightweightHint, val range: IntRange, val attributes: TextAttributes, val action: QuestionAction)
object HintManagerImpl {
  private var current: QuestionHint? = null
  val questionHint get() = current?.takeIf { it.hint.isVisible }
  fun getInstanceImpl() = this
  fun getHintPosition(hint: LightweightHint, editor: Editor, position: VisualPosition, constraint: Short) = Point(position.column, position.line)
  /**
   * Point, flags and constraint are ignored here, while IntelliJ places the hint at the point and
   * uses flags for its hiding rules.
   */
  fun showQuestionHint(editor: Editor, offset1: Int, offset2: Int, point: Point, attributes: TextAttributes,
                       hint: LightweightHint, action: QuestionAction, flags: Int, constraint: Short) {
    current?.hint?.hide()
    hint.isVisible = true
    current = QuestionHint(hint, offset1..offset2, attributes, action)
  }
  fun performCurrentQuestionAction() = questionHint?.let { it.hint.hide(); it.action.execute() } ?: false
}
