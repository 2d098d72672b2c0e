/*
 * Drives one encounter session through its HTTP and video phases. Construction at once moves to
 * joining through a StateFactory built around the provider and this object. The
 * HttpSessionCallback methods receive the join and terminate outcomes and hand the room and token,
 * or the terminate result, to the VideoViewController. The state field records the current phase,
 * and the other encounter actions forward straight to the video controller, with errors going to
 * the EncounterListener.
 */
package com.cytevex.android.sdkplatform.logic;

import android.os.Handler;
import android.os.Looper;

import com.cytevex.android.sdkplatform.EnumEncounterUserType;
import com.cytevex.android.sdkplatform.data.model.TwilioModel;
import com.cytevex.android.sdkplatform.data.retrofit.HttpProvider;
import com.cytevex.android.sdkplatform.logic.error.SessionError;
import com.cytevex.android.sdkplatform.logic.state.StateFactory;

import kotlin.jvm.internal.Intrinsics;

public final class SessionMachineState implements HttpSessionCallback {
  /**
   * True from a practitioner's startEncounterVideo until terminateEncounter.
   */
  private boolean encounterInProgress;
  private HttpProvider httpProvider;
  private EncounterListener encounterListener;
  private final String encounterUid;
  private final EnumEncounterUserType enumEncounterUserType;
  private final VideoViewController videoViewController;
  private SessionStates state;
  private StateFactory stateFactory;

  public final boolean getEncounterInProgress$sdkplatform_release() {
    return this.encounterInProgress;
  }

  public final void setEncounterInProgress$sdkplatform_release(boolean encounterInProgress) {
    this.encounterInProgress = encounterInProgress;
  }

  public final HttpProvider getHttpProvider() {
    return this.httpProvider;
  }

  public final void setHttpProvider(HttpProvider httpProvider) {
    Intrinsics.checkNotNullParameter(httpProvider, "<set-?>");
    this.httpProvider = httpProvider;
  }

  public final EncounterListener getEncounterListener() {
    return this.encounterListener;
  }

  public final void setEncounterListener(EncounterListener encounterListener) {
    Intrinsics.checkNotNullParameter(encounterListener, "<set-?>");
    this.encounterListener = encounterListener;
  }

  public final String getEncounterUid() {
    return this.encounterUid;
  }

  public final EnumEncounterUserType getEnumEncounterUserType() {
    return this.enumEncounterUserType;
  }

  public final VideoViewController getVideoViewController() {
    return this.videoViewController;
  }

  public final SessionStates getState() {
    return this.state;
  }

  public final void setState(SessionStates state) {
    Intrinsics.checkNotNullParameter(state, "<set-?>");
    this.state = state;
  }

  public final StateFactory getStateFactory() {
    return this.stateFactory;
  }

  public final void setStateFactory(StateFactory stateFactory) {
    Intrinsics.checkNotNullParameter(stateFactory, "<set-?>");
    this.stateFactory = stateFactory;
  }

  public final void goToJoinState() {
    // JOINING is set before the joining state runs, so a callback fired during process overwrites
    // it rather than being overwritten.
    this.state = SessionStates.JOINING;
    this.stateFactory.createJoiningState(this.encounterUid).process();
  }

  @Override
  public void onJoinStateSuccess(TwilioModel videoRoomModel) {
    Intrinsics.checkNotNullParameter(videoRoomModel, "videoRoomModel");
    // JOIN holds only while connect runs; the state reads CONNECTED as soon as connect returns.
    this.state = SessionStates.JOIN;
    this.videoViewController.connect(videoRoomModel.getRoom(), videoRoomModel.getToken(), this.encounterListener, this.enumEncounterUserType);
    this.state = SessionStates.CONNECTED;
  }

  @Override
  public void onError(SessionError error) {
    Intrinsics.checkNotNullParameter(error, "error");
    // The listener is told before the state changes, so a listener reading getState inside onError
    // still sees the earlier phase, such as JOINING.
    this.encounterListener.onError(error);
    this.state = SessionStates.ERROR;
  }

  public final void terminateEncounter() {
    // Progress is cleared and TERMINATE set before the terminate request starts, so the state
    // never records success or failure; those arrive through onTerminateSucess or
    // onTerminateFailed.
    this.encounterInProgress = false;
    this.state = SessionStates.TERMINATE;
    this.stateFactory.createTerminateState(this.encounterUid).process();
  }

  @Override
  public void onTerminateSucess() {
    // Both outcomes reach the same controller method, told apart only by the flag.
    this.videoViewController.onEncounterTerminateByUser(true);
  }

  @Override
  public void onTerminateFailed() {
    this.videoViewController.onEncounterTerminateByUser(false);
  }

  public final void startEncounterVideo() {
    // Only practitioners may start video. For any other user type the error is posted to the main
    // looper, so the listener hears it on the main thread after this method returns, and
    // encounterInProgress stays unchanged.
    if (this.enumEncounterUserType == EnumEncounterUserType.PRACTIONNER) {
      this.encounterInProgress=true;
      this.videoViewController.onPractitionnerStartVideo();
    } else {
      (new Handler(Looper.getMainLooper())).post(new Runnable() {
        @Override
        public final void run() {
          // The listener is fetched when the runnable runs, so one swapped in by
          // setEncounterListener in the meantime receives the error.
          SessionMachineState.this.getEncounterListener().onError(SessionError.INVALID_PATIENT_ACTION);
        }
      });
    }

  }

  public final void pauseEncounter() {
    this.videoViewController.pauseEncounter();
  }

  public final void releaseEncounter() {
    this.videoViewController.releaseIfNeedeed();
  }

  public final void notifyNewFileUploaded() {
    this.videoViewController.notifyNewFileUploaded();
  }

  public SessionMachineState(HttpProvider httpProvider, EncounterListener encounterListener, String encounterUid, EnumEncounterUserType enumEncounterUserType, VideoViewController videoViewController) {
    Intrinsics.checkNotNullParameter(httpProvider, "httpProvider");
    Intrinsics.checkNotNullParameter(encounterListener, "encounterListener");
    Intrinsics.checkNotNullParameter(encounterUid, "encounterUid");
    Intrinsics.checkNotNullParameter(enumEncounterUserType, "enumEncounterUserType");
    Intrinsics.checkNotNullParameter(videoViewController, "videoViewController");
    this.httpProvider = httpProvider;
    this.encounterListener = encounterListener;
    this.encounterUid = encounterUid;
    this.enumEncounterUserType = enumEncounterUserType;
    this.videoViewController = videoViewController;
    this.state = SessionStates.NONE;
    // The factory has to exist before goToJoinState, because the joining state is created and
    // processed inside this constructor, before it returns.
    this.stateFactory = new StateFactory(this.httpProvider, this);
    this.goToJoinState();
  }

  /**
   * Video layer the state machine delegates to: connecting with a room and token, reporting
   * terminate outcomes, starting, pausing, releasing and file notifications.
   */
  public interface VideoViewController {
    void connect( String room,  String token, EncounterListener encounterListener, EnumEncounterUserType enumEncounterUserType);

    void onEncounterTerminateByUser(boolean success);

    void onPractitionnerStartVideo();

    void pauseEncounter();

    void releaseIfNeedeed();

    void notifyNewFileUploaded();
  }
}
