// Stand-in for Stripe's com.stripe.android.SetupIntentResult (Stripe SDK not on the class path).
package com.stripe.android

import com.stripe.android.model.SetupIntent

/**
 * The setup intent as it stands after confirmation.
 */
class SetupIntentResult(val intent: SetupIntent)
