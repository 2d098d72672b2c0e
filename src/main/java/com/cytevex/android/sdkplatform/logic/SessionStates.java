/*
 * Phases a SessionMachineState records in its state field.
 */
package com.cytevex.android.sdkplatform.logic;

public enum SessionStates {
  NONE,
  CONNECTED,
  JOINING,
  JOIN,
  READY,
  CANCELLED,
  TERMINATE,
  ERROR;
}
