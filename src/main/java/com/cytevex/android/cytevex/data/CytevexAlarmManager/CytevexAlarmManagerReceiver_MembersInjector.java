package com.cytevex.android.cytevex.data.CytevexAlarmManager;

import com.cytevex.android.cytevex.data.repository.PlatformAppointmentRxRepository;
import com.cytevex.android.cytevex.data.retrofit.RequestInterceptorPlatform;

import unnamed.PrefsStore;
import unnamed.bz1;
import unnamed.so2;

public final class CytevexAlarmManagerReceiver_MembersInjector implements bz1<CytevexAlarmManagerReceiver> {
    private final so2<PlatformAppointmentRxRepository> platformAppointmentRxRepositoryProvider;
    private final so2<RequestInterceptorPlatform> requestInterceptorPlatformProvider;
    private final so2<PrefsStore> sharedPreferencesManagerProvider;

    public CytevexAlarmManagerReceiver_MembersInjector(so2<PlatformAppointmentRxRepository> platformAppointmentRxRepositoryProvider, so2<RequestInterceptorPlatform> requestInterceptorPlatformProvider, so2<PrefsStore> sharedPreferencesManagerProvider) {
        this.platformAppointmentRxRepositoryProvider = platformAppointmentRxRepositoryProvider;
        this.requestInterceptorPlatformProvider = requestInterceptorPlatformProvider;
        this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    }

    public static bz1<CytevexAlarmManagerReceiver> create(so2<PlatformAppointmentRxRepository> platformAppointmentRxRepositoryProvider, so2<RequestInterceptorPlatform> requestInterceptorPlatformProvider, so2<PrefsStore> sharedPreferencesManagerProvider) {
        return new CytevexAlarmManagerReceiver_MembersInjector(platformAppointmentRxRepositoryProvider, requestInterceptorPlatformProvider, sharedPreferencesManagerProvider);
    }

    public void injectMembers(CytevexAlarmManagerReceiver instance) {
        injectPlatformAppointmentRxRepository(instance, this.platformAppointmentRxRepositoryProvider.get());
        injectRequestInterceptorPlatform(instance, this.requestInterceptorPlatformProvider.get());
        injectSharedPreferencesManager(instance, this.sharedPreferencesManagerProvider.get());
    }

    public static void injectPlatformAppointmentRxRepository(CytevexAlarmManagerReceiver instance, PlatformAppointmentRxRepository platformAppointmentRxRepository) {
        instance.platformAppointmentRxRepository = platformAppointmentRxRepository;
    }

    public static void injectRequestInterceptorPlatform(CytevexAlarmManagerReceiver instance, RequestInterceptorPlatform requestInterceptorPlatform) {
        instance.requestInterceptorPlatform = requestInterceptorPlatform;
    }

    public static void injectSharedPreferencesManager(CytevexAlarmManagerReceiver instance, PrefsStore sharedPreferencesManager) {
        instance.sharedPreferencesManager = sharedPreferencesManager;
    }
}
