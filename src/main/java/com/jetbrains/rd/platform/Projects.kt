/*
 * Finds the first open project whose name equals the id, or null if none does.
 */
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager

fun toProject(projectId: String): Project? = ProjectManager.getInstance().openProjects.firstOrNull { it.name == projectId }
