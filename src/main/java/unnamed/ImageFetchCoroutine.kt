package unnamed

import android.graphics.Bitmap

suspend fun imageFetchCoroutine(repository: ImageRepository, url: String?): Bitmap? {
    val imageUrl = url ?: return null
    //check the cache
    val fromCache = repository.cache.get(imageUrl)
    if (fromCache != null) return fromCache
    //load up the image
    val fromRemote = repository.fetcher.fetch(imageUrl)
    //add to cache if image is valid
    if (fromRemote != null) {
        // Only non-null results are cached, so a failed fetch is retried next call.
        repository.cache.put(imageUrl, fromRemote)
    }
    return fromRemote
}
