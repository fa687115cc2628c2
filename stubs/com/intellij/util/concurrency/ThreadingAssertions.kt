// IDE host stand-in.
package com.intellij.util.concurrency

object ThreadingAssertions {
  fun assertEventDispatchThread() = check(java.awt.EventQueue.isDispatchThread()) { "Access is allowed from the EDT only" }
}
