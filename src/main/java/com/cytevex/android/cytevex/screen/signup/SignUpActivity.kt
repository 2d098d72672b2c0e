/*
 * Runs an eight-step sign-up flow with one fragment per step, plus a step counter, a progress bar
 * and an animated title that follow the current step. Forward moves go through onNextClicked. Most
 * steps swap in the next fragment at once. The email, phone and verification-code steps instead
 * call the view model, and the LiveData observers set up in observeViewModel then advance the flow
 * or show an alert. Back moves go through onBackPressed, which lowers currentStep by one and lets
 * the fragment back stack pop the matching fragment. currentStep, previousStep and the counter x
 * positions are shared by these paths, and the positions only hold real values once the runnable
 * posted in onCreate has run.
 */
package com.cytevex.android.cytevex.screen.signup

import android.animation.Animator
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextSwitcher
import android.widget.TextView

import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.github.florent37.viewtooltip.ViewTooltip
import com.cytevex.android.cytevex.R
import com.cytevex.android.cytevex.data.repository.EnumAuthenticationResult
import com.cytevex.android.cytevex.data.tracking.TrackingActionEnums
import com.cytevex.android.cytevex.screen.common.BaseActivity
import com.cytevex.android.cytevex.screen.custom.LoaderButton
import com.cytevex.android.cytevex.screen.signin.SignInActivity
import com.cytevex.android.cytevex.screen.signupvalidation.SignUpValidationActivity
import com.progress.progressview.ProgressView

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector

import javax.inject.Inject

import dagger.android.AndroidInjection
import dagger.android.HasAndroidInjector
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import unnamed.SignDateOfBirthFragment
import unnamed.SignUpEmailFragment
import unnamed.SignUpFirstNameFragment
import unnamed.SignUpHealthNumberFragment
import unnamed.SignUpNameFragment
import unnamed.SignUpPasswordFragment
import unnamed.SignUpPhoneFragment
import unnamed.SignUpVerificationCodeFragment
import unnamed.SignUpViewModel
import unnamed.UiCallback

/**
 * Hosts the step fragments in fragment_container and takes their UiCallback calls (setChecked,
 * onCodeEntered) to drive the next button. It also hands out the injected
 * DispatchingAndroidInjector, so fragments attached to it can be injected through dagger.android.
 */
class SignUpActivity : BaseActivity(), HasAndroidInjector, UiCallback {

    /**
     * Target x positions of the step counter, one per step, in screen pixels. They stay 0 until
     * the posted runnable in onCreate computes them, so a counter animation started before then
     * moves to x = 0.
     */
    var firstStepX = 0f
    var nameStepX = 0f
    var birthStepX = 0f
    var healthStepX = 0f
    var emailStepX = 0f
    var passwordStepX = 0f
    var phoneStepX = 0f
    var lastStepX = 0f

    /**
     * The eight fractions are k/8 for k = 1 to 8, and each one feeds both the progress bar and the
     * counter slot position. Going by the code, PASSWORD uses progressPhone (6/8) and PHONE uses
     * progressCode (7/8), so a name here does not always match the step that uses it.
     */
    val progressFirstName = 0.125f
    val progressName = 0.25f
    val progressBirth = 0.375f
    val progressHealth = 0.5f
    val progressEmail = 0.625f
    val progressPhone = 0.75f
    val progressCode = 0.875f
    val progressDone = 1f

    /**
     * True from submitSignUp until registrationResult delivers a value. While it is set,
     * onBackPressed shows a waiting alert instead of moving back.
     */
    var creatingAccount = false

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var stepIndex: TextView
    private lateinit var nextButton: LoaderButton
    private lateinit var currentLabel: TextSwitcher
    private lateinit var actionSignUpBack: TextView
    private lateinit var stepProgress: ProgressView
    private lateinit var alreadyHaveAccount: TextView
    private lateinit var informationsButton: ImageView
    private var tooltip: ViewTooltip.TooltipView? = null


    /**
     * Created lazily through the injected factory, so it must not be touched before
     * AndroidInjection.inject runs at the top of onCreate.
     */
    val viewModel: SignUpViewModel by viewModels { viewModelFactory }

    /**
     * index is the zero-based position of the step and picks the counter slot. On recreation it is
     * also matched against the back-stack depth, so the constant order must stay the same as the
     * order in which onNextClicked pushes fragments. labelRes is the title shown in currentLabel.
     */
    enum class SignUpStep(val index: Int, val labelRes: Int, val withInfo: Boolean, val infoRes: Int) {
        FIRSTNAME(0, R.string.sign_up_firstname, false, 0),
        NAME(1, R.string.sign_up_name_title, false, 0),
        DATE_OF_BIRTH(2, R.string.sign_up_birth_date, false, 0),
        HEALTH_NUMBER(3, R.string.sign_up_health_number, false, 0),
        EMAIl(4, R.string.sign_up_email, false, 0),
        PASSWORD(5, R.string.sign_up_password, false, 0),
        PHONE(6, R.string.sign_up_phone, true, R.string.phone_informations),
        VERIFICATION_CODE(7, R.string.sign_up_verification_code, false, 0);
    }


    /**
     * previousStep lets onNextClicked tell whether a press actually changed the step, so the title
     * only animates when it did.
     */
    private var currentStep: SignUpStep = SignUpStep.FIRSTNAME
    private var previousStep: SignUpStep = SignUpStep.FIRSTNAME
    /**
     * Starts true to match the bottom-to-top animations installed by setupLabelSwitcher.
     */
    private var slideForward = true

    companion object {
        /**
         * Name of a boolean intent extra; when it is true on a fresh start, onCreate resets the
         * view model's form data.
         */
        var extraKey = "KEY_IS_FROM_STARTING"
    }

    /**
     * Reloads the title animations only when the direction flips, so repeated presses in the same
     * direction keep the current pair. Forward slides the new title in from the bottom and the old
     * one out at the top; backward does the reverse. Both run for 800 ms, against 600 ms for the
     * initial pair.
     */
    private fun animateLabelDirection(direction: Boolean) {
        if (slideForward != direction) {
            slideForward = direction
            if (direction) {
                val inAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom)
                val outAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_top)
                inAnimation.duration = 800
                outAnimation.duration = 800
                currentLabel.inAnimation = inAnimation
                currentLabel.outAnimation = outAnimation
            } else {
                val inAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_top)
                val outAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom)
                inAnimation.duration = 800
                outAnimation.duration = 800
                currentLabel.inAnimation = inAnimation
                currentLabel.outAnimation = outAnimation
            }
        }
    }

    /**
     * Used on failed async results to make the next button pressable again after a loader press.
     */
    private fun stopNextButtonLoading() {
        nextButton.enableButton()
    }


    /**
     * Moves the counter's x to destX over 1400 ms with ease-in-out. The text is replaced only in
     * onAnimationEnd, so the old number stays visible while the counter travels and the new one
     * appears on arrival.
     */
    private fun animateStepIndex(destX: Float, text: String) {
        val animator = ObjectAnimator.ofFloat(stepIndex, "x", destX)
        animator.duration = 1400
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                stepIndex.text = text
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        animator.start()
    }

    /**
     * TextSwitcher.setText plays the in and out animations in place, so animateLabelDirection must
     * run before this for the slide to go the right way.
     */
    private fun setCurrentLabel(labelRes: Int) {
        currentLabel.setText(getString(labelRes))
    }

    /**
     * Fragments report whether their current input is acceptable, and the next button's enabled
     * state follows that report.
     */
    override fun setChecked(checked: Boolean) {
        nextButton.setButtonEnabled(checked)
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    /**
     * The entered code is stored as the verification code and is enough to enable the next
     * button.
     */
    override fun onCodeEntered(code: String) {
        viewModel.formData.verificationCode = code
        nextButton.setButtonEnabled(true)
    }

    /**
     * Registers three observers, one for each asynchronous step, with this activity as lifecycle
     * owner. It is called once from onCreate.
     */
    private fun observeViewModel() {
        // Every registration result first restores the button, shows the back action and clears
        // creatingAccount, and only then branches on the outcome.
        viewModel.registrationResult.observe(this, Observer {
            nextButton.showButton()
            actionSignUpBack.visibility = View.VISIBLE
            creatingAccount = false
            when (it) {
                EnumAuthenticationResult.SUCCESS -> {
                    startActivity(Intent(this, SignUpValidationActivity::class.java))
                    // finishAffinity also closes the activities below this one in the task that
                    // share its affinity, so back from the validation screen cannot return into
                    // the form.
                    finishAffinity()
                }

                EnumAuthenticationResult.EMAIL_ALREADY_EXIST -> {
                    stopNextButtonLoading()
                    val alertDialog: AlertDialog =
                        AlertDialog.Builder(this@SignUpActivity).create()
                    alertDialog.setTitle("Attention")
                    alertDialog.setMessage("Cette adresse mail est déjà utilisée")
                    alertDialog.setCancelable(false)
                    alertDialog.setButton(
                        AlertDialog.BUTTON_POSITIVE, "Ok"
                    ) { dialog, _ -> dialog.dismiss() }
                    alertDialog.show()
                }

                EnumAuthenticationResult.SSID_INVALID -> {
                    stopNextButtonLoading()
                    val alertDialog: AlertDialog =
                        AlertDialog.Builder(this@SignUpActivity).create()
                    alertDialog.setTitle("Attention")
                    alertDialog.setMessage("Merci de vérifier votre numéro de sécurité sociale")
                    alertDialog.setCancelable(false)
                    alertDialog.setButton(
                        AlertDialog.BUTTON_POSITIVE, "Ok"
                    ) { dialog, _ -> dialog.dismiss() }
                    alertDialog.show()
                }

                EnumAuthenticationResult.INVALID_BIRTHDATE -> {
                    stopNextButtonLoading()
                    val alertDialog: AlertDialog =
                        AlertDialog.Builder(this@SignUpActivity).create()
                    alertDialog.setTitle("Attention")
                    alertDialog.setMessage(getString(R.string.sign_up_age_warning))
                    alertDialog.setCancelable(false)
                    // The OK handler pops every back-stack entry above the health-number one
                    // (flags 0 keep that entry), then realigns step, progress, counter, title and
                    // info button with it.
                    alertDialog.setButton(
                        AlertDialog.BUTTON_POSITIVE, "Ok"
                    ) { dialog, _ ->
                        supportFragmentManager.popBackStack(
                            SignUpHealthNumberFragment.TAG,
                            0
                        )
                        // The step counter follows the fragment back to the health-number step.
                        currentStep = SignUpStep.HEALTH_NUMBER
                        previousStep = SignUpStep.HEALTH_NUMBER
                        stepProgress.setProgress(progressHealth)
                        animateStepIndex(healthStepX, "4/8")
                        setCurrentLabel(currentStep.labelRes)
                        updateInformationsVisibility()
                        dialog.dismiss()
                    }
                    alertDialog.show()
                }

                EnumAuthenticationResult.VERIFICATION_CODE_INVALID -> {
                    stopNextButtonLoading()
                    // The verification fragment stays in place with the button enabled, so the
                    // user can correct the code and submit again.
                    nextButton.setButtonEnabled(true)
                    val alertDialog: AlertDialog =
                        AlertDialog.Builder(this@SignUpActivity).create()
                    alertDialog.setTitle("Attention")
                    alertDialog.setMessage("Le code de vérification est incorrecte")
                    alertDialog.setCancelable(false)
                    alertDialog.setButton(
                        AlertDialog.BUTTON_POSITIVE, "Ok"
                    ) { dialog, _ -> dialog.dismiss() }
                    alertDialog.show()
                }

                EnumAuthenticationResult.ERROR -> {
                    stopNextButtonLoading()
                    val alertDialog: AlertDialog =
                        AlertDialog.Builder(this@SignUpActivity).create()
                    alertDialog.setTitle("Service indisponible")
                    alertDialog.setMessage("Service indisponible, merci de réessayer ultérieurement")
                    alertDialog.setCancelable(false)
                    alertDialog.setButton(
                        AlertDialog.BUTTON_POSITIVE, "Ok"
                    ) { dialog, _ -> dialog.dismiss() }
                    alertDialog.show()
                }

                else -> {

                }
            }
        })

        // true means the code was sent. The flow then pushes the code-entry fragment and fills the
        // progress bar, and the counter moves to the last slot. false shows an alert and restores
        // an enabled button, leaving the user on the phone step to retry.
        viewModel.verificationCodeResult.observe(this, Observer {
            if (it) {
                nextButton.showButton()
                actionSignUpBack.visibility = View.VISIBLE
                // Next stays disabled until onCodeEntered reports a code.
                nextButton.disableButton()
                // The info button only applies to the phone step, so it is hidden here directly
                // without going through updateInformationsVisibility.
                informationsButton.visibility = View.GONE
                currentStep = SignUpStep.VERIFICATION_CODE
                previousStep = SignUpStep.PHONE
                showFragment(
                    SignUpVerificationCodeFragment.newInstance(),
                    true,
                    SignUpVerificationCodeFragment.TAG
                )
                setCurrentLabel(currentStep.labelRes)
                stepProgress.setProgress(progressDone)
                animateStepIndex(lastStepX, "8/8")
            } else {
                showIconAlertRes(R.string.warning_title, R.string.send_code_error_mesage)
                nextButton.showButton()
                nextButton.enableButton()
                actionSignUpBack.visibility = View.VISIBLE
            }
        })


        // true advances from email to password. false shows an alert and leaves currentStep on
        // EMAIl with the button enabled, so the address can be edited and checked again.
        viewModel.emailCheckResult.observe(this, Observer {
            nextButton.showButton()
            actionSignUpBack.visibility = View.VISIBLE
            if (it) {
                currentStep = SignUpStep.PASSWORD
                previousStep = SignUpStep.EMAIl
                stepProgress.setProgress(progressPhone)
                showFragment(SignUpPasswordFragment.newInstance(), true, SignUpPasswordFragment.TAG)
                animateStepIndex(passwordStepX, "6/8")
                nextButton.setButtonEnabled(false)
                setCurrentLabel(currentStep.labelRes)
                viewModel.trackAction(TrackingActionEnums.Signup5_Email_Validated)
            } else {
                showIconAlertRes(R.string.warning_title, R.string.email_error_mesage)
                nextButton.enableButton()
            }
        })
    }


    /**
     * The factory inflates each of the switcher's two text views. It has to be installed before
     * the first setText, which is why this runs in onCreate before setCurrentLabel. The 600 ms
     * forward pair installed here is replaced by animateLabelDirection on the first direction
     * change.
     */
    private fun setupLabelSwitcher() {
        currentLabel.setFactory {
            LayoutInflater.from(this@SignUpActivity).inflate(R.layout.switcher_text_view, null)
        }

        val inAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom)
        val outAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_top)
        inAnimation.duration = 600
        outAnimation.duration = 600
        currentLabel.inAnimation = inAnimation
        currentLabel.outAnimation = outAnimation
    }

    /**
     * Ignored while the account is being created. Otherwise it updates progress, counter and title
     * for the previous step, then super.onBackPressed pops the top fragment, since showFragment
     * puts every step on the back stack. currentStep must be updated before setCurrentLabel and
     * updateInformationsVisibility read it.
     */
    override fun onBackPressed() {
        if (!creatingAccount) {
            animateLabelDirection(false)
            currentFocus?.let { hideKeyboard(it) }
            viewModel.clearSubscriptions()
            // previousStep records the step being left, so a following onNextClicked compares
            // against it.
            previousStep = currentStep
            when (currentStep) {
                SignUpStep.VERIFICATION_CODE,
                SignUpStep.PASSWORD -> {
                    nextButton.showButton()
                }
                else -> {
                }
            }
            when (currentStep) {
                SignUpStep.FIRSTNAME -> {
                    // The first fragment is also on the back stack, so super.onBackPressed below
                    // pops it as well as this finish closing the activity.
                    this.finish()
                }
                SignUpStep.NAME -> {
                    currentStep = SignUpStep.FIRSTNAME
                    stepProgress.setProgress(progressFirstName)
                    animateStepIndex(firstStepX, "1/8")
                }
                SignUpStep.DATE_OF_BIRTH -> {
                    currentStep = SignUpStep.NAME
                    stepProgress.setProgress(progressName)
                    animateStepIndex(nameStepX, "2/8")
                }
                SignUpStep.HEALTH_NUMBER -> {
                    currentStep = SignUpStep.DATE_OF_BIRTH
                    stepProgress.setProgress(progressBirth)
                    animateStepIndex(birthStepX, "3/8")
                }
                SignUpStep.EMAIl -> {
                    // The hardware back key still works during the email check, since only the
                    // on-screen back action is hidden, so the loader is swapped back to the button
                    // before leaving.
                    if (nextButton.isInLoaderMode()) {
                        nextButton.showButton()
                    }
                    currentStep = SignUpStep.HEALTH_NUMBER
                    stepProgress.setProgress(progressHealth)
                    animateStepIndex(healthStepX, "4/8")
                }
                SignUpStep.PASSWORD -> {
                    currentStep = SignUpStep.EMAIl
                    stepProgress.setProgress(progressEmail)
                    animateStepIndex(emailStepX, "5/8")
                }
                SignUpStep.PHONE -> {
                    tooltip?.close()
                    currentStep = SignUpStep.PASSWORD
                    stepProgress.setProgress(progressPhone)
                    animateStepIndex(passwordStepX, "6/8")
                }
                SignUpStep.VERIFICATION_CODE -> {
                    currentStep = SignUpStep.PHONE
                    // Puts the standard next label back on the button when leaving the code step.
                    nextButton.setLabel(getString(R.string.next))
                    viewModel.clearSubscriptions()
                    nextButton.showButton()
                    animateStepIndex(phoneStepX, "7/8")
                    stepProgress.setProgress(progressCode)
                }
            }

            updateInformationsVisibility()
            setCurrentLabel(currentStep.labelRes)
            // Runs after the state update for every step, including FIRSTNAME, so exactly one
            // fragment is popped per back press.
            super.onBackPressed()
        } else {
            showIconAlertRes(
                R.string.warning_title,
                R.string.creation_accpunt_waiting_message
            )
        }
    }




    /**
     * Injection has to happen before super.onCreate, so fragments restored there can be injected
     * and viewModelFactory is set before viewModel is first read in observeViewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations, such as under
        // the status bar.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        applyStatusBarStyle()
        // Keeps the soft keyboard hidden when the screen opens, before any field takes focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        setContentView(R.layout.activity_sign_up)
        stepIndex = findViewById(R.id.step_index)
        nextButton = findViewById(R.id.next_button)
        currentLabel = findViewById(R.id.current_label)
        actionSignUpBack = findViewById(R.id.action_sign_up_back)
        stepProgress = findViewById(R.id.step_progress)
        informationsButton = findViewById(R.id.informations_button)
        alreadyHaveAccount = findViewById(R.id.already_have_account)
        alreadyHaveAccount.setOnClickListener {
            startActivity(Intent(this, SignInActivity::class.java))
            finish()
        }

        observeViewModel()
        setupLabelSwitcher()

        // Réinitialiser les données du formulaire (not when the activity is recreated mid-flow)
        if (savedInstanceState == null && intent.hasExtra(extraKey) && intent.getBooleanExtra(extraKey, false)) {
            viewModel.resetFormData()
        }
        // The first fragment also goes on the back stack, so back at FIRSTNAME pops it as well as
        // finishing. A recreated activity gets its fragments back from the fragment manager, one
        // back-stack entry per step, and takes its step from them.
        if (savedInstanceState == null) {
            showFragment(SignUpFirstNameFragment.newInstance(), true, SignUpFirstNameFragment.TAG)
        } else {
            // For example, three back-stack entries give values()[2], DATE_OF_BIRTH, and the
            // counter reads 3/8.
            currentStep = SignUpStep.values()[supportFragmentManager.backStackEntryCount - 1]
            previousStep = currentStep
            stepIndex.text = "${currentStep.index + 1}/8"
            updateInformationsVisibility()
        }
        // The screen width in pixels is captured here and only read inside the posted runnable
        // below.
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)

        // A tap shows the tooltip when none is recorded; otherwise it closes the recorded one and
        // forgets it, so the next tap shows a fresh tooltip.
        informationsButton.setOnClickListener {
            if (tooltip == null) {
                showInformationsTooltip()
            } else {
                tooltip?.close()
                tooltip = null
            }

        }

        // The step index width is only known after layout, so the slot positions are computed in a
        // posted runnable. Each slot is the screen width times that step's progress fraction,
        // minus the index width and a 15 px gap. For example, with a 1080 px screen and a 60 px
        // index, nameStepX = 1080 * 0.25 - 75 = 195. The index starts at the current step's slot.
        stepIndex.post {
            firstStepX = (size.x * progressFirstName) - (stepIndex.width + 15)
            nameStepX = (size.x * progressName) - (stepIndex.width + 15)
            birthStepX = (size.x * progressBirth) - (stepIndex.width + 15)
            healthStepX = (size.x * progressHealth) - (stepIndex.width + 15)
            emailStepX = (size.x * progressEmail) - (stepIndex.width + 15)
            passwordStepX = (size.x * progressPhone) - (stepIndex.width + 15)
            phoneStepX = (size.x * progressCode) - (stepIndex.width + 15)
            // The last slot sits against the right edge with a 10 px gap instead of a fraction of
            // the width: with a 1080 px screen and a 60 px index it is 1080 - 70 = 1010.
            lastStepX = (size.x.toFloat()) - (stepIndex.width + 10)
            // Picking the slot by index places a restored counter at its step directly, without
            // animating from x = 0.
            stepIndex.x = floatArrayOf(firstStepX, nameStepX, birthStepX, healthStepX, emailStepX,
                passwordStepX, phoneStepX, lastStepX)[currentStep.index]
            fadeInStepIndex()
        }

        stepProgress.setGradientColors(
            arrayOf(
                ContextCompat.getColor(this, R.color.gradiant_start),
                ContextCompat.getColor(this, R.color.gradiant_end)
            ).toIntArray()
        )
        // Fresh starts get 1/8. After recreation the value follows the restored step, for example
        // DATE_OF_BIRTH (index 2) gives 3/8 = 0.375.
        stepProgress.setProgress((currentStep.index + 1) / 8f)
        // Taps on the LoaderButton come through this listener, so onNextClicked is the only
        // forward path.
        nextButton.setLoaderListener(object : LoaderButton.LoaderListener {
            override fun onClick() {
                onNextClicked()
            }
        })
        // CHANGING transitions animate size and position changes in the root container, such as
        // the back action or info button appearing and disappearing, over 750 ms.
        val layoutTransition = findViewById<ViewGroup>(R.id.root_container).layoutTransition
        layoutTransition.setDuration(750)
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        actionSignUpBack.setOnClickListener {
            onBackPressed()

        }

        setCurrentLabel(currentStep.labelRes)
    }

    override fun onDestroy() {
        // The view model is notified while the activity is still intact, before super.onDestroy
        // tears it down.
        viewModel.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Called after every step change, so the info button shows on the PHONE step and nowhere else.
     */
    private fun updateInformationsVisibility() {
        if (currentStep == SignUpStep.PHONE) {
            informationsButton.visibility = View.VISIBLE
        } else {
            informationsButton.visibility = View.GONE
        }
    }

    /**
     * Synchronous steps advance at once and disable next until the new fragment reports valid
     * input through setChecked. EMAIl, PHONE and VERIFICATION_CODE instead start a view-model
     * request, leave currentStep unchanged and hand control to the observers in observeViewModel.
     */
    private fun onNextClicked() {
        animateLabelDirection(true)
        currentFocus?.let { hideKeyboard(it) }
        when (currentStep) {
            SignUpStep.FIRSTNAME -> {
                currentStep = SignUpStep.NAME
                previousStep = SignUpStep.FIRSTNAME
                stepProgress.setProgress(progressName)
                animateStepIndex(nameStepX, "2/8")
                showFragment(SignUpNameFragment.newInstance(), true, SignUpNameFragment.TAG)
                nextButton.setButtonEnabled(false)
            }
            SignUpStep.NAME -> {
                showFragment(
                    SignDateOfBirthFragment.newInstance(),
                    true,
                    SignDateOfBirthFragment.getTag()
                )
                currentStep = SignUpStep.DATE_OF_BIRTH
                previousStep = SignUpStep.NAME
                nextButton.setButtonEnabled(false)
                stepProgress.setProgress(progressBirth)
                animateStepIndex(birthStepX, "3/8")
                viewModel.trackAction(TrackingActionEnums.Signup2_Name_Validated)
            }
            SignUpStep.DATE_OF_BIRTH -> {
                currentStep = SignUpStep.HEALTH_NUMBER
                previousStep = SignUpStep.DATE_OF_BIRTH
                stepProgress.setProgress(progressHealth)
                showFragment(
                    SignUpHealthNumberFragment.newInstance(),
                    true,
                    SignUpHealthNumberFragment.TAG
                )
                animateStepIndex(healthStepX, "4/8")
                nextButton.setButtonEnabled(false)
                viewModel.trackAction(TrackingActionEnums.Signup3_Birth_Validated)
            }
            SignUpStep.HEALTH_NUMBER -> {
                currentStep = SignUpStep.EMAIl
                previousStep = SignUpStep.HEALTH_NUMBER
                stepProgress.setProgress(progressEmail)
                showFragment(SignUpEmailFragment.newInstance(), true, SignUpEmailFragment.TAG)
                animateStepIndex(emailStepX, "5/8")
                nextButton.setButtonEnabled(false)
                viewModel.trackAction(TrackingActionEnums.Signup3_Birth_Validated)
            }
            SignUpStep.EMAIl -> {
                // The loader replaces the button and the back action is hidden until
                // emailCheckResult arrives. Because currentStep is unchanged, the title does not
                // switch on this press.
                nextButton.showLoader()
                actionSignUpBack.visibility = View.INVISIBLE
                viewModel.checkEmail()
            }
            SignUpStep.PASSWORD -> {
                currentStep = SignUpStep.PHONE
                previousStep = SignUpStep.PASSWORD
                stepProgress.setProgress(progressCode)
                showFragment(SignUpPhoneFragment.newInstance(), true, SignUpPhoneFragment.getTag())
                animateStepIndex(phoneStepX, "7/8")
                nextButton.setButtonEnabled(false)
                viewModel.trackAction(TrackingActionEnums.Signup6_Password_Validated)
            }
            SignUpStep.PHONE -> {
                tooltip?.close()
                nextButton.setButtonEnabled(false)
                nextButton.showLoader()
                actionSignUpBack.visibility = View.INVISIBLE
                // The phone step only advances when verificationCodeResult reports true.
                viewModel.requestVerificationCode()
                viewModel.trackAction(TrackingActionEnums.Signin7_PhoneNber_Validated)
            }
            SignUpStep.VERIFICATION_CODE -> {
                viewModel.trackAction(TrackingActionEnums.Signin8_2FA_Validated)
                nextButton.setButtonEnabled(false)
                nextButton.showLoader()
                actionSignUpBack.visibility = View.INVISIBLE
                viewModel.submitSignUp()
                // From here until registrationResult fires, back presses show a waiting alert
                // instead of leaving the code step.
                creatingAccount = true
            }
        }
        // For the three asynchronous steps currentStep is unchanged, so the title does not animate
        // on those presses.
        if (currentStep != previousStep) {
            previousStep = currentStep
            setCurrentLabel(currentStep.labelRes)
        }
        updateInformationsVisibility()
    }

    /**
     * replace keeps a single step fragment in the container. The first two animations play on
     * forward commits and the last two when the entry is popped on back. The tag doubles as the
     * back-stack name that the popBackStack call for the health-number step looks up. Every caller
     * in this activity passes true, so the back-stack depth matches the step, and recreation in
     * onCreate relies on that.
     */
    private fun showFragment(fragment: Fragment, addToBackStack: Boolean, tag: String) {
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right
            )
            if (addToBackStack)
                addToBackStack(tag)
            replace(R.id.fragment_container, fragment, tag)
            commit()
        }
    }

    private fun showInformationsTooltip() {
        // With auto-hide off, the tooltip stays until it is tapped or closed by the info button,
        // by next, or by back on the phone step.
        tooltip = ViewTooltip.on(this, informationsButton)
            .autoHide(false, 1000)
            .clickToHide(true)
            .corner(30)
            .textColor(Color.BLACK)
            .color(ContextCompat.getColor(this, R.color.hlc_grey_light))
            .position(ViewTooltip.Position.TOP)
            .text(R.string.phone_informations)
            .show()
    }

    /**
     * Waits 1000 ms and then fades the counter in over 1000 ms. fillAfter keeps it fully opaque
     * once the fade ends. It is started from the posted runnable, after the counter has been moved
     * to its slot.
     */
    private fun fadeInStepIndex() {
        val anim = AlphaAnimation(0.0f, 1.0f)
        anim.duration = 1000
        anim.startOffset = 1000
        anim.fillAfter = true
        stepIndex.startAnimation(anim)
    }
}
