/*
 * Callback handed a protocol model together with its client session and lifetime.
 */
package com.jetbrains.rd.protocol

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.util.lifetime.Lifetime

interface RootExtListener<T> {
  fun extensionCreated(lifetime: Lifetime, session: ClientAppSession, model: T)
}
