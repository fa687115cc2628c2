// IDE host stand-in.
package com.intellij.openapi.rd.util

import com.intellij.openapi.application.EDT
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.*
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Termination does not cancel it.
 */
fun Lifetime.launchOnUi(block: suspend CoroutineScope.() -> Unit) = CoroutineScope(EmptyCoroutineContext).launch(Dispatchers.EDT) { if (isAlive) block() }
