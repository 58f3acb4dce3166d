// Stand-in for Cloud Firestore DocumentSnapshot, QueryDocumentSnapshot and QuerySnapshot over the in-memory store.
package com.google.firebase.firestore

/**
 * Unlike Cloud Firestore's classes, typed reads stop at getString, getLong and getBoolean (no
 * getDouble, getDate or getGeoPoint), neither snapshot offers getMetadata, and QuerySnapshot has
 * no isEmpty or getDocumentChanges.
 */
open class DocumentSnapshot internal constructor(val reference: DocumentReference, private val fields: Map<String, Any?>?) {
    val id: String get() = reference.id

    fun exists(): Boolean = fields != null

    @Suppress("UNCHECKED_CAST")
    open val data: Map<String, Any>? get() = fields?.let { Values.deepCopy(it) as Map<String, Any> }

    operator fun get(field: String): Any? = Values.get(fields, field)

    fun getString(field: String): String? = typed(field)
    fun getLong(field: String): Long? = typed<Number>(field)?.toLong()
    fun getBoolean(field: String): Boolean? = typed(field)

    private inline fun <reified T> typed(field: String): T? {
        val v = get(field) ?: return null
        return v as? T ?: throw RuntimeException("Field '$field' is not a ${T::class.java.name}")
    }

    open fun <T> toObject(valueType: Class<T>): T? = fields?.let { CustomClassMapper.toObject(it, valueType) }

    override fun equals(other: Any?) = other is DocumentSnapshot && other.reference == reference && other.fields == fields
    override fun hashCode() = reference.hashCode()
    override fun toString() = "DocumentSnapshot{key=${reference.path}, data=$fields}"
}

class QueryDocumentSnapshot internal constructor(reference: DocumentReference, fields: Map<String, Any?>) : DocumentSnapshot(reference, fields) {
    override val data: Map<String, Any> get() = super.data!!
    override fun <T> toObject(valueType: Class<T>): T = super.toObject(valueType)!!
}

class QuerySnapshot internal constructor(private val docs: List<QueryDocumentSnapshot>) : Iterable<QueryDocumentSnapshot> {
    val documents: List<DocumentSnapshot> get() = ArrayList(docs)

    fun size(): Int = docs.size
    override fun iterator(): Iterator<QueryDocumentSnapshot> = docs.iterator()
}
