/*
 * Per-project service that owns the Solution model; getInstance throws where the service is
 * absent. Auto-import applies to an editor only when the flag is set and the editor belongs to
 * this project.
 */
package com.jetbrains.rdclient.services

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.Solution

class IdeBackend(val project: Project) {
  companion object {
    fun tryGetInstance(project: Project) = project.getService(IdeBackend::class.java)
    fun getInstance(project: Project) = tryGetInstance(project)!!
  }

  val solution = Solution()
  var autoImportEnabled = true

  fun isAutoImportEnabled(editor: Editor) = autoImportEnabled && editor.project == project
}
