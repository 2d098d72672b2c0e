/*
 * Checks a picked image file's size, wraps the file in a multipart request and sends it through
 * the user repository, then reports the outcome on one-shot events. The size check runs first, so
 * a refused file never reaches the network. The request runs on the IO scheduler and its answer
 * comes back on the main thread. There onUploaded maps an HTTP success to true, and any other
 * status or a transport error to false.
 */
package unnamed

import android.content.Context
import android.webkit.MimeTypeMap
import androidx.lifecycle.MutableLiveData
import com.cytevex.android.cytevex.data.repository.UserRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.File
import javax.inject.Inject

/**
 * Uploads the chosen picture as the patient's profile picture (POST patients/me/profile_picture).
 * Files over 5 MB are not sent; fileTooLarge is posted instead.
 */
class UploadProfilPictureViewModel @Inject constructor(
    private val userRepository: UserRepository
) : BaseViewModel() {

    val uploadResult = SingleLiveEvent<Boolean>()
    val fileTooLarge = SingleLiveEvent<Boolean>()

    fun upload(context: Context, file: File) {
        // MAX_FILE_SIZE is 5 × 1024 × 1024 = 5,242,880 bytes, and the test is strictly greater. So
        // a file of 5,242,881 bytes is refused and one of exactly 5,242,880 is sent. The L suffix
        // keeps the product a Long to match File.length().
        if (file.length() > MAX_FILE_SIZE) {
            fileTooLarge.postValue(true)
            return
        }
        // The type comes from the lower-cased extension, then from the content resolver's answer
        // for a file URI, and otherwise falls back to image/jpeg. For example, moi.PNG gives
        // image/png.
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.toLowerCase())
            ?: context.contentResolver.getType(android.net.Uri.fromFile(file))
            ?: "image/jpeg"
        // The part is named file and keeps the file's own name. Its body streams the file under
        // the detected type.
        val filePart = MultipartBody.Part.createFormData(
            "file",
            file.name,
            RequestBody.create(MediaType.parse(mimeType), file)
        )
        // The same detected type is sent again as a separate text/plain part.
        val fileType = RequestBody.create(MediaType.parse("text/plain"), mimeType)

        // Adding the subscription to compositeDisposable keeps it with the view model's other
        // requests.
        compositeDisposable.add(
            userRepository.uploadProfilPicture(filePart, fileType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> onUploaded(response) }, { uploadResult.postValue(false) })
        )
    }

    private fun onUploaded(response: Response<ResponseBody>) {
        if (response.isSuccessful) {
            // The new picture shows once the account screen reloads patients/me on resume.
            uploadResult.postValue(true)
        } else {
            uploadResult.postValue(false)
        }
    }

    companion object {
        const val MAX_FILE_SIZE = 5L * 1024 * 1024
    }
}
