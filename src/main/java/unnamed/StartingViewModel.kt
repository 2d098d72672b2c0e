/*
 * An injectable view model whose constructor takes preferences, two request interceptors, the user
 * repository and the session manager, and which holds two private SingleLiveEvent fields that are
 * not exposed.
 */
package unnamed

import com.cytevex.android.cytevex.data.http.retrofit.RequestInterceptor
import com.cytevex.android.cytevex.data.repository.UserRepository
import com.cytevex.android.cytevex.data.retrofit.RequestInterceptorPlatform
import javax.inject.Inject

/**
 * The constructor parameters are not kept as properties; only the two events below are held.
 */
class StartingViewModel @Inject constructor(
    sharedPreferencesManager: PrefsStore,
    requestInterceptor: RequestInterceptor,
    userRepository: UserRepository,
    requestInterceptorPlatform: RequestInterceptorPlatform,
    sessionManager: SessionManager
) : BaseViewModel() {

    private val kill = SingleLiveEvent<Boolean>()
    private val x = SingleLiveEvent<Int?>()

}
