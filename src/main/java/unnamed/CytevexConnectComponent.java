/*
 * Builds and holds the app's dependency graph with Dagger and dagger.android. initialize() wires
 * network services, repositories and view models into providers in dependency order. It then
 * gathers the view models into a class-keyed map behind one cached MapViewModelFactory. Activities
 * and the alarm receiver are injected through a DispatchingAndroidInjector, whose map sends each
 * class to a provider of a factory; that factory builds a per-instance injector, which copies
 * shared objects into the target's fields. Screens that host fragments get their own injector with
 * a larger map of the shared entries plus their fragment entries, and those fragment injectors
 * still read the outer component's providers. The Builder must receive the Application before
 * build(), and initialize() must finish before any inject call, since every injector reads
 * provider fields that stay null until then.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.cytevex.android.cytevex.CytevexConnectApplication;
import com.cytevex.android.cytevex.data.CytevexAlarmManager.CytevexAlarmManagerReceiver;
import com.cytevex.android.cytevex.data.CytevexAlarmManager.CytevexAlarmManagerReceiver_MembersInjector;
import com.cytevex.android.cytevex.data.SearchManager;
import com.cytevex.android.cytevex.data.http.api.AppointmentRxService;
import com.cytevex.android.cytevex.data.http.api.AuthenticationRxService;
import com.cytevex.android.cytevex.data.http.api.EncounterRxService;
import com.cytevex.android.cytevex.data.http.api.GooglePlacesService;
import com.cytevex.android.cytevex.data.http.api.PlatformAppointmentRxService;
import com.cytevex.android.cytevex.data.http.api.PlatformFilesRxService;
import com.cytevex.android.cytevex.data.http.api.SearchService;
import com.cytevex.android.cytevex.data.http.api.StandardService;
import com.cytevex.android.cytevex.data.http.api.UserRxService;
import com.cytevex.android.cytevex.data.http.retrofit.CookieInterceptor;
import com.cytevex.android.cytevex.data.http.retrofit.RequestInterceptor;
import com.cytevex.android.cytevex.data.repository.AppointmentRxRepository;
import com.cytevex.android.cytevex.data.repository.AuthenticationRxRepository;
import com.cytevex.android.cytevex.data.repository.EncounterRepository;
import com.cytevex.android.cytevex.data.repository.GooglePlacesRepository;
import com.cytevex.android.cytevex.data.repository.PlatformAppointmentRxRepository;
import com.cytevex.android.cytevex.data.repository.PlatformFilesRxRepository;
import com.cytevex.android.cytevex.data.repository.SearchRepository;
import com.cytevex.android.cytevex.data.repository.UserRepository;
import com.cytevex.android.cytevex.data.retrofit.RequestInterceptorPlatform;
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
import com.cytevex.android.cytevex.CytevexConnectApplication_MembersInjector;
import com.cytevex.android.cytevex.screen.account.AccountFragment_MembersInjector;
import com.cytevex.android.cytevex.screen.account.uploadprofilepicture.UploadProfilPictureActivity_MembersInjector;
import com.cytevex.android.cytevex.screen.addfamily.AddFamilyActivity_MembersInjector;
import com.cytevex.android.cytevex.screen.addpaiementcard.AddCreditCardActivity_MembersInjector;
import com.cytevex.android.cytevex.screen.agenda.CalendarFragment_MembersInjector;
import com.cytevex.android.cytevex.screen.appointmentdetails.AppointmentDetailsActivity_MembersInjector;
import com.cytevex.android.cytevex.screen.appointmentdetails.CardProblemeListActivity_MembersInjector;
import com.cytevex.android.cytevex.screen.consulter.ConsulterActivity_MembersInjector;
import com.cytevex.android.cytevex.screen.creditcardmanagement.CreditCardManagementActivity_MembersInjector;
import com.cytevex.android.cytevex.screen.encounter.EncounterIncomingCallActivity_MembersInjector;
import com.cytevex.android.cytevex.screen.encounter.EncounterVideoActivity_MembersInjector;
import com.cytevex.android.cytevex.screen.encounterpayment.EncounterPaymentActivity_MembersInjector;
import com.cytevex.android.cytevex.screen.help.HelpFragment_MembersInjector;
import com.cytevex.android.cytevex.screen.home.HomeActivity_MembersInjector;
import com.cytevex.android.cytevex.screen.home.HomeFragment_MembersInjector;
import com.cytevex.android.cytevex.screen.practitionnerdetails.PractitionnerDetailsActivity_MembersInjector;
import com.cytevex.android.cytevex.screen.search.SearchResultActivity_MembersInjector;
import com.cytevex.android.cytevex.screen.search.SearchResultFragment_MembersInjector;
import com.cytevex.android.cytevex.screen.search.addcard.AddCardInSearchActivity_MembersInjector;
import com.cytevex.android.cytevex.screen.search.moreresult.SearchMoreResultActivity_MembersInjector;
import com.cytevex.android.cytevex.screen.search.searcmodification.SearchModificationActivity_MembersInjector;
import com.cytevex.android.cytevex.screen.signin.SignInActivity_MembersInjector;
import com.cytevex.android.cytevex.screen.signup.SignUpActivity_MembersInjector;
import com.cytevex.android.cytevex.screen.splash.SplashScreenActivity_MembersInjector;
import com.cytevex.android.cytevex.screen.starting.StartingActivity_MembersInjector;
import com.cytevex.android.cytevex.screen.wizard.WizardActivity_MembersInjector;
import com.cytevex.android.cytevex.ui.screen.home.fragmentHelp.PharmaciesActivity_MembersInjector;
import com.cytevex.connect.pro.screen.encounterpatientprofil.EncounterFilesActivity_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Application-wide injection graph. It owns one provider per service, repository and view model,
 * plus one factory provider for each activity, and for the alarm receiver, that is injected
 * through dagger.android. Nested injectors reach back into this instance through
 * CytevexConnectComponent.this, so all screens of one component share the same providers. A
 * second component built through builder() has its own separate set.
 */
public final class CytevexConnectComponent implements ApplicationComponent {
  /**
   * Provider whose get() returns a new SignInInjectorFactory on every call rather than a cached
   * one. It is the SignInActivity entry both in activityInjectorMap() and in each nested
   * injectorMap(). Like the other 25 factory-provider fields below, it stays null until
   * initialize() assigns it.
   */
  public Provider<SignInSubcomponent.SignInSubcomponentFactory> signInInjectorFactory;

  /**
   * Factory provider for AppointmentDetailsActivity. The injector it leads to adds one child
   * entry, for the cancel-appointment bottom sheet fragment, so its map is presized for 26 + 1 =
   * 27 entries.
   */
  public Provider<AppointmentDetailsSubcomponent.AppointmentDetailsSubcomponentFactory> appointmentDetailsInjectorFactory;

  /**
   * Factory provider for SplashScreenActivity. The injector it leads to only sets the shared
   * view-model factory and declares no fragment providers.
   */
  public Provider<SplashScreenSubcomponent.SplashScreenSubcomponentFactory> splashScreenInjectorFactory;

  /**
   * Factory provider for HomeActivity, the screen with the largest child map. HomeInjector adds 13
   * fragment puts to the 26 shared ones, which gives the 39 passed to its map builder.
   */
  public Provider<HomeSubcomponent.HomeSubcomponentFactory> homeInjectorFactory;

  /**
   * Factory provider for SignUpActivity. SignUpInjector adds eight fragment puts to the 26 shared
   * entries, so its map builder is sized 34.
   */
  public Provider<SignUpSubcomponent.SignUpSubcomponentFactory> signUpInjectorFactory;

  /**
   * Factory provider for EncounterPaymentActivity; its injector sets only the view-model factory.
   */
  public Provider<EncounterPaymentSubcomponent.EncounterPaymentSubcomponentFactory> encounterPaymentInjectorFactory;

  /**
   * Factory provider for EncounterVideoActivity. Its injector sets the view-model factory and also
   * hands the activity the cached PrefsStore from sharedPreferencesManager.
   */
  public Provider<EncounterVideoSubcomponent.EncounterVideoSubcomponentFactory> encounterVideoInjectorFactory;

  /**
   * Factory provider for EncounterFilesActivity, whose class is imported from a different package
   * than the other screens but is keyed and resolved the same way.
   */
  public Provider<EncounterFilesSubcomponent.EncounterFilesSubcomponentFactory> encounterFilesInjectorFactory;

  /**
   * Factory provider for PharmaciesActivity; its injector sets only the view-model factory, and
   * the matching view model reads the places repository.
   */
  public Provider<PharmaciesSubcomponent.PharmaciesSubcomponentFactory> pharmaciesInjectorFactory;

  /**
   * Factory provider for WizardActivity. Its injector is the only activity injector here that sets
   * the PrefsStore without also setting the view-model factory.
   */
  public Provider<WizardSubcomponent.WizardSubcomponentFactory> wizardInjectorFactory;

  /**
   * Factory provider for UploadProfilPictureActivity; its injector sets only the view-model
   * factory.
   */
  public Provider<UploadProfilPictureSubcomponent.UploadProfilPictureSubcomponentFactory> uploadProfilPictureInjectorFactory;

  /**
   * Factory provider for EncounterIncomingCallActivity; its injector sets only the view-model
   * factory.
   */
  public Provider<EncounterIncomingCallSubcomponent.EncounterIncomingCallSubcomponentFactory> encounterIncomingCallInjectorFactory;

  /**
   * Factory provider for SignUpSuccessActivity. The injector it leads to has an inject method with
   * an empty body, so this activity receives no members from the component.
   */
  public Provider<SignUpSuccessSubcomponent.SignUpSuccessSubcomponentFactory> signUpSuccessInjectorFactory;

  /**
   * Factory provider for CreditCardManagementActivity; its injector sets only the view-model
   * factory.
   */
  public Provider<CreditCardManagementSubcomponent.CreditCardManagementSubcomponentFactory> creditCardManagementInjectorFactory;

  /**
   * Factory provider for AddCreditCardActivity; its injector sets only the view-model factory.
   */
  public Provider<AddCreditCardSubcomponent.AddCreditCardSubcomponentFactory> addCreditCardInjectorFactory;

  /**
   * Factory provider for ChatActivity. As with the sign-up success screen, the injector's inject
   * body is empty, so the activity receives nothing from the component.
   */
  public Provider<ChatSubcomponent.ChatSubcomponentFactory> chatInjectorFactory;

  /**
   * Factory provider for SearchMoreResultActivity. Its injector adds three fragment entries to the
   * shared 26, and one of those fragments reuses the activity injector's own dispatcher.
   */
  public Provider<SearchMoreResultSubcomponent.SearchMoreResultSubcomponentFactory> searchMoreResultInjectorFactory;

  /**
   * Factory provider for CardProblemeListActivity; its injector sets only the view-model factory.
   */
  public Provider<CardProblemeListSubcomponent.CardProblemeListSubcomponentFactory> cardProblemeListInjectorFactory;

  /**
   * Factory provider for StartingActivity; its injector sets only the view-model factory.
   */
  public Provider<StartingSubcomponent.StartingSubcomponentFactory> startingInjectorFactory;

  /**
   * Factory provider for SearchResultActivity, whose injector adds three fragment entries for a
   * map of 29.
   */
  public Provider<SearchResultSubcomponent.SearchResultSubcomponentFactory> searchResultInjectorFactory;

  /**
   * Factory provider for SearchModificationActivity. Its injector hands the activity the outer
   * component's own dispatcher instead of building a child map.
   */
  public Provider<SearchModificationSubcomponent.SearchModificationSubcomponentFactory> searchModificationInjectorFactory;

  /**
   * Factory provider for AddCardInSearchActivity; its injector sets only the view-model factory.
   */
  public Provider<AddCardInSearchSubcomponent.AddCardInSearchSubcomponentFactory> addCardInSearchInjectorFactory;

  /**
   * Factory provider for ConsulterActivity. Like the search-modification screen, it receives the
   * outer component's 26-entry dispatcher.
   */
  public Provider<ConsulterSubcomponent.ConsulterSubcomponentFactory> consulterInjectorFactory;

  /**
   * Factory provider for PractitionnerDetailsActivity; its injector sets only the view-model
   * factory.
   */
  public Provider<PractitionnerDetailsSubcomponent.PractitionnerDetailsSubcomponentFactory> practitionnerDetailsInjectorFactory;

  /**
   * Factory provider for AddFamilyActivity; its injector sets only the view-model factory.
   */
  public Provider<AddFamilySubcomponent.AddFamilySubcomponentFactory> addFamilyInjectorFactory;

  /**
   * The one non-activity entry in every shared map, keyed by the alarm receiver class. The
   * injector it leads to copies three cached objects straight into the receiver instead of a
   * view-model factory.
   */
  public Provider<AlarmReceiverSubcomponent.AlarmReceiverSubcomponentFactory> alarmReceiverInjectorFactory;

  /**
   * Provider that returns the Application passed to the builder on every get(). In this class,
   * only the context provider's factory reads it.
   */
  public Provider<Application> application;

  /**
   * Cached Context produced by AppModule from the application provider. Its only reader here is
   * the PrefsStore provider.
   */
  public Provider<Context> context;

  /**
   * Cached cookie interceptor, built from the module alone. Its sole reader is the authentication
   * service provider, and no other service here is given it.
   */
  public Provider<CookieInterceptor> cookieInterceptor;

  /**
   * Cached interceptor used by the user, appointment, search and encounter services, the
   * authentication repository and several view models. Because DoubleCheck caches the first
   * result, all of them receive one instance per component.
   */
  public Provider<RequestInterceptor> requestInterceptor;

  /**
   * Authentication service, built with cookieInterceptor rather than requestInterceptor; read only
   * by authenticationRxRepository.
   */
  public Provider<AuthenticationRxService> authenticationRxService;

  /**
   * User service built with requestInterceptor; its only reader is userRepository.
   */
  public Provider<UserRxService> userRxService;

  /**
   * Second cached interceptor, used by the platform appointment and files services, the
   * authentication repository, several view models and the alarm receiver. All of them see the
   * same instance.
   */
  public Provider<RequestInterceptorPlatform> requestInterceptorPlatform;

  /**
   * Platform appointment service; read by two repositories, platformAppointmentRxRepository and
   * appointmentRxRepository.
   */
  public Provider<PlatformAppointmentRxService> platformAppointmentRxService;

  /**
   * Cached, so the alarm receiver and every repository and view model that reads it share one
   * instance for the component's lifetime.
   */
  public Provider<PlatformAppointmentRxRepository> platformAppointmentRxRepository;

  /**
   * Built from the module with no other provider; read only by userRepository.
   */
  public Provider<StandardService> standardService;

  /**
   * The most widely read repository here. The authentication repository and most view models, from
   * login to payment-card and add-family, all receive this same cached instance.
   */
  public Provider<UserRepository> userRepository;

  /**
   * Holds a PrefsStore despite the field name. It is cached and built from context, and besides
   * the view models it is injected directly into EncounterVideoActivity, WizardActivity and the
   * alarm receiver.
   */
  public Provider<PrefsStore> sharedPreferencesManager;

  /**
   * Depends on six providers, so it must be assigned after all of them. Its readers are the
   * two-factor and sign-up view models.
   */
  public Provider<AuthenticationRxRepository> authenticationRxRepository;

  /**
   * Needs no other provider, so it only has to be assigned before its first reader, the two-factor
   * view model provider.
   */
  public Provider<SessionManager> sessionManagerProvider;

  /**
   * Unscoped: every get() builds a new TwoFactorViewModel around the cached repository and session
   * manager.
   */
  public Provider<TwoFactorViewModel> twoFactorViewModelProvider;

  /**
   * Unscoped LoginViewModel provider with five inputs; StartingViewModel is built from the same
   * five, in the same order.
   */
  public Provider<LoginViewModel> loginViewModelProvider;

  /**
   * Cached search manager, shared by the appointment, appointment-search, payment-booking and
   * search-modification view models, so all of them receive the same instance.
   */
  public Provider<SearchManager> searchManager;

  /**
   * Appointment service built with requestInterceptor; read only by appointmentRxRepository.
   */
  public Provider<AppointmentRxService> appointmentRxService;

  /**
   * Repository built from both appointment services, the plain one and the platform one.
   */
  public Provider<AppointmentRxRepository> appointmentRxRepository;

  /**
   * Search service built with requestInterceptor; read only by searchRepository.
   */
  public Provider<SearchService> searchService;

  /**
   * Cached search repository, read by the appointment, appointment-search and search-modification
   * view models and by searchViewModelProvider.
   */
  public Provider<SearchRepository> searchRepository;

  /**
   * Unscoped provider with eight inputs, the same eight that searchViewModelProvider receives
   * through its own separate factory.
   */
  public Provider<AppointmentViewModel> appointmentViewModelProvider;

  /**
   * Unscoped; reads the cached authentication repository, request interceptor, PrefsStore and
   * session manager.
   */
  public Provider<SignUpViewModel> signUpViewModelProvider;

  /**
   * Unscoped; built from only the appointment repository and the session manager.
   */
  public Provider<AppointmentListViewModel> appointmentListViewModelProvider;

  /**
   * Encounter service built with requestInterceptor; read only by encounterRepository.
   */
  public Provider<EncounterRxService> encounterRxService;

  /**
   * Cached encounter repository, read by the payment, card-problem-list and Db view models.
   */
  public Provider<EncounterRepository> encounterRepository;

  /**
   * The provider registered under PaymentViewModel.class in the view-model map.
   */
  public Provider<PaymentViewModel> paymentViewModelProvider;

  /**
   * Unscoped; its only input is the appointment repository.
   */
  public Provider<AppointmentsViewModel> appointmentsViewModelProvider;

  /**
   * Wrapped in DoubleCheck, so every get() on this provider returns the same UserViewModel
   * instance, unlike the plain factories around it.
   */
  public Provider<UserViewModel> userViewModelProvider;

  /**
   * Platform files service built with the platform interceptor; read only by
   * platformFilesRxRepository.
   */
  public Provider<PlatformFilesRxService> platformFilesRxService;

  /**
   * Cached files repository, read by the files view model and the Db view model.
   */
  public Provider<PlatformFilesRxRepository> platformFilesRxRepository;

  /**
   * Cached like userViewModelProvider, so repeated get() calls return one FilesViewModel.
   */
  public Provider<FilesViewModel> filesViewModelProvider;

  /**
   * Places service built from the module with no interceptor; read only by googlePlacesRepository.
   */
  public Provider<GooglePlacesService> googlePlacesService;

  /**
   * Cached places repository whose only reader is the pharmacy search view model.
   */
  public Provider<GooglePlacesRepository> googlePlacesRepository;

  /**
   * Unscoped; built from the places repository and the session manager.
   */
  public Provider<PharmacySearchViewModel> pharmacySearchViewModelProvider;

  /**
   * The provider registered under UploadProfilPictureViewModel.class in the view-model map.
   */
  public Provider<UploadProfilPictureViewModel> uploadProfilPictureViewModelProvider;

  /**
   * Unscoped, with the user repository as its only input. setUpIntentViewModelProvider is a second
   * factory of the same type with the same input.
   */
  public Provider<StripIntentViewModel> stripIntentViewModelProvider;

  /**
   * Unscoped; reads the encounter and user repositories.
   */
  public Provider<CardProblemeListViewModel> cardProblemeListViewModelProvider;

  /**
   * The provider registered under StartingViewModel.class in the view-model map.
   */
  public Provider<StartingViewModel> startingViewModelProvider;

  /**
   * Unscoped; reads the search repository, user repository, search manager and session manager.
   */
  public Provider<AppointmentSearchViewModel> appointmentSearchViewModelProvider;

  /**
   * Unscoped provider with eight inputs; each get() builds a new DbViewModel over the cached
   * repositories.
   */
  public Provider<DbViewModel> dbViewModelProvider;

  /**
   * Unscoped; reads the user repository, search manager and session manager.
   */
  public Provider<PaymentBookingViewModel> paymentBookingViewModelProvider;

  /**
   * Unscoped; reads only the search repository and the search manager, with no session manager.
   */
  public Provider<SearchModificationViewModel> searchModificationViewModelProvider;

  /**
   * Declared as Provider<StripIntentViewModel> and built by the same factory, with the same input,
   * as stripIntentViewModelProvider.
   */
  public Provider<StripIntentViewModel> setUpIntentViewModelProvider;

  /**
   * Typed as Provider<AppointmentViewModel> and built by AppointmentViewModel_Factory, from the
   * same eight providers in the same order as appointmentViewModelProvider.
   */
  public Provider<AppointmentViewModel> searchViewModelProvider;

  /**
   * Unscoped; reads the user repository and the session manager.
   */
  public Provider<AddFamilyViewModel> addFamilyViewModelProvider;

  /**
   * Provider of the class-keyed map whose values are view-model providers. MapViewModelFactory is
   * built from this provider, not from a map fetched once.
   */
  public Provider<Map<Class<? extends BaseViewModel>, Provider<BaseViewModel>>> viewModelMapProvider;

  /**
   * Cached, so every activity and fragment injector in this class receives the same
   * MapViewModelFactory, each reading it through the outer instance.
   */
  public Provider<MapViewModelFactory> mapViewModelFactoryProvider;

  /**
   * Public, so it can be called without the builder. Then nothing checks the Application before
   * initialize(), and InstanceFactory.create throws NullPointerException when it is null.
   */
  public CytevexConnectComponent(AppModule appModuleParam, Application applicationParam) {
    // Every provider field is null until this call returns. The inner injectors read those fields
    // only at inject time, so no inject call may happen before construction ends.
    initialize(appModuleParam, applicationParam);
  }

  /**
   * Returns a fresh Builder on each call. Separate builders share nothing, and each build() makes
   * an independent graph.
   */
  public static ApplicationComponent.ApplicationComponentBuilder builder() {
    return new Builder();
  }

  /**
   * The suppression covers the raw Provider casts in this method. Assignment order is dependency
   * order, because each create() call captures the field's current value, so a provider passed
   * before its own assignment would be captured as null and fail on first use. Calling this method
   * a second time would replace every cached wrapper, so objects fetched before and after would
   * differ.
   */
  @SuppressWarnings("unchecked")
  public final void initialize(final AppModule appModuleParam, final Application applicationParam) {
    // Anonymous provider with no caching: each get() constructs a new SignInInjectorFactory, an
    // inner class bound to this component. For example, two SignInActivity injections produce two
    // factories and two SignInInjector objects, each with its own five fragment providers.
    this.signInInjectorFactory = new Provider<SignInSubcomponent.SignInSubcomponentFactory>() {
      @Override
      public SignInSubcomponent.SignInSubcomponentFactory get() {
        return new SignInInjectorFactory();
      }
    };
    // Same uncached pattern; each factory it returns creates an AppointmentDetailsInjector that
    // builds its bottom-sheet provider in its own initialize().
    this.appointmentDetailsInjectorFactory = new Provider<AppointmentDetailsSubcomponent.AppointmentDetailsSubcomponentFactory>() {
      @Override
      public AppointmentDetailsSubcomponent.AppointmentDetailsSubcomponentFactory get() {
        return new AppointmentDetailsInjectorFactory();
      }
    };
    this.splashScreenInjectorFactory = new Provider<SplashScreenSubcomponent.SplashScreenSubcomponentFactory>() {
      @Override
      public SplashScreenSubcomponent.SplashScreenSubcomponentFactory get() {
        return new SplashScreenInjectorFactory();
      }
    };
    // Each HomeInjector built through this path creates its 13 fragment providers afresh, so two
    // home activities share no fragment-level factory provider, only the outer component's
    // singletons.
    this.homeInjectorFactory = new Provider<HomeSubcomponent.HomeSubcomponentFactory>() {
      @Override
      public HomeSubcomponent.HomeSubcomponentFactory get() {
        return new HomeInjectorFactory();
      }
    };
    // The SignUpInjector reached from here allocates eight fragment providers in its constructor.
    this.signUpInjectorFactory = new Provider<SignUpSubcomponent.SignUpSubcomponentFactory>() {
      @Override
      public SignUpSubcomponent.SignUpSubcomponentFactory get() {
        return new SignUpInjectorFactory();
      }
    };
    this.encounterPaymentInjectorFactory = new Provider<EncounterPaymentSubcomponent.EncounterPaymentSubcomponentFactory>() {
      @Override
      public EncounterPaymentSubcomponent.EncounterPaymentSubcomponentFactory get() {
        return new EncounterPaymentInjectorFactory();
      }
    };
    this.encounterVideoInjectorFactory = new Provider<EncounterVideoSubcomponent.EncounterVideoSubcomponentFactory>() {
      @Override
      public EncounterVideoSubcomponent.EncounterVideoSubcomponentFactory get() {
        return new EncounterVideoInjectorFactory();
      }
    };
    this.encounterFilesInjectorFactory = new Provider<EncounterFilesSubcomponent.EncounterFilesSubcomponentFactory>() {
      @Override
      public EncounterFilesSubcomponent.EncounterFilesSubcomponentFactory get() {
        return new EncounterFilesInjectorFactory();
      }
    };
    this.pharmaciesInjectorFactory = new Provider<PharmaciesSubcomponent.PharmaciesSubcomponentFactory>() {
      @Override
      public PharmaciesSubcomponent.PharmaciesSubcomponentFactory get() {
        return new PharmaciesInjectorFactory();
      }
    };
    this.wizardInjectorFactory = new Provider<WizardSubcomponent.WizardSubcomponentFactory>() {
      @Override
      public WizardSubcomponent.WizardSubcomponentFactory get() {
        return new WizardInjectorFactory();
      }
    };
    this.uploadProfilPictureInjectorFactory = new Provider<UploadProfilPictureSubcomponent.UploadProfilPictureSubcomponentFactory>() {
      @Override
      public UploadProfilPictureSubcomponent.UploadProfilPictureSubcomponentFactory get() {
        return new UploadProfilPictureInjectorFactory();
      }
    };
    this.encounterIncomingCallInjectorFactory = new Provider<EncounterIncomingCallSubcomponent.EncounterIncomingCallSubcomponentFactory>() {
      @Override
      public EncounterIncomingCallSubcomponent.EncounterIncomingCallSubcomponentFactory get() {
        return new EncounterIncomingCallInjectorFactory();
      }
    };
    this.signUpSuccessInjectorFactory = new Provider<SignUpSuccessSubcomponent.SignUpSuccessSubcomponentFactory>() {
      @Override
      public SignUpSuccessSubcomponent.SignUpSuccessSubcomponentFactory get() {
        return new SignUpSuccessInjectorFactory();
      }
    };
    this.creditCardManagementInjectorFactory = new Provider<CreditCardManagementSubcomponent.CreditCardManagementSubcomponentFactory>() {
      @Override
      public CreditCardManagementSubcomponent.CreditCardManagementSubcomponentFactory get() {
        return new CreditCardManagementInjectorFactory();
      }
    };
    this.addCreditCardInjectorFactory = new Provider<AddCreditCardSubcomponent.AddCreditCardSubcomponentFactory>() {
      @Override
      public AddCreditCardSubcomponent.AddCreditCardSubcomponentFactory get() {
        return new AddCreditCardInjectorFactory();
      }
    };
    this.chatInjectorFactory = new Provider<ChatSubcomponent.ChatSubcomponentFactory>() {
      @Override
      public ChatSubcomponent.ChatSubcomponentFactory get() {
        return new ChatInjectorFactory();
      }
    };
    // The injector reached from here builds three fragment providers, and one of its fragment
    // injectors reuses that injector's dispatcher.
    this.searchMoreResultInjectorFactory = new Provider<SearchMoreResultSubcomponent.SearchMoreResultSubcomponentFactory>() {
      @Override
      public SearchMoreResultSubcomponent.SearchMoreResultSubcomponentFactory get() {
        return new SearchMoreResultInjectorFactory();
      }
    };
    this.cardProblemeListInjectorFactory = new Provider<CardProblemeListSubcomponent.CardProblemeListSubcomponentFactory>() {
      @Override
      public CardProblemeListSubcomponent.CardProblemeListSubcomponentFactory get() {
        return new CardProblemeListInjectorFactory();
      }
    };
    this.startingInjectorFactory = new Provider<StartingSubcomponent.StartingSubcomponentFactory>() {
      @Override
      public StartingSubcomponent.StartingSubcomponentFactory get() {
        return new StartingInjectorFactory();
      }
    };
    this.searchResultInjectorFactory = new Provider<SearchResultSubcomponent.SearchResultSubcomponentFactory>() {
      @Override
      public SearchResultSubcomponent.SearchResultSubcomponentFactory get() {
        return new SearchResultInjectorFactory();
      }
    };
    this.searchModificationInjectorFactory = new Provider<SearchModificationSubcomponent.SearchModificationSubcomponentFactory>() {
      @Override
      public SearchModificationSubcomponent.SearchModificationSubcomponentFactory get() {
        return new SearchModificationInjectorFactory();
      }
    };
    this.addCardInSearchInjectorFactory = new Provider<AddCardInSearchSubcomponent.AddCardInSearchSubcomponentFactory>() {
      @Override
      public AddCardInSearchSubcomponent.AddCardInSearchSubcomponentFactory get() {
        return new AddCardInSearchInjectorFactory();
      }
    };
    this.consulterInjectorFactory = new Provider<ConsulterSubcomponent.ConsulterSubcomponentFactory>() {
      @Override
      public ConsulterSubcomponent.ConsulterSubcomponentFactory get() {
        return new ConsulterInjectorFactory();
      }
    };
    this.practitionnerDetailsInjectorFactory = new Provider<PractitionnerDetailsSubcomponent.PractitionnerDetailsSubcomponentFactory>() {
      @Override
      public PractitionnerDetailsSubcomponent.PractitionnerDetailsSubcomponentFactory get() {
        return new PractitionnerDetailsInjectorFactory();
      }
    };
    this.addFamilyInjectorFactory = new Provider<AddFamilySubcomponent.AddFamilySubcomponentFactory>() {
      @Override
      public AddFamilySubcomponent.AddFamilySubcomponentFactory get() {
        return new AddFamilyInjectorFactory();
      }
    };
    // The receiver's entry; the factory this returns wraps the receiver in
    // AlarmReceiverMembersInjector rather than in an activity-style injector.
    this.alarmReceiverInjectorFactory = new Provider<AlarmReceiverSubcomponent.AlarmReceiverSubcomponentFactory>() {
      @Override
      public AlarmReceiverSubcomponent.AlarmReceiverSubcomponentFactory get() {
        return new AlarmReceiverInjectorFactory();
      }
    };
    // The Application goes through InstanceFactory.create, whereas the module-backed providers below go through
    // DoubleCheck.provider. Every later provider that needs the Application reaches it through this field,
    // starting with context.
    this.application = InstanceFactory.create(applicationParam);
    // Needs the application field set just above, which is why it is the first module-backed
    // provider. DoubleCheck makes later get() calls return the first Context it produced.
    this.context = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam, this.application));
    // Needs only the module, and is assigned before its sole reader, the authentication service.
    this.cookieInterceptor = DoubleCheck.provider(AppModule_ProvideCookieInterceptorFactory.create(appModuleParam));
    // Needs only the module; many later providers capture this field, so it has to come early.
    this.requestInterceptor = DoubleCheck.provider(AppModule_ProvideRequestInterceptorFactory.create(appModuleParam));
    // Ordering rule in action: cookieInterceptor is assigned immediately before, so the factory
    // captures a non-null provider.
    this.authenticationRxService = DoubleCheck.provider(AppModule_ProvideAuthenticationRxServiceFactory.create(appModuleParam, this.cookieInterceptor));
    // Uses requestInterceptor, already assigned above; userRepository below captures this
    // provider.
    this.userRxService = DoubleCheck.provider(AppModule_ProvideUserRxServiceFactory.create(appModuleParam, this.requestInterceptor));
    // Needs only the module. It must come before the platform appointment service, the
    // authentication repository and the later view models that capture it.
    this.requestInterceptorPlatform = DoubleCheck.provider(AppModule_ProvideRequestInterceptorPlatformFactory.create(appModuleParam));
    // Captures requestInterceptorPlatform, assigned just before; the platform appointment
    // repository right after reads this provider.
    this.platformAppointmentRxService = DoubleCheck.provider(AppModule_ProvidePlatformAppointmentRxServiceFactory.create(appModuleParam, this.requestInterceptorPlatform));
    // The platform appointment repository is needed early. The user repository, the authentication
    // repository, AppointmentViewModel, DbViewModel and the alarm receiver all read it.
    this.platformAppointmentRxRepository = DoubleCheck.provider(AppModule_ProvidePlatformAppointmentRxRepositoryFactory.create(appModuleParam, this.platformAppointmentRxService));
    // Needs only the module, and must precede userRepository, its sole reader.
    this.standardService = DoubleCheck.provider(AppModule_ProvideStandardServiceFactory.create(appModuleParam));
    // All three inputs, the user service, the platform appointment repository and the standard
    // service, are assigned above, so every captured provider is non-null.
    this.userRepository = DoubleCheck.provider(AppModule_ProvideUserRepositoryFactory.create(appModuleParam, this.userRxService, this.platformAppointmentRxRepository, this.standardService));
    // Captures the cached context; the PrefsStore must exist before the authentication repository,
    // which reads it.
    this.sharedPreferencesManager = DoubleCheck.provider(AppModule_ProvidePrefsStoreFactory.create(appModuleParam, this.context));
    // Six inputs, the most of any repository here. Each is assigned above, including both
    // interceptors, the user repository and the platform appointment repository.
    this.authenticationRxRepository = DoubleCheck.provider(AppModule_ProvideAuthenticationRxRepositoryFactory.create(appModuleParam, this.authenticationRxService, this.userRepository, this.sharedPreferencesManager, this.requestInterceptor, this.requestInterceptorPlatform, this.platformAppointmentRxRepository));
    // The SessionManager provider is stored in sessionManagerProvider. It is read by the two-factor,
    // login, sign-up, appointment-list, user, pharmacy-search, broadcast, appointment-search,
    // payment-booking and profile view models.
    this.sessionManagerProvider = DoubleCheck.provider(AppModule_ProvideSessionManagerFactory.create(appModuleParam));
    // View-model providers like this one are assigned without DoubleCheck.provider, unlike the services and
    // repositories around them.
    this.twoFactorViewModelProvider = TwoFactorViewModel_Factory.create(this.authenticationRxRepository, this.sessionManagerProvider);
    // Five inputs, all already assigned; unscoped, so each get() yields a new LoginViewModel
    // sharing the cached dependencies.
    this.loginViewModelProvider = LoginViewModel_Factory.create(this.sharedPreferencesManager, this.requestInterceptor, this.userRepository, this.requestInterceptorPlatform, this.sessionManagerProvider);
    // Needs only the module, and must precede the appointment view model, which is the first to
    // capture it.
    this.searchManager = DoubleCheck.provider(AppModule_ProvideSearchManagerFactory.create(appModuleParam));
    // Captures requestInterceptor; must precede appointmentRxRepository.
    this.appointmentRxService = DoubleCheck.provider(AppModule_ProvideAppointmentRxServiceFactory.create(appModuleParam, this.requestInterceptor));
    // Reads both the appointment service just above and the platform appointment service assigned
    // earlier.
    this.appointmentRxRepository = DoubleCheck.provider(AppModule_ProvideAppointmentRxRepositoryFactory.create(appModuleParam, this.appointmentRxService, this.platformAppointmentRxService));
    // Captures requestInterceptor; searchRepository right after depends on it.
    this.searchService = DoubleCheck.provider(AppModule_ProvideSearchServiceFactory.create(appModuleParam, this.requestInterceptor));
    // Its only input is the search service; the appointment view model below captures this
    // repository, so it has to come first.
    this.searchRepository = DoubleCheck.provider(AppModule_ProvideSearchRepositoryFactory.create(appModuleParam, this.searchService));
    // The eight inputs span the PrefsStore, search manager, both interceptors and four
    // repositories, all assigned above; the provider is unscoped.
    this.appointmentViewModelProvider = AppointmentViewModel_Factory.create(this.sharedPreferencesManager, this.searchManager, this.platformAppointmentRxRepository, this.requestInterceptor, this.requestInterceptorPlatform, this.userRepository, this.appointmentRxRepository, this.searchRepository);
    // Four inputs, all assigned earlier; each get() builds a new SignUpViewModel.
    this.signUpViewModelProvider = SignUpViewModel_Factory.create(this.sharedPreferencesManager, this.requestInterceptor, this.authenticationRxRepository, this.sessionManagerProvider);
    // Needs the appointment repository and session manager, both already assigned.
    this.appointmentListViewModelProvider = AppointmentListViewModel_Factory.create(this.appointmentRxRepository, this.sessionManagerProvider);
    // Captures requestInterceptor; encounterRepository right after reads it.
    this.encounterRxService = DoubleCheck.provider(AppModule_ProvideEncounterRxServiceFactory.create(appModuleParam, this.requestInterceptor));
    // Must precede the payment, card-problem-list and Db view models, which capture it.
    this.encounterRepository = DoubleCheck.provider(AppModule_ProvideEncounterRepositoryFactory.create(appModuleParam, this.encounterRxService));
    // Reads the encounter and user repositories; unscoped.
    this.paymentViewModelProvider = PaymentViewModel_Factory.create(this.encounterRepository, this.userRepository);
    // Reads only the appointment repository; unscoped.
    this.appointmentsViewModelProvider = AppointmentsViewModel_Factory.create(this.appointmentRxRepository);
    // Unlike most view-model providers in this method, this one and filesViewModelProvider are
    // passed through DoubleCheck.provider, the same wrapper used for services and repositories.
    this.userViewModelProvider = DoubleCheck.provider(UserViewModel_Factory.create(this.userRepository, this.sessionManagerProvider, this.sharedPreferencesManager));
    // Built with the platform interceptor rather than requestInterceptor, matching the platform
    // appointment service.
    this.platformFilesRxService = DoubleCheck.provider(AppModule_ProvidePlatformFilesRxServiceFactory.create(appModuleParam, this.requestInterceptorPlatform));
    // Must precede both the files view model and the Db view model, which capture it.
    this.platformFilesRxRepository = DoubleCheck.provider(AppModule_ProvidePlatformFilesRxRepositoryFactory.create(appModuleParam, this.platformFilesRxService));
    // Reads the PrefsStore and the platform files repository; the DoubleCheck wrapper makes it one
    // instance per component.
    this.filesViewModelProvider = DoubleCheck.provider(FilesViewModel_Factory.create(this.sharedPreferencesManager, this.platformFilesRxRepository));
    // Needs only the module.
    this.googlePlacesService = DoubleCheck.provider(AppModule_ProvideGooglePlacesServiceFactory.create(appModuleParam));
    // Its only input is the places service just above.
    this.googlePlacesRepository = DoubleCheck.provider(AppModule_ProvideGooglePlacesRepositoryFactory.create(appModuleParam, this.googlePlacesService));
    // Reads the places repository and the session manager; unscoped.
    this.pharmacySearchViewModelProvider = PharmacySearchViewModel_Factory.create(this.googlePlacesRepository, this.sessionManagerProvider);
    // Its only input is the user repository; unscoped.
    this.uploadProfilPictureViewModelProvider = UploadProfilPictureViewModel_Factory.create(this.userRepository);
    // Its only input is the user repository; unscoped, so each get() is a new instance.
    this.stripIntentViewModelProvider = StripIntentViewModel_Factory.create(this.userRepository);
    // CardProblemeListViewModel, like the view models above, is registered in the view-model
    // map under its own class.
    this.cardProblemeListViewModelProvider = CardProblemeListViewModel_Factory.create(this.encounterRepository, this.userRepository);
    // Same five inputs, in the same order, as the login view model provider.
    this.startingViewModelProvider = StartingViewModel_Factory.create(this.sharedPreferencesManager, this.requestInterceptor, this.userRepository, this.requestInterceptorPlatform, this.sessionManagerProvider);
    // Reads the search repository, user repository, search manager and session manager, all
    // assigned above.
    this.appointmentSearchViewModelProvider = AppointmentSearchViewModel_Factory.create(this.searchRepository, this.userRepository, this.searchManager, this.sessionManagerProvider);
    // DbViewModel reads eight providers, including both platform repositories, the
    // encounter repository and the appointment repository. It has to come after all of them.
    this.dbViewModelProvider = DbViewModel_Factory.create(this.sharedPreferencesManager, this.platformAppointmentRxRepository, this.platformFilesRxRepository, this.encounterRepository, this.requestInterceptor, this.requestInterceptorPlatform, this.userRepository, this.appointmentRxRepository);
    // Reads the user repository, search manager and session manager; unscoped.
    this.paymentBookingViewModelProvider = PaymentBookingViewModel_Factory.create(this.userRepository, this.searchManager, this.sessionManagerProvider);
    // Needs only the search repository and the search manager.
    this.searchModificationViewModelProvider = SearchModificationViewModel_Factory.create(this.searchRepository, this.searchManager);
    // A second StripIntentViewModel factory over the same user repository; each get() from it
    // builds its own instance, independent of stripIntentViewModelProvider.
    this.setUpIntentViewModelProvider = StripIntentViewModel_Factory.create(this.userRepository);
    // A second AppointmentViewModel factory with exactly the same eight inputs as
    // appointmentViewModelProvider; each provider builds separate instances.
    this.searchViewModelProvider = AppointmentViewModel_Factory.create(this.sharedPreferencesManager, this.searchManager, this.platformAppointmentRxRepository, this.requestInterceptor, this.requestInterceptorPlatform, this.userRepository, this.appointmentRxRepository, this.searchRepository);
    // Reads the user repository and the session manager; unscoped.
    this.addFamilyViewModelProvider = AddFamilyViewModel_Factory.create(this.userRepository, this.sessionManagerProvider);
    // This map is built after every view-model provider it references. The argument 24 equals the
    // number of .put entries that follow. PaymentCardViewModel, CancelAppointmentViewModel and
    // PractitionnerDetailsViewModel get a factory created inline with no field
    // of their own. The raw double cast lets a provider of one concrete view model sit under the
    // map's wildcard value type; Java generics are invariant, so without it these calls would not
    // compile.
    this.viewModelMapProvider = MapProviderFactory.<Class<? extends BaseViewModel>, BaseViewModel>builder(24)
        .put(TwoFactorViewModel.class, ((Provider) (Provider) twoFactorViewModelProvider))
        .put(LoginViewModel.class, ((Provider) (Provider) loginViewModelProvider))
        .put(AppointmentViewModel.class, ((Provider) (Provider) appointmentViewModelProvider))
        .put(SignUpViewModel.class, ((Provider) (Provider) signUpViewModelProvider))
        .put(AppointmentListViewModel.class, ((Provider) (Provider) appointmentListViewModelProvider))
        .put(PaymentViewModel.class, ((Provider) (Provider) paymentViewModelProvider))
        .put(AppointmentsViewModel.class, ((Provider) (Provider) appointmentsViewModelProvider))
        .put(UserViewModel.class, ((Provider) (Provider) userViewModelProvider))
        .put(FilesViewModel.class, ((Provider) (Provider) filesViewModelProvider))
        .put(PharmacySearchViewModel.class, ((Provider) (Provider) pharmacySearchViewModelProvider))
        .put(UploadProfilPictureViewModel.class, ((Provider) (Provider) uploadProfilPictureViewModelProvider))
        .put(PaymentCardViewModel.class, ((Provider) (Provider) PaymentCardViewModel_Factory.create(this.userRepository)))
        .put(StripIntentViewModel.class, ((Provider) (Provider) stripIntentViewModelProvider))
        .put(CardProblemeListViewModel.class, ((Provider) (Provider) cardProblemeListViewModelProvider))
        .put(StartingViewModel.class, ((Provider) (Provider) startingViewModelProvider))
        .put(AppointmentSearchViewModel.class, ((Provider) (Provider) appointmentSearchViewModelProvider))
        .put(DbViewModel.class, ((Provider) (Provider) dbViewModelProvider))
        .put(PaymentBookingViewModel.class, ((Provider) (Provider) paymentBookingViewModelProvider))
        .put(SearchModificationViewModel.class, ((Provider) (Provider) searchModificationViewModelProvider))
        .put(StripIntentViewModel.class, ((Provider) (Provider) setUpIntentViewModelProvider))
        .put(AppointmentViewModel.class, ((Provider) (Provider) searchViewModelProvider))
        .put(PractitionnerDetailsViewModel.class, ((Provider) (Provider) PractitionnerDetailsViewModel_Factory.create()))
        .put(AddFamilyViewModel.class, ((Provider) (Provider) addFamilyViewModelProvider))
        .put(CancelAppointmentViewModel.class, ((Provider) (Provider) CancelAppointmentViewModel_Factory.create(this.appointmentRxRepository)))
        .build();
    // The final assignment, so every provider it reaches through the map already exists.
    // DoubleCheck keeps one MapViewModelFactory per component, and the raw cast drops the map
    // provider's generic type before passing it in.
    this.mapViewModelFactoryProvider = DoubleCheck.provider(MapViewModelFactory_Factory.create((Provider) this.viewModelMapProvider));
  }

  /**
   * Entry point for the Application object: it receives a dispatcher built over the 26-entry
   * activityInjectorMap().
   */
  @Override
  public void inject(CytevexConnectApplication application) {
    injectCytevexConnectApplication(application);
  }

  /**
   * Returns the instance it was given, so calls can be chained. Only the android injector member
   * is set.
   */
  public final CytevexConnectApplication injectCytevexConnectApplication(
      CytevexConnectApplication instance) {
    // A new DispatchingAndroidInjector, and a new map behind it, is built for this call; the
    // providers inside it are this component's fields.
    CytevexConnectApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
    return instance;
  }

  /**
   * Builds a dispatcher over activityInjectorMap() with an empty string-keyed map, so lookups go
   * only by class. Each call creates a new dispatcher and map, and the same method also serves
   * SearchModificationActivity and ConsulterActivity.
   */
  public final DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
    // Under dagger.android the dispatcher looks up the target's exact class, fetches a factory
    // from that provider, creates the per-instance injector and calls inject on it. A class with
    // no entry cannot be injected through it.
    return DispatchingAndroidInjector_Factory.newInstance(activityInjectorMap(), Collections.emptyMap());
  }

  /**
   * Maps each injectable activity class, plus CytevexAlarmManagerReceiver, to its factory
   * provider. The size passed in, 26, matches the entry count. The same 26 entries are copied at
   * the head of every nested injectorMap() below. An activity added only here is therefore not
   * reachable through those nested maps.
   */
  public final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> activityInjectorMap() {
    // Raw double casts let each concrete factory provider sit under the value type
    // Provider<AndroidInjector.Factory<?>>. The number passed to newMapBuilder sizes the map up
    // front and is not a cap.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(26).put(SignInActivity.class, ((Provider) (Provider) signInInjectorFactory)).put(AppointmentDetailsActivity.class, ((Provider) (Provider) appointmentDetailsInjectorFactory)).put(SplashScreenActivity.class, ((Provider) (Provider) splashScreenInjectorFactory)).put(HomeActivity.class, ((Provider) (Provider) homeInjectorFactory)).put(SignUpActivity.class, ((Provider) (Provider) signUpInjectorFactory)).put(EncounterPaymentActivity.class, ((Provider) (Provider) encounterPaymentInjectorFactory)).put(EncounterVideoActivity.class, ((Provider) (Provider) encounterVideoInjectorFactory)).put(EncounterFilesActivity.class, ((Provider) (Provider) encounterFilesInjectorFactory)).put(PharmaciesActivity.class, ((Provider) (Provider) pharmaciesInjectorFactory)).put(WizardActivity.class, ((Provider) (Provider) wizardInjectorFactory)).put(UploadProfilPictureActivity.class, ((Provider) (Provider) uploadProfilPictureInjectorFactory)).put(EncounterIncomingCallActivity.class, ((Provider) (Provider) encounterIncomingCallInjectorFactory)).put(SignUpSuccessActivity.class, ((Provider) (Provider) signUpSuccessInjectorFactory)).put(CreditCardManagementActivity.class, ((Provider) (Provider) creditCardManagementInjectorFactory)).put(AddCreditCardActivity.class, ((Provider) (Provider) addCreditCardInjectorFactory)).put(ChatActivity.class, ((Provider) (Provider) chatInjectorFactory)).put(SearchMoreResultActivity.class, ((Provider) (Provider) searchMoreResultInjectorFactory)).put(CardProblemeListActivity.class, ((Provider) (Provider) cardProblemeListInjectorFactory)).put(StartingActivity.class, ((Provider) (Provider) startingInjectorFactory)).put(SearchResultActivity.class, ((Provider) (Provider) searchResultInjectorFactory)).put(SearchModificationActivity.class, ((Provider) (Provider) searchModificationInjectorFactory)).put(AddCardInSearchActivity.class, ((Provider) (Provider) addCardInSearchInjectorFactory)).put(ConsulterActivity.class, ((Provider) (Provider) consulterInjectorFactory)).put(PractitionnerDetailsActivity.class, ((Provider) (Provider) practitionnerDetailsInjectorFactory)).put(AddFamilyActivity.class, ((Provider) (Provider) addFamilyInjectorFactory)).put(CytevexAlarmManagerReceiver.class, ((Provider) (Provider) alarmReceiverInjectorFactory)).build();
  }

  /**
   * Creates the per-activity injector for SignInActivity. The activity is passed through Preconditions.checkNotNull
   * before the injector is built, and every factory below follows the same pattern.
   */
  public final class SignInInjectorFactory implements SignInSubcomponent.SignInSubcomponentFactory {
    @Override
    public SignInSubcomponent create(SignInActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SignInInjector(activity);
    }
  }

  /**
   * Inner class, so the AppointmentDetailsInjector it creates can read this component's providers;
   * the factory itself holds no state.
   */
  public final class AppointmentDetailsInjectorFactory implements AppointmentDetailsSubcomponent.AppointmentDetailsSubcomponentFactory {
    @Override
    public AppointmentDetailsSubcomponent create(AppointmentDetailsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AppointmentDetailsInjector(activity);
    }
  }

  /**
   * The injector it returns has no fields, and its constructor ignores the activity, so creating
   * it is cheap.
   */
  public final class SplashScreenInjectorFactory implements SplashScreenSubcomponent.SplashScreenSubcomponentFactory {
    @Override
    public SplashScreenSubcomponent create(SplashScreenActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SplashScreenInjector(activity);
    }
  }

  /**
   * Each call builds a new HomeInjector, whose constructor runs initialize() right away and so
   * sets up 13 fragment factory providers per home activity.
   */
  public final class HomeInjectorFactory implements HomeSubcomponent.HomeSubcomponentFactory {
    @Override
    public HomeSubcomponent create(HomeActivity activity) {
      Preconditions.checkNotNull(activity);
      return new HomeInjector(activity);
    }
  }

  /**
   * Each call builds a new SignUpInjector with its own eight fragment factory providers.
   */
  public final class SignUpInjectorFactory implements SignUpSubcomponent.SignUpSubcomponentFactory {
    @Override
    public SignUpSubcomponent create(SignUpActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SignUpInjector(activity);
    }
  }

  public final class EncounterPaymentInjectorFactory implements EncounterPaymentSubcomponent.EncounterPaymentSubcomponentFactory {
    @Override
    public EncounterPaymentSubcomponent create(EncounterPaymentActivity activity) {
      Preconditions.checkNotNull(activity);
      return new EncounterPaymentInjector(activity);
    }
  }

  public final class EncounterVideoInjectorFactory implements EncounterVideoSubcomponent.EncounterVideoSubcomponentFactory {
    @Override
    public EncounterVideoSubcomponent create(EncounterVideoActivity activity) {
      Preconditions.checkNotNull(activity);
      return new EncounterVideoInjector(activity);
    }
  }

  public final class EncounterFilesInjectorFactory implements EncounterFilesSubcomponent.EncounterFilesSubcomponentFactory {
    @Override
    public EncounterFilesSubcomponent create(EncounterFilesActivity activity) {
      Preconditions.checkNotNull(activity);
      return new EncounterFilesInjector(activity);
    }
  }

  public final class PharmaciesInjectorFactory implements PharmaciesSubcomponent.PharmaciesSubcomponentFactory {
    @Override
    public PharmaciesSubcomponent create(PharmaciesActivity activity) {
      Preconditions.checkNotNull(activity);
      return new PharmaciesInjector(activity);
    }
  }

  public final class WizardInjectorFactory implements WizardSubcomponent.WizardSubcomponentFactory {
    @Override
    public WizardSubcomponent create(WizardActivity activity) {
      Preconditions.checkNotNull(activity);
      return new WizardInjector(activity);
    }
  }

  public final class UploadProfilPictureInjectorFactory implements UploadProfilPictureSubcomponent.UploadProfilPictureSubcomponentFactory {
    @Override
    public UploadProfilPictureSubcomponent create(UploadProfilPictureActivity activity) {
      Preconditions.checkNotNull(activity);
      return new UploadProfilPictureInjector(activity);
    }
  }

  public final class EncounterIncomingCallInjectorFactory implements EncounterIncomingCallSubcomponent.EncounterIncomingCallSubcomponentFactory {
    @Override
    public EncounterIncomingCallSubcomponent create(EncounterIncomingCallActivity activity) {
      Preconditions.checkNotNull(activity);
      return new EncounterIncomingCallInjector(activity);
    }
  }

  public final class SignUpSuccessInjectorFactory implements SignUpSuccessSubcomponent.SignUpSuccessSubcomponentFactory {
    @Override
    public SignUpSuccessSubcomponent create(SignUpSuccessActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SignUpSuccessInjector(activity);
    }
  }

  public final class CreditCardManagementInjectorFactory implements CreditCardManagementSubcomponent.CreditCardManagementSubcomponentFactory {
    @Override
    public CreditCardManagementSubcomponent create(CreditCardManagementActivity activity) {
      Preconditions.checkNotNull(activity);
      return new CreditCardManagementInjector(activity);
    }
  }

  public final class AddCreditCardInjectorFactory implements AddCreditCardSubcomponent.AddCreditCardSubcomponentFactory {
    @Override
    public AddCreditCardSubcomponent create(AddCreditCardActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AddCreditCardInjector(activity);
    }
  }

  public final class ChatInjectorFactory implements ChatSubcomponent.ChatSubcomponentFactory {
    @Override
    public ChatSubcomponent create(ChatActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ChatInjector(activity);
    }
  }

  /**
   * Each call builds a new SearchMoreResultInjector with its own three fragment factory providers.
   */
  public final class SearchMoreResultInjectorFactory implements SearchMoreResultSubcomponent.SearchMoreResultSubcomponentFactory {
    @Override
    public SearchMoreResultSubcomponent create(SearchMoreResultActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SearchMoreResultInjector(activity);
    }
  }

  public final class CardProblemeListInjectorFactory implements CardProblemeListSubcomponent.CardProblemeListSubcomponentFactory {
    @Override
    public CardProblemeListSubcomponent create(CardProblemeListActivity activity) {
      Preconditions.checkNotNull(activity);
      return new CardProblemeListInjector(activity);
    }
  }

  public final class StartingInjectorFactory implements StartingSubcomponent.StartingSubcomponentFactory {
    @Override
    public StartingSubcomponent create(StartingActivity activity) {
      Preconditions.checkNotNull(activity);
      return new StartingInjector(activity);
    }
  }

  /**
   * Each call builds a new SearchResultInjector with its own three fragment factory providers.
   */
  public final class SearchResultInjectorFactory implements SearchResultSubcomponent.SearchResultSubcomponentFactory {
    @Override
    public SearchResultSubcomponent create(SearchResultActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SearchResultInjector(activity);
    }
  }

  /**
   * The injector this returns adds no providers; it later hands the activity the outer component's
   * dispatcher.
   */
  public final class SearchModificationInjectorFactory implements SearchModificationSubcomponent.SearchModificationSubcomponentFactory {
    @Override
    public SearchModificationSubcomponent create(SearchModificationActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SearchModificationInjector(activity);
    }
  }

  public final class AddCardInSearchInjectorFactory implements AddCardInSearchSubcomponent.AddCardInSearchSubcomponentFactory {
    @Override
    public AddCardInSearchSubcomponent create(AddCardInSearchActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AddCardInSearchInjector(activity);
    }
  }

  public final class ConsulterInjectorFactory implements ConsulterSubcomponent.ConsulterSubcomponentFactory {
    @Override
    public ConsulterSubcomponent create(ConsulterActivity activity) {
      Preconditions.checkNotNull(activity);
      return new ConsulterInjector(activity);
    }
  }

  public final class PractitionnerDetailsInjectorFactory implements PractitionnerDetailsSubcomponent.PractitionnerDetailsSubcomponentFactory {
    @Override
    public PractitionnerDetailsSubcomponent create(PractitionnerDetailsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new PractitionnerDetailsInjector(activity);
    }
  }

  public final class AddFamilyInjectorFactory implements AddFamilySubcomponent.AddFamilySubcomponentFactory {
    @Override
    public AddFamilySubcomponent create(AddFamilyActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AddFamilyInjector(activity);
    }
  }

  /**
   * Takes the receiver rather than an activity. The object it returns implements the same
   * subcomponent shape as the activity injectors and is used through the same dispatcher.
   */
  public final class AlarmReceiverInjectorFactory implements AlarmReceiverSubcomponent.AlarmReceiverSubcomponentFactory {
    @Override
    public AlarmReceiverSubcomponent create(CytevexAlarmManagerReceiver receiver) {
      Preconditions.checkNotNull(receiver);
      return new AlarmReceiverMembersInjector(receiver);
    }
  }

  /**
   * Static, so it holds no component of its own; it only collects the Application until build().
   */
  public static final class Builder implements ApplicationComponent.ApplicationComponentBuilder {
    /**
     * Null until application() is called; build() refuses to go on while it is still null.
     */
    public Application application;

    @Override
    public Builder application(Application application) {
      // checkNotNull throws NullPointerException on null, so a null Application fails here rather
      // than in build(). A second call replaces the stored value.
      this.application = Preconditions.checkNotNull(application);
      // Returns the builder itself so that application(...).build() can be chained.
      return this;
    }

    /**
     * Each call yields an independent component with its own providers, so the same Builder can be
     * built more than once. If application() was never called, the field is still null when it
     * reaches Preconditions.checkBuilderRequirement.
     */
    @Override
    public ApplicationComponent build() {
      // Throws IllegalStateException naming Application when the requirement is unmet, before any
      // provider is created.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // A new AppModule is made per build, so two components never share an AppModule instance or
      // any provider.
      return new CytevexConnectComponent(new AppModule(), application);
    }
  }

  /**
   * Per-activity injector for SignInActivity. Its five fragment factory providers live on this
   * instance, while view models still come from the outer component.
   */
  public final class SignInInjector implements SignInSubcomponent {
    /**
     * Uncached provider that builds a new email-fragment factory on each get(); it is the value
     * for SignInEmailFragment.class in injectorMap().
     */
    public Provider<SignInEmailFragmentSubcomponent.SignInEmailFragmentSubcomponentFactory> signInEmailFragmentInjectorFactory;

    /**
     * Value under SignInConfirmationCodeFragment.class in injectorMap(); its factory creates
     * SignInConfirmationCodeFragmentInjector objects.
     */
    public Provider<SignInConfirmationCodeFragmentSubcomponent.SignInConfirmationCodeFragmentSubcomponentFactory> signInConfirmationCodeFragmentInjectorFactory;

    /**
     * Keyed under SignInNewPasswordFragment.class, the fragment type its factory accepts.
     */
    public Provider<SignInPasswordFragmentSubcomponent.SignInPasswordFragmentSubcomponentFactory> signInPasswordFragmentInjectorFactory;

    /**
     * Keyed under SignInForgottenPasswordFragment.class, the fragment type its factory accepts.
     */
    public Provider<SignInForgotPasswordFragmentSubcomponent.SignInForgotPasswordFragmentSubcomponentFactory> signInForgotPasswordFragmentInjectorFactory;

    /**
     * Its factory accepts a SignInConfirmationCodeFragment, the same fragment type as the
     * confirmation-code provider.
     */
    public Provider<SignInTwoFactorFragmentSubcomponent.SignInTwoFactorFragmentSubcomponentFactory> signInTwoFactorFragmentInjectorFactory;

    /**
     * Only runs initialize(); the activity is passed along but not stored.
     */
    public SignInInjector(SignInActivity activity) {
      initialize(activity);
    }

    /**
     * The activity parameter is not read; the five providers depend only on this injector
     * instance.
     */
    public final void initialize(final SignInActivity activity) {
      this.signInEmailFragmentInjectorFactory = new Provider<SignInEmailFragmentSubcomponent.SignInEmailFragmentSubcomponentFactory>() {
        @Override
        public SignInEmailFragmentSubcomponent.SignInEmailFragmentSubcomponentFactory get() {
          return new SignInEmailFragmentInjectorFactory();
        }
      };
      this.signInConfirmationCodeFragmentInjectorFactory = new Provider<SignInConfirmationCodeFragmentSubcomponent.SignInConfirmationCodeFragmentSubcomponentFactory>() {
        @Override
        public SignInConfirmationCodeFragmentSubcomponent.SignInConfirmationCodeFragmentSubcomponentFactory get() {
          return new SignInConfirmationCodeFragmentInjectorFactory();
        }
      };
      this.signInPasswordFragmentInjectorFactory = new Provider<SignInPasswordFragmentSubcomponent.SignInPasswordFragmentSubcomponentFactory>() {
        @Override
        public SignInPasswordFragmentSubcomponent.SignInPasswordFragmentSubcomponentFactory get() {
          return new SignInPasswordFragmentInjectorFactory();
        }
      };
      this.signInForgotPasswordFragmentInjectorFactory = new Provider<SignInForgotPasswordFragmentSubcomponent.SignInForgotPasswordFragmentSubcomponentFactory>() {
        @Override
        public SignInForgotPasswordFragmentSubcomponent.SignInForgotPasswordFragmentSubcomponentFactory get() {
          return new SignInForgotPasswordFragmentInjectorFactory();
        }
      };
      this.signInTwoFactorFragmentInjectorFactory = new Provider<SignInTwoFactorFragmentSubcomponent.SignInTwoFactorFragmentSubcomponentFactory>() {
        @Override
        public SignInTwoFactorFragmentSubcomponent.SignInTwoFactorFragmentSubcomponentFactory get() {
          return new SignInTwoFactorFragmentInjectorFactory();
        }
      };
    }

    @Override
    public void inject(SignInActivity activity) {
      injectSignInActivity(activity);
    }

    /**
     * Sets the android injector before the view-model factory. The dispatcher comes from this
     * injector's own map, so sign-in fragments can be resolved through it as well as the shared
     * entries.
     */
    public final SignInActivity injectSignInActivity(SignInActivity instance) {
      SignInActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      // Calls get() on the cached provider, so the activity receives the component's single
      // MapViewModelFactory.
      SignInActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Unlike the component-level method, this reads this injector's own map; a new dispatcher and
     * map are built on each call.
     */
    public final DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), Collections.emptyMap());
    }

    /**
     * Holds 31 entries: the 26 application-level ones followed by the five sign-in fragments. The
     * application entries are read through CytevexConnectComponent.this, so they are the very
     * providers the component owns, not copies.
     */
    public final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorMap() {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(31).put(SignInActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.signInInjectorFactory)).put(AppointmentDetailsActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.appointmentDetailsInjectorFactory)).put(SplashScreenActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.splashScreenInjectorFactory)).put(HomeActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.homeInjectorFactory)).put(SignUpActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.signUpInjectorFactory)).put(EncounterPaymentActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.encounterPaymentInjectorFactory)).put(EncounterVideoActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.encounterVideoInjectorFactory)).put(EncounterFilesActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.encounterFilesInjectorFactory)).put(PharmaciesActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.pharmaciesInjectorFactory)).put(WizardActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.wizardInjectorFactory)).put(UploadProfilPictureActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.uploadProfilPictureInjectorFactory)).put(EncounterIncomingCallActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.encounterIncomingCallInjectorFactory)).put(SignUpSuccessActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.signUpSuccessInjectorFactory)).put(CreditCardManagementActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.creditCardManagementInjectorFactory)).put(AddCreditCardActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.addCreditCardInjectorFactory)).put(ChatActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.chatInjectorFactory)).put(SearchMoreResultActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.searchMoreResultInjectorFactory)).put(CardProblemeListActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.cardProblemeListInjectorFactory)).put(StartingActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.startingInjectorFactory)).put(SearchResultActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.searchResultInjectorFactory)).put(SearchModificationActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.searchModificationInjectorFactory)).put(AddCardInSearchActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.addCardInSearchInjectorFactory)).put(ConsulterActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.consulterInjectorFactory)).put(PractitionnerDetailsActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.practitionnerDetailsInjectorFactory)).put(AddFamilyActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.addFamilyInjectorFactory)).put(CytevexAlarmManagerReceiver.class, ((Provider) (Provider) CytevexConnectComponent.this.alarmReceiverInjectorFactory)).put(SignInEmailFragment.class, ((Provider) (Provider) signInEmailFragmentInjectorFactory)).put(SignInConfirmationCodeFragment.class, ((Provider) (Provider) signInConfirmationCodeFragmentInjectorFactory)).put(SignInNewPasswordFragment.class, ((Provider) (Provider) signInPasswordFragmentInjectorFactory)).put(SignInForgottenPasswordFragment.class, ((Provider) (Provider) signInForgotPasswordFragmentInjectorFactory)).put(SignInConfirmationCodeFragment.class, ((Provider) (Provider) signInTwoFactorFragmentInjectorFactory)).build();
    }

    /**
     * Inner class of SignInInjector; the injector it creates reaches the outer component for the
     * view-model factory.
     */
    public final class SignInEmailFragmentInjectorFactory implements SignInEmailFragmentSubcomponent.SignInEmailFragmentSubcomponentFactory {
      @Override
      public SignInEmailFragmentSubcomponent create(SignInEmailFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SignInEmailFragmentInjector(fragment);
      }
    }

    /**
     * Creates injectors for SignInConfirmationCodeFragment, the same fragment type the two-factor
     * factory accepts.
     */
    public final class SignInConfirmationCodeFragmentInjectorFactory implements SignInConfirmationCodeFragmentSubcomponent.SignInConfirmationCodeFragmentSubcomponentFactory {
      @Override
      public SignInConfirmationCodeFragmentSubcomponent create(SignInConfirmationCodeFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SignInConfirmationCodeFragmentInjector(fragment);
      }
    }

    /**
     * Accepts a SignInNewPasswordFragment and is reached through the
     * signInPasswordFragmentInjectorFactory provider.
     */
    public final class SignInPasswordFragmentInjectorFactory implements SignInPasswordFragmentSubcomponent.SignInPasswordFragmentSubcomponentFactory {
      @Override
      public SignInPasswordFragmentSubcomponent create(SignInNewPasswordFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SignInPasswordFragmentInjector(fragment);
      }
    }

    /**
     * Accepts a SignInForgottenPasswordFragment; the injector it returns sets one member.
     */
    public final class SignInForgotPasswordFragmentInjectorFactory implements SignInForgotPasswordFragmentSubcomponent.SignInForgotPasswordFragmentSubcomponentFactory {
      @Override
      public SignInForgotPasswordFragmentSubcomponent create(SignInForgottenPasswordFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SignInForgotPasswordFragmentInjector(fragment);
      }
    }

    /**
     * Accepts a SignInConfirmationCodeFragment and returns a SignInTwoFactorFragmentInjector.
     */
    public final class SignInTwoFactorFragmentInjectorFactory implements SignInTwoFactorFragmentSubcomponent.SignInTwoFactorFragmentSubcomponentFactory {
      @Override
      public SignInTwoFactorFragmentSubcomponent create(SignInConfirmationCodeFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SignInTwoFactorFragmentInjector(fragment);
      }
    }

    /**
     * Holds no state, since the constructor ignores the fragment. Injection only sets the shared
     * MapViewModelFactory on the fragment.
     */
    public final class SignInEmailFragmentInjector implements SignInEmailFragmentSubcomponent {
      public SignInEmailFragmentInjector(SignInEmailFragment fragment) {
      }

      @Override
      public void inject(SignInEmailFragment fragment) {
        injectSignInEmailFragment(fragment);
      }

      public final SignInEmailFragment injectSignInEmailFragment(SignInEmailFragment instance) {
        // The same cached MapViewModelFactory the hosting SignInActivity received.
        SignInEmailFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Injects the confirmation-code fragment with the shared view-model factory only; it builds no
     * child dispatcher.
     */
    public final class SignInConfirmationCodeFragmentInjector implements SignInConfirmationCodeFragmentSubcomponent {
      public SignInConfirmationCodeFragmentInjector(SignInConfirmationCodeFragment fragment) {
      }

      @Override
      public void inject(SignInConfirmationCodeFragment fragment) {
        injectSignInConfirmationCodeFragment(fragment);
      }

      public final SignInConfirmationCodeFragment injectSignInConfirmationCodeFragment(
          SignInConfirmationCodeFragment instance) {
        SignInConfirmationCodeFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Its inject method takes a SignInNewPasswordFragment and fills it through
     * SignInNewPasswordFragment_MembersInjector.
     */
    public final class SignInPasswordFragmentInjector implements SignInPasswordFragmentSubcomponent {
      public SignInPasswordFragmentInjector(SignInNewPasswordFragment fragment) {
      }

      @Override
      public void inject(SignInNewPasswordFragment fragment) {
        injectSignInPasswordFragment(fragment);
      }

      public final SignInNewPasswordFragment injectSignInPasswordFragment(SignInNewPasswordFragment instance) {
        SignInNewPasswordFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Fills a SignInForgottenPasswordFragment with the shared view-model factory only.
     */
    public final class SignInForgotPasswordFragmentInjector implements SignInForgotPasswordFragmentSubcomponent {
      public SignInForgotPasswordFragmentInjector(SignInForgottenPasswordFragment fragment) {
      }

      @Override
      public void inject(SignInForgottenPasswordFragment fragment) {
        injectSignInForgotPasswordFragment(fragment);
      }

      public final SignInForgottenPasswordFragment injectSignInForgotPasswordFragment(
          SignInForgottenPasswordFragment instance) {
        SignInForgottenPasswordFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Uses the same fragment type and the same members injector as
     * SignInConfirmationCodeFragmentInjector, so both set only the view-model factory.
     */
    public final class SignInTwoFactorFragmentInjector implements SignInTwoFactorFragmentSubcomponent {
      public SignInTwoFactorFragmentInjector(SignInConfirmationCodeFragment fragment) {
      }

      @Override
      public void inject(SignInConfirmationCodeFragment fragment) {
        injectSignInTwoFactorFragment(fragment);
      }

      public final SignInConfirmationCodeFragment injectSignInTwoFactorFragment(SignInConfirmationCodeFragment instance) {
        SignInConfirmationCodeFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  /**
   * Per-activity injector for AppointmentDetailsActivity, carrying one child factory provider for
   * the cancel-appointment bottom sheet.
   */
  public final class AppointmentDetailsInjector implements AppointmentDetailsSubcomponent {
    /**
     * Uncached provider; each get() returns a new CancelAppointmentBottomSheetInjectorFactory
     * bound to this injector.
     */
    public Provider<CancelAppointmentBottomSheetSubcomponent.CancelAppointmentBottomSheetSubcomponentFactory> cancelAppointmentBottomSheetInjectorFactory;

    public AppointmentDetailsInjector(AppointmentDetailsActivity activity) {
      initialize(activity);
    }

    /**
     * The activity parameter is not read; only the bottom-sheet provider is set up.
     */
    public final void initialize(final AppointmentDetailsActivity activity) {
      this.cancelAppointmentBottomSheetInjectorFactory = new Provider<CancelAppointmentBottomSheetSubcomponent.CancelAppointmentBottomSheetSubcomponentFactory>() {
        @Override
        public CancelAppointmentBottomSheetSubcomponent.CancelAppointmentBottomSheetSubcomponentFactory get() {
          return new CancelAppointmentBottomSheetInjectorFactory();
        }
      };
    }

    @Override
    public void inject(AppointmentDetailsActivity activity) {
      injectAppointmentDetailsActivity(activity);
    }

    public final AppointmentDetailsActivity injectAppointmentDetailsActivity(
        AppointmentDetailsActivity instance) {
      // This activity's member is set through injectDispatchingAndroidInjector rather than
      // injectAndroidInjector. The value is still a dispatcher over this injector's own map.
      AppointmentDetailsActivity_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjector());
      AppointmentDetailsActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Creates a new dispatcher on every call, backed by the 27-entry map below.
     */
    public final DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), Collections.emptyMap());
    }

    /**
     * 27 = 26 shared entries + 1 for CancelAppointmentBottomSheetFragment, the only child entry.
     */
    public final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorMap() {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(27).put(SignInActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.signInInjectorFactory)).put(AppointmentDetailsActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.appointmentDetailsInjectorFactory)).put(SplashScreenActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.splashScreenInjectorFactory)).put(HomeActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.homeInjectorFactory)).put(SignUpActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.signUpInjectorFactory)).put(EncounterPaymentActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.encounterPaymentInjectorFactory)).put(EncounterVideoActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.encounterVideoInjectorFactory)).put(EncounterFilesActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.encounterFilesInjectorFactory)).put(PharmaciesActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.pharmaciesInjectorFactory)).put(WizardActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.wizardInjectorFactory)).put(UploadProfilPictureActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.uploadProfilPictureInjectorFactory)).put(EncounterIncomingCallActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.encounterIncomingCallInjectorFactory)).put(SignUpSuccessActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.signUpSuccessInjectorFactory)).put(CreditCardManagementActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.creditCardManagementInjectorFactory)).put(AddCreditCardActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.addCreditCardInjectorFactory)).put(ChatActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.chatInjectorFactory)).put(SearchMoreResultActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.searchMoreResultInjectorFactory)).put(CardProblemeListActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.cardProblemeListInjectorFactory)).put(StartingActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.startingInjectorFactory)).put(SearchResultActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.searchResultInjectorFactory)).put(SearchModificationActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.searchModificationInjectorFactory)).put(AddCardInSearchActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.addCardInSearchInjectorFactory)).put(ConsulterActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.consulterInjectorFactory)).put(PractitionnerDetailsActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.practitionnerDetailsInjectorFactory)).put(AddFamilyActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.addFamilyInjectorFactory)).put(CytevexAlarmManagerReceiver.class, ((Provider) (Provider) CytevexConnectComponent.this.alarmReceiverInjectorFactory)).put(CancelAppointmentBottomSheetFragment.class, ((Provider) (Provider) cancelAppointmentBottomSheetInjectorFactory)).build();
    }

    /**
     * Returns a stateless bottom-sheet injector; it only sets the view-model factory.
     */
    public final class CancelAppointmentBottomSheetInjectorFactory implements CancelAppointmentBottomSheetSubcomponent.CancelAppointmentBottomSheetSubcomponentFactory {
      @Override
      public CancelAppointmentBottomSheetSubcomponent create(
          CancelAppointmentBottomSheetFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new CancelAppointmentBottomSheetInjector(fragment);
      }
    }

    /**
     * The constructor ignores the fragment, and injection sets only the shared view-model factory.
     */
    public final class CancelAppointmentBottomSheetInjector implements CancelAppointmentBottomSheetSubcomponent {
      public CancelAppointmentBottomSheetInjector(CancelAppointmentBottomSheetFragment fragment) {
      }

      @Override
      public void inject(CancelAppointmentBottomSheetFragment fragment) {
        injectCancelAppointmentBottomSheetFragment(fragment);
      }

      public final CancelAppointmentBottomSheetFragment injectCancelAppointmentBottomSheetFragment(
          CancelAppointmentBottomSheetFragment instance) {
        CancelAppointmentBottomSheetFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  /**
   * Stateless injector; its constructor ignores the activity, and it builds no child map.
   */
  public final class SplashScreenInjector implements SplashScreenSubcomponent {
    public SplashScreenInjector(SplashScreenActivity activity) {
    }

    @Override
    public void inject(SplashScreenActivity activity) {
      injectSplashScreenActivity(activity);
    }

    public final SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity instance) {
      // The splash activity receives only the cached MapViewModelFactory.
      SplashScreenActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Per-activity injector for HomeActivity, holding 13 fragment factory providers; this is the
   * largest child set in the class.
   */
  public final class HomeInjector implements HomeSubcomponent {
    public Provider<HomeFragmentSubcomponent.HomeFragmentSubcomponentFactory> homeFragmentInjectorFactory;

    public Provider<CalendarFragmentSubcomponent.CalendarFragmentSubcomponentFactory> calendarFragmentInjectorFactory;

    public Provider<CalendarProgrammeFragmentSubcomponent.CalendarProgrammeFragmentSubcomponentFactory> calendarProgrammeFragmentInjectorFactory;

    public Provider<CalendarHistoryFragmentSubcomponent.CalendarHistoryFragmentSubcomponentFactory> calendarHistoryFragmentInjectorFactory;

    public Provider<AccountFragmentSubcomponent.AccountFragmentSubcomponentFactory> accountFragmentInjectorFactory;

    public Provider<ProfileFragmentSubcomponent.ProfileFragmentSubcomponentFactory> profileFragmentInjectorFactory;

    public Provider<BiometryFragmentSubcomponent.BiometryFragmentSubcomponentFactory> biometryFragmentInjectorFactory;

    public Provider<PersonalInfoFragmentSubcomponent.PersonalInfoFragmentSubcomponentFactory> personalInfoFragmentInjectorFactory;

    public Provider<PreferencesFragmentSubcomponent.PreferencesFragmentSubcomponentFactory> preferencesFragmentInjectorFactory;

    public Provider<SettingsFragmentSubcomponent.SettingsFragmentSubcomponentFactory> settingsFragmentInjectorFactory;

    public Provider<CardManagementFragmentSubcomponent.CardManagementFragmentSubcomponentFactory> cardManagementFragmentInjectorFactory;

    public Provider<HelpFragmentSubcomponent.HelpFragmentSubcomponentFactory> helpFragmentInjectorFactory;

    public Provider<FamilyFragmentSubcomponent.FamilyFragmentSubcomponentFactory> familyFragmentInjectorFactory;

    /**
     * Runs initialize() at once, so all 13 providers exist before inject() can be called.
     */
    public HomeInjector(HomeActivity activity) {
      initialize(activity);
    }

    /**
     * The activity parameter is not read; each provider below creates a new factory on every
     * get().
     */
    public final void initialize(final HomeActivity activity) {
      this.homeFragmentInjectorFactory = new Provider<HomeFragmentSubcomponent.HomeFragmentSubcomponentFactory>() {
        @Override
        public HomeFragmentSubcomponent.HomeFragmentSubcomponentFactory get() {
          return new HomeFragmentInjectorFactory();
        }
      };
      this.calendarFragmentInjectorFactory = new Provider<CalendarFragmentSubcomponent.CalendarFragmentSubcomponentFactory>() {
        @Override
        public CalendarFragmentSubcomponent.CalendarFragmentSubcomponentFactory get() {
          return new CalendarFragmentInjectorFactory();
        }
      };
      this.calendarProgrammeFragmentInjectorFactory = new Provider<CalendarProgrammeFragmentSubcomponent.CalendarProgrammeFragmentSubcomponentFactory>() {
        @Override
        public CalendarProgrammeFragmentSubcomponent.CalendarProgrammeFragmentSubcomponentFactory get() {
          return new CalendarProgrammeFragmentInjectorFactory();
        }
      };
      this.calendarHistoryFragmentInjectorFactory = new Provider<CalendarHistoryFragmentSubcomponent.CalendarHistoryFragmentSubcomponentFactory>() {
        @Override
        public CalendarHistoryFragmentSubcomponent.CalendarHistoryFragmentSubcomponentFactory get() {
          return new CalendarHistoryFragmentInjectorFactory();
        }
      };
      this.accountFragmentInjectorFactory = new Provider<AccountFragmentSubcomponent.AccountFragmentSubcomponentFactory>() {
        @Override
        public AccountFragmentSubcomponent.AccountFragmentSubcomponentFactory get() {
          return new AccountFragmentInjectorFactory();
        }
      };
      this.profileFragmentInjectorFactory = new Provider<ProfileFragmentSubcomponent.ProfileFragmentSubcomponentFactory>() {
        @Override
        public ProfileFragmentSubcomponent.ProfileFragmentSubcomponentFactory get() {
          return new ProfileFragmentInjectorFactory();
        }
      };
      this.biometryFragmentInjectorFactory = new Provider<BiometryFragmentSubcomponent.BiometryFragmentSubcomponentFactory>() {
        @Override
        public BiometryFragmentSubcomponent.BiometryFragmentSubcomponentFactory get() {
          return new BiometryFragmentInjectorFactory();
        }
      };
      this.personalInfoFragmentInjectorFactory = new Provider<PersonalInfoFragmentSubcomponent.PersonalInfoFragmentSubcomponentFactory>() {
        @Override
        public PersonalInfoFragmentSubcomponent.PersonalInfoFragmentSubcomponentFactory get() {
          return new PersonalInfoFragmentInjectorFactory();
        }
      };
      this.preferencesFragmentInjectorFactory = new Provider<PreferencesFragmentSubcomponent.PreferencesFragmentSubcomponentFactory>() {
        @Override
        public PreferencesFragmentSubcomponent.PreferencesFragmentSubcomponentFactory get() {
          return new PreferencesFragmentInjectorFactory();
        }
      };
      this.settingsFragmentInjectorFactory = new Provider<SettingsFragmentSubcomponent.SettingsFragmentSubcomponentFactory>() {
        @Override
        public SettingsFragmentSubcomponent.SettingsFragmentSubcomponentFactory get() {
          return new SettingsFragmentInjectorFactory();
        }
      };
      this.cardManagementFragmentInjectorFactory = new Provider<CardManagementFragmentSubcomponent.CardManagementFragmentSubcomponentFactory>() {
        @Override
        public CardManagementFragmentSubcomponent.CardManagementFragmentSubcomponentFactory get() {
          return new CardManagementFragmentInjectorFactory();
        }
      };
      this.helpFragmentInjectorFactory = new Provider<HelpFragmentSubcomponent.HelpFragmentSubcomponentFactory>() {
        @Override
        public HelpFragmentSubcomponent.HelpFragmentSubcomponentFactory get() {
          return new HelpFragmentInjectorFactory();
        }
      };
      this.familyFragmentInjectorFactory = new Provider<FamilyFragmentSubcomponent.FamilyFragmentSubcomponentFactory>() {
        @Override
        public FamilyFragmentSubcomponent.FamilyFragmentSubcomponentFactory get() {
          return new FamilyFragmentInjectorFactory();
        }
      };
    }

    @Override
    public void inject(HomeActivity activity) {
      injectHomeActivity(activity);
    }

    /**
     * Sets the android injector first, so fragments added later resolve through the 39-entry map,
     * then sets the shared view-model factory.
     */
    public final HomeActivity injectHomeActivity(HomeActivity instance) {
      HomeActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      HomeActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Builds a new dispatcher, and a new 39-entry map, on each call.
     */
    public final DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), Collections.emptyMap());
    }

    public final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorMap() {
      // 39 = 26 shared entries + 13 fragment puts, one per fragment provider field of this
      // injector.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(39).put(SignInActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.signInInjectorFactory)).put(AppointmentDetailsActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.appointmentDetailsInjectorFactory)).put(SplashScreenActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.splashScreenInjectorFactory)).put(HomeActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.homeInjectorFactory)).put(SignUpActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.signUpInjectorFactory)).put(EncounterPaymentActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.encounterPaymentInjectorFactory)).put(EncounterVideoActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.encounterVideoInjectorFactory)).put(EncounterFilesActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.encounterFilesInjectorFactory)).put(PharmaciesActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.pharmaciesInjectorFactory)).put(WizardActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.wizardInjectorFactory)).put(UploadProfilPictureActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.uploadProfilPictureInjectorFactory)).put(EncounterIncomingCallActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.encounterIncomingCallInjectorFactory)).put(SignUpSuccessActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.signUpSuccessInjectorFactory)).put(CreditCardManagementActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.creditCardManagementInjectorFactory)).put(AddCreditCardActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.addCreditCardInjectorFactory)).put(ChatActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.chatInjectorFactory)).put(SearchMoreResultActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.searchMoreResultInjectorFactory)).put(CardProblemeListActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.cardProblemeListInjectorFactory)).put(StartingActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.startingInjectorFactory)).put(SearchResultActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.searchResultInjectorFactory)).put(SearchModificationActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.searchModificationInjectorFactory)).put(AddCardInSearchActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.addCardInSearchInjectorFactory)).put(ConsulterActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.consulterInjectorFactory)).put(PractitionnerDetailsActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.practitionnerDetailsInjectorFactory)).put(AddFamilyActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.addFamilyInjectorFactory)).put(CytevexAlarmManagerReceiver.class, ((Provider) (Provider) CytevexConnectComponent.this.alarmReceiverInjectorFactory)).put(HomeFragment.class, ((Provider) (Provider) homeFragmentInjectorFactory)).put(CalendarFragment.class, ((Provider) (Provider) calendarFragmentInjectorFactory)).put(CalendarProgrammeFragment.class, ((Provider) (Provider) calendarProgrammeFragmentInjectorFactory)).put(CalendarHistoryFragment.class, ((Provider) (Provider) calendarHistoryFragmentInjectorFactory)).put(AccountFragment.class, ((Provider) (Provider) accountFragmentInjectorFactory)).put(ProfileFragment.class, ((Provider) (Provider) profileFragmentInjectorFactory)).put(BiometryFragment.class, ((Provider) (Provider) biometryFragmentInjectorFactory)).put(ProfileFragment.class, ((Provider) (Provider) personalInfoFragmentInjectorFactory)).put(SettingsFragment.class, ((Provider) (Provider) preferencesFragmentInjectorFactory)).put(SettingsFragment.class, ((Provider) (Provider) settingsFragmentInjectorFactory)).put(CardManagementFragment.class, ((Provider) (Provider) cardManagementFragmentInjectorFactory)).put(HelpFragment.class, ((Provider) (Provider) helpFragmentInjectorFactory)).put(FamilyFragment.class, ((Provider) (Provider) familyFragmentInjectorFactory)).build();
    }

    /**
     * Returns a stateless HomeFragment injector that sets only the view-model factory.
     */
    public final class HomeFragmentInjectorFactory implements HomeFragmentSubcomponent.HomeFragmentSubcomponentFactory {
      @Override
      public HomeFragmentSubcomponent create(HomeFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new HomeFragmentInjector(fragment);
      }
    }

    /**
     * Returns a stateless CalendarFragment injector.
     */
    public final class CalendarFragmentInjectorFactory implements CalendarFragmentSubcomponent.CalendarFragmentSubcomponentFactory {
      @Override
      public CalendarFragmentSubcomponent create(CalendarFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new CalendarFragmentInjector(fragment);
      }
    }

    /**
     * Returns a stateless CalendarProgrammeFragment injector.
     */
    public final class CalendarProgrammeFragmentInjectorFactory implements CalendarProgrammeFragmentSubcomponent.CalendarProgrammeFragmentSubcomponentFactory {
      @Override
      public CalendarProgrammeFragmentSubcomponent create(CalendarProgrammeFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new CalendarProgrammeFragmentInjector(fragment);
      }
    }

    /**
     * Returns a stateless CalendarHistoryFragment injector.
     */
    public final class CalendarHistoryFragmentInjectorFactory implements CalendarHistoryFragmentSubcomponent.CalendarHistoryFragmentSubcomponentFactory {
      @Override
      public CalendarHistoryFragmentSubcomponent create(CalendarHistoryFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new CalendarHistoryFragmentInjector(fragment);
      }
    }

    /**
     * Returns a stateless AccountFragment injector.
     */
    public final class AccountFragmentInjectorFactory implements AccountFragmentSubcomponent.AccountFragmentSubcomponentFactory {
      @Override
      public AccountFragmentSubcomponent create(AccountFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new AccountFragmentInjector(fragment);
      }
    }

    /**
     * Accepts a ProfileFragment; its injector fills it through ProfileFragment_MembersInjector.
     */
    public final class ProfileFragmentInjectorFactory implements ProfileFragmentSubcomponent.ProfileFragmentSubcomponentFactory {
      @Override
      public ProfileFragmentSubcomponent create(ProfileFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new ProfileFragmentInjector(fragment);
      }
    }

    /**
     * Returns a stateless BiometryFragment injector.
     */
    public final class BiometryFragmentInjectorFactory implements BiometryFragmentSubcomponent.BiometryFragmentSubcomponentFactory {
      @Override
      public BiometryFragmentSubcomponent create(BiometryFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new BiometryFragmentInjector(fragment);
      }
    }

    /**
     * Takes a ProfileFragment, the same fragment type as ProfileFragmentInjectorFactory, and its
     * injector sets the same single member.
     */
    public final class PersonalInfoFragmentInjectorFactory implements PersonalInfoFragmentSubcomponent.PersonalInfoFragmentSubcomponentFactory {
      @Override
      public PersonalInfoFragmentSubcomponent create(ProfileFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new PersonalInfoFragmentInjector(fragment);
      }
    }

    /**
     * Takes a SettingsFragment, the same type SettingsFragmentInjectorFactory accepts.
     */
    public final class PreferencesFragmentInjectorFactory implements PreferencesFragmentSubcomponent.PreferencesFragmentSubcomponentFactory {
      @Override
      public PreferencesFragmentSubcomponent create(SettingsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new PreferencesFragmentInjector(fragment);
      }
    }

    /**
     * Accepts a SettingsFragment and returns a SettingsFragmentInjector.
     */
    public final class SettingsFragmentInjectorFactory implements SettingsFragmentSubcomponent.SettingsFragmentSubcomponentFactory {
      @Override
      public SettingsFragmentSubcomponent create(SettingsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SettingsFragmentInjector(fragment);
      }
    }

    /**
     * Returns a stateless CardManagementFragment injector.
     */
    public final class CardManagementFragmentInjectorFactory implements CardManagementFragmentSubcomponent.CardManagementFragmentSubcomponentFactory {
      @Override
      public CardManagementFragmentSubcomponent create(CardManagementFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new CardManagementFragmentInjector(fragment);
      }
    }

    /**
     * Returns a stateless HelpFragment injector.
     */
    public final class HelpFragmentInjectorFactory implements HelpFragmentSubcomponent.HelpFragmentSubcomponentFactory {
      @Override
      public HelpFragmentSubcomponent create(HelpFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new HelpFragmentInjector(fragment);
      }
    }

    /**
     * Returns a stateless FamilyFragment injector.
     */
    public final class FamilyFragmentInjectorFactory implements FamilyFragmentSubcomponent.FamilyFragmentSubcomponentFactory {
      @Override
      public FamilyFragmentSubcomponent create(FamilyFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new FamilyFragmentInjector(fragment);
      }
    }

    /**
     * Stateless; its only effect is setting the shared view-model factory on the fragment.
     */
    public final class HomeFragmentInjector implements HomeFragmentSubcomponent {
      public HomeFragmentInjector(HomeFragment fragment) {
      }

      @Override
      public void inject(HomeFragment fragment) {
        injectHomeFragment(fragment);
      }

      public final HomeFragment injectHomeFragment(HomeFragment instance) {
        // The same cached factory HomeActivity received, so view models are resolved through one
        // MapViewModelFactory.
        HomeFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Sets only the view-model factory on the calendar fragment; it builds no dispatcher of its
     * own.
     */
    public final class CalendarFragmentInjector implements CalendarFragmentSubcomponent {
      public CalendarFragmentInjector(CalendarFragment fragment) {
      }

      @Override
      public void inject(CalendarFragment fragment) {
        injectCalendarFragment(fragment);
      }

      public final CalendarFragment injectCalendarFragment(CalendarFragment instance) {
        CalendarFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
        return instance;
      }
    }

    public final class CalendarProgrammeFragmentInjector implements CalendarProgrammeFragmentSubcomponent {
      public CalendarProgrammeFragmentInjector(CalendarProgrammeFragment fragment) {
      }

      @Override
      public void inject(CalendarProgrammeFragment fragment) {
        injectCalendarProgrammeFragment(fragment);
      }

      public final CalendarProgrammeFragment injectCalendarProgrammeFragment(CalendarProgrammeFragment instance) {
        CalendarProgrammeFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
        return instance;
      }
    }

    public final class CalendarHistoryFragmentInjector implements CalendarHistoryFragmentSubcomponent {
      public CalendarHistoryFragmentInjector(CalendarHistoryFragment fragment) {
      }

      @Override
      public void inject(CalendarHistoryFragment fragment) {
        injectCalendarHistoryFragment(fragment);
      }

      public final CalendarHistoryFragment injectCalendarHistoryFragment(CalendarHistoryFragment instance) {
        CalendarHistoryFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
        return instance;
      }
    }

    public final class AccountFragmentInjector implements AccountFragmentSubcomponent {
      public AccountFragmentInjector(AccountFragment fragment) {
      }

      @Override
      public void inject(AccountFragment fragment) {
        injectAccountFragment(fragment);
      }

      public final AccountFragment injectAccountFragment(AccountFragment instance) {
        AccountFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
        return instance;
      }
    }

    public final class ProfileFragmentInjector implements ProfileFragmentSubcomponent {
      public ProfileFragmentInjector(ProfileFragment fragment) {
      }

      @Override
      public void inject(ProfileFragment fragment) {
        injectProfileFragment(fragment);
      }

      public final ProfileFragment injectProfileFragment(ProfileFragment instance) {
        ProfileFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
        return instance;
      }
    }

    public final class BiometryFragmentInjector implements BiometryFragmentSubcomponent {
      public BiometryFragmentInjector(BiometryFragment fragment) {
      }

      @Override
      public void inject(BiometryFragment fragment) {
        injectBiometryFragment(fragment);
      }

      public final BiometryFragment injectBiometryFragment(BiometryFragment instance) {
        BiometryFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Fills a ProfileFragment with the shared view-model factory, as ProfileFragmentInjector does.
     */
    public final class PersonalInfoFragmentInjector implements PersonalInfoFragmentSubcomponent {
      public PersonalInfoFragmentInjector(ProfileFragment fragment) {
      }

      @Override
      public void inject(ProfileFragment fragment) {
        injectPersonalInfoFragment(fragment);
      }

      public final ProfileFragment injectPersonalInfoFragment(ProfileFragment instance) {
        ProfileFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Fills a SettingsFragment with the shared view-model factory, as SettingsFragmentInjector
     * does.
     */
    public final class PreferencesFragmentInjector implements PreferencesFragmentSubcomponent {
      public PreferencesFragmentInjector(SettingsFragment fragment) {
      }

      @Override
      public void inject(SettingsFragment fragment) {
        injectPreferencesFragment(fragment);
      }

      public final SettingsFragment injectPreferencesFragment(SettingsFragment instance) {
        SettingsFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
        return instance;
      }
    }

    public final class SettingsFragmentInjector implements SettingsFragmentSubcomponent {
      public SettingsFragmentInjector(SettingsFragment fragment) {
      }

      @Override
      public void inject(SettingsFragment fragment) {
        injectSettingsFragment(fragment);
      }

      public final SettingsFragment injectSettingsFragment(SettingsFragment instance) {
        SettingsFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
        return instance;
      }
    }

    public final class CardManagementFragmentInjector implements CardManagementFragmentSubcomponent {
      public CardManagementFragmentInjector(CardManagementFragment fragment) {
      }

      @Override
      public void inject(CardManagementFragment fragment) {
        injectCardManagementFragment(fragment);
      }

      public final CardManagementFragment injectCardManagementFragment(CardManagementFragment instance) {
        CardManagementFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
        return instance;
      }
    }

    public final class HelpFragmentInjector implements HelpFragmentSubcomponent {
      public HelpFragmentInjector(HelpFragment fragment) {
      }

      @Override
      public void inject(HelpFragment fragment) {
        injectHelpFragment(fragment);
      }

      public final HelpFragment injectHelpFragment(HelpFragment instance) {
        HelpFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Sets only the view-model factory on the family fragment.
     */
    public final class FamilyFragmentInjector implements FamilyFragmentSubcomponent {
      public FamilyFragmentInjector(FamilyFragment fragment) {
      }

      @Override
      public void inject(FamilyFragment fragment) {
        injectFamilyFragment(fragment);
      }

      public final FamilyFragment injectFamilyFragment(FamilyFragment instance) {
        FamilyFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  /**
   * Per-activity injector for SignUpActivity, holding eight fragment factory providers that are
   * created fresh for each sign-up activity.
   */
  public final class SignUpInjector implements SignUpSubcomponent {
    public Provider<SignUpNameFragmentSubcomponent.SignUpNameFragmentSubcomponentFactory> signUpNameFragmentInjectorFactory;

    public Provider<SignUpPasswordFragmentSubcomponent.SignUpPasswordFragmentSubcomponentFactory> signUpPasswordFragmentInjectorFactory;

    public Provider<SignUpEmailFragmentSubcomponent.SignUpEmailFragmentSubcomponentFactory> signUpEmailFragmentInjectorFactory;

    public Provider<SignUpPhoneFragmentSubcomponent.SignUpPhoneFragmentSubcomponentFactory> signUpPhoneFragmentInjectorFactory;

    /**
     * Its factory accepts a SignUpFirstNameFragment, and injectorMap() keys it under that class.
     */
    public Provider<SignUpCguFragmentSubcomponent.SignUpCguFragmentSubcomponentFactory> signUpCguFragmentInjectorFactory;

    public Provider<SignUpVerificationCodeFragmentSubcomponent.SignUpVerificationCodeFragmentSubcomponentFactory> signUpVerificationCodeFragmentInjectorFactory;

    public Provider<SignUpHealthNumberFragmentSubcomponent.SignUpHealthNumberFragmentSubcomponentFactory> signUpHealthNumberFragmentInjectorFactory;

    public Provider<SignDateOfBirthFragmentSubcomponent.SignDateOfBirthFragmentSubcomponentFactory> signDateOfBirthFragmentInjectorFactory;

    /**
     * Runs initialize() at once; the activity is not stored.
     */
    public SignUpInjector(SignUpActivity activity) {
      initialize(activity);
    }

    /**
     * The activity parameter is not read; each of the eight providers returns a new factory on
     * every get().
     */
    public final void initialize(final SignUpActivity activity) {
      this.signUpNameFragmentInjectorFactory = new Provider<SignUpNameFragmentSubcomponent.SignUpNameFragmentSubcomponentFactory>() {
        @Override
        public SignUpNameFragmentSubcomponent.SignUpNameFragmentSubcomponentFactory get() {
          return new SignUpNameFragmentInjectorFactory();
        }
      };
      this.signUpPasswordFragmentInjectorFactory = new Provider<SignUpPasswordFragmentSubcomponent.SignUpPasswordFragmentSubcomponentFactory>() {
        @Override
        public SignUpPasswordFragmentSubcomponent.SignUpPasswordFragmentSubcomponentFactory get() {
          return new SignUpPasswordFragmentInjectorFactory();
        }
      };
      this.signUpEmailFragmentInjectorFactory = new Provider<SignUpEmailFragmentSubcomponent.SignUpEmailFragmentSubcomponentFactory>() {
        @Override
        public SignUpEmailFragmentSubcomponent.SignUpEmailFragmentSubcomponentFactory get() {
          return new SignUpEmailFragmentInjectorFactory();
        }
      };
      this.signUpPhoneFragmentInjectorFactory = new Provider<SignUpPhoneFragmentSubcomponent.SignUpPhoneFragmentSubcomponentFactory>() {
        @Override
        public SignUpPhoneFragmentSubcomponent.SignUpPhoneFragmentSubcomponentFactory get() {
          return new SignUpPhoneFragmentInjectorFactory();
        }
      };
      this.signUpCguFragmentInjectorFactory = new Provider<SignUpCguFragmentSubcomponent.SignUpCguFragmentSubcomponentFactory>() {
        @Override
        public SignUpCguFragmentSubcomponent.SignUpCguFragmentSubcomponentFactory get() {
          return new SignUpCguFragmentInjectorFactory();
        }
      };
      this.signUpVerificationCodeFragmentInjectorFactory = new Provider<SignUpVerificationCodeFragmentSubcomponent.SignUpVerificationCodeFragmentSubcomponentFactory>() {
        @Override
        public SignUpVerificationCodeFragmentSubcomponent.SignUpVerificationCodeFragmentSubcomponentFactory get() {
          return new SignUpVerificationCodeFragmentInjectorFactory();
        }
      };
      this.signUpHealthNumberFragmentInjectorFactory = new Provider<SignUpHealthNumberFragmentSubcomponent.SignUpHealthNumberFragmentSubcomponentFactory>() {
        @Override
        public SignUpHealthNumberFragmentSubcomponent.SignUpHealthNumberFragmentSubcomponentFactory get() {
          return new SignUpHealthNumberFragmentInjectorFactory();
        }
      };
      this.signDateOfBirthFragmentInjectorFactory = new Provider<SignDateOfBirthFragmentSubcomponent.SignDateOfBirthFragmentSubcomponentFactory>() {
        @Override
        public SignDateOfBirthFragmentSubcomponent.SignDateOfBirthFragmentSubcomponentFactory get() {
          return new SignDateOfBirthFragmentInjectorFactory();
        }
      };
    }

    @Override
    public void inject(SignUpActivity activity) {
      injectSignUpActivity(activity);
    }

    /**
     * Sets the dispatcher over this injector's 34-entry map, then the shared view-model factory.
     */
    public final SignUpActivity injectSignUpActivity(SignUpActivity instance) {
      SignUpActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      SignUpActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * A new dispatcher and map are created for each call.
     */
    public final DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), Collections.emptyMap());
    }

    public final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorMap() {
      // 34 = 26 shared entries + 8 sign-up fragment puts.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(34).put(SignInActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.signInInjectorFactory)).put(AppointmentDetailsActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.appointmentDetailsInjectorFactory)).put(SplashScreenActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.splashScreenInjectorFactory)).put(HomeActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.homeInjectorFactory)).put(SignUpActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.signUpInjectorFactory)).put(EncounterPaymentActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.encounterPaymentInjectorFactory)).put(EncounterVideoActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.encounterVideoInjectorFactory)).put(EncounterFilesActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.encounterFilesInjectorFactory)).put(PharmaciesActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.pharmaciesInjectorFactory)).put(WizardActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.wizardInjectorFactory)).put(UploadProfilPictureActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.uploadProfilPictureInjectorFactory)).put(EncounterIncomingCallActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.encounterIncomingCallInjectorFactory)).put(SignUpSuccessActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.signUpSuccessInjectorFactory)).put(CreditCardManagementActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.creditCardManagementInjectorFactory)).put(AddCreditCardActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.addCreditCardInjectorFactory)).put(ChatActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.chatInjectorFactory)).put(SearchMoreResultActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.searchMoreResultInjectorFactory)).put(CardProblemeListActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.cardProblemeListInjectorFactory)).put(StartingActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.startingInjectorFactory)).put(SearchResultActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.searchResultInjectorFactory)).put(SearchModificationActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.searchModificationInjectorFactory)).put(AddCardInSearchActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.addCardInSearchInjectorFactory)).put(ConsulterActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.consulterInjectorFactory)).put(PractitionnerDetailsActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.practitionnerDetailsInjectorFactory)).put(AddFamilyActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.addFamilyInjectorFactory)).put(CytevexAlarmManagerReceiver.class, ((Provider) (Provider) CytevexConnectComponent.this.alarmReceiverInjectorFactory)).put(SignUpNameFragment.class, ((Provider) (Provider) signUpNameFragmentInjectorFactory)).put(SignUpPasswordFragment.class, ((Provider) (Provider) signUpPasswordFragmentInjectorFactory)).put(SignUpEmailFragment.class, ((Provider) (Provider) signUpEmailFragmentInjectorFactory)).put(SignUpPhoneFragment.class, ((Provider) (Provider) signUpPhoneFragmentInjectorFactory)).put(SignUpFirstNameFragment.class, ((Provider) (Provider) signUpCguFragmentInjectorFactory)).put(SignUpVerificationCodeFragment.class, ((Provider) (Provider) signUpVerificationCodeFragmentInjectorFactory)).put(SignUpHealthNumberFragment.class, ((Provider) (Provider) signUpHealthNumberFragmentInjectorFactory)).put(SignDateOfBirthFragment.class, ((Provider) (Provider) signDateOfBirthFragmentInjectorFactory)).build();
    }

    /**
     * Returns a stateless SignUpNameFragment injector.
     */
    public final class SignUpNameFragmentInjectorFactory implements SignUpNameFragmentSubcomponent.SignUpNameFragmentSubcomponentFactory {
      @Override
      public SignUpNameFragmentSubcomponent create(SignUpNameFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SignUpNameFragmentInjector(fragment);
      }
    }

    public final class SignUpPasswordFragmentInjectorFactory implements SignUpPasswordFragmentSubcomponent.SignUpPasswordFragmentSubcomponentFactory {
      @Override
      public SignUpPasswordFragmentSubcomponent create(SignUpPasswordFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SignUpPasswordFragmentInjector(fragment);
      }
    }

    public final class SignUpEmailFragmentInjectorFactory implements SignUpEmailFragmentSubcomponent.SignUpEmailFragmentSubcomponentFactory {
      @Override
      public SignUpEmailFragmentSubcomponent create(SignUpEmailFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SignUpEmailFragmentInjector(fragment);
      }
    }

    public final class SignUpPhoneFragmentInjectorFactory implements SignUpPhoneFragmentSubcomponent.SignUpPhoneFragmentSubcomponentFactory {
      @Override
      public SignUpPhoneFragmentSubcomponent create(SignUpPhoneFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SignUpPhoneFragmentInjector(fragment);
      }
    }

    /**
     * Takes a SignUpFirstNameFragment and returns a SignUpCguFragmentInjector for it.
     */
    public final class SignUpCguFragmentInjectorFactory implements SignUpCguFragmentSubcomponent.SignUpCguFragmentSubcomponentFactory {
      @Override
      public SignUpCguFragmentSubcomponent create(SignUpFirstNameFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SignUpCguFragmentInjector(fragment);
      }
    }

    public final class SignUpVerificationCodeFragmentInjectorFactory implements SignUpVerificationCodeFragmentSubcomponent.SignUpVerificationCodeFragmentSubcomponentFactory {
      @Override
      public SignUpVerificationCodeFragmentSubcomponent create(SignUpVerificationCodeFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SignUpVerificationCodeFragmentInjector(fragment);
      }
    }

    public final class SignUpHealthNumberFragmentInjectorFactory implements SignUpHealthNumberFragmentSubcomponent.SignUpHealthNumberFragmentSubcomponentFactory {
      @Override
      public SignUpHealthNumberFragmentSubcomponent create(SignUpHealthNumberFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SignUpHealthNumberFragmentInjector(fragment);
      }
    }

    /**
     * Returns a stateless SignDateOfBirthFragment injector.
     */
    public final class SignDateOfBirthFragmentInjectorFactory implements SignDateOfBirthFragmentSubcomponent.SignDateOfBirthFragmentSubcomponentFactory {
      @Override
      public SignDateOfBirthFragmentSubcomponent create(SignDateOfBirthFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SignDateOfBirthFragmentInjector(fragment);
      }
    }

    /**
     * Sets only the shared view-model factory on the name fragment.
     */
    public final class SignUpNameFragmentInjector implements SignUpNameFragmentSubcomponent {
      public SignUpNameFragmentInjector(SignUpNameFragment fragment) {
      }

      @Override
      public void inject(SignUpNameFragment fragment) {
        injectSignUpNameFragment(fragment);
      }

      public final SignUpNameFragment injectSignUpNameFragment(SignUpNameFragment instance) {
        SignUpNameFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
        return instance;
      }
    }

    public final class SignUpPasswordFragmentInjector implements SignUpPasswordFragmentSubcomponent {
      public SignUpPasswordFragmentInjector(SignUpPasswordFragment fragment) {
      }

      @Override
      public void inject(SignUpPasswordFragment fragment) {
        injectSignUpPasswordFragment(fragment);
      }

      public final SignUpPasswordFragment injectSignUpPasswordFragment(SignUpPasswordFragment instance) {
        SignUpPasswordFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
        return instance;
      }
    }

    public final class SignUpEmailFragmentInjector implements SignUpEmailFragmentSubcomponent {
      public SignUpEmailFragmentInjector(SignUpEmailFragment fragment) {
      }

      @Override
      public void inject(SignUpEmailFragment fragment) {
        injectSignUpEmailFragment(fragment);
      }

      public final SignUpEmailFragment injectSignUpEmailFragment(SignUpEmailFragment instance) {
        SignUpEmailFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
        return instance;
      }
    }

    public final class SignUpPhoneFragmentInjector implements SignUpPhoneFragmentSubcomponent {
      public SignUpPhoneFragmentInjector(SignUpPhoneFragment fragment) {
      }

      @Override
      public void inject(SignUpPhoneFragment fragment) {
        injectSignUpPhoneFragment(fragment);
      }

      public final SignUpPhoneFragment injectSignUpPhoneFragment(SignUpPhoneFragment instance) {
        SignUpPhoneFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Its inject and helper methods take a SignUpFirstNameFragment and fill it through
     * SignUpFirstNameFragment_MembersInjector.
     */
    public final class SignUpCguFragmentInjector implements SignUpCguFragmentSubcomponent {
      public SignUpCguFragmentInjector(SignUpFirstNameFragment fragment) {
      }

      @Override
      public void inject(SignUpFirstNameFragment fragment) {
        injectSignUpCguFragment(fragment);
      }

      public final SignUpFirstNameFragment injectSignUpCguFragment(SignUpFirstNameFragment instance) {
        SignUpFirstNameFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
        return instance;
      }
    }

    public final class SignUpVerificationCodeFragmentInjector implements SignUpVerificationCodeFragmentSubcomponent {
      public SignUpVerificationCodeFragmentInjector(SignUpVerificationCodeFragment fragment) {
      }

      @Override
      public void inject(SignUpVerificationCodeFragment fragment) {
        injectSignUpVerificationCodeFragment(fragment);
      }

      public final SignUpVerificationCodeFragment injectSignUpVerificationCodeFragment(
          SignUpVerificationCodeFragment instance) {
        SignUpVerificationCodeFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
        return instance;
      }
    }

    public final class SignUpHealthNumberFragmentInjector implements SignUpHealthNumberFragmentSubcomponent {
      public SignUpHealthNumberFragmentInjector(SignUpHealthNumberFragment fragment) {
      }

      @Override
      public void inject(SignUpHealthNumberFragment fragment) {
        injectSignUpHealthNumberFragment(fragment);
      }

      public final SignUpHealthNumberFragment injectSignUpHealthNumberFragment(
          SignUpHealthNumberFragment instance) {
        SignUpHealthNumberFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Sets only the shared view-model factory on the date-of-birth fragment.
     */
    public final class SignDateOfBirthFragmentInjector implements SignDateOfBirthFragmentSubcomponent {
      public SignDateOfBirthFragmentInjector(SignDateOfBirthFragment fragment) {
      }

      @Override
      public void inject(SignDateOfBirthFragment fragment) {
        injectSignDateOfBirthFragment(fragment);
      }

      public final SignDateOfBirthFragment injectSignDateOfBirthFragment(SignDateOfBirthFragment instance) {
        SignDateOfBirthFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  /**
   * Stateless injector; the activity receives only the view-model factory and no dispatcher.
   */
  public final class EncounterPaymentInjector implements EncounterPaymentSubcomponent {
    public EncounterPaymentInjector(EncounterPaymentActivity activity) {
    }

    @Override
    public void inject(EncounterPaymentActivity activity) {
      injectEncounterPaymentActivity(activity);
    }

    public final EncounterPaymentActivity injectEncounterPaymentActivity(
        EncounterPaymentActivity instance) {
      EncounterPaymentActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Stateless injector that sets two members: the view-model factory and the PrefsStore.
   */
  public final class EncounterVideoInjector implements EncounterVideoSubcomponent {
    public EncounterVideoInjector(EncounterVideoActivity activity) {
    }

    @Override
    public void inject(EncounterVideoActivity activity) {
      injectEncounterVideoActivity(activity);
    }

    public final EncounterVideoActivity injectEncounterVideoActivity(EncounterVideoActivity instance) {
      EncounterVideoActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
      // The cached PrefsStore, the same instance the view models and the alarm receiver receive.
      EncounterVideoActivity_MembersInjector.injectSharedPreferencesManager(instance, CytevexConnectComponent.this.sharedPreferencesManager.get());
      return instance;
    }
  }

  /**
   * Stateless; sets only the view-model factory on the files activity.
   */
  public final class EncounterFilesInjector implements EncounterFilesSubcomponent {
    public EncounterFilesInjector(EncounterFilesActivity activity) {
    }

    @Override
    public void inject(EncounterFilesActivity activity) {
      injectEncounterFilesActivity(activity);
    }

    public final EncounterFilesActivity injectEncounterFilesActivity(EncounterFilesActivity instance) {
      EncounterFilesActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Stateless; sets only the view-model factory on the pharmacies activity.
   */
  public final class PharmaciesInjector implements PharmaciesSubcomponent {
    public PharmaciesInjector(PharmaciesActivity activity) {
    }

    @Override
    public void inject(PharmaciesActivity activity) {
      injectPharmaciesActivity(activity);
    }

    public final PharmaciesActivity injectPharmaciesActivity(PharmaciesActivity instance) {
      PharmaciesActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Stateless; gives the wizard activity the PrefsStore and nothing else.
   */
  public final class WizardInjector implements WizardSubcomponent {
    public WizardInjector(WizardActivity activity) {
    }

    @Override
    public void inject(WizardActivity activity) {
      injectWizardActivity(activity);
    }

    public final WizardActivity injectWizardActivity(WizardActivity instance) {
      // DoubleCheck makes this the component's single PrefsStore instance.
      WizardActivity_MembersInjector.injectSharedPreferencesManager(instance, CytevexConnectComponent.this.sharedPreferencesManager.get());
      return instance;
    }
  }

  /**
   * Stateless; sets only the view-model factory on the upload-picture activity.
   */
  public final class UploadProfilPictureInjector implements UploadProfilPictureSubcomponent {
    public UploadProfilPictureInjector(UploadProfilPictureActivity activity) {
    }

    @Override
    public void inject(UploadProfilPictureActivity activity) {
      injectUploadProfilPictureActivity(activity);
    }

    public final UploadProfilPictureActivity injectUploadProfilPictureActivity(
        UploadProfilPictureActivity instance) {
      UploadProfilPictureActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Stateless; sets only the view-model factory on the incoming-call activity.
   */
  public final class EncounterIncomingCallInjector implements EncounterIncomingCallSubcomponent {
    public EncounterIncomingCallInjector(EncounterIncomingCallActivity activity) {
    }

    @Override
    public void inject(EncounterIncomingCallActivity activity) {
      injectEncounterIncomingCallActivity(activity);
    }

    public final EncounterIncomingCallActivity injectEncounterIncomingCallActivity(
        EncounterIncomingCallActivity instance) {
      EncounterIncomingCallActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Its constructor and inject method both have empty bodies, so the sign-up success activity
   * receives nothing from the component.
   */
  public final class SignUpSuccessInjector implements SignUpSuccessSubcomponent {
    public SignUpSuccessInjector(SignUpSuccessActivity activity) {
    }

    @Override
    public void inject(SignUpSuccessActivity activity) {
    }
  }

  /**
   * Stateless; sets only the view-model factory on the card-management activity.
   */
  public final class CreditCardManagementInjector implements CreditCardManagementSubcomponent {
    public CreditCardManagementInjector(CreditCardManagementActivity activity) {
    }

    @Override
    public void inject(CreditCardManagementActivity activity) {
      injectCreditCardManagementActivity(activity);
    }

    public final CreditCardManagementActivity injectCreditCardManagementActivity(
        CreditCardManagementActivity instance) {
      CreditCardManagementActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Stateless; sets only the view-model factory on the add-card activity.
   */
  public final class AddCreditCardInjector implements AddCreditCardSubcomponent {
    public AddCreditCardInjector(AddCreditCardActivity activity) {
    }

    @Override
    public void inject(AddCreditCardActivity activity) {
      injectAddCreditCardActivity(activity);
    }

    public final AddCreditCardActivity injectAddCreditCardActivity(AddCreditCardActivity instance) {
      AddCreditCardActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Both members have empty bodies; the chat activity receives nothing from the component.
   */
  public final class ChatInjector implements ChatSubcomponent {
    public ChatInjector(ChatActivity activity) {
    }

    @Override
    public void inject(ChatActivity activity) {
    }
  }

  /**
   * Per-activity injector for SearchMoreResultActivity with three fragment factory providers; one
   * of its fragment injectors reuses this injector's dispatcher.
   */
  public final class SearchMoreResultInjector implements SearchMoreResultSubcomponent {
    public Provider<SearchMotifFragmentSubcomponent.SearchMotifFragmentSubcomponentFactory> searchMotifFragmentInjectorFactory;

    public Provider<SearchMorePractitionerScheduleFragmentSubcomponent.SearchMorePractitionerScheduleFragmentSubcomponentFactory> searchMorePractitionerScheduleFragmentInjectorFactory;

    public Provider<SearchMoreScheduleRecapitulatifFragmentSubcomponent.SearchMoreScheduleRecapitulatifFragmentSubcomponentFactory> searchMoreScheduleRecapitulatifFragmentInjectorFactory;

    /**
     * Runs initialize() at once; the activity is not stored.
     */
    public SearchMoreResultInjector(SearchMoreResultActivity activity) {
      initialize(activity);
    }

    /**
     * The activity parameter is not read; each provider returns a new factory on every get().
     */
    public final void initialize(final SearchMoreResultActivity activity) {
      this.searchMotifFragmentInjectorFactory = new Provider<SearchMotifFragmentSubcomponent.SearchMotifFragmentSubcomponentFactory>() {
        @Override
        public SearchMotifFragmentSubcomponent.SearchMotifFragmentSubcomponentFactory get() {
          return new SearchMotifFragmentInjectorFactory();
        }
      };
      this.searchMorePractitionerScheduleFragmentInjectorFactory = new Provider<SearchMorePractitionerScheduleFragmentSubcomponent.SearchMorePractitionerScheduleFragmentSubcomponentFactory>() {
        @Override
        public SearchMorePractitionerScheduleFragmentSubcomponent.SearchMorePractitionerScheduleFragmentSubcomponentFactory get() {
          return new SearchMorePractitionerScheduleFragmentInjectorFactory();
        }
      };
      this.searchMoreScheduleRecapitulatifFragmentInjectorFactory = new Provider<SearchMoreScheduleRecapitulatifFragmentSubcomponent.SearchMoreScheduleRecapitulatifFragmentSubcomponentFactory>() {
        @Override
        public SearchMoreScheduleRecapitulatifFragmentSubcomponent.SearchMoreScheduleRecapitulatifFragmentSubcomponentFactory get() {
          return new SearchMoreScheduleRecapitulatifFragmentInjectorFactory();
        }
      };
    }

    @Override
    public void inject(SearchMoreResultActivity activity) {
      injectSearchMoreResultActivity(activity);
    }

    /**
     * Sets the dispatcher over this injector's 29-entry map, then the shared view-model factory.
     */
    public final SearchMoreResultActivity injectSearchMoreResultActivity(SearchMoreResultActivity instance) {
      SearchMoreResultActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      SearchMoreResultActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Builds a new dispatcher and map per call; the practitioner-schedule fragment injector also
     * calls it.
     */
    public final DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), Collections.emptyMap());
    }

    public final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorMap() {
      // 29 = 26 shared entries + 3 fragment puts. The fragment puts come in a different order from
      // the field declarations, which affects only the map's iteration order.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(29).put(SignInActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.signInInjectorFactory)).put(AppointmentDetailsActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.appointmentDetailsInjectorFactory)).put(SplashScreenActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.splashScreenInjectorFactory)).put(HomeActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.homeInjectorFactory)).put(SignUpActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.signUpInjectorFactory)).put(EncounterPaymentActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.encounterPaymentInjectorFactory)).put(EncounterVideoActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.encounterVideoInjectorFactory)).put(EncounterFilesActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.encounterFilesInjectorFactory)).put(PharmaciesActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.pharmaciesInjectorFactory)).put(WizardActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.wizardInjectorFactory)).put(UploadProfilPictureActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.uploadProfilPictureInjectorFactory)).put(EncounterIncomingCallActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.encounterIncomingCallInjectorFactory)).put(SignUpSuccessActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.signUpSuccessInjectorFactory)).put(CreditCardManagementActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.creditCardManagementInjectorFactory)).put(AddCreditCardActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.addCreditCardInjectorFactory)).put(ChatActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.chatInjectorFactory)).put(SearchMoreResultActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.searchMoreResultInjectorFactory)).put(CardProblemeListActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.cardProblemeListInjectorFactory)).put(StartingActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.startingInjectorFactory)).put(SearchResultActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.searchResultInjectorFactory)).put(SearchModificationActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.searchModificationInjectorFactory)).put(AddCardInSearchActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.addCardInSearchInjectorFactory)).put(ConsulterActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.consulterInjectorFactory)).put(PractitionnerDetailsActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.practitionnerDetailsInjectorFactory)).put(AddFamilyActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.addFamilyInjectorFactory)).put(CytevexAlarmManagerReceiver.class, ((Provider) (Provider) CytevexConnectComponent.this.alarmReceiverInjectorFactory)).put(SearchMorePractitionerScheduleFragment.class, ((Provider) (Provider) searchMorePractitionerScheduleFragmentInjectorFactory)).put(SearchMoreScheduleRecapitulatifFragment.class, ((Provider) (Provider) searchMoreScheduleRecapitulatifFragmentInjectorFactory)).put(SearchMotifFragment.class, ((Provider) (Provider) searchMotifFragmentInjectorFactory)).build();
    }

    /**
     * Returns a stateless SearchMotifFragment injector.
     */
    public final class SearchMotifFragmentInjectorFactory implements SearchMotifFragmentSubcomponent.SearchMotifFragmentSubcomponentFactory {
      @Override
      public SearchMotifFragmentSubcomponent create(SearchMotifFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SearchMotifFragmentInjector(fragment);
      }
    }

    /**
     * Returns the one fragment injector in this group that also sets an android injector.
     */
    public final class SearchMorePractitionerScheduleFragmentInjectorFactory implements SearchMorePractitionerScheduleFragmentSubcomponent.SearchMorePractitionerScheduleFragmentSubcomponentFactory {
      @Override
      public SearchMorePractitionerScheduleFragmentSubcomponent create(
          SearchMorePractitionerScheduleFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SearchMorePractitionerScheduleFragmentInjector(fragment);
      }
    }

    /**
     * Returns a stateless recap-fragment injector.
     */
    public final class SearchMoreScheduleRecapitulatifFragmentInjectorFactory implements SearchMoreScheduleRecapitulatifFragmentSubcomponent.SearchMoreScheduleRecapitulatifFragmentSubcomponentFactory {
      @Override
      public SearchMoreScheduleRecapitulatifFragmentSubcomponent create(
          SearchMoreScheduleRecapitulatifFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SearchMoreScheduleRecapitulatifFragmentInjector(fragment);
      }
    }

    /**
     * Sets only the shared view-model factory on the motif fragment.
     */
    public final class SearchMotifFragmentInjector implements SearchMotifFragmentSubcomponent {
      public SearchMotifFragmentInjector(SearchMotifFragment fragment) {
      }

      @Override
      public void inject(SearchMotifFragment fragment) {
        injectSearchMotifFragment(fragment);
      }

      public final SearchMotifFragment injectSearchMotifFragment(SearchMotifFragment instance) {
        SearchMotifFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Gives its fragment both a dispatcher and the view-model factory, so fragments nested inside
     * it can be injected.
     */
    public final class SearchMorePractitionerScheduleFragmentInjector implements SearchMorePractitionerScheduleFragmentSubcomponent {
      public SearchMorePractitionerScheduleFragmentInjector(SearchMorePractitionerScheduleFragment fragment) {
      }

      @Override
      public void inject(SearchMorePractitionerScheduleFragment fragment) {
        injectSearchMorePractitionerScheduleFragment(fragment);
      }

      public final SearchMorePractitionerScheduleFragment injectSearchMorePractitionerScheduleFragment(
          SearchMorePractitionerScheduleFragment instance) {
        // Uses the enclosing activity injector's dispatcher, so nested fragments resolve against
        // the same 29 entries, including the motif and recap fragments.
        SearchMorePractitionerScheduleFragment_MembersInjector.injectAndroidInjector(instance, SearchMoreResultInjector.this.dispatchingAndroidInjector());
        SearchMorePractitionerScheduleFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Sets only the shared view-model factory on the recap fragment.
     */
    public final class SearchMoreScheduleRecapitulatifFragmentInjector implements SearchMoreScheduleRecapitulatifFragmentSubcomponent {
      public SearchMoreScheduleRecapitulatifFragmentInjector(
          SearchMoreScheduleRecapitulatifFragment fragment) {
      }

      @Override
      public void inject(SearchMoreScheduleRecapitulatifFragment fragment) {
        injectSearchMoreScheduleRecapitulatifFragment(fragment);
      }

      public final SearchMoreScheduleRecapitulatifFragment injectSearchMoreScheduleRecapitulatifFragment(
          SearchMoreScheduleRecapitulatifFragment instance) {
        SearchMoreScheduleRecapitulatifFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  /**
   * Stateless; sets only the view-model factory on the card-problem-list activity.
   */
  public final class CardProblemeListInjector implements CardProblemeListSubcomponent {
    public CardProblemeListInjector(CardProblemeListActivity activity) {
    }

    @Override
    public void inject(CardProblemeListActivity activity) {
      injectCardProblemeListActivity(activity);
    }

    public final CardProblemeListActivity injectCardProblemeListActivity(CardProblemeListActivity instance) {
      CardProblemeListActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Stateless; sets only the view-model factory on the starting activity.
   */
  public final class StartingInjector implements StartingSubcomponent {
    public StartingInjector(StartingActivity activity) {
    }

    @Override
    public void inject(StartingActivity activity) {
      injectStartingActivity(activity);
    }

    public final StartingActivity injectStartingActivity(StartingActivity instance) {
      StartingActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Per-activity injector for SearchResultActivity with three fragment factory providers.
   */
  public final class SearchResultInjector implements SearchResultSubcomponent {
    public Provider<SearchResultFragmentSubcomponent.SearchResultFragmentSubcomponentFactory> searchResultFragmentInjectorFactory;

    public Provider<RecapitulatifFragmentSubcomponent.RecapitulatifFragmentSubcomponentFactory> recapitulatifFragmentInjectorFactory;

    public Provider<SearchRecapitulatifFragmentSubcomponent.SearchRecapitulatifFragmentSubcomponentFactory> searchRecapitulatifFragmentInjectorFactory;

    /**
     * Runs initialize() at once; the activity is not stored.
     */
    public SearchResultInjector(SearchResultActivity activity) {
      initialize(activity);
    }

    /**
     * The activity parameter is not read; each provider returns a new factory on every get().
     */
    public final void initialize(final SearchResultActivity activity) {
      this.searchResultFragmentInjectorFactory = new Provider<SearchResultFragmentSubcomponent.SearchResultFragmentSubcomponentFactory>() {
        @Override
        public SearchResultFragmentSubcomponent.SearchResultFragmentSubcomponentFactory get() {
          return new SearchResultFragmentInjectorFactory();
        }
      };
      this.recapitulatifFragmentInjectorFactory = new Provider<RecapitulatifFragmentSubcomponent.RecapitulatifFragmentSubcomponentFactory>() {
        @Override
        public RecapitulatifFragmentSubcomponent.RecapitulatifFragmentSubcomponentFactory get() {
          return new RecapitulatifFragmentInjectorFactory();
        }
      };
      this.searchRecapitulatifFragmentInjectorFactory = new Provider<SearchRecapitulatifFragmentSubcomponent.SearchRecapitulatifFragmentSubcomponentFactory>() {
        @Override
        public SearchRecapitulatifFragmentSubcomponent.SearchRecapitulatifFragmentSubcomponentFactory get() {
          return new SearchRecapitulatifFragmentInjectorFactory();
        }
      };
    }

    @Override
    public void inject(SearchResultActivity activity) {
      injectSearchResultActivity(activity);
    }

    /**
     * Sets the dispatcher over this injector's map, then the shared view-model factory.
     */
    public final SearchResultActivity injectSearchResultActivity(SearchResultActivity instance) {
      SearchResultActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      SearchResultActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * A new dispatcher and map are built each time this is called.
     */
    public final DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), Collections.emptyMap());
    }

    public final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorMap() {
      // The 29 entries are the 26 application ones followed by SearchResultFragment,
      // RecapitulatifFragment and MotifFragment.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(29).put(SignInActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.signInInjectorFactory)).put(AppointmentDetailsActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.appointmentDetailsInjectorFactory)).put(SplashScreenActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.splashScreenInjectorFactory)).put(HomeActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.homeInjectorFactory)).put(SignUpActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.signUpInjectorFactory)).put(EncounterPaymentActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.encounterPaymentInjectorFactory)).put(EncounterVideoActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.encounterVideoInjectorFactory)).put(EncounterFilesActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.encounterFilesInjectorFactory)).put(PharmaciesActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.pharmaciesInjectorFactory)).put(WizardActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.wizardInjectorFactory)).put(UploadProfilPictureActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.uploadProfilPictureInjectorFactory)).put(EncounterIncomingCallActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.encounterIncomingCallInjectorFactory)).put(SignUpSuccessActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.signUpSuccessInjectorFactory)).put(CreditCardManagementActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.creditCardManagementInjectorFactory)).put(AddCreditCardActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.addCreditCardInjectorFactory)).put(ChatActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.chatInjectorFactory)).put(SearchMoreResultActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.searchMoreResultInjectorFactory)).put(CardProblemeListActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.cardProblemeListInjectorFactory)).put(StartingActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.startingInjectorFactory)).put(SearchResultActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.searchResultInjectorFactory)).put(SearchModificationActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.searchModificationInjectorFactory)).put(AddCardInSearchActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.addCardInSearchInjectorFactory)).put(ConsulterActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.consulterInjectorFactory)).put(PractitionnerDetailsActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.practitionnerDetailsInjectorFactory)).put(AddFamilyActivity.class, ((Provider) (Provider) CytevexConnectComponent.this.addFamilyInjectorFactory)).put(CytevexAlarmManagerReceiver.class, ((Provider) (Provider) CytevexConnectComponent.this.alarmReceiverInjectorFactory)).put(SearchResultFragment.class, ((Provider) (Provider) searchResultFragmentInjectorFactory)).put(RecapitulatifFragment.class, ((Provider) (Provider) recapitulatifFragmentInjectorFactory)).put(MotifFragment.class, ((Provider) (Provider) searchRecapitulatifFragmentInjectorFactory)).build();
    }

    /**
     * Returns a stateless SearchResultFragment injector.
     */
    public final class SearchResultFragmentInjectorFactory implements SearchResultFragmentSubcomponent.SearchResultFragmentSubcomponentFactory {
      @Override
      public SearchResultFragmentSubcomponent create(SearchResultFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SearchResultFragmentInjector(fragment);
      }
    }

    /**
     * Returns a stateless RecapitulatifFragment injector.
     */
    public final class RecapitulatifFragmentInjectorFactory implements RecapitulatifFragmentSubcomponent.RecapitulatifFragmentSubcomponentFactory {
      @Override
      public RecapitulatifFragmentSubcomponent create(RecapitulatifFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new RecapitulatifFragmentInjector(fragment);
      }
    }

    /**
     * Takes a MotifFragment, and injectorMap() keys it under MotifFragment.class.
     */
    public final class SearchRecapitulatifFragmentInjectorFactory implements SearchRecapitulatifFragmentSubcomponent.SearchRecapitulatifFragmentSubcomponentFactory {
      @Override
      public SearchRecapitulatifFragmentSubcomponent create(MotifFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SearchRecapitulatifFragmentInjector(fragment);
      }
    }

    /**
     * Sets only the shared view-model factory on the result fragment.
     */
    public final class SearchResultFragmentInjector implements SearchResultFragmentSubcomponent {
      public SearchResultFragmentInjector(SearchResultFragment fragment) {
      }

      @Override
      public void inject(SearchResultFragment fragment) {
        injectSearchResultFragment(fragment);
      }

      public final SearchResultFragment injectSearchResultFragment(SearchResultFragment instance) {
        SearchResultFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Sets only the shared view-model factory on the recap fragment.
     */
    public final class RecapitulatifFragmentInjector implements RecapitulatifFragmentSubcomponent {
      public RecapitulatifFragmentInjector(RecapitulatifFragment fragment) {
      }

      @Override
      public void inject(RecapitulatifFragment fragment) {
        injectRecapitulatifFragment(fragment);
      }

      public final RecapitulatifFragment injectRecapitulatifFragment(RecapitulatifFragment instance) {
        RecapitulatifFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
        return instance;
      }
    }

    /**
     * Its inject methods take a MotifFragment and fill it through MotifFragment_MembersInjector.
     */
    public final class SearchRecapitulatifFragmentInjector implements SearchRecapitulatifFragmentSubcomponent {
      public SearchRecapitulatifFragmentInjector(MotifFragment fragment) {
      }

      @Override
      public void inject(MotifFragment fragment) {
        injectSearchRecapitulatif(fragment);
      }

      public final MotifFragment injectSearchRecapitulatif(MotifFragment instance) {
        MotifFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  /**
   * Stateless injector with no fragment providers of its own.
   */
  public final class SearchModificationInjector implements SearchModificationSubcomponent {
    public SearchModificationInjector(SearchModificationActivity activity) {
    }

    @Override
    public void inject(SearchModificationActivity activity) {
      injectSearchModificationActivity(activity);
    }

    public final SearchModificationActivity injectSearchModificationActivity(
        SearchModificationActivity instance) {
      // Receives the outer component's dispatcher over the 26 shared entries, so anything this
      // activity dispatches is resolved only against those classes.
      SearchModificationActivity_MembersInjector.injectAndroidInjector(instance, CytevexConnectComponent.this.dispatchingAndroidInjector());
      SearchModificationActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Stateless; sets only the view-model factory on the add-card-in-search activity.
   */
  public final class AddCardInSearchInjector implements AddCardInSearchSubcomponent {
    public AddCardInSearchInjector(AddCardInSearchActivity activity) {
    }

    @Override
    public void inject(AddCardInSearchActivity activity) {
      injectAddCardInSearchActivity(activity);
    }

    public final AddCardInSearchActivity injectAddCardInSearchActivity(AddCardInSearchActivity instance) {
      AddCardInSearchActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Stateless injector with no fragment providers of its own.
   */
  public final class ConsulterInjector implements ConsulterSubcomponent {
    public ConsulterInjector(ConsulterActivity activity) {
    }

    @Override
    public void inject(ConsulterActivity activity) {
      injectConsulterActivity(activity);
    }

    public final ConsulterActivity injectConsulterActivity(ConsulterActivity instance) {
      // Like the search-modification screen, this receives the outer component's 26-entry
      // dispatcher rather than a child map.
      ConsulterActivity_MembersInjector.injectAndroidInjector(instance, CytevexConnectComponent.this.dispatchingAndroidInjector());
      ConsulterActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Stateless; sets only the view-model factory on the practitioner-details activity.
   */
  public final class PractitionnerDetailsInjector implements PractitionnerDetailsSubcomponent {
    public PractitionnerDetailsInjector(PractitionnerDetailsActivity activity) {
    }

    @Override
    public void inject(PractitionnerDetailsActivity activity) {
      injectPractitionnerDetailsActivity(activity);
    }

    public final PractitionnerDetailsActivity injectPractitionnerDetailsActivity(
        PractitionnerDetailsActivity instance) {
      PractitionnerDetailsActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Stateless; sets only the view-model factory on the add-family activity.
   */
  public final class AddFamilyInjector implements AddFamilySubcomponent {
    public AddFamilyInjector(AddFamilyActivity activity) {
    }

    @Override
    public void inject(AddFamilyActivity activity) {
      injectAddFamilyActivity(activity);
    }

    public final AddFamilyActivity injectAddFamilyActivity(AddFamilyActivity instance) {
      AddFamilyActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.mapViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Injector for the alarm receiver; its constructor ignores the receiver, and the class keeps no
   * state.
   */
  public final class AlarmReceiverMembersInjector implements AlarmReceiverSubcomponent {
    public AlarmReceiverMembersInjector(CytevexAlarmManagerReceiver receiver) {
    }

    @Override
    public void inject(CytevexAlarmManagerReceiver receiver) {
      injectCytevexAlarmManagerReceiver(receiver);
    }

    /**
     * Returns the receiver after setting three fields. The order of the three calls does not
     * matter, because none reads another.
     */
    public final CytevexAlarmManagerReceiver injectCytevexAlarmManagerReceiver(
        CytevexAlarmManagerReceiver instance) {
      // Cached platform appointment repository, the same instance the user and authentication
      // repositories and the Db view model were built with.
      CytevexAlarmManagerReceiver_MembersInjector.injectPlatformAppointmentRxRepository(instance, CytevexConnectComponent.this.platformAppointmentRxRepository.get());
      // Cached platform interceptor, shared with the platform services and several view models.
      CytevexAlarmManagerReceiver_MembersInjector.injectRequestInterceptorPlatform(instance, CytevexConnectComponent.this.requestInterceptorPlatform.get());
      // The component's single PrefsStore, also handed to EncounterVideoActivity and
      // WizardActivity.
      CytevexAlarmManagerReceiver_MembersInjector.injectSharedPreferencesManager(instance, CytevexConnectComponent.this.sharedPreferencesManager.get());
      return instance;
    }
  }
}
