package rxhttp.wrapper.parse

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * RxHttp stand-in: a parser that knows the type arguments it reads into. Without an explicit type,
 * a concrete subclass (`object : TypeParser<Foo>() {}`) gives it; a generic one reads into Any.
 */
abstract class TypeParser<T> : Parser<T> {
    @JvmField
    protected val types: Array<Type>

    protected constructor() {
        val arg = (javaClass.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.firstOrNull()
        types = arrayOf(if (arg == null || javaClass.typeParameters.isNotEmpty()) Any::class.java else arg)
    }

    constructor(type: Type) {
        types = arrayOf(type)
    }
}
