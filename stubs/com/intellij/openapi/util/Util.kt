// IDE host stand-in.
package com.intellij.openapi.util

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.EmptyCoroutineContext

class Key<T>(name: String)
open class UserDataHolderBase {
  private val data = HashMap<Key<*>, Any?>()
  fun <T> getUserData(key: Key<T>) = data[key] as T?
  fun <T> putUserData(key: Key<T>, value: T?) { data[key] = value }
}
open class ComponentManager {
  private val services = HashMap<Class<*>, Any>()
  /**
   * Builds any class on demand; IntelliJ gives null for unregistered services.
   */
  fun <T : Any> getService(serviceClass: Class<T>): T? = serviceClass.cast(services.getOrPut(serviceClass) {
    serviceClass.constructors.single().run {
      newInstance(*parameterTypes.map { if (it == CoroutineScope::class.java) CoroutineScope(EmptyCoroutineContext) else this@ComponentManager }.toTypedArray())
    }
  })
}
