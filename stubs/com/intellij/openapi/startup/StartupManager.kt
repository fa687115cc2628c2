// IDE host stand-in; projects are initialized when opened.
package com.intellij.openapi.startup

import com.intellij.openapi.project.Project

object StartupManager {
  fun getInstance(project: Project) = this
  fun runWhenProjectIsInitialized(action: () -> Unit) = action()
}
