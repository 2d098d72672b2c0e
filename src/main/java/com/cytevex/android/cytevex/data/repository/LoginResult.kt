/*
 * Models a login outcome: a signed-in Patient, or a code-resend result with no data.
 */
package com.cytevex.android.cytevex.data.repository

import com.cytevex.android.cytevex.data.model.Patient

sealed class LoginResult {
    class Success(val patient: Patient) : LoginResult()
    class SuccessResendCode : LoginResult()
}
