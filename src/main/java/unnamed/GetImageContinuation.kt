package unnamed

import android.graphics.Bitmap
import com.stripe.android.stripe3ds2.transactions.ChallengeResponseData
import kotlinx.coroutines.withContext

/**
 * A null image gives a null url, which is still passed to fetchImage, and its result is emitted.
 */
internal suspend fun Collector<Bitmap?>.getImage(
    viewModel: ChallengeViewModel,
    image: ChallengeResponseData.Image?
) {
    val url = image?.getUrlForDensity(viewModel.density)
    emit(
        withContext(viewModel.imageRepository.dispatcher) {
            viewModel.imageRepository.fetchImage(url)
        }
    )
}
