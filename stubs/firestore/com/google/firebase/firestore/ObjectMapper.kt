// Stand-in for com.google.firebase:firebase-firestore, which the package registry here does not serve; for runs and tests here.
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

/**
 * Converts between model objects and stored values by reflection.
 *
 * A model property is a non-static, non-transient field that is public or has a public getter or
 * setter (so Kotlin properties with a backing field and Java public fields). Its document name is
 * the @PropertyName on the field, getter or setter, else the field name; @Exclude drops it,
 * @DocumentId fills it from the document's reference on read and skips it on write, and a null
 * @ServerTimestamp property is written as the write time. For a public field, annotations on
 * same-named accessors are ignored (those accessors may compute something else). Values are read
 * and written through the fields. On read, a property takes the document field with its exact name,
 * else one whose name differs only in case; other document fields are ignored.
 *
 * Stored values are null, String, Boolean, Long, Double, Timestamp, DocumentReference, List and
 * Map<String, *> (plus FieldValue sentinels until a write resolves them).
 */
internal object ObjectMapper {

    private val beans = ConcurrentHashMap<Class<*>, Bean>()

    // ---- writing ----

    fun encodeDocument(data: Any): Map<String, Any?> {
        val encoded = encode(data)
        require(encoded is Map<*, *>) {
            "Invalid data. Data must be a Map or a custom object, but it was ${data.javaClass.name}"
        }
        @Suppress("UNCHECKED_CAST")
        return encoded as Map<String, Any?>
    }

    /**
     * Short, Byte and Char values are stored here as Long and String. Real Firestore refuses to
     * write them and asks for int, long, float, double or String instead.
     */
    fun encode(value: Any?): Any? = when (value) {
        null, is String, is Boolean, is Timestamp, is DocumentReference, is FieldValue -> value
        is Long, is Int, is Short, is Byte -> (value as Number).toLong()
        is Number -> value.toDouble()
        is Char -> value.toString()
        is Date -> Timestamp(value)
        is Enum<*> -> value.name
        is Map<*, *> -> value.entries.associateTo(LinkedHashMap<String, Any?>()) { (key, item) ->
            require(key is String) { "Invalid map key $key: map keys must be strings" }
            key to encode(item)
        }
        is Iterable<*> -> value.map { encode(it) }
        is Array<*> -> value.map { encode(it) }
        else ->
            if (value.javaClass.isArray) {
                (0 until java.lang.reflect.Array.getLength(value)).map { encode(java.lang.reflect.Array.get(value, it)) }
            } else {
                encodeBean(value)
            }
    }

    private fun encodeBean(value: Any): Map<String, Any?> {
        val result = LinkedHashMap<String, Any?>()
        for (property in bean(value.javaClass).properties) {
            if (property.documentId) continue
            val item = property.field.get(value)
            // A @ServerTimestamp property of any type gets the sentinel here, while real Firestore
            // allows the annotation only on Date and Timestamp properties.
            result[property.name] =
                if (item == null && property.serverTimestamp) FieldValue.serverTimestamp() else encode(item)
        }
        return result
    }

    // ---- reading ----

    fun <T> decodeDocument(data: Map<String, Any?>, valueType: Class<T>, reference: DocumentReference): T {
        @Suppress("UNCHECKED_CAST")
        return convert(data, valueType, reference, reference.path) as T
    }

    fun <T> decodeValue(value: Any?, valueType: Class<T>, where: String): T? {
        @Suppress("UNCHECKED_CAST")
        return convert(value, valueType, null, where) as T?
    }

    private fun convert(value: Any?, type: Type, reference: DocumentReference?, where: String): Any? {
        if (value == null) return null
        return when (type) {
            is Class<*> -> convertClass(value, type, reference, where)
            is ParameterizedType -> {
                val raw = type.rawType as Class<*>
                when {
                    Collection::class.java.isAssignableFrom(raw) ->
                        convertCollection(value, raw, type.actualTypeArguments[0], where)
                    Map::class.java.isAssignableFrom(raw) -> convertMap(value, type.actualTypeArguments[1], where)
                    else -> convertClass(value, raw, reference, where)
                }
            }
            is WildcardType -> convert(value, type.upperBounds.firstOrNull() ?: Any::class.java, reference, where)
            is TypeVariable<*> -> convert(value, type.bounds.firstOrNull() ?: Any::class.java, reference, where)
            is GenericArrayType -> convertArray(value, type.genericComponentType, where)
            else -> fail(where, "unsupported type $type")
        }
    }

    private fun convertClass(value: Any, type: Class<*>, reference: DocumentReference?, where: String): Any? =
        when (type) {
            Any::class.java -> value
            // Numbers and booleans turn into their text here, while real Firestore fails when a
            // String property meets a non-string value.
            String::class.java -> when (value) {
                is String -> value
                is Number, is Boolean -> value.toString()
                else -> mismatch(value, type, where)
            }
            // An out-of-range Long is cut silently by toInt() here, while real Firestore fails
            // when the value lies outside the int range.
            Int::class.javaPrimitiveType, Int::class.javaObjectType -> number(value, type, where).toInt()
            Long::class.javaPrimitiveType, Long::class.javaObjectType -> number(value, type, where).toLong()
            Double::class.javaPrimitiveType, Double::class.javaObjectType -> number(value, type, where).toDouble()
            Float::class.javaPrimitiveType, Float::class.javaObjectType -> number(value, type, where).toFloat()
            Short::class.javaPrimitiveType, Short::class.javaObjectType -> number(value, type, where).toShort()
            Byte::class.javaPrimitiveType, Byte::class.javaObjectType -> number(value, type, where).toByte()
            Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> value as? Boolean ?: mismatch(value, type, where)
            Number::class.java -> number(value, type, where)
            Timestamp::class.java -> when (value) {
                is Timestamp -> value
                is Date -> Timestamp(value)
                else -> mismatch(value, type, where)
            }
            Date::class.java -> when (value) {
                is Timestamp -> value.toDate()
                is Date -> value
                else -> mismatch(value, type, where)
            }
            DocumentReference::class.java -> value as? DocumentReference ?: mismatch(value, type, where)
            else -> when {
                type.isEnum -> type.enumConstants.firstOrNull { (it as Enum<*>).name == value }
                    ?: fail(where, "no constant $value in enum ${type.name}")
                type.isArray -> convertArray(value, type.componentType, where)
                Collection::class.java.isAssignableFrom(type) -> convertCollection(value, type, Any::class.java, where)
                Map::class.java.isAssignableFrom(type) -> convertMap(value, Any::class.java, where)
                else -> convertBean(value, type, reference, where)
            }
        }

    private fun number(value: Any, type: Class<*>, where: String): Number =
        value as? Number ?: mismatch(value, type, where)

    private fun convertCollection(value: Any, raw: Class<*>, elementType: Type, where: String): Collection<Any?> {
        val items = value as? List<*> ?: mismatch(value, raw, where)
        val converted = items.mapIndexed { index, item -> convert(item, elementType, null, "$where[$index]") }
        return if (Set::class.java.isAssignableFrom(raw)) LinkedHashSet(converted) else ArrayList(converted)
    }

    /**
     * Arrays are read here, and encode writes them too, while real Firestore refuses arrays in
     * both directions and asks for Lists.
     */
    private fun convertArray(value: Any, componentType: Type, where: String): Any {
        val items = value as? List<*> ?: fail(where, "can't convert ${value.javaClass.name} to an array")
        val component = rawClass(componentType)
        val array = java.lang.reflect.Array.newInstance(component, items.size)
        items.forEachIndexed { index, item ->
            java.lang.reflect.Array.set(array, index, convert(item, componentType, null, "$where[$index]"))
        }
        return array
    }

    private fun convertMap(value: Any, valueType: Type, where: String): Map<String, Any?> {
        val map = value as? Map<*, *> ?: fail(where, "can't convert ${value.javaClass.name} to a Map")
        return map.entries.associateTo(LinkedHashMap()) { (key, item) ->
            key.toString() to convert(item, valueType, null, "$where.$key")
        }
    }

    private fun convertBean(value: Any, type: Class<*>, reference: DocumentReference?, where: String): Any {
        val data = value as? Map<*, *> ?: mismatch(value, type, where)
        val bean = bean(type)
        val instance = bean.newInstance(where)
        for (property in bean.properties) {
            if (property.documentId) {
                if (reference == null) continue
                when (property.field.type) {
                    String::class.java -> property.field.set(instance, reference.id)
                    DocumentReference::class.java -> property.field.set(instance, reference)
                    else -> fail(where, "@DocumentId ${property.name} must be a String or a DocumentReference")
                }
                continue
            }
            val key = if (data.containsKey(property.name)) {
                property.name
            } else {
                // This case-blind fallback has no match in real Firestore, which fills a property
                // only from a document field with its exact name.
                data.keys.firstOrNull { (it as? String).equals(property.name, ignoreCase = true) } ?: continue
            }
            val converted = convert(data[key], property.field.genericType, null, "$where.${property.name}")
            if (converted == null && property.field.type.isPrimitive) continue
            property.field.set(instance, converted)
        }
        return instance
    }

    private fun rawClass(type: Type): Class<*> = when (type) {
        is Class<*> -> type
        is ParameterizedType -> type.rawType as Class<*>
        is WildcardType -> rawClass(type.upperBounds.firstOrNull() ?: Any::class.java)
        is TypeVariable<*> -> rawClass(type.bounds.firstOrNull() ?: Any::class.java)
        is GenericArrayType -> java.lang.reflect.Array.newInstance(rawClass(type.genericComponentType), 0).javaClass
        else -> Any::class.java
    }

    private fun mismatch(value: Any, type: Class<*>, where: String): Nothing =
        fail(where, "can't convert a value of type ${value.javaClass.name} to ${type.name}")

    private fun fail(where: String, message: String): Nothing =
        throw RuntimeException("Could not deserialize object ($where): $message")

    // ---- model classes ----

    private class Property(val name: String, val field: Field, val documentId: Boolean, val serverTimestamp: Boolean)

    private class Bean(val type: Class<*>, val properties: List<Property>) {

        // Real Firestore needs a no-argument constructor and fails without one. Here the
        // constructor with the fewest parameters is used, even a private one.
        private val creator: Constructor<*>? =
            type.declaredConstructors.minByOrNull { it.parameterCount }?.apply { isAccessible = true }

        /**
         * Uses the no-argument constructor; without one, the constructor with the fewest parameters
         * gets zero values (0, false, "", empty collections, else null).
         */
        fun newInstance(where: String): Any {
            val constructor = creator
            if (constructor == null || Modifier.isAbstract(type.modifiers) || type.isInterface) {
                throw RuntimeException("Could not deserialize object ($where): ${type.name} can't be instantiated")
            }
            return try {
                constructor.newInstance(*constructor.parameterTypes.map { zeroValue(it) }.toTypedArray())
            } catch (e: Exception) {
                throw RuntimeException("Could not deserialize object ($where): can't create ${type.name}", e)
            }
        }

        private fun zeroValue(type: Class<*>): Any? = when (type) {
            Boolean::class.javaPrimitiveType -> false
            Char::class.javaPrimitiveType -> 0.toChar()
            Byte::class.javaPrimitiveType -> 0.toByte()
            Short::class.javaPrimitiveType -> 0.toShort()
            Int::class.javaPrimitiveType -> 0
            Long::class.javaPrimitiveType -> 0L
            Float::class.javaPrimitiveType -> 0f
            Double::class.javaPrimitiveType -> 0.0
            String::class.java -> ""
            List::class.java, Collection::class.java -> emptyList<Any?>()
            Set::class.java -> emptySet<Any?>()
            Map::class.java -> emptyMap<String, Any?>()
            else -> null
        }
    }

    private fun bean(type: Class<*>): Bean = beans.getOrPut(type) {
        val name = type.name
        require(!(name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("kotlin.") || name.startsWith("android."))) {
            "Unsupported type for Firestore mapping: $name"
        }
        Bean(type, describe(type))
    }

    private fun describe(type: Class<*>): List<Property> {
        val publicMethods = type.methods.filter { !Modifier.isStatic(it.modifiers) }
        val properties = LinkedHashMap<String, Property>()
        var current: Class<*>? = type
        while (current != null && current != Any::class.java) {
            for (field in current.declaredFields) {
                val modifiers = field.modifiers
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic || '$' in field.name) continue
                val getter = publicMethods.firstOrNull { it.parameterCount == 0 && it.name in getterNames(field.name) }
                val setter = publicMethods.firstOrNull { it.parameterCount == 1 && it.name == setterName(field.name) }
                val isPublic = Modifier.isPublic(modifiers)
                // Only fields are mapped here, so a public getter with no backing field is neither
                // written nor read. Real Firestore also writes such getters.
                if (!isPublic && getter == null && setter == null) continue
                val elements = if (isPublic) listOf(field) else listOfNotNull(field, getter, setter)
                if (elements.any { it.isAnnotationPresent(Exclude::class.java) }) continue
                val name = elements.firstNotNullOfOrNull { it.getAnnotation(PropertyName::class.java)?.value } ?: field.name
                if (name in properties) continue
                field.isAccessible = true
                properties[name] = Property(
                    name = name,
                    field = field,
                    documentId = elements.any { it.isAnnotationPresent(DocumentId::class.java) },
                    serverTimestamp = elements.any { it.isAnnotationPresent(ServerTimestamp::class.java) }
                )
            }
            current = current.superclass
        }
        return properties.values.toList()
    }

    /** Kotlin and JavaBeans getter names for a field: getX, plus isX for "isX"/boolean fields. */
    private fun getterNames(fieldName: String): Set<String> = buildSet {
        add("get" + fieldName.replaceFirstChar { it.uppercaseChar() })
        add("is" + fieldName.replaceFirstChar { it.uppercaseChar() })
        if (isKotlinIsName(fieldName)) add(fieldName)
    }

    private fun setterName(fieldName: String): String =
        if (isKotlinIsName(fieldName)) "set" + fieldName.substring(2)
        else "set" + fieldName.replaceFirstChar { it.uppercaseChar() }

    private fun isKotlinIsName(name: String): Boolean = name.length > 2 && name.startsWith("is") && !name[2].isLowerCase()
}
