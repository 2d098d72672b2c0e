/*
 * Immutable pair of API key and session token, both non-null by the constructor's checks.
 * Blankness, meaning empty or whitespace-only, is tested only by the validity methods.
 */
package com.cytevex.android.sdkplatform.logic;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ApiSecret {
  private final String apiKey;
  private final String token;

  public final String getApiKey() {
    return this.apiKey;
  }

  public final String getToken() {
    return this.token;
  }

  /**
   * Both the key and the token must be non-blank. apiKeyIsValid checks the key alone.
   */
  public final boolean isValid() {
    return !StringsKt.isBlank(this.apiKey) && !StringsKt.isBlank(this.token);
  }

  /**
   * Ignores the token entirely: key "abc" with token "" returns true here, while isValid returns
   * false.
   */
  public final boolean apiKeyIsValid$sdkplatform_release() {
    return !StringsKt.isBlank(this.apiKey);
  }

  public ApiSecret(String apiKey, String token) {
    Intrinsics.checkNotNullParameter(apiKey, "apiKey");
    Intrinsics.checkNotNullParameter(token, "token");
    this.apiKey = apiKey;
    this.token = token;
  }
}
