/*
 * Scans all editors for the given id; reading each id assigns one to any editor that has none yet.
 */
package com.jetbrains.rdclient.editors

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorFactory
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rdclient.document.textControlId

fun TextControlId.toEditorOrNull(): Editor? = EditorFactory.getInstance().allEditors.firstOrNull { it.textControlId == this }
