package unnamed

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 *
 *
 * This LiveData only calls the observer if there's an explicit call to setValue().
 *
 *
 * Note that only one observer is going to be notified of changes.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

	/**
	 * Set by each setValue and cleared by the first wrapped observer that delivers it. Each value
	 * therefore reaches at most one observer, once.
	 */
	private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

		if (hasObservers()) {
			Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
		}

		// Observe the internal MutableLiveData
		super.observe(owner, Observer { t ->
			if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
			}
		})
	}

	/**
	 * postValue also ends here on the main thread, so posted values are flagged too.
	 */
	override fun setValue(t: T?) {
		pending.set(true)
		super.setValue(t)
	}

	companion object {
		private val TAG = "SingleLiveEvent"
	}
}
