/*
 * Fills the three dependency fields of a CytevexAlarmManagerReceiver after the receiver has been
 * constructed, not through its constructor. The constructor stores one Provider per dependency.
 * injectMembers then pulls a value from each provider and passes it to the matching static setter,
 * which writes it straight into the receiver's field. Because the setters assign fields directly,
 * those fields must be reachable from this package.
 */
package com.cytevex.android.cytevex.data.CytevexAlarmManager;

import com.cytevex.android.cytevex.data.repository.PlatformAppointmentRxRepository;
import com.cytevex.android.cytevex.data.retrofit.RequestInterceptorPlatform;

import unnamed.PrefsStore;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CytevexAlarmManagerReceiver_MembersInjector implements MembersInjector<CytevexAlarmManagerReceiver> {
    private final Provider<PlatformAppointmentRxRepository> platformAppointmentRxRepositoryProvider;
    private final Provider<RequestInterceptorPlatform> requestInterceptorPlatformProvider;
    private final Provider<PrefsStore> sharedPreferencesManagerProvider;

    /**
     * Keeps the providers rather than their values, so each injectMembers call asks them again.
     * Whether that yields a new object or a shared one is up to each provider.
     */
    public CytevexAlarmManagerReceiver_MembersInjector(Provider<PlatformAppointmentRxRepository> platformAppointmentRxRepositoryProvider, Provider<RequestInterceptorPlatform> requestInterceptorPlatformProvider, Provider<PrefsStore> sharedPreferencesManagerProvider) {
        this.platformAppointmentRxRepositoryProvider = platformAppointmentRxRepositoryProvider;
        this.requestInterceptorPlatformProvider = requestInterceptorPlatformProvider;
        this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    }

    /**
     * Static factory taking the same arguments as the constructor; it returns the MembersInjector
     * interface type, so callers don't depend on this class.
     */
    public static MembersInjector<CytevexAlarmManagerReceiver> create(Provider<PlatformAppointmentRxRepository> platformAppointmentRxRepositoryProvider, Provider<RequestInterceptorPlatform> requestInterceptorPlatformProvider, Provider<PrefsStore> sharedPreferencesManagerProvider) {
        return new CytevexAlarmManagerReceiver_MembersInjector(platformAppointmentRxRepositoryProvider, requestInterceptorPlatformProvider, sharedPreferencesManagerProvider);
    }

    /**
     * Fields are set in a fixed order: repository, interceptor, then preferences. A provider that
     * throws stops the sequence and leaves the later fields unset.
     */
    public void injectMembers(CytevexAlarmManagerReceiver instance) {
        injectPlatformAppointmentRxRepository(instance, this.platformAppointmentRxRepositoryProvider.get());
        injectRequestInterceptorPlatform(instance, this.requestInterceptorPlatformProvider.get());
        injectSharedPreferencesManager(instance, this.sharedPreferencesManagerProvider.get());
    }

    /**
     * Can be called on its own to set just this field, for example with a test double, without
     * touching the other providers. A null argument is stored as given.
     */
    public static void injectPlatformAppointmentRxRepository(CytevexAlarmManagerReceiver instance, PlatformAppointmentRxRepository platformAppointmentRxRepository) {
        instance.platformAppointmentRxRepository = platformAppointmentRxRepository;
    }

    public static void injectRequestInterceptorPlatform(CytevexAlarmManagerReceiver instance, RequestInterceptorPlatform requestInterceptorPlatform) {
        instance.requestInterceptorPlatform = requestInterceptorPlatform;
    }

    /**
     * The receiver's field is named sharedPreferencesManager, but the value it receives is a
     * PrefsStore.
     */
    public static void injectSharedPreferencesManager(CytevexAlarmManagerReceiver instance, PrefsStore sharedPreferencesManager) {
        instance.sharedPreferencesManager = sharedPreferencesManager;
    }
}
