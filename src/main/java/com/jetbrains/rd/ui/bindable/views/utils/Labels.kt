/*
 * Reads a label's current text once, without subscribing to changes.
 */
package com.jetbrains.rd.ui.bindable.views.utils

import com.jetbrains.ide.model.uiautomation.BeLabel

fun BeLabel.getLabelText() = text.value
