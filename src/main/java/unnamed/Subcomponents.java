/*
 * Declares, for a set of activities, fragments and one broadcast receiver, a members-injector
 * interface with a nested factory that builds it from one instance. A caller passes the object to
 * the factory's create, gets back the subcomponent typed for that class, and calls the inherited
 * inject to set its @Inject members. Among these are the viewModelFactory fields of the sign-in
 * and sign-up fragments. Each create override narrows Dagger's return type to the specific
 * subcomponent. The outer interfaces are package-private, while the nested factories, being
 * interface members, are implicitly public and static.
 */
package unnamed;

import com.cytevex.android.cytevex.data.CytevexAlarmManager.CytevexAlarmManagerReceiver;
import com.cytevex.android.cytevex.screen.account.AccountFragment;
import com.cytevex.android.cytevex.screen.account.uploadprofilepicture.UploadProfilPictureActivity;
import com.cytevex.android.cytevex.screen.addfamily.AddFamilyActivity;
import com.cytevex.android.cytevex.screen.addpaiementcard.AddCreditCardActivity;
import com.cytevex.android.cytevex.screen.agenda.CalendarFragment;
import com.cytevex.android.cytevex.screen.appointmentdetails.AppointmentDetailsActivity;
import com.cytevex.android.cytevex.screen.appointmentdetails.CardProblemeListActivity;
import com.cytevex.android.cytevex.screen.chat.ChatActivity;
import com.cytevex.android.cytevex.screen.consulter.ConsulterActivity;
import com.cytevex.android.cytevex.screen.creditcardmanagement.CreditCardManagementActivity;
import com.cytevex.android.cytevex.screen.encounter.EncounterIncomingCallActivity;
import com.cytevex.android.cytevex.screen.encounter.EncounterVideoActivity;
import com.cytevex.android.cytevex.screen.encounterpayment.EncounterPaymentActivity;
import com.cytevex.android.cytevex.screen.help.HelpFragment;
import com.cytevex.android.cytevex.screen.home.HomeActivity;
import com.cytevex.android.cytevex.screen.home.HomeFragment;
import com.cytevex.android.cytevex.screen.practitionnerdetails.PractitionnerDetailsActivity;
import com.cytevex.android.cytevex.screen.search.SearchResultActivity;
import com.cytevex.android.cytevex.screen.search.SearchResultFragment;
import com.cytevex.android.cytevex.screen.search.addcard.AddCardInSearchActivity;
import com.cytevex.android.cytevex.screen.search.moreresult.SearchMoreResultActivity;
import com.cytevex.android.cytevex.screen.search.searcmodification.SearchModificationActivity;
import com.cytevex.android.cytevex.screen.signin.SignInActivity;
import com.cytevex.android.cytevex.screen.signup.SignUpActivity;
import com.cytevex.android.cytevex.screen.signup.SignUpSuccessActivity;
import com.cytevex.android.cytevex.screen.splash.SplashScreenActivity;
import com.cytevex.android.cytevex.screen.starting.StartingActivity;
import com.cytevex.android.cytevex.screen.wizard.WizardActivity;
import com.cytevex.android.cytevex.ui.screen.home.fragmentHelp.PharmaciesActivity;
import com.cytevex.connect.pro.screen.encounterpatientprofil.EncounterFilesActivity;

import dagger.android.AndroidInjector;

// The subcomponents CytevexConnectComponent implements: one AndroidInjector and its factory per
// injected activity, fragment and receiver.

interface AccountFragmentSubcomponent extends AndroidInjector<AccountFragment> {
  /**
   * Factory for AccountFragment from the screen.account package; its create returns the
   * AccountFragmentSubcomponent whose inject fills that fragment.
   */
  interface AccountFragmentSubcomponentFactory extends AndroidInjector.Factory<AccountFragment> {
    /**
     * Overrides Factory.create only to return the concrete subcomponent type instead of
     * AndroidInjector<AccountFragment>. Every create in this set follows the same pattern.
     */
    @Override
    AccountFragmentSubcomponent create(AccountFragment instance);
  }
}

/**
 * Injector for AddCardInSearchActivity from the search.addcard package; the factory's create takes
 * that activity and returns this interface.
 */
interface AddCardInSearchSubcomponent extends AndroidInjector<AddCardInSearchActivity> {
  interface AddCardInSearchSubcomponentFactory extends AndroidInjector.Factory<AddCardInSearchActivity> {
    @Override
    AddCardInSearchSubcomponent create(AddCardInSearchActivity instance);
  }
}

interface AddCreditCardSubcomponent extends AndroidInjector<AddCreditCardActivity> {
  interface AddCreditCardSubcomponentFactory extends AndroidInjector.Factory<AddCreditCardActivity> {
    @Override
    AddCreditCardSubcomponent create(AddCreditCardActivity instance);
  }
}

/**
 * Injector for AddFamilyActivity. As in every entry here, the factory's type argument and the
 * injector's type argument name the same class.
 */
interface AddFamilySubcomponent extends AndroidInjector<AddFamilyActivity> {
  interface AddFamilySubcomponentFactory extends AndroidInjector.Factory<AddFamilyActivity> {
    @Override
    AddFamilySubcomponent create(AddFamilyActivity instance);
  }
}

/**
 * Injector for CytevexAlarmManagerReceiver, which the import shows is nested inside
 * CytevexAlarmManager; create takes the receiver instance itself.
 */
interface AlarmReceiverSubcomponent extends AndroidInjector<CytevexAlarmManagerReceiver> {
  interface AlarmReceiverSubcomponentFactory extends AndroidInjector.Factory<CytevexAlarmManagerReceiver> {
    @Override
    AlarmReceiverSubcomponent create(CytevexAlarmManagerReceiver instance);
  }
}

/**
 * Injector for AppointmentDetailsActivity; CardProblemeListActivity below comes from the same
 * appointmentdetails package.
 */
interface AppointmentDetailsSubcomponent extends AndroidInjector<AppointmentDetailsActivity> {
  interface AppointmentDetailsSubcomponentFactory extends AndroidInjector.Factory<AppointmentDetailsActivity> {
    @Override
    AppointmentDetailsSubcomponent create(AppointmentDetailsActivity instance);
  }
}

/**
 * Injector for BiometryFragment. It has no import, so Java resolves the name in this file's own
 * package, unnamed.
 */
interface BiometryFragmentSubcomponent extends AndroidInjector<BiometryFragment> {
  interface BiometryFragmentSubcomponentFactory extends AndroidInjector.Factory<BiometryFragment> {
    @Override
    BiometryFragmentSubcomponent create(BiometryFragment instance);
  }
}

/**
 * Injector for CalendarFragment from the screen.agenda package; the history and programme
 * fragments below are resolved in package unnamed instead.
 */
interface CalendarFragmentSubcomponent extends AndroidInjector<CalendarFragment> {
  interface CalendarFragmentSubcomponentFactory extends AndroidInjector.Factory<CalendarFragment> {
    @Override
    CalendarFragmentSubcomponent create(CalendarFragment instance);
  }
}

/**
 * Injector for CalendarHistoryFragment, resolved in package unnamed; create returns
 * CalendarHistoryFragmentSubcomponent rather than the plain AndroidInjector.
 */
interface CalendarHistoryFragmentSubcomponent extends AndroidInjector<CalendarHistoryFragment> {
  interface CalendarHistoryFragmentSubcomponentFactory extends AndroidInjector.Factory<CalendarHistoryFragment> {
    @Override
    CalendarHistoryFragmentSubcomponent create(CalendarHistoryFragment instance);
  }
}

/**
 * Injector for CalendarProgrammeFragment, also resolved in package unnamed because it is not
 * imported.
 */
interface CalendarProgrammeFragmentSubcomponent extends AndroidInjector<CalendarProgrammeFragment> {
  interface CalendarProgrammeFragmentSubcomponentFactory extends AndroidInjector.Factory<CalendarProgrammeFragment> {
    @Override
    CalendarProgrammeFragmentSubcomponent create(CalendarProgrammeFragment instance);
  }
}

/**
 * Injector for CancelAppointmentBottomSheetFragment; the interface name drops the Fragment suffix
 * while the type argument keeps it.
 */
interface CancelAppointmentBottomSheetSubcomponent extends AndroidInjector<CancelAppointmentBottomSheetFragment> {
  interface CancelAppointmentBottomSheetSubcomponentFactory extends AndroidInjector.Factory<CancelAppointmentBottomSheetFragment> {
    @Override
    CancelAppointmentBottomSheetSubcomponent create(CancelAppointmentBottomSheetFragment instance);
  }
}

/**
 * Injector for CardManagementFragment, resolved in package unnamed; CreditCardManagementActivity
 * has its own injector further down.
 */
interface CardManagementFragmentSubcomponent extends AndroidInjector<CardManagementFragment> {
  interface CardManagementFragmentSubcomponentFactory extends AndroidInjector.Factory<CardManagementFragment> {
    @Override
    CardManagementFragmentSubcomponent create(CardManagementFragment instance);
  }
}

/**
 * Injector for CardProblemeListActivity from screen.appointmentdetails; its factory builds the
 * subcomponent from the one activity given.
 */
interface CardProblemeListSubcomponent extends AndroidInjector<CardProblemeListActivity> {
  interface CardProblemeListSubcomponentFactory extends AndroidInjector.Factory<CardProblemeListActivity> {
    @Override
    CardProblemeListSubcomponent create(CardProblemeListActivity instance);
  }
}

/**
 * Injector for ChatActivity; inject has to run before the activity reads any field that it is
 * meant to set.
 */
interface ChatSubcomponent extends AndroidInjector<ChatActivity> {
  interface ChatSubcomponentFactory extends AndroidInjector.Factory<ChatActivity> {
    @Override
    ChatSubcomponent create(ChatActivity instance);
  }
}

/**
 * Injector for ConsulterActivity from screen.consulter; create takes exactly one ConsulterActivity
 * and returns ConsulterSubcomponent.
 */
interface ConsulterSubcomponent extends AndroidInjector<ConsulterActivity> {
  interface ConsulterSubcomponentFactory extends AndroidInjector.Factory<ConsulterActivity> {
    @Override
    ConsulterSubcomponent create(ConsulterActivity instance);
  }
}

/**
 * Injector for CreditCardManagementActivity. AndroidInjector.inject only performs members
 * injection; it does not construct the activity.
 */
interface CreditCardManagementSubcomponent extends AndroidInjector<CreditCardManagementActivity> {
  interface CreditCardManagementSubcomponentFactory extends AndroidInjector.Factory<CreditCardManagementActivity> {
    @Override
    CreditCardManagementSubcomponent create(CreditCardManagementActivity instance);
  }
}

/**
 * Injector for EncounterFilesActivity, the only target imported from com.cytevex.connect.pro
 * rather than com.cytevex.android.cytevex.
 */
interface EncounterFilesSubcomponent extends AndroidInjector<EncounterFilesActivity> {
  interface EncounterFilesSubcomponentFactory extends AndroidInjector.Factory<EncounterFilesActivity> {
    @Override
    EncounterFilesSubcomponent create(EncounterFilesActivity instance);
  }
}

/**
 * Injector for EncounterIncomingCallActivity from screen.encounter, which also supplies
 * EncounterVideoActivity below.
 */
interface EncounterIncomingCallSubcomponent extends AndroidInjector<EncounterIncomingCallActivity> {
  interface EncounterIncomingCallSubcomponentFactory extends AndroidInjector.Factory<EncounterIncomingCallActivity> {
    @Override
    EncounterIncomingCallSubcomponent create(EncounterIncomingCallActivity instance);
  }
}

/**
 * Injector for EncounterPaymentActivity from the encounterpayment package; its factory narrows
 * create's return type to EncounterPaymentSubcomponent.
 */
interface EncounterPaymentSubcomponent extends AndroidInjector<EncounterPaymentActivity> {
  interface EncounterPaymentSubcomponentFactory extends AndroidInjector.Factory<EncounterPaymentActivity> {
    @Override
    EncounterPaymentSubcomponent create(EncounterPaymentActivity instance);
  }
}

/**
 * Injector for EncounterVideoActivity, the second screen.encounter activity in this set.
 */
interface EncounterVideoSubcomponent extends AndroidInjector<EncounterVideoActivity> {
  interface EncounterVideoSubcomponentFactory extends AndroidInjector.Factory<EncounterVideoActivity> {
    @Override
    EncounterVideoSubcomponent create(EncounterVideoActivity instance);
  }
}

/**
 * Injector for FamilyFragment, resolved in package unnamed; AddFamilyActivity has a separate
 * injector above.
 */
interface FamilyFragmentSubcomponent extends AndroidInjector<FamilyFragment> {
  interface FamilyFragmentSubcomponentFactory extends AndroidInjector.Factory<FamilyFragment> {
    @Override
    FamilyFragmentSubcomponent create(FamilyFragment instance);
  }
}

/**
 * Injector for HelpFragment from screen.help; PharmaciesActivity, imported from a fragmentHelp
 * package, has its own entry.
 */
interface HelpFragmentSubcomponent extends AndroidInjector<HelpFragment> {
  interface HelpFragmentSubcomponentFactory extends AndroidInjector.Factory<HelpFragment> {
    @Override
    HelpFragmentSubcomponent create(HelpFragment instance);
  }
}

/**
 * Injector for HomeActivity; HomeFragment, from the same screen.home package, is injected through
 * a separate subcomponent.
 */
interface HomeSubcomponent extends AndroidInjector<HomeActivity> {
  interface HomeSubcomponentFactory extends AndroidInjector.Factory<HomeActivity> {
    @Override
    HomeSubcomponent create(HomeActivity instance);
  }
}

/**
 * Injector for HomeFragment. An injector accepts only its exact type argument, so the fragment
 * cannot go through HomeSubcomponent.
 */
interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment> {
  interface HomeFragmentSubcomponentFactory extends AndroidInjector.Factory<HomeFragment> {
    @Override
    HomeFragmentSubcomponent create(HomeFragment instance);
  }
}

/**
 * Its type argument, and so the fragment it injects, is ProfileFragment, resolved in package
 * unnamed.
 */
interface PersonalInfoFragmentSubcomponent extends AndroidInjector<ProfileFragment> {
  interface PersonalInfoFragmentSubcomponentFactory extends AndroidInjector.Factory<ProfileFragment> {
    @Override
    PersonalInfoFragmentSubcomponent create(ProfileFragment instance);
  }
}

/**
 * Injector for PharmaciesActivity, imported from ui.screen.home.fragmentHelp rather than the
 * screen packages used by most entries.
 */
interface PharmaciesSubcomponent extends AndroidInjector<PharmaciesActivity> {
  interface PharmaciesSubcomponentFactory extends AndroidInjector.Factory<PharmaciesActivity> {
    @Override
    PharmaciesSubcomponent create(PharmaciesActivity instance);
  }
}

/**
 * Injector for PractitionnerDetailsActivity; create takes the activity to fill and returns
 * PractitionnerDetailsSubcomponent.
 */
interface PractitionnerDetailsSubcomponent extends AndroidInjector<PractitionnerDetailsActivity> {
  interface PractitionnerDetailsSubcomponentFactory extends AndroidInjector.Factory<PractitionnerDetailsActivity> {
    @Override
    PractitionnerDetailsSubcomponent create(PractitionnerDetailsActivity instance);
  }
}

interface PreferencesFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
  interface PreferencesFragmentSubcomponentFactory extends AndroidInjector.Factory<SettingsFragment> {
    @Override
    PreferencesFragmentSubcomponent create(SettingsFragment instance);
  }
}

/**
 * Type argument ProfileFragment; the factory's create returns ProfileFragmentSubcomponent for the
 * instance passed.
 */
interface ProfileFragmentSubcomponent extends AndroidInjector<ProfileFragment> {
  interface ProfileFragmentSubcomponentFactory extends AndroidInjector.Factory<ProfileFragment> {
    @Override
    ProfileFragmentSubcomponent create(ProfileFragment instance);
  }
}

/**
 * Injector for RecapitulatifFragment, resolved in package unnamed, like most fragment targets
 * here.
 */
interface RecapitulatifFragmentSubcomponent extends AndroidInjector<RecapitulatifFragment> {
  interface RecapitulatifFragmentSubcomponentFactory extends AndroidInjector.Factory<RecapitulatifFragment> {
    @Override
    RecapitulatifFragmentSubcomponent create(RecapitulatifFragment instance);
  }
}

/**
 * Injector for SearchModificationActivity, imported from the search.searcmodification package; its
 * factory takes that activity.
 */
interface SearchModificationSubcomponent extends AndroidInjector<SearchModificationActivity> {
  interface SearchModificationSubcomponentFactory extends AndroidInjector.Factory<SearchModificationActivity> {
    @Override
    SearchModificationSubcomponent create(SearchModificationActivity instance);
  }
}

/**
 * Injector for SearchMorePractitionerScheduleFragment, resolved in package unnamed; its factory
 * declares nothing but the narrowed create.
 */
interface SearchMorePractitionerScheduleFragmentSubcomponent extends AndroidInjector<SearchMorePractitionerScheduleFragment> {
  interface SearchMorePractitionerScheduleFragmentSubcomponentFactory extends AndroidInjector.Factory<SearchMorePractitionerScheduleFragment> {
    @Override
    SearchMorePractitionerScheduleFragmentSubcomponent create(SearchMorePractitionerScheduleFragment instance);
  }
}

/**
 * Injector for SearchMoreResultActivity from search.moreresult; inject(SearchMoreResultActivity)
 * is inherited unchanged from AndroidInjector.
 */
interface SearchMoreResultSubcomponent extends AndroidInjector<SearchMoreResultActivity> {
  interface SearchMoreResultSubcomponentFactory extends AndroidInjector.Factory<SearchMoreResultActivity> {
    @Override
    SearchMoreResultSubcomponent create(SearchMoreResultActivity instance);
  }
}

/**
 * Injector for SearchMoreScheduleRecapitulatifFragment, resolved in package unnamed; create
 * returns the matching subcomponent type.
 */
interface SearchMoreScheduleRecapitulatifFragmentSubcomponent extends AndroidInjector<SearchMoreScheduleRecapitulatifFragment> {
  interface SearchMoreScheduleRecapitulatifFragmentSubcomponentFactory extends AndroidInjector.Factory<SearchMoreScheduleRecapitulatifFragment> {
    @Override
    SearchMoreScheduleRecapitulatifFragmentSubcomponent create(SearchMoreScheduleRecapitulatifFragment instance);
  }
}

/**
 * Injector for SearchMotifFragment; MotifFragment, a different class, is the target of the next
 * entry.
 */
interface SearchMotifFragmentSubcomponent extends AndroidInjector<SearchMotifFragment> {
  interface SearchMotifFragmentSubcomponentFactory extends AndroidInjector.Factory<SearchMotifFragment> {
    @Override
    SearchMotifFragmentSubcomponent create(SearchMotifFragment instance);
  }
}

/**
 * Its type argument is MotifFragment, resolved in package unnamed, so that is the fragment this
 * injector fills.
 */
interface SearchRecapitulatifFragmentSubcomponent extends AndroidInjector<MotifFragment> {
  interface SearchRecapitulatifFragmentSubcomponentFactory extends AndroidInjector.Factory<MotifFragment> {
    @Override
    SearchRecapitulatifFragmentSubcomponent create(MotifFragment instance);
  }
}

/**
 * Injector for SearchResultActivity; SearchResultFragment, from the same screen.search package,
 * has the next entry.
 */
interface SearchResultSubcomponent extends AndroidInjector<SearchResultActivity> {
  interface SearchResultSubcomponentFactory extends AndroidInjector.Factory<SearchResultActivity> {
    @Override
    SearchResultSubcomponent create(SearchResultActivity instance);
  }
}

/**
 * Injector for SearchResultFragment; its create returns SearchResultFragmentSubcomponent for the
 * one fragment passed in.
 */
interface SearchResultFragmentSubcomponent extends AndroidInjector<SearchResultFragment> {
  interface SearchResultFragmentSubcomponentFactory extends AndroidInjector.Factory<SearchResultFragment> {
    @Override
    SearchResultFragmentSubcomponent create(SearchResultFragment instance);
  }
}

interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
  interface SettingsFragmentSubcomponentFactory extends AndroidInjector.Factory<SettingsFragment> {
    @Override
    SettingsFragmentSubcomponent create(SettingsFragment instance);
  }
}

/**
 * Injector for SignDateOfBirthFragment, resolved in package unnamed; create takes that fragment.
 */
interface SignDateOfBirthFragmentSubcomponent extends AndroidInjector<SignDateOfBirthFragment> {
  interface SignDateOfBirthFragmentSubcomponentFactory extends AndroidInjector.Factory<SignDateOfBirthFragment> {
    @Override
    SignDateOfBirthFragmentSubcomponent create(SignDateOfBirthFragment instance);
  }
}

/**
 * Injector for SignInActivity from screen.signin; the sign-in step fragments below each have their
 * own injector.
 */
interface SignInSubcomponent extends AndroidInjector<SignInActivity> {
  interface SignInSubcomponentFactory extends AndroidInjector.Factory<SignInActivity> {
    @Override
    SignInSubcomponent create(SignInActivity instance);
  }
}

/**
 * Injector for SignInConfirmationCodeFragment, resolved in package unnamed; create returns
 * SignInConfirmationCodeFragmentSubcomponent.
 */
interface SignInConfirmationCodeFragmentSubcomponent extends AndroidInjector<SignInConfirmationCodeFragment> {
  interface SignInConfirmationCodeFragmentSubcomponentFactory extends AndroidInjector.Factory<SignInConfirmationCodeFragment> {
    @Override
    SignInConfirmationCodeFragmentSubcomponent create(SignInConfirmationCodeFragment instance);
  }
}

interface SignInEmailFragmentSubcomponent extends AndroidInjector<SignInEmailFragment> {
  interface SignInEmailFragmentSubcomponentFactory extends AndroidInjector.Factory<SignInEmailFragment> {
    @Override
    SignInEmailFragmentSubcomponent create(SignInEmailFragment instance);
  }
}

/**
 * Its type argument is SignInForgottenPasswordFragment, resolved in package unnamed.
 */
interface SignInForgotPasswordFragmentSubcomponent extends AndroidInjector<SignInForgottenPasswordFragment> {
  interface SignInForgotPasswordFragmentSubcomponentFactory extends AndroidInjector.Factory<SignInForgottenPasswordFragment> {
    @Override
    SignInForgotPasswordFragmentSubcomponent create(SignInForgottenPasswordFragment instance);
  }
}

/**
 * Type argument SignInNewPasswordFragment. inject sets its viewModelFactory, which the viewModels
 * delegate reads when viewModel is first used, so injection has to happen before onViewCreated.
 */
interface SignInPasswordFragmentSubcomponent extends AndroidInjector<SignInNewPasswordFragment> {
  interface SignInPasswordFragmentSubcomponentFactory extends AndroidInjector.Factory<SignInNewPasswordFragment> {
    @Override
    SignInPasswordFragmentSubcomponent create(SignInNewPasswordFragment instance);
  }
}

/**
 * Type argument SignInConfirmationCodeFragment; the factory narrows create to return
 * SignInTwoFactorFragmentSubcomponent.
 */
interface SignInTwoFactorFragmentSubcomponent extends AndroidInjector<SignInConfirmationCodeFragment> {
  interface SignInTwoFactorFragmentSubcomponentFactory extends AndroidInjector.Factory<SignInConfirmationCodeFragment> {
    @Override
    SignInTwoFactorFragmentSubcomponent create(SignInConfirmationCodeFragment instance);
  }
}

/**
 * Injector for SignUpActivity, the host that SignUpFirstNameFragment and SignUpPasswordFragment
 * cast their context to in onAttach.
 */
interface SignUpSubcomponent extends AndroidInjector<SignUpActivity> {
  interface SignUpSubcomponentFactory extends AndroidInjector.Factory<SignUpActivity> {
    @Override
    SignUpSubcomponent create(SignUpActivity instance);
  }
}

/**
 * Type argument SignUpFirstNameFragment. inject sets its viewModelFactory, which is needed before
 * the activity-scoped SignUpViewModel is first read in onViewCreated.
 */
interface SignUpCguFragmentSubcomponent extends AndroidInjector<SignUpFirstNameFragment> {
  interface SignUpCguFragmentSubcomponentFactory extends AndroidInjector.Factory<SignUpFirstNameFragment> {
    @Override
    SignUpCguFragmentSubcomponent create(SignUpFirstNameFragment instance);
  }
}

/**
 * Injector for SignUpEmailFragment, resolved in package unnamed; create takes that fragment.
 */
interface SignUpEmailFragmentSubcomponent extends AndroidInjector<SignUpEmailFragment> {
  interface SignUpEmailFragmentSubcomponentFactory extends AndroidInjector.Factory<SignUpEmailFragment> {
    @Override
    SignUpEmailFragmentSubcomponent create(SignUpEmailFragment instance);
  }
}

/**
 * Injector for SignUpHealthNumberFragment, resolved in package unnamed.
 */
interface SignUpHealthNumberFragmentSubcomponent extends AndroidInjector<SignUpHealthNumberFragment> {
  interface SignUpHealthNumberFragmentSubcomponentFactory extends AndroidInjector.Factory<SignUpHealthNumberFragment> {
    @Override
    SignUpHealthNumberFragmentSubcomponent create(SignUpHealthNumberFragment instance);
  }
}

/**
 * Injector for SignUpNameFragment; the first-name step, SignUpFirstNameFragment, is a different
 * class with its own entry above.
 */
interface SignUpNameFragmentSubcomponent extends AndroidInjector<SignUpNameFragment> {
  interface SignUpNameFragmentSubcomponentFactory extends AndroidInjector.Factory<SignUpNameFragment> {
    @Override
    SignUpNameFragmentSubcomponent create(SignUpNameFragment instance);
  }
}

/**
 * Type argument SignUpPasswordFragment. inject sets the viewModelFactory that its SignUpViewModel
 * delegate reads before onViewCreated restores formData.password.
 */
interface SignUpPasswordFragmentSubcomponent extends AndroidInjector<SignUpPasswordFragment> {
  interface SignUpPasswordFragmentSubcomponentFactory extends AndroidInjector.Factory<SignUpPasswordFragment> {
    @Override
    SignUpPasswordFragmentSubcomponent create(SignUpPasswordFragment instance);
  }
}

/**
 * Injector for SignUpPhoneFragment, resolved in package unnamed.
 */
interface SignUpPhoneFragmentSubcomponent extends AndroidInjector<SignUpPhoneFragment> {
  interface SignUpPhoneFragmentSubcomponentFactory extends AndroidInjector.Factory<SignUpPhoneFragment> {
    @Override
    SignUpPhoneFragmentSubcomponent create(SignUpPhoneFragment instance);
  }
}

/**
 * Injector for SignUpSuccessActivity from screen.signup, the package that also holds
 * SignUpActivity.
 */
interface SignUpSuccessSubcomponent extends AndroidInjector<SignUpSuccessActivity> {
  interface SignUpSuccessSubcomponentFactory extends AndroidInjector.Factory<SignUpSuccessActivity> {
    @Override
    SignUpSuccessSubcomponent create(SignUpSuccessActivity instance);
  }
}

/**
 * Injector for SignUpVerificationCodeFragment, resolved in package unnamed.
 */
interface SignUpVerificationCodeFragmentSubcomponent extends AndroidInjector<SignUpVerificationCodeFragment> {
  interface SignUpVerificationCodeFragmentSubcomponentFactory extends AndroidInjector.Factory<SignUpVerificationCodeFragment> {
    @Override
    SignUpVerificationCodeFragmentSubcomponent create(SignUpVerificationCodeFragment instance);
  }
}

/**
 * Injector for SplashScreenActivity from screen.splash; create takes that activity and returns
 * SplashScreenSubcomponent.
 */
interface SplashScreenSubcomponent extends AndroidInjector<SplashScreenActivity> {
  interface SplashScreenSubcomponentFactory extends AndroidInjector.Factory<SplashScreenActivity> {
    @Override
    SplashScreenSubcomponent create(SplashScreenActivity instance);
  }
}

/**
 * Injector for StartingActivity from screen.starting; its factory builds the subcomponent from the
 * given activity.
 */
interface StartingSubcomponent extends AndroidInjector<StartingActivity> {
  interface StartingSubcomponentFactory extends AndroidInjector.Factory<StartingActivity> {
    @Override
    StartingSubcomponent create(StartingActivity instance);
  }
}

/**
 * Injector for UploadProfilPictureActivity, imported from screen.account.uploadprofilepicture, a
 * subpackage of AccountFragment's package.
 */
interface UploadProfilPictureSubcomponent extends AndroidInjector<UploadProfilPictureActivity> {
  interface UploadProfilPictureSubcomponentFactory extends AndroidInjector.Factory<UploadProfilPictureActivity> {
    @Override
    UploadProfilPictureSubcomponent create(UploadProfilPictureActivity instance);
  }
}

/**
 * Injector for WizardActivity from screen.wizard. Like every factory here, create takes exactly
 * one instance and returns the subcomponent for it.
 */
interface WizardSubcomponent extends AndroidInjector<WizardActivity> {
  interface WizardSubcomponentFactory extends AndroidInjector.Factory<WizardActivity> {
    @Override
    WizardSubcomponent create(WizardActivity instance);
  }
}
