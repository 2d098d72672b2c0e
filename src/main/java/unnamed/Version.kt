/*
 * Holds a three-part version number, packed into one int so that comparing, equality and hashing
 * are simple integer operations; each part must be between 0 and 255, otherwise the constructor
 * throws IllegalArgumentException.
 */
package unnamed

class Version(val major: Int, val minor: Int, val patch: Int) : Comparable<Version> {

    // packed form of the three components, used for comparing and hashing
    private val code = encode(major, minor, patch)

    override operator fun compareTo(other: Version): Int = code - other.code

    override fun equals(other: Any?): Boolean = (other as? Version)?.code == code
    override fun hashCode(): Int = code
    override fun toString(): String = "$major.$minor.$patch"

    private fun encode(major: Int, minor: Int, patch: Int): Int {
        require(major in 0..0xFF && minor in 0..0xFF && patch in 0..0xFF) {
            "Version components are out of range: $major.$minor.$patch"
        }
        // For example, 1.2.3 packs to 65536 + 512 + 3 = 66051. The largest code stays well below
        // Int.MAX_VALUE, so the subtraction in compareTo cannot overflow.
        return (major shl 16) + (minor shl 8) + patch
    }

    companion object {
        @JvmField
        val DEFAULT = ProtocolVersions.current()
    }
}
