// Stand-in for com.google.firebase:firebase-firestore, which the package registry here does not serve; for runs and tests here.
package com.google.firebase.firestore

/** One document as it was at a moment; [data] is null when the document does not exist. */
open class DocumentSnapshot internal constructor(
    val reference: DocumentReference,
    /** The fields in stored form: String, Boolean, Long, Double, Timestamp, DocumentReference, List, Map or null. */
    open val data: Map<String, Any?>?,
    // Exposed both as the Kotlin property `metadata` and the method `getMetadata()` (also usable as
    // `DocumentSnapshot::getMetadata`), as callers use both.
    @get:JvmName("metadataValue") val metadata: SnapshotMetadata
) {
    val id: String
        get() = reference.id

    fun getMetadata(): SnapshotMetadata = metadata

    fun exists(): Boolean = data != null

    /** The raw value of a field (dotted names reach into nested maps), or null. */
    fun get(field: String): Any? = data?.let { FieldPaths.get(it, field) }

    /** A field converted to [valueType] the same way toObject converts properties. */
    fun <T> get(field: String, valueType: Class<T>): T? =
        ObjectMapper.decodeValue(get(field), valueType, "$field of ${reference.path}")

    /** The document mapped onto [valueType], or null when the document does not exist. */
    open fun <T> toObject(valueType: Class<T>): T? =
        data?.let { ObjectMapper.decodeDocument(it, valueType, reference) }

    override fun equals(other: Any?): Boolean =
        other is DocumentSnapshot && other.reference == reference && other.data == data && other.metadata == metadata

    override fun hashCode(): Int = 31 * reference.hashCode() + (data?.hashCode() ?: 0)

    override fun toString(): String = "DocumentSnapshot{key=${reference.path}, data=$data, metadata=$metadata}"
}

/** A snapshot of a document that is part of a query result; it always exists. */
class QueryDocumentSnapshot internal constructor(
    reference: DocumentReference,
    override val data: Map<String, Any?>,
    metadata: SnapshotMetadata
) : DocumentSnapshot(reference, data, metadata) {

    override fun <T> toObject(valueType: Class<T>): T = ObjectMapper.decodeDocument(data, valueType, reference)
}
