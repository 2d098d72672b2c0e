/*
 * Callbacks to the app about an encounter: errors, remote audio and video toggles, connection and
 * reconnection progress, termination or pause by either side, video readiness and new files.
 */
package com.cytevex.android.sdkplatform.logic;

import com.cytevex.android.sdkplatform.logic.error.SessionError;

public interface EncounterListener {
  void onError(SessionError error);

  void onNewRemoteVideoState(boolean isVideoEnable);

  void onNewRemoteAudioState(boolean isAudioEnable);

  void onConnectedSuccess();

  void onConnectedError();

  void onReconnecting();

  void onReconnected();

  void onVideoStarted();

  void onEncounterTerminate();

  void onEncounterTerminateByRemote();

  void onEncounterPauseByRemote();

  void onEncounterVideoReady();

  void onNewFileAvailable();
}
