// IDE host stand-in; errors go to stderr, and trace is off.
package com.intellij.openapi.diagnostic

class Logger {
  fun error(t: Throwable) = t.printStackTrace()
}
inline fun <reified T> logger() = Logger()
inline fun Logger.trace(message: () -> String) {}
inline fun <T> Logger.runAndLogException(block: () -> T): T? = try { block() } catch (t: Throwable) { error(t); null }
