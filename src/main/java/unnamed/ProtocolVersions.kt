/*
 * Reports the current protocol version as a new Version(1, 6, 0).
 */
package unnamed

internal object ProtocolVersions {
    @JvmStatic
    fun current(): Version = Version(1, 6, 0)
}
