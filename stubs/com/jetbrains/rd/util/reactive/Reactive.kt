// Reactive library stand-in.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.*

class Signal<T> {
  private val handlers = ArrayList<(T) -> Unit>()
  fun fire(value: T) = handlers.toList().forEach { it(value) }
  fun advise(lifetime: Lifetime, handler: (T) -> Unit) { if (lifetime.onTerminationIfAlive { handlers -= handler }) handlers += handler }
}
class Property<T>(initial: T) {
  private val change = Signal<T>()
  var value = initial
    set(v) { if (v != field) { field = v; change.fire(v) } }
  fun advise(lifetime: Lifetime, handler: (T) -> Unit) { change.advise(lifetime, handler); if (lifetime.isAlive) handler(value) }
}
fun <T : Any> Property<T?>.viewNotNull(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
  val lifetimes = SequentialLifetimes(lifetime)
  advise(lifetime) { v -> lifetimes.next().let { if (v != null) handler(it, v) } }
}
/**
 * Only appends and first-match removals exist and are observable here, unlike rd's list, which
 * also supports inserts, replacements and clears.
 */
class ViewableList<T> private constructor(private val items: MutableList<T>) : List<T> by items {
  constructor(vararg items: T) : this(items.toMutableList())
  private val added = Signal<T>()
  private val removed = Signal<Int>()
  fun add(item: T) { items += item; added.fire(item) }
  fun remove(item: T) = items.indexOf(item).let { if (it >= 0) { items.removeAt(it); removed.fire(it) }; it >= 0 }
  fun view(lifetime: Lifetime, handler: (Lifetime, Int, T) -> Unit) {
    if (!lifetime.isAlive) return
    val lifetimes = ArrayList<LifetimeDefinition>()
    val show = { item: T -> lifetime.createNested().let { lifetimes += it; handler(it, lifetimes.size - 1, item) } }
    items.forEach(show)
    added.advise(lifetime, show)
    removed.advise(lifetime) { lifetimes.removeAt(it).terminate() }
  }
}
