package unnamed

import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF

/**
 * Return a new Bundle with some data inserted.
 * <p>
 * Keys in [pairs] are used as the Bundle keys. Values will be stored in their corresponding
 * Bundle [BaseBundle] positions using the most specific methods available.
 *
 * @param pairs Pairs will be inserted into the new Bundle.
 * @return A new Bundle instance.
 */
fun bundleOf(vararg pairs: kotlin.Pair<String, Any?>): Bundle {
    // The pair count is used as the initial capacity.
    val bundle = Bundle(pairs.size)

    for ((key, value) in pairs) {
        when (value) {
            // A null is stored under the key with putString. Reading that key with any reference
            // getter returns null.
            null -> bundle.putString(key, null) // Any nullable type will suffice.

            // Scalars
            is Boolean -> bundle.putBoolean(key, value)
            is Byte -> bundle.putByte(key, value)
            is Char -> bundle.putChar(key, value)
            is Double -> bundle.putDouble(key, value)
            is Float -> bundle.putFloat(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Short -> bundle.putShort(key, value)

            // References
            is Bundle -> bundle.putBundle(key, value)
            is CharSequence -> bundle.putCharSequence(key, value)
            is Parcelable -> bundle.putParcelable(key, value)

            // Scalar arrays
            is BooleanArray -> bundle.putBooleanArray(key, value)
            is ByteArray -> bundle.putByteArray(key, value)
            is CharArray -> bundle.putCharArray(key, value)
            is DoubleArray -> bundle.putDoubleArray(key, value)
            is FloatArray -> bundle.putFloatArray(key, value)
            is IntArray -> bundle.putIntArray(key, value)
            is LongArray -> bundle.putLongArray(key, value)
            is ShortArray -> bundle.putShortArray(key, value)

            // Reference arrays
            is Array<*> -> {
                // The value is an array here, so componentType is never null.
                val componentType = value::class.java.componentType!!
                @Suppress("UNCHECKED_CAST") // Checked by reflection.
                when {
                    // Order matters: String is checked before CharSequence so String arrays go
                    // through the more specific putStringArray.
                    Parcelable::class.java.isAssignableFrom(componentType) -> {
                        bundle.putParcelableArray(key, value as Array<Parcelable>)
                    }
                    String::class.java.isAssignableFrom(componentType) -> {
                        bundle.putStringArray(key, value as Array<String>)
                    }
                    CharSequence::class.java.isAssignableFrom(componentType) -> {
                        bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                    }
                    // Other Serializable arrays are stored as one Serializable and must be read
                    // back with getSerializable.
                    java.io.Serializable::class.java.isAssignableFrom(componentType) -> {
                        bundle.putSerializable(key, value as java.io.Serializable)
                    }
                    else -> {
                        val valueType = componentType.canonicalName
                        throw IllegalArgumentException(
                            "Illegal value array type $valueType for key \"$key\""
                        )
                    }
                }
            }

            // Last resort. Also we must check this after Array<*> as all arrays are
            // Serializable.
            is java.io.Serializable -> bundle.putSerializable(key, value)

            else -> {
                // The name of the runtime class is used only in the error message.
                val valueType = value::class.java.canonicalName
                when {
                    // IBinder needs API 18, and Size and SizeF need API 21. On older devices these
                    // values reach the exception.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && value is IBinder -> {
                        bundle.putBinder(key, value)
                    }
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && value is Size -> {
                        bundle.putSize(key, value)
                    }
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && value is SizeF -> {
                        bundle.putSizeF(key, value)
                    }
                    else -> throw IllegalArgumentException(
                        "Illegal value type $valueType for key \"$key\""
                    )
                }
            }
        }
    }

    return bundle
}
