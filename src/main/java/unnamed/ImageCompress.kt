package unnamed

import android.graphics.Bitmap

/**
 * Queues one compression, by default 612x816 JPEG at quality 80.
 */
fun ImageCompressTarget.enqueueCompress(
    w: Int = 612,
    h: Int = 816,
    format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
    q: Int = 80,
) {
    enqueue(CompressParams(w, h, format, q))
}
