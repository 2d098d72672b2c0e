package com.cytevex.android.sdkplatform.logic;

import unnamed.xo3;
import unnamed.Intrinsics;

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
   * Both the key and the token must pass the xo3.q check. apiKeyIsValid checks the key alone.
   */
  public final boolean isValid() {
    return !xo3.q(this.apiKey) && !xo3.q(this.token);
  }

  public final boolean apiKeyIsValid$sdkplatform_release() {
    return !xo3.q(this.apiKey);
  }

  public ApiSecret(String apiKey, String token) {
    Intrinsics.e(apiKey, "apiKey");
    Intrinsics.e(token, "token");
    this.apiKey = apiKey;
    this.token = token;
  }
}
