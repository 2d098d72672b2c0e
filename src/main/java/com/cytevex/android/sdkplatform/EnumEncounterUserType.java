/*
 * Encounter roles decoded from the session token; NONE before decoding.
 */
package com.cytevex.android.sdkplatform;

public enum EnumEncounterUserType
{
    PRACTIONNER, PATIENT, NONE
}
