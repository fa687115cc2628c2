// IDE host stand-in.
package com.intellij.openapi.editor

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderBase

class Document(text: String) {
  var modificationStamp = 0L; private set
  var text = text
    set(value) { field = value; modificationStamp++ }
  val textLength get() = text.length
  fun getLineNumber(offset: Int) = text.take(offset.also { require(it in 0..textLength) }).count { it == '\n' }
}
data class VisualPosition(val line: Int, val column: Int)
class Editor(val document: Document, val project: Project?) : UserDataHolderBase() {
  /**
   * Columns here ignore tabs, folding and soft wraps, which IntelliJ's visual positions account
   * for.
   */
  fun offsetToVisualPosition(offset: Int) = VisualPosition(document.getLineNumber(offset), offset - document.text.lastIndexOf('\n', offset - 1) - 1)
}
object EditorFactory {
  fun getInstance() = this
  val allEditors = ArrayList<Editor>()
  fun createEditor(document: Document, project: Project?) = Editor(document, project).also { allEditors += it }
}
