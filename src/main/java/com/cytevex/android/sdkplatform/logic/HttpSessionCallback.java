/*
 * Outcomes of the HTTP join and terminate steps, received by the session state machine that
 * implements this interface.
 */
package com.cytevex.android.sdkplatform.logic;

import com.cytevex.android.sdkplatform.data.model.TwilioModel;
import com.cytevex.android.sdkplatform.logic.error.SessionError;

public interface HttpSessionCallback {
  void onTerminateSucess();

  void onTerminateFailed();

  void onJoinStateSuccess(TwilioModel videoRoomModel);

  void onError(SessionError error);
}
