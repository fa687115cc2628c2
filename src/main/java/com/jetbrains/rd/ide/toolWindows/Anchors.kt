/*
 * Maps a position to the anchor with the upper-cased name; for example, Bottom gives BOTTOM.
 */
package com.jetbrains.rd.ide.toolWindows

import com.intellij.openapi.wm.ToolWindowAnchor
import com.jetbrains.ide.model.uiautomation.BeToolWindowPosition

fun BeToolWindowPosition.toIdeaAnchor() = ToolWindowAnchor.valueOf(name.uppercase())
