/*
 * Formats localized messages with MessageFormat from the messages.FrontendBundle resource bundle,
 * and returns null for an unknown key.
 */
package com.jetbrains.rdclient

import java.text.MessageFormat
import java.util.ResourceBundle

object FrontendBundle {
  private val bundle = ResourceBundle.getBundle("messages.FrontendBundle")

  fun message(key: String, vararg params: Any): String? =
    if (bundle.containsKey(key)) MessageFormat.format(bundle.getString(key), *params) else null
}
