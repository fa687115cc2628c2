// IDE host stand-in.
package com.intellij.openapi.application

import kotlinx.coroutines.*
import kotlin.coroutines.CoroutineContext

object ApplicationManager {
  fun getApplication() = this
  /**
   * Always false, unlike IntelliJ under tests.
   */
  val isUnitTestMode = false
}
val Dispatchers.EDT: CoroutineContext get() = object : CoroutineDispatcher() {
  override fun dispatch(context: CoroutineContext, block: Runnable) = java.awt.EventQueue.invokeLater(block)
}
