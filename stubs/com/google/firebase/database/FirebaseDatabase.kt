// Stand-in for Firebase Realtime Database (FirebaseDatabase, DatabaseReference, DataSnapshot, listeners, ServerValue): an in-memory JSON tree per database URL.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.CustomClassMapper
import com.google.firebase.internal.StandInTasks

/**
 * The tree lives only in this process's memory. Nothing is shared with a server or other devices,
 * and every value is lost when the process ends. Unlike the real client, no security rules are
 * applied and reads never fail.
 */
class FirebaseDatabase private constructor(val url: String) {
    /** The JSON tree: maps of String keys; leaves are String, Long, Double or Boolean. */
    internal var root: Any? = null

    val reference: DatabaseReference get() = DatabaseReference(this, emptyList())

    fun getReference(path: String): DatabaseReference = reference.child(path)

    /** The tree already lives on this machine, so persistence and its cache size change nothing. */
    fun setPersistenceEnabled(isEnabled: Boolean) {}
    fun setPersistenceCacheSizeBytes(cacheSizeInBytes: Long) {}

    internal fun valueAt(path: List<String>): Any? =
        path.fold(root) { node, key -> (node as? Map<*, *>)?.get(key) }

    internal fun write(path: List<String>, value: Any?) {
        root = put(root, path, value)
    }

    private fun put(node: Any?, path: List<String>, value: Any?): Any? {
        if (path.isEmpty()) return value
        val map = LinkedHashMap<String, Any?>()
        (node as? Map<*, *>)?.forEach { (k, v) -> map[k as String] = v }
        val child = put(map[path[0]], path.drop(1), value)
        if (child == null) map.remove(path[0]) else map[path[0]] = child
        return map.ifEmpty { null }
    }

    companion object {
        private const val DEFAULT_URL = "https://default-rtdb.firebaseio.com"
        private val instances = HashMap<String, FirebaseDatabase>()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = getInstance(DEFAULT_URL)

        @JvmStatic
        @Synchronized
        fun getInstance(url: String): FirebaseDatabase = instances.getOrPut(url.trimEnd('/')) { FirebaseDatabase(url.trimEnd('/')) }
    }
}

class DatabaseReference internal constructor(private val database: FirebaseDatabase, private val path: List<String>) {
    fun child(pathString: String): DatabaseReference =
        DatabaseReference(database, path + pathString.split('/').filter { it.isNotEmpty() })

    /** Nothing to mirror: the tree is already local. */
    fun keepSynced(keepSynced: Boolean) {}

    /**
     * The returned task is already complete, because the write is applied at once rather than
     * after a server acknowledges it.
     */
    fun setValue(value: Any?): Task<Void> {
        val increment = ((value as? Map<*, *>)?.get(".sv") as? Map<*, *>)?.get("increment") as? Number
        val plain = if (increment != null) {
            val old = database.valueAt(path)
            if (old is Long && increment is Long) old + increment
            else if (old is Number) old.toDouble() + increment.toDouble() else increment
        } else normalize(CustomClassMapper.serialize(value))
        database.write(path, plain)
        return StandInTasks.done()
    }

    fun get(): Task<DataSnapshot> = StandInTasks.later { snapshot() }

    /**
     * onCancelled is never called here, whereas the real client reports denied reads through it.
     */
    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        StandInTasks.post { listener.onDataChange(snapshot()) }
    }

    private fun snapshot() = DataSnapshot(this, database.valueAt(path))

    /** Lists become maps keyed "0", "1", …; empty maps and nulls are not stored. */
    private fun normalize(v: Any?): Any? = when (v) {
        is List<*> -> normalize(v.withIndex().associate { it.index.toString() to it.value })
        is Map<*, *> -> v.entries.mapNotNull { (k, x) -> normalize(x)?.let { k as String to it } }.toMap(LinkedHashMap()).ifEmpty { null }
        else -> v
    }

    override fun toString() = path.joinToString("/", prefix = database.url + "/")
}

class DataSnapshot internal constructor(private val ref: DatabaseReference, private val value: Any?) {
    fun exists(): Boolean = value != null

    fun child(path: String): DataSnapshot =
        DataSnapshot(ref.child(path), path.split('/').filter { it.isNotEmpty() }.fold(value) { n, k -> (n as? Map<*, *>)?.get(k) })

    /** Children in the database's key order: integer keys first, numerically, then the rest. */
    val children: Iterable<DataSnapshot>
        get() = (value as? Map<*, *>)?.keys?.map { it as String }
            ?.sortedWith(compareBy<String>({ it.toLongOrNull() == null }, { it.toLongOrNull() ?: 0 }, { it }))
            ?.map { child(it) } ?: emptyList()

    fun <T> getValue(valueType: Class<T>): T? = try {
        @Suppress("UNCHECKED_CAST")
        CustomClassMapper.convert(value, valueType) as T?
    } catch (e: RuntimeException) {
        throw DatabaseException(e.message ?: "Failed to convert value", e)
    }

    override fun toString() = "DataSnapshot { ref = $ref, value = $value }"
}

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}

class DatabaseError internal constructor(val code: Int, val message: String) {
    override fun toString() = "DatabaseError: $message"
}

class DatabaseException internal constructor(message: String, cause: Throwable? = null) : RuntimeException(message, cause)

object ServerValue {
    /** Added to the stored number when the write is applied. */
    @JvmStatic
    fun increment(delta: Long): Any = mapOf(".sv" to mapOf("increment" to delta))
}

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
annotation class PropertyName(val value: String)
