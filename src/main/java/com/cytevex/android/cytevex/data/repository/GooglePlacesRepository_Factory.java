package com.cytevex.android.cytevex.data.repository;

import com.cytevex.android.cytevex.data.http.api.GooglePlacesService;

import unnamed.pt0;
import unnamed.so2;

public final class GooglePlacesRepository_Factory implements pt0<GooglePlacesRepository> {
    private final so2<GooglePlacesService> googlePlacesServiceProvider;

    public GooglePlacesRepository_Factory(so2<GooglePlacesService> googlePlacesServiceProvider) {
        this.googlePlacesServiceProvider = googlePlacesServiceProvider;
    }

    @Override
    public GooglePlacesRepository get() {
        return newInstance(this.googlePlacesServiceProvider.get());
    }

    public static GooglePlacesRepository_Factory create(so2<GooglePlacesService> googlePlacesServiceProvider) {
        return new GooglePlacesRepository_Factory(googlePlacesServiceProvider);
    }

    public static GooglePlacesRepository newInstance(GooglePlacesService googlePlacesService) {
        return new GooglePlacesRepository(googlePlacesService);
    }
}
