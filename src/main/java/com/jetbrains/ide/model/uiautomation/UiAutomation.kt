/*
 * Backend-side tool window models built from reactive properties and lists. A label holds
 * observable text and icon, a tab pairs a title label with a content label, and the interaction
 * model lists the active windows, whose additions and removals listeners can view.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList

class BeLabel(text: String, icon: IconModel? = null) {
  val text = Property(text)
  val icon = Property(icon)
}

class BeTab(val tabName: BeLabel, val content: BeLabel)

class BeToolWindowContent(vararg tabs: BeTab) {
  val tabs = ViewableList(*tabs)
}

enum class BeToolWindowState { Hidden, Active, ActiveAndFocused }

enum class BeToolWindowPosition { Left, Right, Top, Bottom }

class BeToolWindow(val projectId: String?, val title: BeLabel, val content: BeToolWindowContent, val position: BeToolWindowPosition,
                   val isSingleInstance: Boolean, val sideTool: Boolean, state: BeToolWindowState) {
  val state = Property(state)
}

class UIAutomationInteractionModel {
  val activeToolWindows = ViewableList<BeToolWindow>()
}
