/*
 * Escapes &, < and >, ampersand first so the new entities are not escaped again, then wraps the
 * text in bold tags: a<b> becomes <b>a&lt;b&gt;</b>.
 */
package com.jetbrains.rd.ui.util

object RichTextHtmlUtils {
  fun escapeAndHighlight(text: String) = "<b>" + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</b>"
}
