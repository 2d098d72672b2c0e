/*
 * Holds process-wide SDK state in static fields and drives one encounter session through a
 * SessionMachineState. init checks the ApiSecret and stores its key and token. It then sets debug
 * mode from the key, decodes the user type from the token and builds the state machine. Failures
 * from init are reported through the listener's onError, never thrown. release, suspendEncounter,
 * notifyNewFileUploaded and terminateEncounter throw IllegalStateException unless init succeeded,
 * while startEncounterVideo silently does nothing outside the CONNECTED state. The
 * $sdkplatform_release accessors expose the static state to the rest of the SDK.
 */
package com.cytevex.android.sdkplatform;

import com.cytevex.android.sdkplatform.data.ProviderFactory;
import com.cytevex.android.sdkplatform.logic.ApiSecret;
import com.cytevex.android.sdkplatform.logic.EncounterListener;
import com.cytevex.android.sdkplatform.logic.SessionMachineState;
import com.cytevex.android.sdkplatform.logic.SessionStates;
import com.cytevex.android.sdkplatform.logic.error.SessionError;
import com.cytevex.android.sdkplatform.view.VideoSessionView;

public final class CytevexPlatformSdk
{

    /**
     * Every field is static, so this single instance only serves as a receiver for the instance
     * methods; all callers share the same state.
     */
    public static final CytevexPlatformSdk INSTANCE = new CytevexPlatformSdk();


    private static final String TEST_REGEX = "-test";

    /**
     * Stays NONE until init decodes a token.
     */
    private static EnumEncounterUserType enumEncounterUserType = EnumEncounterUserType.NONE;
    private static String sessionToken = "";
    private static String sdkApiKey = "";
    /**
     * Set to true by defineModeUserType once the token has been decoded.
     */
    private static boolean sdkIsInit;
    private static boolean isDebug;
    private static boolean videoAlreadyStarted;
    /**
     * Null until init succeeds, and isInit requires it to be non-null.
     */
    private static SessionMachineState sessionMachineState;

    private CytevexPlatformSdk()
    {
    }

    public static final void init(
        ApiSecret apiSecret,
        String encounterUid,
        EncounterListener encounterListener,
        VideoSessionView videoSessionView)
    {
        SessionError sessionError;
        if (apiSecret.isValid())
        {
            sdkApiKey = apiSecret.getApiKey();
            sessionToken = apiSecret.getToken();
            // Debug mode and user type must be set before the state machine is built, because
            // initSessionStateMachine reads enumEncounterUserType.
            CytevexPlatformSdk.INSTANCE.defineSDKWorkingMode$sdkplatform_release(sdkApiKey);
            INSTANCE.defineModeUserType$sdkplatform_release(sessionToken);
            // defineModeUserType sets sdkIsInit just before this check, so the check passes
            // whenever decoding returned normally.
            if (sdkIsInit)
            {
                sessionMachineState = INSTANCE.initSessionStateMachine$sdkplatform_release(encounterUid, encounterListener, videoSessionView);
                return;
            }
            sessionError = SessionError.INITIALISATION_ERROR;
        } else {
            // When the secret is invalid, the key is checked first. A bad key gives API_KEY_ERROR
            // even if the token is also bad; a good key with a bad token gives TOKEN_ERROR.
            sessionError = !apiSecret.apiKeyIsValid$sdkplatform_release() ? SessionError.API_KEY_ERROR : SessionError.TOKEN_ERROR;
        }
        // The state machine is left as it was, so a failed init after an earlier successful one
        // keeps the earlier session.
        encounterListener.onError(sessionError);
    }

    public static final boolean isInit(){
        // Both conditions are needed: sdkIsInit can be true while the machine is still null, for
        // example after setSdkIsInit.
        return sdkIsInit && sessionMachineState != null;
    }

    public static final void release(){
        if(!isInit()) {
            throw new IllegalStateException("You can't call pauseEncounter method before sdk initialisation");
        } else {
            // Clears the video-started flag before pausing the session. The state machine is kept,
            // so isInit stays true afterwards.
            INSTANCE.setVideoAlreadyStarted$sdkplatform_release(false);
            if(sessionMachineState != null) {
                sessionMachineState.pauseEncounter();
            }
        }
    }

    /**
     * Pauses exactly as release does, but leaves the video-started flag untouched.
     */
    public static final void suspendEncounter(){
        if(!isInit()) {
            throw new IllegalStateException("You can't call pauseEncounter method before sdk initialisation");
        } else {
            if(sessionMachineState != null) {
                sessionMachineState.pauseEncounter();
            }
        }
    }

    public final void startEncounterVideo(){
        // Unlike the other lifecycle calls, this one never throws; it has no effect unless the
        // session has reached CONNECTED.
        if( sdkIsInit &&
            sessionMachineState != null && sessionMachineState.getState() ==  SessionStates.CONNECTED ) {
            sessionMachineState.startEncounterVideo();
        }

    }

    public final void notifyNewFileUploaded(){
        if(!isInit()) {
            throw new IllegalStateException("You can't call pauseEncounter method before sdk initialisation");
        } else {
            if(sessionMachineState != null) {
                sessionMachineState.notifyNewFileUploaded();
            }
        }
    }

    public final void terminateEncounter(){
        if( !isInit() ) {
            throw new IllegalStateException("You can't call terminateEncounter method before sdk initialisation");
        } else {
            if(sessionMachineState != null) {
                sessionMachineState.terminateEncounter();
            }
        }
    }

    public final boolean defineModeUserType$sdkplatform_release(String token) {
           // Stores the user type decoded from the token and marks the SDK as initialised; the
           // method always returns true.
           enumEncounterUserType = JWTUtils.INSTANCE.decoded(token);
           sdkIsInit = true;
           return true;
       }

    public final void defineSDKWorkingMode$sdkplatform_release(String apiKey) {
        // API keys containing "-test" switch the SDK to debug mode
        isDebug = apiKey.contains(TEST_REGEX);
    }

    public final SessionMachineState initSessionStateMachine$sdkplatform_release(String encounterUid, EncounterListener encounterListener, VideoSessionView videoSessionView){
        // Each call creates a fresh HTTP provider and passes the user type current at that moment.
        return new SessionMachineState(new ProviderFactory().getHttpProvider(), encounterListener, encounterUid, enumEncounterUserType, videoSessionView);
    }

    public final boolean isDebug$sdkplatform_release() {
        return isDebug;
    }

    public final EnumEncounterUserType getEnumEncounterUserType() {
        return enumEncounterUserType;
    }

    /**
     * Returns the same field as getEnumEncounterUserType.
     */
    public final EnumEncounterUserType getEnumEncounterUserType$sdkplatform_release() {
        return enumEncounterUserType;
    }

    public final String getSdkApiKey$sdkplatform_release() {
            return sdkApiKey;
        }

    public final boolean getSdkIsInit$sdkplatform_release() {
            return sdkIsInit;
        }

    public final String getSessionToken$sdkplatform_release() {
            return sessionToken;
        }

    public final boolean getVideoAlreadyStarted$sdkplatform_release() {
            return videoAlreadyStarted;
    }

    /**
     * These setters let other SDK code overwrite the shared state directly. For example, setting
     * sdkIsInit to false makes isInit false, and the lifecycle calls then throw.
     */
    public final void setDebug$sdkplatform_release(boolean isDebug) {
        CytevexPlatformSdk.isDebug = isDebug;
    }

    public final void setEnumEncounterUserType$sdkplatform_release(EnumEncounterUserType enumEncounterUserType) {
        CytevexPlatformSdk.enumEncounterUserType = enumEncounterUserType;
    }

    public final void setSdkApiKey$sdkplatform_release(String sdkApiKey) {
        CytevexPlatformSdk.sdkApiKey = sdkApiKey;
    }

    public final void setSdkIsInit$sdkplatform_release(boolean sdkIsInit) {
        CytevexPlatformSdk.sdkIsInit = sdkIsInit;
    }

    public final void setSessionToken$sdkplatform_release(String sessionToken) {
        CytevexPlatformSdk.sessionToken = sessionToken;
    }

    public final void setVideoAlreadyStarted$sdkplatform_release(boolean videoAlreadyStarted) {
        CytevexPlatformSdk.videoAlreadyStarted = videoAlreadyStarted;
    }

}
