// Stand-in for Stripe's com.stripe.android.PaymentAuthConfig (Stripe SDK not on the class path).
package com.stripe.android

import android.app.Activity
import android.graphics.Color
import android.util.TypedValue

/**
 * Look and timeout of the card authentication (3-D Secure 2) screen, set once for the process.
 */
class PaymentAuthConfig private constructor(val stripe3ds2Config: Stripe3ds2Config) {

    class Builder {
        private var stripe3ds2Config: Stripe3ds2Config = Stripe3ds2Config.Builder().build()

        fun set3ds2Config(stripe3ds2Config: Stripe3ds2Config): Builder = apply { this.stripe3ds2Config = stripe3ds2Config }

        fun build(): PaymentAuthConfig = PaymentAuthConfig(stripe3ds2Config)
    }

    /**
     * timeout: minutes the authentication screen waits for the user before giving up.
     */
    class Stripe3ds2Config private constructor(val timeout: Int, val uiCustomization: Stripe3ds2UiCustomization) {
        class Builder {
            private var timeout: Int = DEFAULT_TIMEOUT
            private var uiCustomization: Stripe3ds2UiCustomization = Stripe3ds2UiCustomization.Builder().build()

            fun setTimeout(timeout: Int): Builder = apply { this.timeout = timeout }

            fun setUiCustomization(uiCustomization: Stripe3ds2UiCustomization): Builder = apply { this.uiCustomization = uiCustomization }

            fun build(): Stripe3ds2Config = Stripe3ds2Config(timeout, uiCustomization)
        }

        companion object {
            const val DEFAULT_TIMEOUT: Int = 5
        }
    }

    class Stripe3ds2UiCustomization private constructor(
        val accentColor: Int?,
        val toolbarCustomization: Stripe3ds2ToolbarCustomization?,
        private val buttonCustomizations: Map<ButtonType, Stripe3ds2ButtonCustomization>
    ) {
        enum class ButtonType { SUBMIT, CONTINUE, NEXT, CANCEL, RESEND, SELECT }

        fun getButtonCustomization(buttonType: ButtonType): Stripe3ds2ButtonCustomization? = buttonCustomizations[buttonType]

        class Builder {
            private var accentColor: Int? = null
            private var toolbarCustomization: Stripe3ds2ToolbarCustomization? = null
            private val buttonCustomizations = mutableMapOf<ButtonType, Stripe3ds2ButtonCustomization>()

            fun setAccentColor(hexColor: String): Builder = apply { accentColor = Color.parseColor(hexColor) }

            fun setToolbarCustomization(toolbarCustomization: Stripe3ds2ToolbarCustomization): Builder =
                apply { this.toolbarCustomization = toolbarCustomization }

            fun setButtonCustomization(buttonCustomization: Stripe3ds2ButtonCustomization, buttonType: ButtonType): Builder =
                apply { buttonCustomizations[buttonType] = buttonCustomization }

            fun build(): Stripe3ds2UiCustomization =
                Stripe3ds2UiCustomization(accentColor, toolbarCustomization, buttonCustomizations.toMap())

            companion object {
                /**
                 * Starts from the activity theme's colours: accent for the accent, primary for the
                 * toolbar and primary dark for the status bar.
                 */
                @JvmStatic
                fun createWithAppTheme(activity: Activity): Builder {
                    val builder = Builder()
                    val accent = themeColor(activity, android.R.attr.colorAccent)
                    val primary = themeColor(activity, android.R.attr.colorPrimary)
                    val primaryDark = themeColor(activity, android.R.attr.colorPrimaryDark)
                    builder.accentColor = accent
                    if (primary != null) {
                        builder.toolbarCustomization = Stripe3ds2ToolbarCustomization(primary, primaryDark ?: primary, null)
                    }
                    return builder
                }

                private fun themeColor(activity: Activity, attr: Int): Int? {
                    val value = TypedValue()
                    if (!activity.theme.resolveAttribute(attr, value, true)) return null
                    return if (value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) value.data else null
                }
            }
        }
    }

    class Stripe3ds2ButtonCustomization private constructor(
        val backgroundColor: Int?,
        val textColor: Int?,
        /** Corner radius in dp. */
        val cornerRadius: Int?
    ) {
        class Builder {
            private var backgroundColor: Int? = null
            private var textColor: Int? = null
            private var cornerRadius: Int? = null

            fun setBackgroundColor(hexColor: String): Builder = apply { backgroundColor = Color.parseColor(hexColor) }

            fun setTextColor(hexColor: String): Builder = apply { textColor = Color.parseColor(hexColor) }

            fun setCornerRadius(cornerRadius: Int): Builder = apply { this.cornerRadius = cornerRadius }

            fun build(): Stripe3ds2ButtonCustomization = Stripe3ds2ButtonCustomization(backgroundColor, textColor, cornerRadius)
        }
    }

    class Stripe3ds2ToolbarCustomization internal constructor(
        val backgroundColor: Int?,
        val statusBarColor: Int?,
        val textColor: Int?
    ) {
        class Builder {
            private var backgroundColor: Int? = null
            private var statusBarColor: Int? = null
            private var textColor: Int? = null

            fun setBackgroundColor(hexColor: String): Builder = apply { backgroundColor = Color.parseColor(hexColor) }

            fun setStatusBarColor(hexColor: String): Builder = apply { statusBarColor = Color.parseColor(hexColor) }

            fun setTextColor(hexColor: String): Builder = apply { textColor = Color.parseColor(hexColor) }

            fun build(): Stripe3ds2ToolbarCustomization = Stripe3ds2ToolbarCustomization(backgroundColor, statusBarColor, textColor)
        }
    }

    companion object {
        private var instance: PaymentAuthConfig? = null

        @JvmStatic
        fun init(config: PaymentAuthConfig) {
            instance = config
        }

        /**
         * The config given to init, else the defaults.
         */
        @JvmStatic
        fun get(): PaymentAuthConfig = instance ?: Builder().build()
    }
}
