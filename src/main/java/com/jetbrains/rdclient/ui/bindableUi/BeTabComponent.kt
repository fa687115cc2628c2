/*
 * Panel holding one label that mirrors the tab's content label. Advising applies the current text
 * and icon at once, then every change until the lifetime ends; a null icon model clears the icon.
 */
package com.jetbrains.rdclient.ui.bindableUi

import com.jetbrains.ide.model.uiautomation.BeTab
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JLabel
import javax.swing.JPanel

class BeTabComponent(beTab: BeTab, lifetime: Lifetime) : JPanel() {
  init {
    val label = JLabel()
    add(label)
    beTab.content.text.advise(lifetime) { label.text = it }
    beTab.content.icon.advise(lifetime) { label.icon = it?.let(::fromModel) }
  }
}
