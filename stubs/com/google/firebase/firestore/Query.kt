// Stand-in for Cloud Firestore Query, CollectionReference and DocumentReference: reads, writes and queries on the in-memory store.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore.Companion.join
import com.google.firebase.internal.StandInTasks
import java.security.SecureRandom

open class Query internal constructor(
    @JvmField internal val firestore: FirebaseFirestore,
    @JvmField internal val collectionPath: String,
    private val spec: Spec = Spec()
) {
    enum class Direction { ASCENDING, DESCENDING }

    internal data class Filter(val field: String, val op: String, val value: Any?)
    internal data class Bound(val values: List<Any?>, val inclusive: Boolean)
    internal data class Spec(
        val filters: List<Filter> = emptyList(),
        val orders: List<Pair<String, Direction>> = emptyList(),
        val limit: Long? = null,
        val start: Bound? = null,
        val end: Bound? = null
    )

    private fun with(s: Spec) = Query(firestore, collectionPath, s)
    private fun where(field: String, op: String, value: Any?) =
        with(spec.copy(filters = spec.filters + Filter(field, op, CustomClassMapper.serialize(value))))

    fun whereEqualTo(field: String, value: Any?): Query = where(field, "==", value)
    fun whereArrayContains(field: String, value: Any): Query = where(field, "array-contains", value)
    fun whereGreaterThanOrEqualTo(field: String, value: Any): Query = where(field, ">=", value)
    fun whereLessThanOrEqualTo(field: String, value: Any): Query = where(field, "<=", value)

    fun orderBy(field: String): Query = orderBy(field, Direction.ASCENDING)
    fun orderBy(field: String, direction: Direction): Query = with(spec.copy(orders = spec.orders + (field to direction)))

    fun limit(limit: Long): Query {
        require(limit > 0) { "Invalid Query. Query limit ($limit) is invalid. Limit must be positive." }
        return with(spec.copy(limit = limit))
    }

    fun startAt(vararg fieldValues: Any?): Query = with(spec.copy(start = Bound(fieldValues.map(CustomClassMapper::serialize), true)))
    fun startAfter(snapshot: DocumentSnapshot): Query = with(spec.copy(start = Bound(cursorOf(snapshot), false)))
    fun endAt(vararg fieldValues: Any?): Query = with(spec.copy(end = Bound(fieldValues.map(CustomClassMapper::serialize), true)))

    fun get(): Task<QuerySnapshot> = StandInTasks.later { run() }

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        firestore.listen({ run() }, { s -> s.documents.map { it.reference.path to it.data } }, listener)

    /** Explicit orders, else the inequality field; the document key breaks ties. */
    private fun orders(): List<Pair<String, Direction>> =
        spec.orders.ifEmpty {
            spec.filters.firstOrNull { it.op != "==" && it.op != "array-contains" }?.let { listOf(it.field to Direction.ASCENDING) } ?: emptyList()
        }

    private fun cursorOf(snapshot: DocumentSnapshot): List<Any?> =
        orders().map { snapshot.get(it.first) } + snapshot.reference

    private fun matches(data: Map<String, Any?>, f: Filter): Boolean {
        if (!Values.has(data, f.field)) return false
        val v = Values.get(data, f.field)
        return when (f.op) {
            "==" -> Values.equal(v, f.value)
            "array-contains" -> v is List<*> && v.any { Values.equal(it, f.value) }
            else -> Values.rank(v) == Values.rank(f.value) && Values.compare(v, f.value).let { c ->
                when (f.op) { ">=" -> c >= 0; "<=" -> c <= 0; ">" -> c > 0; else -> c < 0 }
            }
        }
    }

    private fun compareTo(path: String, data: Map<String, Any?>, cursor: List<Any?>, orders: List<Pair<String, Direction>>): Int {
        val keyDir = orders.lastOrNull()?.second ?: Direction.ASCENDING
        for ((i, c) in cursor.withIndex()) {
            val cmp = if (i < orders.size) {
                Values.compare(Values.get(data, orders[i].first), c).let { if (orders[i].second == Direction.DESCENDING) -it else it }
            } else {
                val other = (c as? DocumentReference)?.path ?: join(collectionPath, c.toString())
                path.compareTo(other).let { if (keyDir == Direction.DESCENDING) -it else it }
            }
            if (cmp != 0) return cmp
        }
        return 0
    }

    internal fun run(): QuerySnapshot {
        val orders = orders()
        val keyDir = orders.lastOrNull()?.second ?: Direction.ASCENDING
        var rows = firestore.documents.entries
            .filter { (path, _) -> path.substringBeforeLast('/', "") == collectionPath }
            .filter { (_, data) -> spec.filters.all { matches(data, it) } && orders.all { Values.has(data, it.first) } }
            .sortedWith { a, b ->
                for ((field, dir) in orders) {
                    val c = Values.compare(Values.get(a.value, field), Values.get(b.value, field))
                    if (c != 0) return@sortedWith if (dir == Direction.DESCENDING) -c else c
                }
                a.key.compareTo(b.key).let { if (keyDir == Direction.DESCENDING) -it else it }
            }
        spec.start?.let { s -> rows = rows.filter { compareTo(it.key, it.value, s.values, orders).let { c -> if (s.inclusive) c >= 0 else c > 0 } } }
        spec.end?.let { e -> rows = rows.filter { compareTo(it.key, it.value, e.values, orders).let { c -> if (e.inclusive) c <= 0 else c < 0 } } }
        spec.limit?.let { rows = rows.take(it.toInt()) }
        return QuerySnapshot(rows.map { QueryDocumentSnapshot(DocumentReference(firestore, it.key), it.value) })
    }
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) : Query(firestore, path) {
    fun document(): DocumentReference = document(autoId())

    fun document(documentPath: String): DocumentReference {
        val path = join(collectionPath, documentPath)
        require(FirebaseFirestore.segments(path) % 2 == 0) { "Invalid document reference. Document references must have an even number of segments, but $path has ${FirebaseFirestore.segments(path)}" }
        return DocumentReference(firestore, path)
    }

    private fun autoId(): String {
        val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        return String(CharArray(20) { chars[random.nextInt(chars.length)] })
    }

    private companion object {
        val random = SecureRandom()
    }
}

class DocumentReference internal constructor(private val firestore: FirebaseFirestore, val path: String) {
    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String): CollectionReference {
        val path = join(path, collectionPath)
        require(FirebaseFirestore.segments(path) % 2 == 1) { "Invalid collection reference. Collection references must have an odd number of segments, but $path has ${FirebaseFirestore.segments(path)}" }
        return CollectionReference(firestore, path)
    }

    fun get(): Task<DocumentSnapshot> = StandInTasks.later { snapshot() }

    private fun snapshot() = DocumentSnapshot(this, firestore.documents[path])

    /** Replaces the whole document. */
    fun set(data: Any): Task<Void> {
        val fields = CustomClassMapper.serialize(data) as? Map<*, *>
            ?: throw IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object, but it was of type: ${data.javaClass.name}")
        @Suppress("UNCHECKED_CAST")
        firestore.write(path, Values.resolve(null, fields) as Map<String, Any?>)
        return StandInTasks.done()
    }

    fun update(data: Map<String, Any?>): Task<Void> {
        val old = firestore.documents[path]
            ?: return StandInTasks.later { throw FirebaseFirestoreException("No document to update: $path", FirebaseFirestoreException.Code.NOT_FOUND) }
        val doc = Values.deepCopy(old)
        for ((field, value) in data) Values.put(doc, field, CustomClassMapper.serialize(value))
        firestore.write(path, doc)
        return StandInTasks.done()
    }

    fun update(field: String, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void> {
        require(moreFieldsAndValues.size % 2 == 0) { "Invalid data. Data must be pairs of field names and values" }
        val map = LinkedHashMap<String, Any?>().apply { put(field, value) }
        for (i in moreFieldsAndValues.indices step 2) map[moreFieldsAndValues[i] as String] = moreFieldsAndValues[i + 1]
        return update(map)
    }

    /** Removes the document; its subcollections stay, as on the server. */
    fun delete(): Task<Void> {
        firestore.write(path, null)
        return StandInTasks.done()
    }

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        firestore.listen({ snapshot() }, { it.data }, listener)

    override fun equals(other: Any?) = other is DocumentReference && other.path == path && other.firestore === firestore
    override fun hashCode() = path.hashCode()
    override fun toString() = "DocumentReference($path)"
}

/** Firestore's value order and field paths. */
internal object Values {
    fun rank(v: Any?): Int = when (v) {
        null -> 0
        is Boolean -> 1
        is Number -> 2
        is Timestamp -> 3
        is String -> 4
        is ByteArray -> 5
        is DocumentReference -> 6
        is GeoPoint -> 7
        is List<*> -> 8
        else -> 9
    }

    fun compare(a: Any?, b: Any?): Int {
        val ra = rank(a)
        val rb = rank(b)
        if (ra != rb) return ra.compareTo(rb)
        // Double.compareTo puts NaN above every other number, whereas Firestore sorts NaN before
        // all numbers; strings compare by UTF-16 code units here, whereas Firestore orders them by
        // their UTF-8 bytes, so characters outside the Basic Multilingual Plane can sort
        // differently.
        return when (a) {
            null -> 0
            is Boolean -> a.compareTo(b as Boolean)
            is Long -> if (b is Long) a.compareTo(b) else a.toDouble().compareTo((b as Number).toDouble())
            is Number -> a.toDouble().compareTo((b as Number).toDouble())
            is Timestamp -> a.compareTo(b as Timestamp)
            is String -> a.compareTo(b as String)
            is DocumentReference -> a.path.compareTo((b as DocumentReference).path)
            is GeoPoint -> a.compareTo(b as GeoPoint)
            is List<*> -> {
                val l = b as List<*>
                for (i in 0 until minOf(a.size, l.size)) compare(a[i], l[i]).let { if (it != 0) return it }
                a.size.compareTo(l.size)
            }
            is Map<*, *> -> {
                val x = a.entries.sortedBy { it.key.toString() }
                val y = (b as Map<*, *>).entries.sortedBy { it.key.toString() }
                for (i in 0 until minOf(x.size, y.size)) {
                    x[i].key.toString().compareTo(y[i].key.toString()).let { if (it != 0) return it }
                    compare(x[i].value, y[i].value).let { if (it != 0) return it }
                }
                x.size.compareTo(y.size)
            }
            else -> 0
        }
    }

    fun equal(a: Any?, b: Any?) = rank(a) == rank(b) && compare(a, b) == 0

    fun has(data: Map<String, Any?>, field: String): Boolean {
        var cur: Any? = data
        for (part in field.split('.')) {
            val m = cur as? Map<*, *> ?: return false
            if (!m.containsKey(part)) return false
            cur = m[part]
        }
        return true
    }

    fun get(data: Map<String, Any?>?, field: String): Any? {
        var cur: Any? = data
        for (part in field.split('.')) cur = (cur as? Map<*, *>)?.get(part)
        return cur
    }

    @Suppress("UNCHECKED_CAST")
    fun put(doc: MutableMap<String, Any?>, field: String, value: Any?) {
        val parts = field.split('.')
        var cur = doc
        for (part in parts.dropLast(1)) {
            cur = (cur[part] as? MutableMap<String, Any?>) ?: LinkedHashMap<String, Any?>().also { cur[part] = it }
        }
        cur[parts.last()] = resolve(cur[parts.last()], value)
    }

    /** Applies FieldValue sentinels against the old value. */
    fun resolve(old: Any?, new: Any?): Any? = when (new) {
        is FieldValue -> new.apply(old)
        is Map<*, *> -> new.entries.associateTo(LinkedHashMap<String, Any?>()) { (k, v) ->
            k as String to resolve((old as? Map<*, *>)?.get(k), v)
        }
        is List<*> -> new.map { resolve(null, it) }
        else -> new
    }

    @Suppress("UNCHECKED_CAST")
    fun deepCopy(map: Map<String, Any?>): MutableMap<String, Any?> =
        map.entries.associateTo(LinkedHashMap()) { (k, v) -> k to if (v is Map<*, *>) deepCopy(v as Map<String, Any?>) else v }
}
