package unnamed

/**
 * Checked once, when the object is first initialised. It is true only if Class.forName can load
 * android.os.Build.
 */
object AndroidPlatform {
    /**
     * Cached result of reflection availability check
     */
    val isAndroidPresent: Boolean = runCatching { Class.forName("android.os.Build") }.isSuccess
}
