/*
 * Protocol models for a popup action. An offer covers an offset range in a text control, carries a
 * document timestamp per control for staleness checks, and exposes an execute signal that is fired
 * on acceptance. The session property holds the current offer, or null for none.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

data class TextControlId(val id: Int)

class IconModel(val path: String)

enum class PopupActionAnchoring { Under, Above, Right }

class PopupActionModel(val textControlId: TextControlId, val timestamps: Map<TextControlId, Long>, val startOffset: Int,
                       val endOffset: Int, val displayOffset: Int, val caption: String, val escapeAndHighlight: Boolean,
                       val icon: IconModel?, val anchoring: PopupActionAnchoring) {
  val execute = Signal<Unit>()
}

class ActionPopupSession { val popupAction = Property<PopupActionModel?>(null) }

class Solution { val actionPopupSession = ActionPopupSession() }
