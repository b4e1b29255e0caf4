/*
 * Reads T from the anonymous subclass's generic superclass, which keeps the type argument that
 * erasure removes elsewhere.
 */
package json

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Subclass it to capture T: `object : TypeCapture<List<X>>() {}.type` gives List<X> for Moshi.
 */
abstract class TypeCapture<T> {
    val type: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
}
