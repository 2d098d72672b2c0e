package unnamed

import android.app.Application
import android.content.Context
import com.cytevex.android.cytevex.data.SearchManager
import com.cytevex.android.cytevex.data.http.api.AppointmentRxService
import com.cytevex.android.cytevex.data.http.api.AuthenticationRxService
import com.cytevex.android.cytevex.data.http.api.EncounterRxService
import com.cytevex.android.cytevex.data.http.api.GooglePlacesService
import com.cytevex.android.cytevex.data.http.api.PlatformAppointmentRxService
import com.cytevex.android.cytevex.data.http.api.PlatformFilesRxService
import com.cytevex.android.cytevex.data.http.api.SearchService
import com.cytevex.android.cytevex.data.http.api.StandardService
import com.cytevex.android.cytevex.data.http.api.UserRxService
import com.cytevex.android.cytevex.data.http.retrofit.CookieInterceptor
import com.cytevex.android.cytevex.data.http.retrofit.LoginCookieManager
import com.cytevex.android.cytevex.data.http.retrofit.RequestInterceptor
import com.cytevex.android.cytevex.data.http.retrofit.StubHostInterceptor
import com.cytevex.android.cytevex.data.repository.AppointmentRxRepository
import com.cytevex.android.cytevex.data.repository.AuthenticationRxRepository
import com.cytevex.android.cytevex.data.repository.EncounterRepository
import com.cytevex.android.cytevex.data.repository.GooglePlacesRepository
import com.cytevex.android.cytevex.data.repository.PlatformAppointmentRxRepository
import com.cytevex.android.cytevex.data.repository.PlatformFilesRxRepository
import com.cytevex.android.cytevex.data.repository.SearchRepository
import com.cytevex.android.cytevex.data.repository.UserRepository
import com.cytevex.android.cytevex.data.retrofit.RequestInterceptorPlatform
import dagger.Module
import dagger.Provides
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Services, repositories and app-wide objects of CytevexConnectComponent. The main API (with its
 * sso-patients sign-in) and the platform API are reached at their hosts; the setting of
 * StubHostInterceptor reroutes every client to a test backend.
 */
@Module
class AppModule {

    @Provides
    fun provideContext(application: Application): Context = application

    @Provides
    fun provideCookieInterceptor(): CookieInterceptor = LoginCookieManager.cookieInterceptor

    @Provides
    fun provideRequestInterceptor(): RequestInterceptor = RequestInterceptor()

    @Provides
    fun provideRequestInterceptorPlatform(): RequestInterceptorPlatform = RequestInterceptorPlatform()

    @Provides
    fun provideAuthenticationRxService(cookieInterceptor: CookieInterceptor): AuthenticationRxService =
            retrofit(API_BASE_URL, client().cookieJar(cookieInterceptor)).create(AuthenticationRxService::class.java)

    @Provides
    fun provideUserRxService(requestInterceptor: RequestInterceptor): UserRxService =
            retrofit(API_BASE_URL, client(requestInterceptor)).create(UserRxService::class.java)

    @Provides
    fun provideAppointmentRxService(requestInterceptor: RequestInterceptor): AppointmentRxService =
            retrofit(API_BASE_URL, client(requestInterceptor)).create(AppointmentRxService::class.java)

    @Provides
    fun provideSearchService(requestInterceptor: RequestInterceptor): SearchService =
            retrofit(API_BASE_URL, client(requestInterceptor)).create(SearchService::class.java)

    @Provides
    fun provideEncounterRxService(requestInterceptor: RequestInterceptor): EncounterRxService =
            retrofit(API_BASE_URL, client(requestInterceptor)).create(EncounterRxService::class.java)

    @Provides
    fun providePlatformAppointmentRxService(requestInterceptorPlatform: RequestInterceptorPlatform): PlatformAppointmentRxService =
            retrofit(PLATFORM_BASE_URL, client(requestInterceptorPlatform)).create(PlatformAppointmentRxService::class.java)

    @Provides
    fun providePlatformFilesRxService(requestInterceptorPlatform: RequestInterceptorPlatform): PlatformFilesRxService =
            retrofit(PLATFORM_BASE_URL, client(requestInterceptorPlatform)).create(PlatformFilesRxService::class.java)

    @Provides
    fun provideStandardService(): StandardService =
            retrofit(API_BASE_URL, client()).create(StandardService::class.java)

    @Provides
    fun provideGooglePlacesService(): GooglePlacesService =
            retrofit(API_BASE_URL, client()).create(GooglePlacesService::class.java)

    @Provides
    fun providePlatformAppointmentRxRepository(service: PlatformAppointmentRxService) = PlatformAppointmentRxRepository(service)

    @Provides
    fun providePlatformFilesRxRepository(service: PlatformFilesRxService) = PlatformFilesRxRepository(service)

    @Provides
    fun provideUserRepository(userRxService: UserRxService, platformAppointmentRxRepository: PlatformAppointmentRxRepository,
                              standardService: StandardService) = UserRepository(userRxService, platformAppointmentRxRepository, standardService)

    @Provides
    fun providePrefsStore(context: Context) = PrefsStore(context)

    @Provides
    fun provideAuthenticationRxRepository(service: AuthenticationRxService, userRepository: UserRepository, prefsStore: PrefsStore,
                                          requestInterceptor: RequestInterceptor, requestInterceptorPlatform: RequestInterceptorPlatform,
                                          platformAppointmentRxRepository: PlatformAppointmentRxRepository) =
            AuthenticationRxRepository(service, userRepository, prefsStore, requestInterceptor, requestInterceptorPlatform, platformAppointmentRxRepository)

    @Provides
    fun provideSessionManager() = SessionManager()

    @Provides
    fun provideSearchManager() = SearchManager()

    @Provides
    fun provideAppointmentRxRepository(service: AppointmentRxService, platformService: PlatformAppointmentRxService) =
            AppointmentRxRepository(service, platformService)

    @Provides
    fun provideSearchRepository(service: SearchService) = SearchRepository(service)

    @Provides
    fun provideEncounterRepository(service: EncounterRxService) = EncounterRepository(service)

    @Provides
    fun provideGooglePlacesRepository(service: GooglePlacesService) = GooglePlacesRepository(service)

    private fun client(vararg interceptors: Interceptor): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS)
        interceptors.forEach { builder.addInterceptor(it) }
        return builder.addInterceptor(StubHostInterceptor())
    }

    private fun retrofit(baseUrl: String, client: OkHttpClient.Builder): Retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client.build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()

    companion object {
        const val API_BASE_URL = "https://api.clinic.example/"
        const val PLATFORM_BASE_URL = "https://api.telehealth.example/v2/"
    }
}
