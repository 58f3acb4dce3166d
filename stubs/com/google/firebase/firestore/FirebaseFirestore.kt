// Stand-in for Cloud Firestore (FirebaseFirestore, settings, exceptions, listeners, FieldValue): an in-memory document store on this machine.
package com.google.firebase.firestore

import com.google.firebase.FirebaseException
import com.google.firebase.Timestamp
import com.google.firebase.internal.StandInTasks
import java.util.TreeMap

class FirebaseFirestore private constructor() {

    /**
     * The settings are only stored, and the in-memory store never reads the cache size, whereas
     * Firestore uses it to bound its local cache.
     */
    var firestoreSettings: FirebaseFirestoreSettings = FirebaseFirestoreSettings.Builder().build()

    /** Document path ("a/b/c/d") → fields. */
    internal val documents = TreeMap<String, Map<String, Any?>>()
    private val watches = ArrayList<Watch<*>>()

    fun collection(collectionPath: String): CollectionReference {
        val path = normalize(collectionPath)
        require(segments(path) % 2 == 1) { "Invalid collection reference. Collection references must have an odd number of segments, but $path has ${segments(path)}" }
        return CollectionReference(this, path)
    }

    fun document(documentPath: String): DocumentReference {
        val path = normalize(documentPath)
        require(segments(path) % 2 == 0) { "Invalid document reference. Document references must have an even number of segments, but $path has ${segments(path)}" }
        return DocumentReference(this, path)
    }

    internal fun write(path: String, fields: Map<String, Any?>?) {
        if (fields == null) documents.remove(path) else documents[path] = fields
        StandInTasks.post { for (w in ArrayList(watches)) w.refresh() }
    }

    internal fun <T> listen(compute: () -> T, key: (T) -> Any?, listener: EventListener<T>): ListenerRegistration {
        val watch = Watch(compute, key, listener)
        watches.add(watch)
        StandInTasks.post { watch.refresh() }
        return ListenerRegistration { watches.remove(watch) }
    }

    private inner class Watch<T>(val compute: () -> T, val key: (T) -> Any?, val listener: EventListener<T>) {
        private var last: Any? = Unit
        fun refresh() {
            if (this !in watches) return
            val value = compute()
            val k = key(value)
            if (k == last) return
            last = k
            listener.onEvent(value, null)
        }
    }

    companion object {
        private val shared by lazy { FirebaseFirestore() }

        @JvmStatic
        fun getInstance(): FirebaseFirestore = shared

        internal fun normalize(path: String) = path.split('/').filter { it.isNotEmpty() }.joinToString("/")
        internal fun segments(path: String) = if (path.isEmpty()) 0 else path.count { it == '/' } + 1
        internal fun join(base: String, child: String) = normalize(if (base.isEmpty()) child else "$base/$child")
    }
}

class FirebaseFirestoreSettings private constructor(internal val cacheSizeBytes: Long) {
    class Builder {
        private var cacheSizeBytes = 100L * 1024 * 1024
        fun setCacheSizeBytes(value: Long): Builder = apply { cacheSizeBytes = value }
        fun build() = FirebaseFirestoreSettings(cacheSizeBytes)
    }

    companion object {
        const val CACHE_SIZE_UNLIMITED = -1L
    }
}

class FirebaseFirestoreException(detailMessage: String, val code: Code) : FirebaseException(detailMessage) {
    enum class Code { NOT_FOUND }
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

/** Sentinel values resolved when a write is applied. */
abstract class FieldValue internal constructor() {
    internal abstract fun apply(old: Any?): Any?

    private class Increment(val delta: Number) : FieldValue() {
        override fun apply(old: Any?): Any? = when {
            old is Long && delta is Long -> old + delta
            old is Number -> old.toDouble() + delta.toDouble()
            else -> delta
        }
    }

    private object ServerTimestamp : FieldValue() {
        /**
         * The local clock's time is stored when the write is applied, whereas with Firestore the
         * server sets the value and a pending one reads as null by default.
         */
        override fun apply(old: Any?): Any? = Timestamp.now()
    }

    companion object {
        @JvmStatic
        fun increment(l: Long): FieldValue = Increment(l)

        @JvmStatic
        fun serverTimestamp(): FieldValue = ServerTimestamp
    }
}

