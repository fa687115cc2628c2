/*
 * True when each timestamp equals the current modification stamp of its control's document. An id
 * with no editor gives false, and an empty map gives true.
 */
package com.jetbrains.rdclient.services.uiContext

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rdclient.editors.toEditorOrNull

class UiContextManager {
  companion object {
    fun getInstance(project: Project) = project.getService(UiContextManager::class.java)!!
  }

  fun isActualValues(timestamps: Map<TextControlId, Long>) =
    timestamps.all { (id, stamp) -> id.toEditorOrNull()?.document?.modificationStamp == stamp }
}
