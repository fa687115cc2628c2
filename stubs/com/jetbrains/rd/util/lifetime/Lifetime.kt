// Lifetime library stand-in.
package com.jetbrains.rd.util.lifetime

open class Lifetime {
  private val actions = ArrayList<() -> Unit>()
  var isAlive = true; private set
  fun onTerminationIfAlive(action: () -> Unit) = isAlive.also { if (it) actions += action }
  fun <T> bracketIfAlive(opening: () -> T, terminationAction: () -> Unit): T? =
    if (isAlive) opening().also { if (!onTerminationIfAlive(terminationAction)) terminationAction() } else null
  fun createNested() = LifetimeDefinition().also { if (!onTerminationIfAlive(it::terminate)) it.terminate() }
  protected fun terminateNow() {
    if (isAlive) isAlive = false else return
    // A throwing action here skips the rest, unlike rd, which logs it and continues.
    actions.asReversed().forEach { it() }
    actions.clear()
  }
}
class LifetimeDefinition : Lifetime() { fun terminate() = terminateNow() }
class SequentialLifetimes(private val parent: Lifetime) {
  private var current: LifetimeDefinition? = null
  fun next() = parent.createNested().also { terminateCurrent(); current = it }
  fun terminateCurrent() = current?.terminate()
}
