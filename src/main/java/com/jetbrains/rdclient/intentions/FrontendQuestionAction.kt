/*
 * Hint action that, on acceptance, logs the caption at trace level, fires the model's execute
 * signal and always reports success.
 */
package com.jetbrains.rdclient.intentions

import com.intellij.codeInsight.hint.QuestionAction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.PopupActionModel

class FrontendQuestionAction(private val logger: Logger, editor: Editor, private val model: PopupActionModel) : QuestionAction {
  override fun execute(): Boolean {
    logger.trace { "Executing ${model.caption}" }
    model.execute.fire(Unit)
    return true
  }
}
