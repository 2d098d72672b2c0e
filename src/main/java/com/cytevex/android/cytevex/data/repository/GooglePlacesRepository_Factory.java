/*
 * Builds GooglePlacesRepository instances for dependency injection. get() pulls a
 * GooglePlacesService from the stored provider and passes it to newInstance, which calls the
 * repository's constructor. create() and newInstance let callers build the factory, or a
 * repository directly, without going through get().
 */
package com.cytevex.android.cytevex.data.repository;

import com.cytevex.android.cytevex.data.http.api.GooglePlacesService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GooglePlacesRepository_Factory implements Factory<GooglePlacesRepository> {
    private final Provider<GooglePlacesService> googlePlacesServiceProvider;

    public GooglePlacesRepository_Factory(Provider<GooglePlacesService> googlePlacesServiceProvider) {
        this.googlePlacesServiceProvider = googlePlacesServiceProvider;
    }

    /**
     * Nothing is cached here: every call builds a new repository, so any scoping must come from
     * whatever wraps this factory.
     */
    @Override
    public GooglePlacesRepository get() {
        return newInstance(this.googlePlacesServiceProvider.get());
    }

    public static GooglePlacesRepository_Factory create(Provider<GooglePlacesService> googlePlacesServiceProvider) {
        return new GooglePlacesRepository_Factory(googlePlacesServiceProvider);
    }

    public static GooglePlacesRepository newInstance(GooglePlacesService googlePlacesService) {
        return new GooglePlacesRepository(googlePlacesService);
    }
}
