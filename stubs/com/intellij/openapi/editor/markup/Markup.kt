// IDE host stand-in.
package com.intellij.openapi.editor.markup

enum class EffectType { LINE_UNDERSCORE, BOXED }
class TextAttributes {
  var effectColor: java.awt.Color? = null
  var effectType: EffectType? = null
}
