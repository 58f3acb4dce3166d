// Stand-in for Firestore's class mapper (also used by the Realtime Database stand-in): app objects to plain maps and back by getters, setters and fields.
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import java.lang.reflect.Field
import java.lang.reflect.GenericArrayType
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.util.Date

internal object CustomClassMapper {

    /** Plain values: null, String, Boolean, Long, Double, Timestamp, GeoPoint, DocumentReference, FieldValue, List, Map. */
    fun serialize(value: Any?): Any? = when (value) {
        // Short, Byte, other Number types such as BigDecimal, Char and arrays are turned here into
        // Long, Double, String or List, whereas Firestore's mapper throws for each of them and
        // accepts only int, long, float and double among numbers.
        null, is String, is Boolean, is Long, is Double, is Timestamp, is GeoPoint,
        is DocumentReference, is FieldValue -> value
        is Int, is Short, is Byte -> (value as Number).toLong()
        is Float -> value.toDouble()
        is Number -> value.toDouble()
        is Date -> Timestamp(value)
        is Enum<*> -> value.name
        is Map<*, *> -> LinkedHashMap<String, Any?>().also { m ->
            value.forEach { (k, v) ->
                require(k is String) { "Maps with non-string keys are not supported" }
                m[k] = serialize(v)
            }
        }
        is Collection<*> -> value.mapTo(ArrayList()) { serialize(it) }
        is Array<*> -> value.mapTo(ArrayList()) { serialize(it) }
        is CharSequence, is Char -> value.toString()
        else -> LinkedHashMap<String, Any?>().also { m ->
            require(!value.javaClass.name.startsWith("android.") && !value.javaClass.name.startsWith("java.")) {
                "Could not serialize object. Serializing ${value.javaClass.name} is not supported"
            }
            for ((name, getter) in getters(value.javaClass)) m[name] = serialize(getter(value))
        }
    }

    fun <T> toObject(data: Map<String, Any?>, cls: Class<T>): T = convert(data, cls) as T

    @Suppress("UNCHECKED_CAST")
    fun convert(value: Any?, type: Type): Any? {
        if (value == null) return null
        when (type) {
            is ParameterizedType -> {
                val raw = type.rawType as Class<*>
                return when {
                    Collection::class.java.isAssignableFrom(raw) -> {
                        val arg = type.actualTypeArguments[0]
                        asList(value, type).mapTo(if (Set::class.java.isAssignableFrom(raw)) LinkedHashSet() else ArrayList<Any?>()) { convert(it, arg) }
                    }
                    Map::class.java.isAssignableFrom(raw) -> {
                        val arg = type.actualTypeArguments[1]
                        val map = value as? Map<String, Any?> ?: fail(value, type)
                        map.entries.associateTo(HashMap()) { it.key to convert(it.value, arg) }
                    }
                    else -> convert(value, raw)
                }
            }
            is WildcardType -> return convert(value, type.upperBounds[0])
            is TypeVariable<*> -> return value
            is GenericArrayType -> fail(value, type)
        }
        val cls = type as Class<*>
        return when {
            cls == Any::class.java -> value
            cls == String::class.java -> value as? String ?: fail(value, cls)
            cls == java.lang.Boolean::class.java || cls == java.lang.Boolean.TYPE -> value as? Boolean ?: fail(value, cls)
            // Any Number is narrowed with Kotlin's conversions, so a value out of range for int or
            // long wraps or saturates here, whereas Firestore's mapper throws for it.
            cls == java.lang.Integer::class.java || cls == Integer.TYPE -> (value as? Number ?: fail(value, cls)).toInt()
            cls == java.lang.Long::class.java || cls == java.lang.Long.TYPE -> (value as? Number ?: fail(value, cls)).toLong()
            cls == java.lang.Double::class.java || cls == java.lang.Double.TYPE -> (value as? Number ?: fail(value, cls)).toDouble()
            cls == java.lang.Float::class.java || cls == java.lang.Float.TYPE -> (value as? Number ?: fail(value, cls)).toFloat()
            cls == java.lang.Short::class.java || cls == java.lang.Short.TYPE -> (value as? Number ?: fail(value, cls)).toShort()
            cls == Number::class.java -> value as? Number ?: fail(value, cls)
            cls == Timestamp::class.java -> when (value) { is Timestamp -> value; is Date -> Timestamp(value); else -> fail(value, cls) }
            cls == Date::class.java -> when (value) { is Timestamp -> value.toDate(); is Date -> value; else -> fail(value, cls) }
            cls.isInstance(value) && (value !is Map<*, *> || Map::class.java.isAssignableFrom(cls)) &&
                (value !is List<*> || Collection::class.java.isAssignableFrom(cls)) -> when (value) {
                    is Map<*, *> -> LinkedHashMap(value)
                    is List<*> -> ArrayList(value)
                    else -> value
                }
            cls.isEnum -> (cls.enumConstants as Array<Enum<*>>).firstOrNull { it.name == value } ?: fail(value, cls)
            Collection::class.java.isAssignableFrom(cls) -> ArrayList(asList(value, cls))
            cls.isArray || cls.isPrimitive || cls.isInterface -> fail(value, cls)
            else -> toBean(value as? Map<String, Any?> ?: fail(value, cls), cls)
        }
    }

    /** The Realtime Database keeps lists as maps keyed "0", "1", … */
    private fun asList(value: Any, type: Type): List<Any?> = when (value) {
        is List<*> -> value
        is Map<*, *> -> value.keys.mapNotNull { (it as? String)?.toIntOrNull() }.let { keys ->
            if (keys.size != value.size) fail(value, type)
            (0..(keys.maxOrNull() ?: -1)).map { value[it.toString()] }
        }
        else -> fail(value, type)
    }

    private fun fail(value: Any, type: Type): Nothing =
        throw RuntimeException("Could not deserialize object. Failed to convert value of type ${value.javaClass.name} to ${type.typeName}")

    private fun toBean(data: Map<String, Any?>, cls: Class<*>): Any {
        val ctor = try {
            cls.getDeclaredConstructor().apply { isAccessible = true }
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Could not deserialize object. Class ${cls.name} does not define a no-argument constructor.")
        }
        val bean = ctor.newInstance()
        val setters = setters(cls)
        for ((key, raw) in data) {
            val setter = setters[key] ?: continue // unknown properties are ignored, as the SDK does (with a warning)
            if (raw == null && setter.first is Class<*> && (setter.first as Class<*>).isPrimitive) continue
            try {
                setter.second(bean, convert(raw, setter.first))
            } catch (e: InvocationTargetException) {
                if (raw != null) throw RuntimeException(e.targetException)
            }
        }
        return bean
    }

    private fun propertyName(annotated: java.lang.reflect.AnnotatedElement, fallback: String): String {
        for (a in annotated.annotations) {
            if (a.annotationClass.java.simpleName == "PropertyName") {
                return a.annotationClass.java.getMethod("value").invoke(a) as String
            }
        }
        return fallback
    }

    private fun excluded(annotated: java.lang.reflect.AnnotatedElement) =
        annotated.annotations.any { it.annotationClass.java.simpleName == "Exclude" }

    /** "getPostText" → "postText", "isSelect" → "select", "getURL" → "url". */
    private fun beanName(method: String, prefix: String): String {
        val chars = method.substring(prefix.length).toCharArray()
        var i = 0
        while (i < chars.size && Character.isUpperCase(chars[i])) { chars[i] = Character.toLowerCase(chars[i]); i++ }
        return String(chars)
    }

    private fun hierarchy(cls: Class<*>) = generateSequence(cls) { it.superclass }.takeWhile { it != Any::class.java }

    private fun getters(cls: Class<*>): Map<String, (Any) -> Any?> {
        val out = LinkedHashMap<String, (Any) -> Any?>()
        for (f in cls.fields) {
            if (Modifier.isStatic(f.modifiers) || Modifier.isTransient(f.modifiers) || excluded(f)) continue
            out[propertyName(f, f.name)] = { f.get(it) }
        }
        for (m in cls.methods) {
            if (Modifier.isStatic(m.modifiers) || m.parameterCount != 0 || m.declaringClass == Any::class.java || excluded(m)) continue
            val prefix = when {
                m.name.startsWith("get") && m.name.length > 3 -> "get"
                m.name.startsWith("is") && m.name.length > 2 && (m.returnType == java.lang.Boolean.TYPE || m.returnType == java.lang.Boolean::class.java) -> "is"
                else -> continue
            }
            if (m.returnType == Void.TYPE) continue
            out[propertyName(m, beanName(m.name, prefix))] = { m.invoke(it) }
        }
        return out
    }

    private fun setters(cls: Class<*>): Map<String, Pair<Type, (Any, Any?) -> Unit>> {
        val out = HashMap<String, Pair<Type, (Any, Any?) -> Unit>>()
        for (c in hierarchy(cls).toList().reversed()) {
            for (f in c.declaredFields) {
                if (Modifier.isStatic(f.modifiers) || Modifier.isTransient(f.modifiers) || excluded(f)) continue
                f.isAccessible = true
                out[propertyName(f, f.name)] = f.genericType to { b: Any, v: Any? -> setField(f, b, v) }
            }
        }
        for (m: Method in cls.methods) {
            if (Modifier.isStatic(m.modifiers) || m.parameterCount != 1 || !m.name.startsWith("set") || m.name.length == 3 || excluded(m)) continue
            out[propertyName(m, beanName(m.name, "set"))] = m.genericParameterTypes[0] to { b: Any, v: Any? -> m.invoke(b, v); Unit }
        }
        return out
    }

    private fun setField(f: Field, bean: Any, value: Any?) {
        if (value == null && f.type.isPrimitive) return
        f.set(bean, value)
    }
}
