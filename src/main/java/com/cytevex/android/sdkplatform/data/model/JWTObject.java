/*
 * Immutable holder of one encounter user type; Kotlin's parameter check in the constructor throws
 * on null, so getEnumEncounterUserType never returns null.
 */
package com.cytevex.android.sdkplatform.data.model;

import com.cytevex.android.sdkplatform.EnumEncounterUserType;

import kotlin.jvm.internal.Intrinsics;

public final class JWTObject {

  private final EnumEncounterUserType enumEncounterUserType;
  public JWTObject(EnumEncounterUserType enumEncounterUserType) {
    Intrinsics.checkNotNullParameter(enumEncounterUserType, "enumEncounterUserType");
    this.enumEncounterUserType = enumEncounterUserType;

  }

  public final EnumEncounterUserType getEnumEncounterUserType() {
    return enumEncounterUserType;
  }

}
