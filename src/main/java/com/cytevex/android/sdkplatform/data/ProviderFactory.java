/*
 * Builds a fresh HttpProvider, and with it a new HTTP client, on every call.
 */
package com.cytevex.android.sdkplatform.data;

import com.cytevex.android.sdkplatform.data.retrofit.HttpProvider;

public final class ProviderFactory {
    public final HttpProvider getHttpProvider() {
        return new HttpProvider();
    }
}
