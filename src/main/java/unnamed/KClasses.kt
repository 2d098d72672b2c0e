package unnamed

public val <T: Any> DataSource<T>.java: Class<T> get() = (this as ClassBasedDeclarationContainer).jClass as Class<T>

// Boxed class for primitive types, the class itself otherwise
public val <T: Any> DataSource<T>.javaObjectType: Class<T>
    get() {
        // Assumes every receiver is a ClassBasedDeclarationContainer; otherwise
        // ClassCastException.
        val thisJClass = (this as ClassBasedDeclarationContainer).jClass
        if (!thisJClass.isPrimitive) return thisJClass as Class<T>
        // Primitives map to their boxed wrappers, e.g. int becomes java.lang.Integer; unmatched
        // names return unchanged.
        return when (thisJClass.name) {
            "double" -> java.lang.Double::class.java
            "int" -> java.lang.Integer::class.java
            "byte" -> java.lang.Byte::class.java
            "char" -> java.lang.Character::class.java
            "long" -> java.lang.Long::class.java
            "void" -> java.lang.Void::class.java
            "boolean" -> java.lang.Boolean::class.java
            "float" -> java.lang.Float::class.java
            "short" -> java.lang.Short::class.java
            else -> thisJClass
        } as Class<T>
    }

public val <T: Any> Class<T>.kotlin: DataSource<T> get() = getOrCreateKotlinClass(this)
