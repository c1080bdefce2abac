package io.jalbetix.androidsdk.signals

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** A value posted under an event id. */
class Event<T>(val value: T)

/** The SDK's signals: handlers subscribe to an event id and get each value posted under it, on the poster's thread. */
object EventHub {
    private val handlers = ConcurrentHashMap<String, CopyOnWriteArrayList<(Event<Any?>) -> Unit>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> subscribe(id: String, handler: (Event<T>) -> Unit) {
        // The same handler subscribed twice is called twice per post.
        handlers.getOrPut(id) { CopyOnWriteArrayList() }.add(handler as (Event<Any?>) -> Unit)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> unsubscribe(id: String, handler: (Event<T>) -> Unit) {
        // Lambdas compare by identity, so pass the very instance that was subscribed.
        handlers[id]?.remove(handler as (Event<Any?>) -> Unit)
    }

    /** Drops every handler of [id]. */
    fun clear(id: String) {
        handlers.remove(id)
    }

    fun post(id: String, value: Any?) {
        // The copy-on-write list is iterated as a snapshot, so handlers may subscribe or
        // unsubscribe during a post. Each handler gets a fresh Event.
        handlers[id]?.forEach { it(Event(value)) }
    }
}
