/*
 * Assigns each editor an id on first request and caches it in the editor's user data, so ids run
 * 1, 2, 3 in request order.
 */
package com.jetbrains.rdclient.document

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.TextControlId

private val textControlIdKey = Key<TextControlId>("TextControlId")
private var lastId = 0

val Editor.textControlId: TextControlId
  get() = getUserData(textControlIdKey) ?: TextControlId(++lastId).also { putUserData(textControlIdKey, it) }
