// IDE host stand-in.
package com.intellij.openapi.project

import com.intellij.openapi.util.ComponentManager

class Project(val name: String) : ComponentManager()
object ProjectManager {
  fun getInstance() = this
  val openProjects = ArrayList<Project>()
  fun openProject(name: String) = Project(name).also { openProjects += it }
}
