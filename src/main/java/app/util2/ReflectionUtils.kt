package app.util2

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier

object ReflectionUtils {

    // Calls the invoker on the class and then on each superclass while it fails with the fallback exception.
    @Throws(Exception::class)
    fun invokeWithSuperclassFallback(
        clazz: Class<*>,
        fallbackException: Class<*>,
        invoker: ClassInvoker
    ): Any? {
        var orig: Exception? = null
        var traverseClazz: Class<*>? = clazz
        while (traverseClazz != null) {
            try {
                return invoker.invoke(traverseClazz)

            } catch (e: Exception) {
                orig = if (fallbackException.isInstance(e)) {
                    e
                } else {
                    throw e
                }
            }

            traverseClazz = traverseClazz.superclass
        }
        throw RuntimeException(orig)
    }

    fun <R> invokeStaticMethod(
        fullyQualifiedClassName: String,
        methodName: String,
        vararg classParameters: TypedArg<*>
    ): R {
        val c: Class<*>
        try {
            c = Class.forName(fullyQualifiedClassName)
        } catch (e: ClassNotFoundException) {
            throw RuntimeException(e)
        }
        val classParamsArray: Array<out TypedArg<*>> = classParameters

        try {
            val paramTypes: Array<Class<*>?> = arrayOfNulls(classParamsArray.size)
            var i = 0
            val len = classParamsArray.size

            while (i < len) {
                paramTypes[i] = classParamsArray[i].clazz
                i++
            }
            val values: Array<Any?> = arrayOfNulls(classParamsArray.size)
            var j = 0
            val len2 = classParamsArray.size
            while (j < len2) {
                values[j] = classParamsArray[j].value
                j++
            }
            val m = c.getDeclaredMethod(methodName, *paramTypes)
            m.isAccessible = true
            if (!Modifier.isStatic(m.modifiers)) {
                throw IllegalArgumentException("$m is not static")
            }
            return m.invoke(null, *values) as R

        } catch (e: InvocationTargetException) {
            if (e.targetException is RuntimeException) {
                throw e.targetException as RuntimeException
            } else if (e.targetException is Error) {
                throw e.targetException as Error
            } else {
                throw RuntimeException(e.targetException)
            }
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

    }

    fun <R> invokeMethod(
        instance: Any,
        methodName: String,
        vararg classParameters: TypedArg<*>
    ): R {
        val clazz = instance.javaClass
        val classParamsArray: Array<out TypedArg<*>> = classParameters
        try {
            val paramTypes: Array<Class<*>?> = arrayOfNulls(classParamsArray.size)
            var i = 0
            val len = classParamsArray.size
            while (i < len) {
                paramTypes[i] = classParamsArray[i].clazz
                i++
            }
            val values = arrayOfNulls<Any>(classParamsArray.size)
            var j = 0
            val len2 = classParamsArray.size
            while (j < len2) {
                values[j] = classParamsArray[j].value
                j++
            }
            return invokeWithSuperclassFallback(
                clazz,
                NoSuchMethodException::class.java,
                object : ClassInvoker {

                    override fun invoke(traversalClazz: Class<*>): Any? {
                        val m = traversalClazz.getDeclaredMethod(methodName, *paramTypes)
                        m.isAccessible = true
                        return m.invoke(instance, *values)
                    }
                }) as R

        } catch (e: InvocationTargetException) {
            if (e.targetException is RuntimeException) {
                throw e.targetException as RuntimeException
            } else if (e.targetException is Error) {
                throw e.targetException as Error
            } else {
                throw RuntimeException(e.targetException)
            }
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

    }

    interface ClassInvoker {
        fun invoke(traversalClazz: Class<*>): Any?
    }

    class TypedArg<V>(val clazz: Class<out V>, val value: V)
}
