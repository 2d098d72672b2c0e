/*
 * Gives every view model one subscription holder under several aliases, plus resume, pause and
 * clear entry points that all collapse onto three methods. Requests added through any alias land
 * in the same holder, so a single clear stops all of them.
 */
package unnamed

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Holds the view model's subscriptions; subclasses reach them as compositeDisposable,
 * compositeDisposable(), subscriptions, disposable or disposables (one holder). Screens forward
 * their lifecycle here. Clearing cancels pending requests but never disposes the holder, so a
 * shared view model (UserViewModel) keeps taking new requests.
 */
open class BaseViewModel : ViewModel() {

    /**
     * Created once per view model; every alias getter returns this very instance rather than a new
     * holder.
     */
    val compositeDisposable = CompositeDisposable()

    val subscriptions: CompositeDisposable
        get() = compositeDisposable

    val disposable: CompositeDisposable
        get() = compositeDisposable

    val disposables: CompositeDisposable
        get() = compositeDisposable

    fun compositeDisposable(): CompositeDisposable = compositeDisposable

    /** False between the screen's pause and its next resume. */
    var isResumed = true
        private set

    fun onResume() {
        isResumed = true
    }

    fun onPause() {
        isResumed = false
    }

    fun onDestroy() {
        compositeDisposable.clear()
    }

    fun resume() = onResume()

    fun pause() = onPause()

    fun dispose() = onDestroy()

    fun clear() = onDestroy()

    fun resumeRequests() = onResume()

    fun pauseRequests() = onPause()

    fun clearRequests() = onDestroy()

    /**
     * Cleared before super.onCleared so in-flight requests stop when the framework drops the view
     * model.
     */
    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
}
