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

import dagger.android.DispatchingAndroidInjector;

import java.util.Map;

/**
 * Application-wide injection graph. It owns one provider per service, repository and view model,
 * plus one factory provider for each activity, and for the alarm receiver, that is injected
 * through dagger.android. Nested injectors reach back into this instance through
 * CytevexConnectComponent.this, so all screens of one component share the same providers. A
 * second component built through builder() has its own separate set.
 */
public final class CytevexConnectComponent implements ApplicationComponent {
  /**
   * The 26 fields of this kind back the entries of activityInjectorMap() and are repeated in every
   * nested injector map. Each is assigned in initialize() and must be set before the first inject
   * call, because the maps read them when assembled.
   */
  public so2<SignInSubcomponent.SignInSubcomponentFactory> signInInjectorFactory;

  public so2<AppointmentDetailsSubcomponent.AppointmentDetailsSubcomponentFactory> appointmentDetailsInjectorFactory;

  public so2<SplashScreenSubcomponent.SplashScreenSubcomponentFactory> splashScreenInjectorFactory;

  public so2<HomeSubcomponent.HomeSubcomponentFactory> homeInjectorFactory;

  public so2<SignUpSubcomponent.SignUpSubcomponentFactory> signUpInjectorFactory;

  public so2<EncounterPaymentSubcomponent.EncounterPaymentSubcomponentFactory> encounterPaymentInjectorFactory;

  public so2<EncounterVideoSubcomponent.EncounterVideoSubcomponentFactory> encounterVideoInjectorFactory;

  public so2<EncounterFilesSubcomponent.EncounterFilesSubcomponentFactory> encounterFilesInjectorFactory;

  public so2<PharmaciesSubcomponent.PharmaciesSubcomponentFactory> pharmaciesInjectorFactory;

  public so2<WizardSubcomponent.WizardSubcomponentFactory> wizardInjectorFactory;

  public so2<UploadProfilPictureSubcomponent.UploadProfilPictureSubcomponentFactory> uploadProfilPictureInjectorFactory;

  public so2<EncounterIncomingCallSubcomponent.EncounterIncomingCallSubcomponentFactory> encounterIncomingCallInjectorFactory;

  public so2<SignUpSuccessSubcomponent.SignUpSuccessSubcomponentFactory> signUpSuccessInjectorFactory;

  public so2<CreditCardManagementSubcomponent.CreditCardManagementSubcomponentFactory> creditCardManagementInjectorFactory;

  public so2<AddCreditCardSubcomponent.AddCreditCardSubcomponentFactory> addCreditCardInjectorFactory;

  public so2<ChatSubcomponent.ChatSubcomponentFactory> chatInjectorFactory;

  public so2<SearchMoreResultSubcomponent.SearchMoreResultSubcomponentFactory> searchMoreResultInjectorFactory;

  public so2<CardProblemeListSubcomponent.CardProblemeListSubcomponentFactory> cardProblemeListInjectorFactory;

  public so2<StartingSubcomponent.StartingSubcomponentFactory> startingInjectorFactory;

  public so2<SearchResultSubcomponent.SearchResultSubcomponentFactory> searchResultInjectorFactory;

  public so2<SearchModificationSubcomponent.SearchModificationSubcomponentFactory> searchModificationInjectorFactory;

  public so2<AddCardInSearchSubcomponent.AddCardInSearchSubcomponentFactory> addCardInSearchInjectorFactory;

  public so2<ConsulterSubcomponent.ConsulterSubcomponentFactory> consulterInjectorFactory;

  public so2<PractitionnerDetailsSubcomponent.PractitionnerDetailsSubcomponentFactory> practitionnerDetailsInjectorFactory;

  public so2<AddFamilySubcomponent.AddFamilySubcomponentFactory> addFamilyInjectorFactory;

  public so2<AlarmReceiverSubcomponent.AlarmReceiverSubcomponentFactory> alarmReceiverInjectorFactory;

  /**
   * Filled from the Application passed to the builder. Context and, through it, the preferences
   * store are derived from it.
   */
  public so2<Application> application;

  public so2<Context> context;

  public so2<CookieInterceptor> cookieInterceptor;

  public so2<RequestInterceptor> requestInterceptor;

  public so2<AuthenticationRxService> authenticationRxService;

  public so2<UserRxService> userRxService;

  public so2<RequestInterceptorPlatform> requestInterceptorPlatform;

  public so2<PlatformAppointmentRxService> platformAppointmentRxService;

  public so2<PlatformAppointmentRxRepository> platformAppointmentRxRepository;

  public so2<StandardService> standardService;

  public so2<UserRepository> userRepository;

  /**
   * The PrefsStore provider, built from context. Besides the view models that take it, it is
   * injected directly into EncounterVideoActivity, WizardActivity and the alarm receiver.
   */
  public so2<PrefsStore> sharedPreferencesManager;

  public so2<AuthenticationRxRepository> authenticationRxRepository;

  /**
   * The SessionManager provider, as assigned in initialize(); the view models listed there receive
   * it under this field.
   */
  public so2<SessionManager> alarmManagerFactory;

  /**
   * The provider registered under TwoFactorViewModel.class in the view-model map.
   */
  public so2<TwoFactorViewModel> searchManagerProvider;

  /**
   * The provider registered under LoginViewModel.class in the view-model map.
   */
  public so2<LoginViewModel> appointmentRxRepositoryProvider;

  public so2<SearchManager> searchManager;

  public so2<AppointmentRxService> appointmentRxService;

  public so2<AppointmentRxRepository> appointmentRxRepository;

  public so2<SearchService> searchService;

  public so2<SearchRepository> searchRepository;

  /**
   * The provider registered under AppointmentViewModel.class in the view-model map.
   */
  public so2<AppointmentViewModel> encounterBroadcastProvider;

  /**
   * The provider registered under SignUpViewModel.class in the view-model map.
   */
  public so2<SignUpViewModel> encounterProvider;

  /**
   * The provider registered under AppointmentListViewModel.class in the view-model map.
   */
  public so2<AppointmentListViewModel> encounterRxProvider;

  public so2<EncounterRxService> encounterRxService;

  public so2<EncounterRepository> encounterRepository;

  /**
   * The provider registered under EncounterPaymentViewModel.class in the view-model map.
   */
  public so2<EncounterPaymentViewModel> encounterPaymentRepository;

  public so2<AppointmentsViewModel> appointmentsViewModelProvider;

  public so2<UserViewModel> userViewModelProvider;

  public so2<PlatformFilesRxService> platformFilesRxService;

  public so2<PlatformFilesRxRepository> platformFilesRxRepository;

  public so2<FilesViewModel> filesViewModelProvider;

  public so2<GooglePlacesService> googlePlacesService;

  public so2<GooglePlacesRepository> googlePlacesRepository;

  public so2<PharmacySearchViewModel> pharmacySearchViewModelProvider;

  /**
   * The provider registered under UserSessionViewModel.class in the view-model map.
   */
  public so2<UserSessionViewModel> userSessionRepository;

  public so2<StripIntentViewModel> stripIntentViewModelProvider;

  public so2<EncounterHelper> encounterHelper;

  /**
   * The provider registered under EncounterBroadcastViewModel.class in the view-model map.
   */
  public so2<EncounterBroadcastViewModel> apiServiceFactory;

  public so2<AppointmentSearchViewModel> appointmentSearchViewModelProvider;

  public so2<EncounterViewModel> encounterViewModel;

  public so2<PaymentBookingViewModel> paymentBookingViewModelProvider;

  public so2<SearchMotifViewModel> searchMotifViewModel;

  public so2<SetUpIntentViewModel> setUpIntentViewModelProvider;

  public so2<SearchViewModel> searchViewModelProvider;

  public so2<ProfileViewModel> profileViewModel;

  /**
   * Keyed by view-model class. It is passed whole to MapViewModelFactory_Factory at the end of
   * initialize(), so every entry must be in place before that line.
   */
  public so2<Map<Class<? extends BaseViewModel>, so2<BaseViewModel>>> viewModelMapProvider;

  /**
   * The MapViewModelFactory provider built from viewModelMapProvider. Every screen injector fills
   * its viewModelFactory member from this field, so it is the only route from screens to the view
   * models in the map.
   */
  public so2<MapViewModelFactory> dispatchingInjector;

  /**
   * All wiring happens in initialize(). Once the constructor returns, every provider field is set
   * and inject calls may begin.
   */
  public CytevexConnectComponent(AppModule appModuleParam, Application applicationParam) {
    initialize(appModuleParam, applicationParam);
  }

  /**
   * Each call returns a fresh Builder; nothing is shared between builders.
   */
  public static ApplicationComponent.ApplicationComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Builds every provider of the graph once, when the component is constructed. Each statement
   * reads only fields assigned by earlier statements, so the order here is the dependency order.
   * Moving a line above one whose field it reads would hand that factory a null field instead of a
   * provider. The unchecked suppression covers the raw provider casts used to fill the view-model
   * map.
   */
  @SuppressWarnings("unchecked")
  public final void initialize(final AppModule appModuleParam, final Application applicationParam) {
    // Each of these providers returns a new factory object on every get(). The factories have no
    // fields; as inner classes they only keep a reference to this component.
    this.signInInjectorFactory = new so2<SignInSubcomponent.SignInSubcomponentFactory>() {
      @Override
      public SignInSubcomponent.SignInSubcomponentFactory get() {
        return new SignInInjectorFactory();
      }
    };
    this.appointmentDetailsInjectorFactory = new so2<AppointmentDetailsSubcomponent.AppointmentDetailsSubcomponentFactory>() {
      @Override
      public AppointmentDetailsSubcomponent.AppointmentDetailsSubcomponentFactory get() {
        return new AppointmentDetailsInjectorFactory();
      }
    };
    this.splashScreenInjectorFactory = new so2<SplashScreenSubcomponent.SplashScreenSubcomponentFactory>() {
      @Override
      public SplashScreenSubcomponent.SplashScreenSubcomponentFactory get() {
        return new SplashScreenInjectorFactory();
      }
    };
    this.homeInjectorFactory = new so2<HomeSubcomponent.HomeSubcomponentFactory>() {
      @Override
      public HomeSubcomponent.HomeSubcomponentFactory get() {
        return new HomeInjectorFactory();
      }
    };
    this.signUpInjectorFactory = new so2<SignUpSubcomponent.SignUpSubcomponentFactory>() {
      @Override
      public SignUpSubcomponent.SignUpSubcomponentFactory get() {
        return new SignUpInjectorFactory();
      }
    };
    this.encounterPaymentInjectorFactory = new so2<EncounterPaymentSubcomponent.EncounterPaymentSubcomponentFactory>() {
      @Override
      public EncounterPaymentSubcomponent.EncounterPaymentSubcomponentFactory get() {
        return new EncounterPaymentInjectorFactory();
      }
    };
    this.encounterVideoInjectorFactory = new so2<EncounterVideoSubcomponent.EncounterVideoSubcomponentFactory>() {
      @Override
      public EncounterVideoSubcomponent.EncounterVideoSubcomponentFactory get() {
        return new EncounterVideoInjectorFactory();
      }
    };
    this.encounterFilesInjectorFactory = new so2<EncounterFilesSubcomponent.EncounterFilesSubcomponentFactory>() {
      @Override
      public EncounterFilesSubcomponent.EncounterFilesSubcomponentFactory get() {
        return new EncounterFilesInjectorFactory();
      }
    };
    this.pharmaciesInjectorFactory = new so2<PharmaciesSubcomponent.PharmaciesSubcomponentFactory>() {
      @Override
      public PharmaciesSubcomponent.PharmaciesSubcomponentFactory get() {
        return new PharmaciesInjectorFactory();
      }
    };
    this.wizardInjectorFactory = new so2<WizardSubcomponent.WizardSubcomponentFactory>() {
      @Override
      public WizardSubcomponent.WizardSubcomponentFactory get() {
        return new WizardInjectorFactory();
      }
    };
    this.uploadProfilPictureInjectorFactory = new so2<UploadProfilPictureSubcomponent.UploadProfilPictureSubcomponentFactory>() {
      @Override
      public UploadProfilPictureSubcomponent.UploadProfilPictureSubcomponentFactory get() {
        return new UploadProfilPictureInjectorFactory();
      }
    };
    this.encounterIncomingCallInjectorFactory = new so2<EncounterIncomingCallSubcomponent.EncounterIncomingCallSubcomponentFactory>() {
      @Override
      public EncounterIncomingCallSubcomponent.EncounterIncomingCallSubcomponentFactory get() {
        return new EncounterIncomingCallInjectorFactory();
      }
    };
    this.signUpSuccessInjectorFactory = new so2<SignUpSuccessSubcomponent.SignUpSuccessSubcomponentFactory>() {
      @Override
      public SignUpSuccessSubcomponent.SignUpSuccessSubcomponentFactory get() {
        return new SignUpSuccessInjectorFactory();
      }
    };
    this.creditCardManagementInjectorFactory = new so2<CreditCardManagementSubcomponent.CreditCardManagementSubcomponentFactory>() {
      @Override
      public CreditCardManagementSubcomponent.CreditCardManagementSubcomponentFactory get() {
        return new CreditCardManagementInjectorFactory();
      }
    };
    this.addCreditCardInjectorFactory = new so2<AddCreditCardSubcomponent.AddCreditCardSubcomponentFactory>() {
      @Override
      public AddCreditCardSubcomponent.AddCreditCardSubcomponentFactory get() {
        return new AddCreditCardInjectorFactory();
      }
    };
    this.chatInjectorFactory = new so2<ChatSubcomponent.ChatSubcomponentFactory>() {
      @Override
      public ChatSubcomponent.ChatSubcomponentFactory get() {
        return new ChatInjectorFactory();
      }
    };
    this.searchMoreResultInjectorFactory = new so2<SearchMoreResultSubcomponent.SearchMoreResultSubcomponentFactory>() {
      @Override
      public SearchMoreResultSubcomponent.SearchMoreResultSubcomponentFactory get() {
        return new SearchMoreResultInjectorFactory();
      }
    };
    this.cardProblemeListInjectorFactory = new so2<CardProblemeListSubcomponent.CardProblemeListSubcomponentFactory>() {
      @Override
      public CardProblemeListSubcomponent.CardProblemeListSubcomponentFactory get() {
        return new CardProblemeListInjectorFactory();
      }
    };
    this.startingInjectorFactory = new so2<StartingSubcomponent.StartingSubcomponentFactory>() {
      @Override
      public StartingSubcomponent.StartingSubcomponentFactory get() {
        return new StartingInjectorFactory();
      }
    };
    this.searchResultInjectorFactory = new so2<SearchResultSubcomponent.SearchResultSubcomponentFactory>() {
      @Override
      public SearchResultSubcomponent.SearchResultSubcomponentFactory get() {
        return new SearchResultInjectorFactory();
      }
    };
    this.searchModificationInjectorFactory = new so2<SearchModificationSubcomponent.SearchModificationSubcomponentFactory>() {
      @Override
      public SearchModificationSubcomponent.SearchModificationSubcomponentFactory get() {
        return new SearchModificationInjectorFactory();
      }
    };
    this.addCardInSearchInjectorFactory = new so2<AddCardInSearchSubcomponent.AddCardInSearchSubcomponentFactory>() {
      @Override
      public AddCardInSearchSubcomponent.AddCardInSearchSubcomponentFactory get() {
        return new AddCardInSearchInjectorFactory();
      }
    };
    this.consulterInjectorFactory = new so2<ConsulterSubcomponent.ConsulterSubcomponentFactory>() {
      @Override
      public ConsulterSubcomponent.ConsulterSubcomponentFactory get() {
        return new ConsulterInjectorFactory();
      }
    };
    this.practitionnerDetailsInjectorFactory = new so2<PractitionnerDetailsSubcomponent.PractitionnerDetailsSubcomponentFactory>() {
      @Override
      public PractitionnerDetailsSubcomponent.PractitionnerDetailsSubcomponentFactory get() {
        return new PractitionnerDetailsInjectorFactory();
      }
    };
    this.addFamilyInjectorFactory = new so2<AddFamilySubcomponent.AddFamilySubcomponentFactory>() {
      @Override
      public AddFamilySubcomponent.AddFamilySubcomponentFactory get() {
        return new AddFamilyInjectorFactory();
      }
    };
    this.alarmReceiverInjectorFactory = new so2<AlarmReceiverSubcomponent.AlarmReceiverSubcomponentFactory>() {
      @Override
      public AlarmReceiverSubcomponent.AlarmReceiverSubcomponentFactory get() {
        return new AlarmReceiverInjectorFactory();
      }
    };
    // The Application goes through ni1.a, whereas the module-backed providers below go through
    // qh0.a. Every later provider that needs the Application reaches it through this field,
    // starting with context.
    this.application = ni1.a(applicationParam);
    // Context is derived from the Application. It must be assigned after application and before
    // sharedPreferencesManager, which reads it.
    this.context = qh0.a(AppModule_ProvideContextFactory.create(appModuleParam, this.application));
    // Neither interceptor depends on anything besides the module. requestInterceptor is shared by
    // the user, appointment, search and encounter services. It is also passed straight into the
    // authentication repository and into the login, sign-up, appointment, broadcast and encounter
    // view models.
    this.cookieInterceptor = qh0.a(AppModule_ProvideCookieInterceptorFactory.create(appModuleParam));
    this.requestInterceptor = qh0.a(AppModule_ProvideRequestInterceptorFactory.create(appModuleParam));
    // Only the authentication service is built with the cookie interceptor. Every other backend
    // service here takes requestInterceptor or requestInterceptorPlatform. The standard and Places
    // services take neither.
    this.authenticationRxService = qh0.a(AppModule_ProvideAuthenticationRxServiceFactory.create(appModuleParam, this.cookieInterceptor));
    this.userRxService = qh0.a(AppModule_ProvideUserRxServiceFactory.create(appModuleParam, this.requestInterceptor));
    // The platform interceptor backs the platform appointment and platform files services. It is
    // also passed to the authentication repository, several view models and the alarm receiver.
    this.requestInterceptorPlatform = qh0.a(AppModule_ProvideRequestInterceptorPlatformFactory.create(appModuleParam));
    this.platformAppointmentRxService = qh0.a(AppModule_ProvidePlatformAppointmentRxServiceFactory.create(appModuleParam, this.requestInterceptorPlatform));
    // The platform appointment repository is needed early. The user repository, the authentication
    // repository, AppointmentViewModel, EncounterViewModel and the alarm receiver all read it.
    this.platformAppointmentRxRepository = qh0.a(AppModule_ProvidePlatformAppointmentRxRepositoryFactory.create(appModuleParam, this.platformAppointmentRxService));
    this.standardService = qh0.a(AppModule_ProvideStandardServiceFactory.create(appModuleParam));
    // The user repository combines the user service, the platform appointment repository and the
    // standard service, so those three lines must stay above it. Almost every view model below
    // reads this field.
    this.userRepository = qh0.a(AppModule_ProvideUserRepositoryFactory.create(appModuleParam, this.userRxService, this.platformAppointmentRxRepository, this.standardService));
    this.sharedPreferencesManager = qh0.a(AppModule_ProvidePrefsStoreFactory.create(appModuleParam, this.context));
    // This has the widest dependency list in the graph: both interceptors, the preferences store,
    // the user repository and the platform appointment repository. That fixes its place after
    // sharedPreferencesManager and userRepository.
    this.authenticationRxRepository = qh0.a(AppModule_ProvideAuthenticationRxRepositoryFactory.create(appModuleParam, this.authenticationRxService, this.userRepository, this.sharedPreferencesManager, this.requestInterceptor, this.requestInterceptorPlatform, this.platformAppointmentRxRepository));
    // The SessionManager provider is stored in alarmManagerFactory. It is read by the two-factor,
    // login, sign-up, appointment-list, user, pharmacy-search, broadcast, appointment-search,
    // payment-booking and profile view models.
    this.alarmManagerFactory = qh0.a(AppModule_ProvideSessionManagerFactory.create(appModuleParam));
    // View-model providers like this one are assigned without qh0.a, unlike the services and
    // repositories around them.
    this.searchManagerProvider = TwoFactorViewModel_Factory.create(this.authenticationRxRepository, this.alarmManagerFactory);
    this.appointmentRxRepositoryProvider = LoginViewModel_Factory.create(this.sharedPreferencesManager, this.requestInterceptor, this.userRepository, this.requestInterceptorPlatform, this.alarmManagerFactory);
    this.searchManager = qh0.a(AppModule_ProvideSearchManagerFactory.create(appModuleParam));
    this.appointmentRxService = qh0.a(AppModule_ProvideAppointmentRxServiceFactory.create(appModuleParam, this.requestInterceptor));
    // This reads the platform appointment service directly as well as the appointment service, so
    // that service must already be assigned at this point.
    this.appointmentRxRepository = qh0.a(AppModule_ProvideAppointmentRxRepositoryFactory.create(appModuleParam, this.appointmentRxService, this.platformAppointmentRxService));
    this.searchService = qh0.a(AppModule_ProvideSearchServiceFactory.create(appModuleParam, this.requestInterceptor));
    this.searchRepository = qh0.a(AppModule_ProvideSearchRepositoryFactory.create(appModuleParam, this.searchService));
    // AppointmentViewModel needs the search manager and the search repository as well as both
    // appointment repositories. The search lines above are placed before it for that reason.
    this.encounterBroadcastProvider = AppointmentViewModel_Factory.create(this.sharedPreferencesManager, this.searchManager, this.platformAppointmentRxRepository, this.requestInterceptor, this.requestInterceptorPlatform, this.userRepository, this.appointmentRxRepository, this.searchRepository);
    this.encounterProvider = SignUpViewModel_Factory.create(this.sharedPreferencesManager, this.requestInterceptor, this.authenticationRxRepository, this.alarmManagerFactory);
    this.encounterRxProvider = AppointmentListViewModel_Factory.create(this.appointmentRxRepository, this.alarmManagerFactory);
    this.encounterRxService = qh0.a(AppModule_ProvideEncounterRxServiceFactory.create(appModuleParam, this.requestInterceptor));
    this.encounterRepository = qh0.a(AppModule_ProvideEncounterRepositoryFactory.create(appModuleParam, this.encounterRxService));
    this.encounterPaymentRepository = EncounterPaymentViewModel_Factory.create(this.encounterRepository, this.userRepository);
    this.appointmentsViewModelProvider = AppointmentsViewModel_Factory.create(this.appointmentRxRepository);
    // Unlike most view-model providers in this method, this one and filesViewModelProvider are
    // passed through qh0.a, the same wrapper used for services and repositories.
    this.userViewModelProvider = qh0.a(UserViewModel_Factory.create(this.userRepository, this.alarmManagerFactory, this.sharedPreferencesManager));
    this.platformFilesRxService = qh0.a(AppModule_ProvidePlatformFilesRxServiceFactory.create(appModuleParam, this.requestInterceptorPlatform));
    this.platformFilesRxRepository = qh0.a(AppModule_ProvidePlatformFilesRxRepositoryFactory.create(appModuleParam, this.platformFilesRxService));
    // Needs the platform files repository, so it must follow the two platform files lines above
    // it.
    this.filesViewModelProvider = qh0.a(FilesViewModel_Factory.create(this.sharedPreferencesManager, this.platformFilesRxRepository));
    // The Places service is built from the module alone, with no interceptor, unlike the backend
    // services.
    this.googlePlacesService = qh0.a(AppModule_ProvideGooglePlacesServiceFactory.create(appModuleParam));
    this.googlePlacesRepository = qh0.a(AppModule_ProvideGooglePlacesRepositoryFactory.create(appModuleParam, this.googlePlacesService));
    this.pharmacySearchViewModelProvider = PharmacySearchViewModel_Factory.create(this.googlePlacesRepository, this.alarmManagerFactory);
    this.userSessionRepository = UserSessionViewModel_Factory.create(this.userRepository);
    this.stripIntentViewModelProvider = StripIntentViewModel_Factory.create(this.userRepository);
    // EncounterHelper is wired the same way as the view models and is registered in the view-model
    // map under its own class.
    this.encounterHelper = EncounterHelper_Factory.create(this.encounterRepository, this.userRepository);
    this.apiServiceFactory = EncounterBroadcastViewModel_Factory.create(this.sharedPreferencesManager, this.requestInterceptor, this.userRepository, this.requestInterceptorPlatform, this.alarmManagerFactory);
    this.appointmentSearchViewModelProvider = AppointmentSearchViewModel_Factory.create(this.searchRepository, this.userRepository, this.searchManager, this.alarmManagerFactory);
    // EncounterViewModel reads eight providers, including both platform repositories, the
    // encounter repository and the appointment repository. It has to come after all of them.
    this.encounterViewModel = EncounterViewModel_Factory.create(this.sharedPreferencesManager, this.platformAppointmentRxRepository, this.platformFilesRxRepository, this.encounterRepository, this.requestInterceptor, this.requestInterceptorPlatform, this.userRepository, this.appointmentRxRepository);
    this.paymentBookingViewModelProvider = PaymentBookingViewModel_Factory.create(this.userRepository, this.searchManager, this.alarmManagerFactory);
    this.searchMotifViewModel = SearchMotifViewModel_Factory.create(this.searchRepository, this.searchManager);
    this.setUpIntentViewModelProvider = SetUpIntentViewModel_Factory.create(this.userRepository);
    this.searchViewModelProvider = SearchViewModel_Factory.create(this.sharedPreferencesManager, this.searchManager, this.userRepository, this.searchRepository);
    this.profileViewModel = ProfileViewModel_Factory.create(this.userRepository, this.alarmManagerFactory);
    // This map is built after every view-model provider it references. The argument 23 equals the
    // number of .c entries that follow. CreditCardManagementViewModel and
    // PractitionnerDetailsViewModel get a factory created inline with no dependencies and no field
    // of their own. The raw double cast lets a provider of one concrete view model sit under the
    // map's wildcard value type; Java generics are invariant, so without it these calls would not
    // compile.
    this.viewModelMapProvider = nv1.<Class<? extends BaseViewModel>, BaseViewModel>b(23)
        .c(TwoFactorViewModel.class, ((so2) (so2) searchManagerProvider))
        .c(LoginViewModel.class, ((so2) (so2) appointmentRxRepositoryProvider))
        .c(AppointmentViewModel.class, ((so2) (so2) encounterBroadcastProvider))
        .c(SignUpViewModel.class, ((so2) (so2) encounterProvider))
        .c(AppointmentListViewModel.class, ((so2) (so2) encounterRxProvider))
        .c(EncounterPaymentViewModel.class, ((so2) (so2) encounterPaymentRepository))
        .c(AppointmentsViewModel.class, ((so2) (so2) appointmentsViewModelProvider))
        .c(UserViewModel.class, ((so2) (so2) userViewModelProvider))
        .c(FilesViewModel.class, ((so2) (so2) filesViewModelProvider))
        .c(PharmacySearchViewModel.class, ((so2) (so2) pharmacySearchViewModelProvider))
        .c(UserSessionViewModel.class, ((so2) (so2) userSessionRepository))
        .c(CreditCardManagementViewModel.class, ((so2) (so2) CreditCardManagementViewModel_Factory.create()))
        .c(StripIntentViewModel.class, ((so2) (so2) stripIntentViewModelProvider))
        .c(EncounterHelper.class, ((so2) (so2) encounterHelper))
        .c(EncounterBroadcastViewModel.class, ((so2) (so2) apiServiceFactory))
        .c(AppointmentSearchViewModel.class, ((so2) (so2) appointmentSearchViewModelProvider))
        .c(EncounterViewModel.class, ((so2) (so2) encounterViewModel))
        .c(PaymentBookingViewModel.class, ((so2) (so2) paymentBookingViewModelProvider))
        .c(SearchMotifViewModel.class, ((so2) (so2) searchMotifViewModel))
        .c(SetUpIntentViewModel.class, ((so2) (so2) setUpIntentViewModelProvider))
        .c(SearchViewModel.class, ((so2) (so2) searchViewModelProvider))
        .c(PractitionnerDetailsViewModel.class, ((so2) (so2) PractitionnerDetailsViewModel_Factory.create()))
        .c(ProfileViewModel.class, ((so2) (so2) profileViewModel))
        .b();
    // This must stay the last assignment, because it reads viewModelMapProvider. Every screen
    // injector calls get() on this field on each inject, so it has to be set before the first
    // activity or fragment is injected.
    this.dispatchingInjector = qh0.a(MapViewModelFactory_Factory.create(this.viewModelMapProvider));
  }

  /**
   * Entry point for the Application. It receives the dispatcher built from activityInjectorMap(),
   * through which activities and the alarm receiver find their injectors.
   */
  @Override
  public void inject(CytevexConnectApplication application) {
    injectCytevexConnectApplication(application);
  }

  /**
   * Returns the same instance it was given, after its AndroidInjector member has been set.
   */
  public final CytevexConnectApplication injectCytevexConnectApplication(
      CytevexConnectApplication instance) {
    CytevexConnectApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
    return instance;
  }

  /**
   * Built anew on each call from activityInjectorMap(). It holds only the 26 top-level entries and
   * no fragment factories.
   */
  public final DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
    return dagger.android.b.a(activityInjectorMap(), com.google.common.collect.c.g());
  }

  /**
   * Maps each injectable activity class, plus CytevexAlarmManagerReceiver, to its factory
   * provider. The size passed in, 26, matches the entry count. The same 26 entries are copied at
   * the head of every nested injectorMap() below. An activity added only here is therefore not
   * reachable through those nested maps.
   */
  public final Map<Class<?>, so2<dagger.android.a_2.a_3<?>>> activityInjectorMap() {
    return com.google.common.collect.c.<Class<?>, so2<dagger.android.a_2.a_3<?>>>a(26).c(SignInActivity.class, ((so2) (so2) signInInjectorFactory)).c(AppointmentDetailsActivity.class, ((so2) (so2) appointmentDetailsInjectorFactory)).c(SplashScreenActivity.class, ((so2) (so2) splashScreenInjectorFactory)).c(HomeActivity.class, ((so2) (so2) homeInjectorFactory)).c(SignUpActivity.class, ((so2) (so2) signUpInjectorFactory)).c(EncounterPaymentActivity.class, ((so2) (so2) encounterPaymentInjectorFactory)).c(EncounterVideoActivity.class, ((so2) (so2) encounterVideoInjectorFactory)).c(EncounterFilesActivity.class, ((so2) (so2) encounterFilesInjectorFactory)).c(PharmaciesActivity.class, ((so2) (so2) pharmaciesInjectorFactory)).c(WizardActivity.class, ((so2) (so2) wizardInjectorFactory)).c(UploadProfilPictureActivity.class, ((so2) (so2) uploadProfilPictureInjectorFactory)).c(EncounterIncomingCallActivity.class, ((so2) (so2) encounterIncomingCallInjectorFactory)).c(SignUpSuccessActivity.class, ((so2) (so2) signUpSuccessInjectorFactory)).c(CreditCardManagementActivity.class, ((so2) (so2) creditCardManagementInjectorFactory)).c(AddCreditCardActivity.class, ((so2) (so2) addCreditCardInjectorFactory)).c(ChatActivity.class, ((so2) (so2) chatInjectorFactory)).c(SearchMoreResultActivity.class, ((so2) (so2) searchMoreResultInjectorFactory)).c(CardProblemeListActivity.class, ((so2) (so2) cardProblemeListInjectorFactory)).c(StartingActivity.class, ((so2) (so2) startingInjectorFactory)).c(SearchResultActivity.class, ((so2) (so2) searchResultInjectorFactory)).c(SearchModificationActivity.class, ((so2) (so2) searchModificationInjectorFactory)).c(AddCardInSearchActivity.class, ((so2) (so2) addCardInSearchInjectorFactory)).c(ConsulterActivity.class, ((so2) (so2) consulterInjectorFactory)).c(PractitionnerDetailsActivity.class, ((so2) (so2) practitionnerDetailsInjectorFactory)).c(AddFamilyActivity.class, ((so2) (so2) addFamilyInjectorFactory)).c(CytevexAlarmManagerReceiver.class, ((so2) (so2) alarmReceiverInjectorFactory)).a();
  }

  /**
   * Creates the per-activity injector for SignInActivity. The activity is passed through dm2.b
   * before the injector is built, and every factory below follows the same pattern.
   */
  public final class SignInInjectorFactory implements SignInSubcomponent.SignInSubcomponentFactory {
    @Override
    public SignInSubcomponent create(SignInActivity activity) {
      dm2.b(activity);
      return new SignInInjector(activity);
    }
  }

  public final class AppointmentDetailsInjectorFactory implements AppointmentDetailsSubcomponent.AppointmentDetailsSubcomponentFactory {
    @Override
    public AppointmentDetailsSubcomponent create(AppointmentDetailsActivity activity) {
      dm2.b(activity);
      return new AppointmentDetailsInjector(activity);
    }
  }

  public final class SplashScreenInjectorFactory implements SplashScreenSubcomponent.SplashScreenSubcomponentFactory {
    @Override
    public SplashScreenSubcomponent create(SplashScreenActivity activity) {
      dm2.b(activity);
      return new SplashScreenInjector(activity);
    }
  }

  public final class HomeInjectorFactory implements HomeSubcomponent.HomeSubcomponentFactory {
    @Override
    public HomeSubcomponent create(HomeActivity activity) {
      dm2.b(activity);
      return new HomeInjector(activity);
    }
  }

  public final class SignUpInjectorFactory implements SignUpSubcomponent.SignUpSubcomponentFactory {
    @Override
    public SignUpSubcomponent create(SignUpActivity activity) {
      dm2.b(activity);
      return new SignUpInjector(activity);
    }
  }

  public final class EncounterPaymentInjectorFactory implements EncounterPaymentSubcomponent.EncounterPaymentSubcomponentFactory {
    @Override
    public EncounterPaymentSubcomponent create(EncounterPaymentActivity activity) {
      dm2.b(activity);
      return new EncounterPaymentInjector(activity);
    }
  }

  public final class EncounterVideoInjectorFactory implements EncounterVideoSubcomponent.EncounterVideoSubcomponentFactory {
    @Override
    public EncounterVideoSubcomponent create(EncounterVideoActivity activity) {
      dm2.b(activity);
      return new EncounterVideoInjector(activity);
    }
  }

  public final class EncounterFilesInjectorFactory implements EncounterFilesSubcomponent.EncounterFilesSubcomponentFactory {
    @Override
    public EncounterFilesSubcomponent create(EncounterFilesActivity activity) {
      dm2.b(activity);
      return new EncounterFilesInjector(activity);
    }
  }

  public final class PharmaciesInjectorFactory implements PharmaciesSubcomponent.PharmaciesSubcomponentFactory {
    @Override
    public PharmaciesSubcomponent create(PharmaciesActivity activity) {
      dm2.b(activity);
      return new PharmaciesInjector(activity);
    }
  }

  public final class WizardInjectorFactory implements WizardSubcomponent.WizardSubcomponentFactory {
    @Override
    public WizardSubcomponent create(WizardActivity activity) {
      dm2.b(activity);
      return new WizardInjector(activity);
    }
  }

  public final class UploadProfilPictureInjectorFactory implements UploadProfilPictureSubcomponent.UploadProfilPictureSubcomponentFactory {
    @Override
    public UploadProfilPictureSubcomponent create(UploadProfilPictureActivity activity) {
      dm2.b(activity);
      return new UploadProfilPictureInjector(activity);
    }
  }

  public final class EncounterIncomingCallInjectorFactory implements EncounterIncomingCallSubcomponent.EncounterIncomingCallSubcomponentFactory {
    @Override
    public EncounterIncomingCallSubcomponent create(EncounterIncomingCallActivity activity) {
      dm2.b(activity);
      return new EncounterIncomingCallInjector(activity);
    }
  }

  public final class SignUpSuccessInjectorFactory implements SignUpSuccessSubcomponent.SignUpSuccessSubcomponentFactory {
    @Override
    public SignUpSuccessSubcomponent create(SignUpSuccessActivity activity) {
      dm2.b(activity);
      return new SignUpSuccessInjector(activity);
    }
  }

  public final class CreditCardManagementInjectorFactory implements CreditCardManagementSubcomponent.CreditCardManagementSubcomponentFactory {
    @Override
    public CreditCardManagementSubcomponent create(CreditCardManagementActivity activity) {
      dm2.b(activity);
      return new CreditCardManagementInjector(activity);
    }
  }

  public final class AddCreditCardInjectorFactory implements AddCreditCardSubcomponent.AddCreditCardSubcomponentFactory {
    @Override
    public AddCreditCardSubcomponent create(AddCreditCardActivity activity) {
      dm2.b(activity);
      return new AddCreditCardInjector(activity);
    }
  }

  public final class ChatInjectorFactory implements ChatSubcomponent.ChatSubcomponentFactory {
    @Override
    public ChatSubcomponent create(ChatActivity activity) {
      dm2.b(activity);
      return new ChatInjector(activity);
    }
  }

  public final class SearchMoreResultInjectorFactory implements SearchMoreResultSubcomponent.SearchMoreResultSubcomponentFactory {
    @Override
    public SearchMoreResultSubcomponent create(SearchMoreResultActivity activity) {
      dm2.b(activity);
      return new SearchMoreResultInjector(activity);
    }
  }

  public final class CardProblemeListInjectorFactory implements CardProblemeListSubcomponent.CardProblemeListSubcomponentFactory {
    @Override
    public CardProblemeListSubcomponent create(CardProblemeListActivity activity) {
      dm2.b(activity);
      return new CardProblemeListInjector(activity);
    }
  }

  public final class StartingInjectorFactory implements StartingSubcomponent.StartingSubcomponentFactory {
    @Override
    public StartingSubcomponent create(StartingActivity activity) {
      dm2.b(activity);
      return new StartingInjector(activity);
    }
  }

  public final class SearchResultInjectorFactory implements SearchResultSubcomponent.SearchResultSubcomponentFactory {
    @Override
    public SearchResultSubcomponent create(SearchResultActivity activity) {
      dm2.b(activity);
      return new SearchResultInjector(activity);
    }
  }

  public final class SearchModificationInjectorFactory implements SearchModificationSubcomponent.SearchModificationSubcomponentFactory {
    @Override
    public SearchModificationSubcomponent create(SearchModificationActivity activity) {
      dm2.b(activity);
      return new SearchModificationInjector(activity);
    }
  }

  public final class AddCardInSearchInjectorFactory implements AddCardInSearchSubcomponent.AddCardInSearchSubcomponentFactory {
    @Override
    public AddCardInSearchSubcomponent create(AddCardInSearchActivity activity) {
      dm2.b(activity);
      return new AddCardInSearchInjector(activity);
    }
  }

  public final class ConsulterInjectorFactory implements ConsulterSubcomponent.ConsulterSubcomponentFactory {
    @Override
    public ConsulterSubcomponent create(ConsulterActivity activity) {
      dm2.b(activity);
      return new ConsulterInjector(activity);
    }
  }

  public final class PractitionnerDetailsInjectorFactory implements PractitionnerDetailsSubcomponent.PractitionnerDetailsSubcomponentFactory {
    @Override
    public PractitionnerDetailsSubcomponent create(PractitionnerDetailsActivity activity) {
      dm2.b(activity);
      return new PractitionnerDetailsInjector(activity);
    }
  }

  public final class AddFamilyInjectorFactory implements AddFamilySubcomponent.AddFamilySubcomponentFactory {
    @Override
    public AddFamilySubcomponent create(AddFamilyActivity activity) {
      dm2.b(activity);
      return new AddFamilyInjector(activity);
    }
  }

  /**
   * The only factory keyed by a broadcast receiver rather than an activity. It produces
   * AlarmReceiverMembersInjector, which sets three members from this component.
   */
  public final class AlarmReceiverInjectorFactory implements AlarmReceiverSubcomponent.AlarmReceiverSubcomponentFactory {
    @Override
    public AlarmReceiverSubcomponent create(CytevexAlarmManagerReceiver receiver) {
      dm2.b(receiver);
      return new AlarmReceiverMembersInjector(receiver);
    }
  }

  /**
   * Collects the Application before building. build() always creates its own AppModule, so no
   * module instance can be supplied from outside.
   */
  public static final class Builder implements ApplicationComponent.ApplicationComponentBuilder {
    public Application application;

    @Override
    public Builder application(Application application) {
      this.application = dm2.b(application);
      return this;
    }

    /**
     * Each call yields an independent component with its own providers, so the same Builder can be
     * built more than once. If application() was never called, the field is still null when it
     * reaches dm2.a.
     */
    @Override
    public ApplicationComponent build() {
      dm2.a(application, Application.class);
      return new CytevexConnectComponent(new AppModule(), application);
    }
  }

  /**
   * Injector for one SignInActivity. It adds the five sign-in fragment factories to the
   * component's activity entries, so fragments attached to this activity are injected through the
   * dispatcher it hands over.
   */
  public final class SignInInjector implements SignInSubcomponent {
    public so2<SignInEmailFragmentSubcomponent.SignInEmailFragmentSubcomponentFactory> signInEmailFragmentInjectorFactory;

    public so2<SignInConfirmationCodeFragmentSubcomponent.SignInConfirmationCodeFragmentSubcomponentFactory> signInConfirmationCodeFragmentInjectorFactory;

    public so2<SignInPasswordFragmentSubcomponent.SignInPasswordFragmentSubcomponentFactory> signInPasswordFragmentInjectorFactory;

    public so2<SignInForgotPasswordFragmentSubcomponent.SignInForgotPasswordFragmentSubcomponentFactory> signInForgotPasswordFragmentInjectorFactory;

    public so2<SignInTwoFactorFragmentSubcomponent.SignInTwoFactorFragmentSubcomponentFactory> signInTwoFactorFragmentInjectorFactory;

    public SignInInjector(SignInActivity activity) {
      initialize(activity);
    }

    /**
     * The activity argument is not stored. The fields only hold fragment factory providers that
     * injectorMap() reads.
     */
    public final void initialize(final SignInActivity activity) {
      this.signInEmailFragmentInjectorFactory = new so2<SignInEmailFragmentSubcomponent.SignInEmailFragmentSubcomponentFactory>() {
        @Override
        public SignInEmailFragmentSubcomponent.SignInEmailFragmentSubcomponentFactory get() {
          return new SignInEmailFragmentInjectorFactory();
        }
      };
      this.signInConfirmationCodeFragmentInjectorFactory = new so2<SignInConfirmationCodeFragmentSubcomponent.SignInConfirmationCodeFragmentSubcomponentFactory>() {
        @Override
        public SignInConfirmationCodeFragmentSubcomponent.SignInConfirmationCodeFragmentSubcomponentFactory get() {
          return new SignInConfirmationCodeFragmentInjectorFactory();
        }
      };
      this.signInPasswordFragmentInjectorFactory = new so2<SignInPasswordFragmentSubcomponent.SignInPasswordFragmentSubcomponentFactory>() {
        @Override
        public SignInPasswordFragmentSubcomponent.SignInPasswordFragmentSubcomponentFactory get() {
          return new SignInPasswordFragmentInjectorFactory();
        }
      };
      this.signInForgotPasswordFragmentInjectorFactory = new so2<SignInForgotPasswordFragmentSubcomponent.SignInForgotPasswordFragmentSubcomponentFactory>() {
        @Override
        public SignInForgotPasswordFragmentSubcomponent.SignInForgotPasswordFragmentSubcomponentFactory get() {
          return new SignInForgotPasswordFragmentInjectorFactory();
        }
      };
      this.signInTwoFactorFragmentInjectorFactory = new so2<SignInTwoFactorFragmentSubcomponent.SignInTwoFactorFragmentSubcomponentFactory>() {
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
     * The activity receives this injector's dispatcher, which includes the sign-in fragments,
     * rather than the application-level one. The view-model factory comes from the component.
     */
    public final SignInActivity injectSignInActivity(SignInActivity instance) {
      SignInActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      SignInActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
      return instance;
    }

    /**
     * Rebuilt on every call from this injector's own map.
     */
    public final DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
      return dagger.android.b.a(injectorMap(), com.google.common.collect.c.g());
    }

    /**
     * Holds 31 entries: the 26 application-level ones followed by the five sign-in fragments. The
     * application entries are read through CytevexConnectComponent.this, so they are the very
     * providers the component owns, not copies.
     */
    public final Map<Class<?>, so2<dagger.android.a_2.a_3<?>>> injectorMap() {
      return com.google.common.collect.c.<Class<?>, so2<dagger.android.a_2.a_3<?>>>a(31).c(SignInActivity.class, ((so2) (so2) CytevexConnectComponent.this.signInInjectorFactory)).c(AppointmentDetailsActivity.class, ((so2) (so2) CytevexConnectComponent.this.appointmentDetailsInjectorFactory)).c(SplashScreenActivity.class, ((so2) (so2) CytevexConnectComponent.this.splashScreenInjectorFactory)).c(HomeActivity.class, ((so2) (so2) CytevexConnectComponent.this.homeInjectorFactory)).c(SignUpActivity.class, ((so2) (so2) CytevexConnectComponent.this.signUpInjectorFactory)).c(EncounterPaymentActivity.class, ((so2) (so2) CytevexConnectComponent.this.encounterPaymentInjectorFactory)).c(EncounterVideoActivity.class, ((so2) (so2) CytevexConnectComponent.this.encounterVideoInjectorFactory)).c(EncounterFilesActivity.class, ((so2) (so2) CytevexConnectComponent.this.encounterFilesInjectorFactory)).c(PharmaciesActivity.class, ((so2) (so2) CytevexConnectComponent.this.pharmaciesInjectorFactory)).c(WizardActivity.class, ((so2) (so2) CytevexConnectComponent.this.wizardInjectorFactory)).c(UploadProfilPictureActivity.class, ((so2) (so2) CytevexConnectComponent.this.uploadProfilPictureInjectorFactory)).c(EncounterIncomingCallActivity.class, ((so2) (so2) CytevexConnectComponent.this.encounterIncomingCallInjectorFactory)).c(SignUpSuccessActivity.class, ((so2) (so2) CytevexConnectComponent.this.signUpSuccessInjectorFactory)).c(CreditCardManagementActivity.class, ((so2) (so2) CytevexConnectComponent.this.creditCardManagementInjectorFactory)).c(AddCreditCardActivity.class, ((so2) (so2) CytevexConnectComponent.this.addCreditCardInjectorFactory)).c(ChatActivity.class, ((so2) (so2) CytevexConnectComponent.this.chatInjectorFactory)).c(SearchMoreResultActivity.class, ((so2) (so2) CytevexConnectComponent.this.searchMoreResultInjectorFactory)).c(CardProblemeListActivity.class, ((so2) (so2) CytevexConnectComponent.this.cardProblemeListInjectorFactory)).c(StartingActivity.class, ((so2) (so2) CytevexConnectComponent.this.startingInjectorFactory)).c(SearchResultActivity.class, ((so2) (so2) CytevexConnectComponent.this.searchResultInjectorFactory)).c(SearchModificationActivity.class, ((so2) (so2) CytevexConnectComponent.this.searchModificationInjectorFactory)).c(AddCardInSearchActivity.class, ((so2) (so2) CytevexConnectComponent.this.addCardInSearchInjectorFactory)).c(ConsulterActivity.class, ((so2) (so2) CytevexConnectComponent.this.consulterInjectorFactory)).c(PractitionnerDetailsActivity.class, ((so2) (so2) CytevexConnectComponent.this.practitionnerDetailsInjectorFactory)).c(AddFamilyActivity.class, ((so2) (so2) CytevexConnectComponent.this.addFamilyInjectorFactory)).c(CytevexAlarmManagerReceiver.class, ((so2) (so2) CytevexConnectComponent.this.alarmReceiverInjectorFactory)).c(SignInEmailFragment.class, ((so2) (so2) signInEmailFragmentInjectorFactory)).c(SignInConfirmationCodeFragment.class, ((so2) (so2) signInConfirmationCodeFragmentInjectorFactory)).c(SignInPasswordFragment.class, ((so2) (so2) signInPasswordFragmentInjectorFactory)).c(SignInForgotPasswordFragment.class, ((so2) (so2) signInForgotPasswordFragmentInjectorFactory)).c(SignInTwoFactorFragment.class, ((so2) (so2) signInTwoFactorFragmentInjectorFactory)).a();
    }

    public final class SignInEmailFragmentInjectorFactory implements SignInEmailFragmentSubcomponent.SignInEmailFragmentSubcomponentFactory {
      @Override
      public SignInEmailFragmentSubcomponent create(SignInEmailFragment fragment) {
        dm2.b(fragment);
        return new SignInEmailFragmentInjector(fragment);
      }
    }

    public final class SignInConfirmationCodeFragmentInjectorFactory implements SignInConfirmationCodeFragmentSubcomponent.SignInConfirmationCodeFragmentSubcomponentFactory {
      @Override
      public SignInConfirmationCodeFragmentSubcomponent create(SignInConfirmationCodeFragment fragment) {
        dm2.b(fragment);
        return new SignInConfirmationCodeFragmentInjector(fragment);
      }
    }

    public final class SignInPasswordFragmentInjectorFactory implements SignInPasswordFragmentSubcomponent.SignInPasswordFragmentSubcomponentFactory {
      @Override
      public SignInPasswordFragmentSubcomponent create(SignInPasswordFragment fragment) {
        dm2.b(fragment);
        return new SignInPasswordFragmentInjector(fragment);
      }
    }

    public final class SignInForgotPasswordFragmentInjectorFactory implements SignInForgotPasswordFragmentSubcomponent.SignInForgotPasswordFragmentSubcomponentFactory {
      @Override
      public SignInForgotPasswordFragmentSubcomponent create(SignInForgotPasswordFragment fragment) {
        dm2.b(fragment);
        return new SignInForgotPasswordFragmentInjector(fragment);
      }
    }

    public final class SignInTwoFactorFragmentInjectorFactory implements SignInTwoFactorFragmentSubcomponent.SignInTwoFactorFragmentSubcomponentFactory {
      @Override
      public SignInTwoFactorFragmentSubcomponent create(SignInTwoFactorFragment fragment) {
        dm2.b(fragment);
        return new SignInTwoFactorFragmentInjector(fragment);
      }
    }

    /**
     * Fragment injectors keep nothing from their constructor argument. inject only sets the
     * view-model factory taken from the component.
     */
    public final class SignInEmailFragmentInjector implements SignInEmailFragmentSubcomponent {
      public SignInEmailFragmentInjector(SignInEmailFragment fragment) {
      }

      @Override
      public void inject(SignInEmailFragment fragment) {
        injectSignInEmailFragment(fragment);
      }

      public final SignInEmailFragment injectSignInEmailFragment(SignInEmailFragment instance) {
        SignInEmailFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
        return instance;
      }
    }

    /**
     * Same shape as the email fragment injector: only the view-model factory is set.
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
        SignInConfirmationCodeFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
        return instance;
      }
    }

    public final class SignInPasswordFragmentInjector implements SignInPasswordFragmentSubcomponent {
      public SignInPasswordFragmentInjector(SignInPasswordFragment fragment) {
      }

      @Override
      public void inject(SignInPasswordFragment fragment) {
        injectSignInPasswordFragment(fragment);
      }

      public final SignInPasswordFragment injectSignInPasswordFragment(SignInPasswordFragment instance) {
        SignInPasswordFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
        return instance;
      }
    }

    public final class SignInForgotPasswordFragmentInjector implements SignInForgotPasswordFragmentSubcomponent {
      public SignInForgotPasswordFragmentInjector(SignInForgotPasswordFragment fragment) {
      }

      @Override
      public void inject(SignInForgotPasswordFragment fragment) {
        injectSignInForgotPasswordFragment(fragment);
      }

      public final SignInForgotPasswordFragment injectSignInForgotPasswordFragment(
          SignInForgotPasswordFragment instance) {
        SignInForgotPasswordFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
        return instance;
      }
    }

    /**
     * The two-factor fragment, like its siblings, gets only the shared view-model factory.
     * TwoFactorViewModel is reachable through that factory's map.
     */
    public final class SignInTwoFactorFragmentInjector implements SignInTwoFactorFragmentSubcomponent {
      public SignInTwoFactorFragmentInjector(SignInTwoFactorFragment fragment) {
      }

      @Override
      public void inject(SignInTwoFactorFragment fragment) {
        injectSignInTwoFactorFragment(fragment);
      }

      public final SignInTwoFactorFragment injectSignInTwoFactorFragment(SignInTwoFactorFragment instance) {
        SignInTwoFactorFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
        return instance;
      }
    }
  }

  /**
   * Adds the cancel-appointment bottom sheet to the 26 application entries, giving the 27 in
   * injectorMap().
   */
  public final class AppointmentDetailsInjector implements AppointmentDetailsSubcomponent {
    public so2<CancelAppointmentBottomSheetSubcomponent.CancelAppointmentBottomSheetSubcomponentFactory> cancelAppointmentBottomSheetInjectorFactory;

    public AppointmentDetailsInjector(AppointmentDetailsActivity activity) {
      initialize(activity);
    }

    public final void initialize(final AppointmentDetailsActivity activity) {
      this.cancelAppointmentBottomSheetInjectorFactory = new so2<CancelAppointmentBottomSheetSubcomponent.CancelAppointmentBottomSheetSubcomponentFactory>() {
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
      // The activity gets its own dispatcher so that the bottom sheet fragment can be matched to
      // its factory.
      AppointmentDetailsActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      AppointmentDetailsActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
      return instance;
    }

    public final DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
      return dagger.android.b.a(injectorMap(), com.google.common.collect.c.g());
    }

    public final Map<Class<?>, so2<dagger.android.a_2.a_3<?>>> injectorMap() {
      return com.google.common.collect.c.<Class<?>, so2<dagger.android.a_2.a_3<?>>>a(27).c(SignInActivity.class, ((so2) (so2) CytevexConnectComponent.this.signInInjectorFactory)).c(AppointmentDetailsActivity.class, ((so2) (so2) CytevexConnectComponent.this.appointmentDetailsInjectorFactory)).c(SplashScreenActivity.class, ((so2) (so2) CytevexConnectComponent.this.splashScreenInjectorFactory)).c(HomeActivity.class, ((so2) (so2) CytevexConnectComponent.this.homeInjectorFactory)).c(SignUpActivity.class, ((so2) (so2) CytevexConnectComponent.this.signUpInjectorFactory)).c(EncounterPaymentActivity.class, ((so2) (so2) CytevexConnectComponent.this.encounterPaymentInjectorFactory)).c(EncounterVideoActivity.class, ((so2) (so2) CytevexConnectComponent.this.encounterVideoInjectorFactory)).c(EncounterFilesActivity.class, ((so2) (so2) CytevexConnectComponent.this.encounterFilesInjectorFactory)).c(PharmaciesActivity.class, ((so2) (so2) CytevexConnectComponent.this.pharmaciesInjectorFactory)).c(WizardActivity.class, ((so2) (so2) CytevexConnectComponent.this.wizardInjectorFactory)).c(UploadProfilPictureActivity.class, ((so2) (so2) CytevexConnectComponent.this.uploadProfilPictureInjectorFactory)).c(EncounterIncomingCallActivity.class, ((so2) (so2) CytevexConnectComponent.this.encounterIncomingCallInjectorFactory)).c(SignUpSuccessActivity.class, ((so2) (so2) CytevexConnectComponent.this.signUpSuccessInjectorFactory)).c(CreditCardManagementActivity.class, ((so2) (so2) CytevexConnectComponent.this.creditCardManagementInjectorFactory)).c(AddCreditCardActivity.class, ((so2) (so2) CytevexConnectComponent.this.addCreditCardInjectorFactory)).c(ChatActivity.class, ((so2) (so2) CytevexConnectComponent.this.chatInjectorFactory)).c(SearchMoreResultActivity.class, ((so2) (so2) CytevexConnectComponent.this.searchMoreResultInjectorFactory)).c(CardProblemeListActivity.class, ((so2) (so2) CytevexConnectComponent.this.cardProblemeListInjectorFactory)).c(StartingActivity.class, ((so2) (so2) CytevexConnectComponent.this.startingInjectorFactory)).c(SearchResultActivity.class, ((so2) (so2) CytevexConnectComponent.this.searchResultInjectorFactory)).c(SearchModificationActivity.class, ((so2) (so2) CytevexConnectComponent.this.searchModificationInjectorFactory)).c(AddCardInSearchActivity.class, ((so2) (so2) CytevexConnectComponent.this.addCardInSearchInjectorFactory)).c(ConsulterActivity.class, ((so2) (so2) CytevexConnectComponent.this.consulterInjectorFactory)).c(PractitionnerDetailsActivity.class, ((so2) (so2) CytevexConnectComponent.this.practitionnerDetailsInjectorFactory)).c(AddFamilyActivity.class, ((so2) (so2) CytevexConnectComponent.this.addFamilyInjectorFactory)).c(CytevexAlarmManagerReceiver.class, ((so2) (so2) CytevexConnectComponent.this.alarmReceiverInjectorFactory)).c(CancelAppointmentBottomSheetFragment.class, ((so2) (so2) cancelAppointmentBottomSheetInjectorFactory)).a();
    }

    public final class CancelAppointmentBottomSheetInjectorFactory implements CancelAppointmentBottomSheetSubcomponent.CancelAppointmentBottomSheetSubcomponentFactory {
      @Override
      public CancelAppointmentBottomSheetSubcomponent create(
          CancelAppointmentBottomSheetFragment fragment) {
        dm2.b(fragment);
        return new CancelAppointmentBottomSheetInjector(fragment);
      }
    }

    /**
     * Only the view-model factory is set; the bottom sheet receives no AndroidInjector of its own.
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
        CancelAppointmentBottomSheetFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
        return instance;
      }
    }
  }

  /**
   * SplashScreenActivity receives the view-model factory only. No AndroidInjector member is set,
   * so this injector gives it no dispatcher for fragments.
   */
  public final class SplashScreenInjector implements SplashScreenSubcomponent {
    public SplashScreenInjector(SplashScreenActivity activity) {
    }

    @Override
    public void inject(SplashScreenActivity activity) {
      injectSplashScreenActivity(activity);
    }

    public final SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity instance) {
      SplashScreenActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
      return instance;
    }
  }

  /**
   * Home holds thirteen fragment factories, the largest nested set. Together with the 26
   * application entries they make up the 39 in injectorMap().
   */
  public final class HomeInjector implements HomeSubcomponent {
    public so2<HomeFragmentSubcomponent.HomeFragmentSubcomponentFactory> homeFragmentInjectorFactory;

    public so2<CalendarFragmentSubcomponent.CalendarFragmentSubcomponentFactory> calendarFragmentInjectorFactory;

    public so2<CalendarProgrammeFragmentSubcomponent.CalendarProgrammeFragmentSubcomponentFactory> calendarProgrammeFragmentInjectorFactory;

    public so2<CalendarHistoryFragmentSubcomponent.CalendarHistoryFragmentSubcomponentFactory> calendarHistoryFragmentInjectorFactory;

    public so2<AccountFragmentSubcomponent.AccountFragmentSubcomponentFactory> accountFragmentInjectorFactory;

    public so2<ProfileFragmentSubcomponent.ProfileFragmentSubcomponentFactory> profileFragmentInjectorFactory;

    public so2<BiometryFragmentSubcomponent.BiometryFragmentSubcomponentFactory> biometryFragmentInjectorFactory;

    public so2<PersonalInfoFragmentSubcomponent.PersonalInfoFragmentSubcomponentFactory> personalInfoFragmentInjectorFactory;

    public so2<PreferencesFragmentSubcomponent.PreferencesFragmentSubcomponentFactory> preferencesFragmentInjectorFactory;

    public so2<SettingsFragmentSubcomponent.SettingsFragmentSubcomponentFactory> settingsFragmentInjectorFactory;

    public so2<CardManagementFragmentSubcomponent.CardManagementFragmentSubcomponentFactory> cardManagementFragmentInjectorFactory;

    public so2<HelpFragmentSubcomponent.HelpFragmentSubcomponentFactory> helpFragmentInjectorFactory;

    public so2<FamilyFragmentSubcomponent.FamilyFragmentSubcomponentFactory> familyFragmentInjectorFactory;

    public HomeInjector(HomeActivity activity) {
      initialize(activity);
    }

    public final void initialize(final HomeActivity activity) {
      this.homeFragmentInjectorFactory = new so2<HomeFragmentSubcomponent.HomeFragmentSubcomponentFactory>() {
        @Override
        public HomeFragmentSubcomponent.HomeFragmentSubcomponentFactory get() {
          return new HomeFragmentInjectorFactory();
        }
      };
      this.calendarFragmentInjectorFactory = new so2<CalendarFragmentSubcomponent.CalendarFragmentSubcomponentFactory>() {
        @Override
        public CalendarFragmentSubcomponent.CalendarFragmentSubcomponentFactory get() {
          return new CalendarFragmentInjectorFactory();
        }
      };
      this.calendarProgrammeFragmentInjectorFactory = new so2<CalendarProgrammeFragmentSubcomponent.CalendarProgrammeFragmentSubcomponentFactory>() {
        @Override
        public CalendarProgrammeFragmentSubcomponent.CalendarProgrammeFragmentSubcomponentFactory get() {
          return new CalendarProgrammeFragmentInjectorFactory();
        }
      };
      this.calendarHistoryFragmentInjectorFactory = new so2<CalendarHistoryFragmentSubcomponent.CalendarHistoryFragmentSubcomponentFactory>() {
        @Override
        public CalendarHistoryFragmentSubcomponent.CalendarHistoryFragmentSubcomponentFactory get() {
          return new CalendarHistoryFragmentInjectorFactory();
        }
      };
      this.accountFragmentInjectorFactory = new so2<AccountFragmentSubcomponent.AccountFragmentSubcomponentFactory>() {
        @Override
        public AccountFragmentSubcomponent.AccountFragmentSubcomponentFactory get() {
          return new AccountFragmentInjectorFactory();
        }
      };
      this.profileFragmentInjectorFactory = new so2<ProfileFragmentSubcomponent.ProfileFragmentSubcomponentFactory>() {
        @Override
        public ProfileFragmentSubcomponent.ProfileFragmentSubcomponentFactory get() {
          return new ProfileFragmentInjectorFactory();
        }
      };
      this.biometryFragmentInjectorFactory = new so2<BiometryFragmentSubcomponent.BiometryFragmentSubcomponentFactory>() {
        @Override
        public BiometryFragmentSubcomponent.BiometryFragmentSubcomponentFactory get() {
          return new BiometryFragmentInjectorFactory();
        }
      };
      this.personalInfoFragmentInjectorFactory = new so2<PersonalInfoFragmentSubcomponent.PersonalInfoFragmentSubcomponentFactory>() {
        @Override
        public PersonalInfoFragmentSubcomponent.PersonalInfoFragmentSubcomponentFactory get() {
          return new PersonalInfoFragmentInjectorFactory();
        }
      };
      this.preferencesFragmentInjectorFactory = new so2<PreferencesFragmentSubcomponent.PreferencesFragmentSubcomponentFactory>() {
        @Override
        public PreferencesFragmentSubcomponent.PreferencesFragmentSubcomponentFactory get() {
          return new PreferencesFragmentInjectorFactory();
        }
      };
      this.settingsFragmentInjectorFactory = new so2<SettingsFragmentSubcomponent.SettingsFragmentSubcomponentFactory>() {
        @Override
        public SettingsFragmentSubcomponent.SettingsFragmentSubcomponentFactory get() {
          return new SettingsFragmentInjectorFactory();
        }
      };
      this.cardManagementFragmentInjectorFactory = new so2<CardManagementFragmentSubcomponent.CardManagementFragmentSubcomponentFactory>() {
        @Override
        public CardManagementFragmentSubcomponent.CardManagementFragmentSubcomponentFactory get() {
          return new CardManagementFragmentInjectorFactory();
        }
      };
      this.helpFragmentInjectorFactory = new so2<HelpFragmentSubcomponent.HelpFragmentSubcomponentFactory>() {
        @Override
        public HelpFragmentSubcomponent.HelpFragmentSubcomponentFactory get() {
          return new HelpFragmentInjectorFactory();
        }
      };
      this.familyFragmentInjectorFactory = new so2<FamilyFragmentSubcomponent.FamilyFragmentSubcomponentFactory>() {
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

    public final HomeActivity injectHomeActivity(HomeActivity instance) {
      // HomeActivity receives the dispatcher that carries the thirteen home fragments. Those
      // fragments are injected only through it.
      HomeActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      HomeActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
      return instance;
    }

    public final DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
      return dagger.android.b.a(injectorMap(), com.google.common.collect.c.g());
    }

    /**
     * Holds 39 entries: the 26 application-level ones plus the 13 home fragments. This is the
     * largest map in the graph. The size argument matches the listed entries and should move with
     * them.
     */
    public final Map<Class<?>, so2<dagger.android.a_2.a_3<?>>> injectorMap() {
      return com.google.common.collect.c.<Class<?>, so2<dagger.android.a_2.a_3<?>>>a(39).c(SignInActivity.class, ((so2) (so2) CytevexConnectComponent.this.signInInjectorFactory)).c(AppointmentDetailsActivity.class, ((so2) (so2) CytevexConnectComponent.this.appointmentDetailsInjectorFactory)).c(SplashScreenActivity.class, ((so2) (so2) CytevexConnectComponent.this.splashScreenInjectorFactory)).c(HomeActivity.class, ((so2) (so2) CytevexConnectComponent.this.homeInjectorFactory)).c(SignUpActivity.class, ((so2) (so2) CytevexConnectComponent.this.signUpInjectorFactory)).c(EncounterPaymentActivity.class, ((so2) (so2) CytevexConnectComponent.this.encounterPaymentInjectorFactory)).c(EncounterVideoActivity.class, ((so2) (so2) CytevexConnectComponent.this.encounterVideoInjectorFactory)).c(EncounterFilesActivity.class, ((so2) (so2) CytevexConnectComponent.this.encounterFilesInjectorFactory)).c(PharmaciesActivity.class, ((so2) (so2) CytevexConnectComponent.this.pharmaciesInjectorFactory)).c(WizardActivity.class, ((so2) (so2) CytevexConnectComponent.this.wizardInjectorFactory)).c(UploadProfilPictureActivity.class, ((so2) (so2) CytevexConnectComponent.this.uploadProfilPictureInjectorFactory)).c(EncounterIncomingCallActivity.class, ((so2) (so2) CytevexConnectComponent.this.encounterIncomingCallInjectorFactory)).c(SignUpSuccessActivity.class, ((so2) (so2) CytevexConnectComponent.this.signUpSuccessInjectorFactory)).c(CreditCardManagementActivity.class, ((so2) (so2) CytevexConnectComponent.this.creditCardManagementInjectorFactory)).c(AddCreditCardActivity.class, ((so2) (so2) CytevexConnectComponent.this.addCreditCardInjectorFactory)).c(ChatActivity.class, ((so2) (so2) CytevexConnectComponent.this.chatInjectorFactory)).c(SearchMoreResultActivity.class, ((so2) (so2) CytevexConnectComponent.this.searchMoreResultInjectorFactory)).c(CardProblemeListActivity.class, ((so2) (so2) CytevexConnectComponent.this.cardProblemeListInjectorFactory)).c(StartingActivity.class, ((so2) (so2) CytevexConnectComponent.this.startingInjectorFactory)).c(SearchResultActivity.class, ((so2) (so2) CytevexConnectComponent.this.searchResultInjectorFactory)).c(SearchModificationActivity.class, ((so2) (so2) CytevexConnectComponent.this.searchModificationInjectorFactory)).c(AddCardInSearchActivity.class, ((so2) (so2) CytevexConnectComponent.this.addCardInSearchInjectorFactory)).c(ConsulterActivity.class, ((so2) (so2) CytevexConnectComponent.this.consulterInjectorFactory)).c(PractitionnerDetailsActivity.class, ((so2) (so2) CytevexConnectComponent.this.practitionnerDetailsInjectorFactory)).c(AddFamilyActivity.class, ((so2) (so2) CytevexConnectComponent.this.addFamilyInjectorFactory)).c(CytevexAlarmManagerReceiver.class, ((so2) (so2) CytevexConnectComponent.this.alarmReceiverInjectorFactory)).c(HomeFragment.class, ((so2) (so2) homeFragmentInjectorFactory)).c(CalendarFragment.class, ((so2) (so2) calendarFragmentInjectorFactory)).c(CalendarProgrammeFragment.class, ((so2) (so2) calendarProgrammeFragmentInjectorFactory)).c(CalendarHistoryFragment.class, ((so2) (so2) calendarHistoryFragmentInjectorFactory)).c(AccountFragment.class, ((so2) (so2) accountFragmentInjectorFactory)).c(ProfileFragment.class, ((so2) (so2) profileFragmentInjectorFactory)).c(BiometryFragment.class, ((so2) (so2) biometryFragmentInjectorFactory)).c(PersonalInfoFragment.class, ((so2) (so2) personalInfoFragmentInjectorFactory)).c(PreferencesFragment.class, ((so2) (so2) preferencesFragmentInjectorFactory)).c(SettingsFragment.class, ((so2) (so2) settingsFragmentInjectorFactory)).c(CardManagementFragment.class, ((so2) (so2) cardManagementFragmentInjectorFactory)).c(HelpFragment.class, ((so2) (so2) helpFragmentInjectorFactory)).c(FamilyFragment.class, ((so2) (so2) familyFragmentInjectorFactory)).a();
    }

    public final class HomeFragmentInjectorFactory implements HomeFragmentSubcomponent.HomeFragmentSubcomponentFactory {
      @Override
      public HomeFragmentSubcomponent create(HomeFragment fragment) {
        dm2.b(fragment);
        return new HomeFragmentInjector(fragment);
      }
    }

    public final class CalendarFragmentInjectorFactory implements CalendarFragmentSubcomponent.CalendarFragmentSubcomponentFactory {
      @Override
      public CalendarFragmentSubcomponent create(CalendarFragment fragment) {
        dm2.b(fragment);
        return new CalendarFragmentInjector(fragment);
      }
    }

    public final class CalendarProgrammeFragmentInjectorFactory implements CalendarProgrammeFragmentSubcomponent.CalendarProgrammeFragmentSubcomponentFactory {
      @Override
      public CalendarProgrammeFragmentSubcomponent create(CalendarProgrammeFragment fragment) {
        dm2.b(fragment);
        return new CalendarProgrammeFragmentInjector(fragment);
      }
    }

    public final class CalendarHistoryFragmentInjectorFactory implements CalendarHistoryFragmentSubcomponent.CalendarHistoryFragmentSubcomponentFactory {
      @Override
      public CalendarHistoryFragmentSubcomponent create(CalendarHistoryFragment fragment) {
        dm2.b(fragment);
        return new CalendarHistoryFragmentInjector(fragment);
      }
    }

    public final class AccountFragmentInjectorFactory implements AccountFragmentSubcomponent.AccountFragmentSubcomponentFactory {
      @Override
      public AccountFragmentSubcomponent create(AccountFragment fragment) {
        dm2.b(fragment);
        return new AccountFragmentInjector(fragment);
      }
    }

    public final class ProfileFragmentInjectorFactory implements ProfileFragmentSubcomponent.ProfileFragmentSubcomponentFactory {
      @Override
      public ProfileFragmentSubcomponent create(ProfileFragment fragment) {
        dm2.b(fragment);
        return new ProfileFragmentInjector(fragment);
      }
    }

    public final class BiometryFragmentInjectorFactory implements BiometryFragmentSubcomponent.BiometryFragmentSubcomponentFactory {
      @Override
      public BiometryFragmentSubcomponent create(BiometryFragment fragment) {
        dm2.b(fragment);
        return new BiometryFragmentInjector(fragment);
      }
    }

    public final class PersonalInfoFragmentInjectorFactory implements PersonalInfoFragmentSubcomponent.PersonalInfoFragmentSubcomponentFactory {
      @Override
      public PersonalInfoFragmentSubcomponent create(PersonalInfoFragment fragment) {
        dm2.b(fragment);
        return new PersonalInfoFragmentInjector(fragment);
      }
    }

    public final class PreferencesFragmentInjectorFactory implements PreferencesFragmentSubcomponent.PreferencesFragmentSubcomponentFactory {
      @Override
      public PreferencesFragmentSubcomponent create(PreferencesFragment fragment) {
        dm2.b(fragment);
        return new PreferencesFragmentInjector(fragment);
      }
    }

    public final class SettingsFragmentInjectorFactory implements SettingsFragmentSubcomponent.SettingsFragmentSubcomponentFactory {
      @Override
      public SettingsFragmentSubcomponent create(SettingsFragment fragment) {
        dm2.b(fragment);
        return new SettingsFragmentInjector(fragment);
      }
    }

    public final class CardManagementFragmentInjectorFactory implements CardManagementFragmentSubcomponent.CardManagementFragmentSubcomponentFactory {
      @Override
      public CardManagementFragmentSubcomponent create(CardManagementFragment fragment) {
        dm2.b(fragment);
        return new CardManagementFragmentInjector(fragment);
      }
    }

    public final class HelpFragmentInjectorFactory implements HelpFragmentSubcomponent.HelpFragmentSubcomponentFactory {
      @Override
      public HelpFragmentSubcomponent create(HelpFragment fragment) {
        dm2.b(fragment);
        return new HelpFragmentInjector(fragment);
      }
    }

    public final class FamilyFragmentInjectorFactory implements FamilyFragmentSubcomponent.FamilyFragmentSubcomponentFactory {
      @Override
      public FamilyFragmentSubcomponent create(FamilyFragment fragment) {
        dm2.b(fragment);
        return new FamilyFragmentInjector(fragment);
      }
    }

    /**
     * Like every home fragment injector, this sets only the view-model factory from the component.
     */
    public final class HomeFragmentInjector implements HomeFragmentSubcomponent {
      public HomeFragmentInjector(HomeFragment fragment) {
      }

      @Override
      public void inject(HomeFragment fragment) {
        injectHomeFragment(fragment);
      }

      public final HomeFragment injectHomeFragment(HomeFragment instance) {
        HomeFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
        return instance;
      }
    }

    public final class CalendarFragmentInjector implements CalendarFragmentSubcomponent {
      public CalendarFragmentInjector(CalendarFragment fragment) {
      }

      @Override
      public void inject(CalendarFragment fragment) {
        injectCalendarFragment(fragment);
      }

      public final CalendarFragment injectCalendarFragment(CalendarFragment instance) {
        CalendarFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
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
        CalendarProgrammeFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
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
        CalendarHistoryFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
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
        AccountFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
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
        ProfileFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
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
        BiometryFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
        return instance;
      }
    }

    public final class PersonalInfoFragmentInjector implements PersonalInfoFragmentSubcomponent {
      public PersonalInfoFragmentInjector(PersonalInfoFragment fragment) {
      }

      @Override
      public void inject(PersonalInfoFragment fragment) {
        injectPersonalInfoFragment(fragment);
      }

      public final PersonalInfoFragment injectPersonalInfoFragment(PersonalInfoFragment instance) {
        PersonalInfoFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
        return instance;
      }
    }

    public final class PreferencesFragmentInjector implements PreferencesFragmentSubcomponent {
      public PreferencesFragmentInjector(PreferencesFragment fragment) {
      }

      @Override
      public void inject(PreferencesFragment fragment) {
        injectPreferencesFragment(fragment);
      }

      public final PreferencesFragment injectPreferencesFragment(PreferencesFragment instance) {
        PreferencesFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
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
        SettingsFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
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
        CardManagementFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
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
        HelpFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
        return instance;
      }
    }

    public final class FamilyFragmentInjector implements FamilyFragmentSubcomponent {
      public FamilyFragmentInjector(FamilyFragment fragment) {
      }

      @Override
      public void inject(FamilyFragment fragment) {
        injectFamilyFragment(fragment);
      }

      public final FamilyFragment injectFamilyFragment(FamilyFragment instance) {
        FamilyFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
        return instance;
      }
    }
  }

  /**
   * Sign-up activity injector with eight step fragments. Its map holds 26 + 8 = 34 entries.
   */
  public final class SignUpInjector implements SignUpSubcomponent {
    public so2<SignUpNameFragmentSubcomponent.SignUpNameFragmentSubcomponentFactory> signUpNameFragmentInjectorFactory;

    public so2<SignUpPasswordFragmentSubcomponent.SignUpPasswordFragmentSubcomponentFactory> signUpPasswordFragmentInjectorFactory;

    public so2<SignUpEmailFragmentSubcomponent.SignUpEmailFragmentSubcomponentFactory> signUpEmailFragmentInjectorFactory;

    public so2<SignUpPhoneFragmentSubcomponent.SignUpPhoneFragmentSubcomponentFactory> signUpPhoneFragmentInjectorFactory;

    public so2<SignUpCguFragmentSubcomponent.SignUpCguFragmentSubcomponentFactory> signUpCguFragmentInjectorFactory;

    public so2<SignUpVerificationCodeFragmentSubcomponent.SignUpVerificationCodeFragmentSubcomponentFactory> signUpVerificationCodeFragmentInjectorFactory;

    public so2<SignUpHealthNumberFragmentSubcomponent.SignUpHealthNumberFragmentSubcomponentFactory> signUpHealthNumberFragmentInjectorFactory;

    public so2<SignDateOfBirthFragmentSubcomponent.SignDateOfBirthFragmentSubcomponentFactory> signDateOfBirthFragmentInjectorFactory;

    public SignUpInjector(SignUpActivity activity) {
      initialize(activity);
    }

    public final void initialize(final SignUpActivity activity) {
      this.signUpNameFragmentInjectorFactory = new so2<SignUpNameFragmentSubcomponent.SignUpNameFragmentSubcomponentFactory>() {
        @Override
        public SignUpNameFragmentSubcomponent.SignUpNameFragmentSubcomponentFactory get() {
          return new SignUpNameFragmentInjectorFactory();
        }
      };
      this.signUpPasswordFragmentInjectorFactory = new so2<SignUpPasswordFragmentSubcomponent.SignUpPasswordFragmentSubcomponentFactory>() {
        @Override
        public SignUpPasswordFragmentSubcomponent.SignUpPasswordFragmentSubcomponentFactory get() {
          return new SignUpPasswordFragmentInjectorFactory();
        }
      };
      this.signUpEmailFragmentInjectorFactory = new so2<SignUpEmailFragmentSubcomponent.SignUpEmailFragmentSubcomponentFactory>() {
        @Override
        public SignUpEmailFragmentSubcomponent.SignUpEmailFragmentSubcomponentFactory get() {
          return new SignUpEmailFragmentInjectorFactory();
        }
      };
      this.signUpPhoneFragmentInjectorFactory = new so2<SignUpPhoneFragmentSubcomponent.SignUpPhoneFragmentSubcomponentFactory>() {
        @Override
        public SignUpPhoneFragmentSubcomponent.SignUpPhoneFragmentSubcomponentFactory get() {
          return new SignUpPhoneFragmentInjectorFactory();
        }
      };
      this.signUpCguFragmentInjectorFactory = new so2<SignUpCguFragmentSubcomponent.SignUpCguFragmentSubcomponentFactory>() {
        @Override
        public SignUpCguFragmentSubcomponent.SignUpCguFragmentSubcomponentFactory get() {
          return new SignUpCguFragmentInjectorFactory();
        }
      };
      this.signUpVerificationCodeFragmentInjectorFactory = new so2<SignUpVerificationCodeFragmentSubcomponent.SignUpVerificationCodeFragmentSubcomponentFactory>() {
        @Override
        public SignUpVerificationCodeFragmentSubcomponent.SignUpVerificationCodeFragmentSubcomponentFactory get() {
          return new SignUpVerificationCodeFragmentInjectorFactory();
        }
      };
      this.signUpHealthNumberFragmentInjectorFactory = new so2<SignUpHealthNumberFragmentSubcomponent.SignUpHealthNumberFragmentSubcomponentFactory>() {
        @Override
        public SignUpHealthNumberFragmentSubcomponent.SignUpHealthNumberFragmentSubcomponentFactory get() {
          return new SignUpHealthNumberFragmentInjectorFactory();
        }
      };
      this.signDateOfBirthFragmentInjectorFactory = new so2<SignDateOfBirthFragmentSubcomponent.SignDateOfBirthFragmentSubcomponentFactory>() {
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

    public final SignUpActivity injectSignUpActivity(SignUpActivity instance) {
      // The activity gets the dispatcher carrying the eight sign-up fragments, so each step
      // fragment can be injected from it.
      SignUpActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      SignUpActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
      return instance;
    }

    public final DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
      return dagger.android.b.a(injectorMap(), com.google.common.collect.c.g());
    }

    public final Map<Class<?>, so2<dagger.android.a_2.a_3<?>>> injectorMap() {
      // The 34 entries are the 26 application-level ones followed by the eight sign-up fragments.
      return com.google.common.collect.c.<Class<?>, so2<dagger.android.a_2.a_3<?>>>a(34).c(SignInActivity.class, ((so2) (so2) CytevexConnectComponent.this.signInInjectorFactory)).c(AppointmentDetailsActivity.class, ((so2) (so2) CytevexConnectComponent.this.appointmentDetailsInjectorFactory)).c(SplashScreenActivity.class, ((so2) (so2) CytevexConnectComponent.this.splashScreenInjectorFactory)).c(HomeActivity.class, ((so2) (so2) CytevexConnectComponent.this.homeInjectorFactory)).c(SignUpActivity.class, ((so2) (so2) CytevexConnectComponent.this.signUpInjectorFactory)).c(EncounterPaymentActivity.class, ((so2) (so2) CytevexConnectComponent.this.encounterPaymentInjectorFactory)).c(EncounterVideoActivity.class, ((so2) (so2) CytevexConnectComponent.this.encounterVideoInjectorFactory)).c(EncounterFilesActivity.class, ((so2) (so2) CytevexConnectComponent.this.encounterFilesInjectorFactory)).c(PharmaciesActivity.class, ((so2) (so2) CytevexConnectComponent.this.pharmaciesInjectorFactory)).c(WizardActivity.class, ((so2) (so2) CytevexConnectComponent.this.wizardInjectorFactory)).c(UploadProfilPictureActivity.class, ((so2) (so2) CytevexConnectComponent.this.uploadProfilPictureInjectorFactory)).c(EncounterIncomingCallActivity.class, ((so2) (so2) CytevexConnectComponent.this.encounterIncomingCallInjectorFactory)).c(SignUpSuccessActivity.class, ((so2) (so2) CytevexConnectComponent.this.signUpSuccessInjectorFactory)).c(CreditCardManagementActivity.class, ((so2) (so2) CytevexConnectComponent.this.creditCardManagementInjectorFactory)).c(AddCreditCardActivity.class, ((so2) (so2) CytevexConnectComponent.this.addCreditCardInjectorFactory)).c(ChatActivity.class, ((so2) (so2) CytevexConnectComponent.this.chatInjectorFactory)).c(SearchMoreResultActivity.class, ((so2) (so2) CytevexConnectComponent.this.searchMoreResultInjectorFactory)).c(CardProblemeListActivity.class, ((so2) (so2) CytevexConnectComponent.this.cardProblemeListInjectorFactory)).c(StartingActivity.class, ((so2) (so2) CytevexConnectComponent.this.startingInjectorFactory)).c(SearchResultActivity.class, ((so2) (so2) CytevexConnectComponent.this.searchResultInjectorFactory)).c(SearchModificationActivity.class, ((so2) (so2) CytevexConnectComponent.this.searchModificationInjectorFactory)).c(AddCardInSearchActivity.class, ((so2) (so2) CytevexConnectComponent.this.addCardInSearchInjectorFactory)).c(ConsulterActivity.class, ((so2) (so2) CytevexConnectComponent.this.consulterInjectorFactory)).c(PractitionnerDetailsActivity.class, ((so2) (so2) CytevexConnectComponent.this.practitionnerDetailsInjectorFactory)).c(AddFamilyActivity.class, ((so2) (so2) CytevexConnectComponent.this.addFamilyInjectorFactory)).c(CytevexAlarmManagerReceiver.class, ((so2) (so2) CytevexConnectComponent.this.alarmReceiverInjectorFactory)).c(SignUpNameFragment.class, ((so2) (so2) signUpNameFragmentInjectorFactory)).c(SignUpPasswordFragment.class, ((so2) (so2) signUpPasswordFragmentInjectorFactory)).c(SignUpEmailFragment.class, ((so2) (so2) signUpEmailFragmentInjectorFactory)).c(SignUpPhoneFragment.class, ((so2) (so2) signUpPhoneFragmentInjectorFactory)).c(SignUpCguFragment.class, ((so2) (so2) signUpCguFragmentInjectorFactory)).c(SignUpVerificationCodeFragment.class, ((so2) (so2) signUpVerificationCodeFragmentInjectorFactory)).c(SignUpHealthNumberFragment.class, ((so2) (so2) signUpHealthNumberFragmentInjectorFactory)).c(SignDateOfBirthFragment.class, ((so2) (so2) signDateOfBirthFragmentInjectorFactory)).a();
    }

    public final class SignUpNameFragmentInjectorFactory implements SignUpNameFragmentSubcomponent.SignUpNameFragmentSubcomponentFactory {
      @Override
      public SignUpNameFragmentSubcomponent create(SignUpNameFragment fragment) {
        dm2.b(fragment);
        return new SignUpNameFragmentInjector(fragment);
      }
    }

    public final class SignUpPasswordFragmentInjectorFactory implements SignUpPasswordFragmentSubcomponent.SignUpPasswordFragmentSubcomponentFactory {
      @Override
      public SignUpPasswordFragmentSubcomponent create(SignUpPasswordFragment fragment) {
        dm2.b(fragment);
        return new SignUpPasswordFragmentInjector(fragment);
      }
    }

    public final class SignUpEmailFragmentInjectorFactory implements SignUpEmailFragmentSubcomponent.SignUpEmailFragmentSubcomponentFactory {
      @Override
      public SignUpEmailFragmentSubcomponent create(SignUpEmailFragment fragment) {
        dm2.b(fragment);
        return new SignUpEmailFragmentInjector(fragment);
      }
    }

    public final class SignUpPhoneFragmentInjectorFactory implements SignUpPhoneFragmentSubcomponent.SignUpPhoneFragmentSubcomponentFactory {
      @Override
      public SignUpPhoneFragmentSubcomponent create(SignUpPhoneFragment fragment) {
        dm2.b(fragment);
        return new SignUpPhoneFragmentInjector(fragment);
      }
    }

    public final class SignUpCguFragmentInjectorFactory implements SignUpCguFragmentSubcomponent.SignUpCguFragmentSubcomponentFactory {
      @Override
      public SignUpCguFragmentSubcomponent create(SignUpCguFragment fragment) {
        dm2.b(fragment);
        return new SignUpCguFragmentInjector(fragment);
      }
    }

    public final class SignUpVerificationCodeFragmentInjectorFactory implements SignUpVerificationCodeFragmentSubcomponent.SignUpVerificationCodeFragmentSubcomponentFactory {
      @Override
      public SignUpVerificationCodeFragmentSubcomponent create(SignUpVerificationCodeFragment fragment) {
        dm2.b(fragment);
        return new SignUpVerificationCodeFragmentInjector(fragment);
      }
    }

    public final class SignUpHealthNumberFragmentInjectorFactory implements SignUpHealthNumberFragmentSubcomponent.SignUpHealthNumberFragmentSubcomponentFactory {
      @Override
      public SignUpHealthNumberFragmentSubcomponent create(SignUpHealthNumberFragment fragment) {
        dm2.b(fragment);
        return new SignUpHealthNumberFragmentInjector(fragment);
      }
    }

    public final class SignDateOfBirthFragmentInjectorFactory implements SignDateOfBirthFragmentSubcomponent.SignDateOfBirthFragmentSubcomponentFactory {
      @Override
      public SignDateOfBirthFragmentSubcomponent create(SignDateOfBirthFragment fragment) {
        dm2.b(fragment);
        return new SignDateOfBirthFragmentInjector(fragment);
      }
    }

    public final class SignUpNameFragmentInjector implements SignUpNameFragmentSubcomponent {
      public SignUpNameFragmentInjector(SignUpNameFragment fragment) {
      }

      @Override
      public void inject(SignUpNameFragment fragment) {
        injectSignUpNameFragment(fragment);
      }

      public final SignUpNameFragment injectSignUpNameFragment(SignUpNameFragment instance) {
        SignUpNameFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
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
        SignUpPasswordFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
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
        SignUpEmailFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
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
        SignUpPhoneFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
        return instance;
      }
    }

    public final class SignUpCguFragmentInjector implements SignUpCguFragmentSubcomponent {
      public SignUpCguFragmentInjector(SignUpCguFragment fragment) {
      }

      @Override
      public void inject(SignUpCguFragment fragment) {
        injectSignUpCguFragment(fragment);
      }

      public final SignUpCguFragment injectSignUpCguFragment(SignUpCguFragment instance) {
        SignUpCguFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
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
        SignUpVerificationCodeFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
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
        SignUpHealthNumberFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
        return instance;
      }
    }

    public final class SignDateOfBirthFragmentInjector implements SignDateOfBirthFragmentSubcomponent {
      public SignDateOfBirthFragmentInjector(SignDateOfBirthFragment fragment) {
      }

      @Override
      public void inject(SignDateOfBirthFragment fragment) {
        injectSignDateOfBirthFragment(fragment);
      }

      public final SignDateOfBirthFragment injectSignDateOfBirthFragment(SignDateOfBirthFragment instance) {
        SignDateOfBirthFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
        return instance;
      }
    }
  }

  /**
   * EncounterPaymentActivity receives the view-model factory only.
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
      EncounterPaymentActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
      return instance;
    }
  }

  /**
   * The video activity gets the preferences store in addition to the view-model factory. Both are
   * read from component providers at each inject.
   */
  public final class EncounterVideoInjector implements EncounterVideoSubcomponent {
    public EncounterVideoInjector(EncounterVideoActivity activity) {
    }

    @Override
    public void inject(EncounterVideoActivity activity) {
      injectEncounterVideoActivity(activity);
    }

    public final EncounterVideoActivity injectEncounterVideoActivity(EncounterVideoActivity instance) {
      EncounterVideoActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
      EncounterVideoActivity_MembersInjector.injectSharedPreferencesManager(instance, CytevexConnectComponent.this.sharedPreferencesManager.get());
      return instance;
    }
  }

  public final class EncounterFilesInjector implements EncounterFilesSubcomponent {
    public EncounterFilesInjector(EncounterFilesActivity activity) {
    }

    @Override
    public void inject(EncounterFilesActivity activity) {
      injectEncounterFilesActivity(activity);
    }

    public final EncounterFilesActivity injectEncounterFilesActivity(EncounterFilesActivity instance) {
      EncounterFilesActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
      return instance;
    }
  }

  public final class PharmaciesInjector implements PharmaciesSubcomponent {
    public PharmaciesInjector(PharmaciesActivity activity) {
    }

    @Override
    public void inject(PharmaciesActivity activity) {
      injectPharmaciesActivity(activity);
    }

    public final PharmaciesActivity injectPharmaciesActivity(PharmaciesActivity instance) {
      PharmaciesActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
      return instance;
    }
  }

  /**
   * WizardActivity is the one activity here that receives no view-model factory; only the
   * preferences store is injected.
   */
  public final class WizardInjector implements WizardSubcomponent {
    public WizardInjector(WizardActivity activity) {
    }

    @Override
    public void inject(WizardActivity activity) {
      injectWizardActivity(activity);
    }

    public final WizardActivity injectWizardActivity(WizardActivity instance) {
      WizardActivity_MembersInjector.injectSharedPreferencesManager(instance, CytevexConnectComponent.this.sharedPreferencesManager.get());
      return instance;
    }
  }

  public final class UploadProfilPictureInjector implements UploadProfilPictureSubcomponent {
    public UploadProfilPictureInjector(UploadProfilPictureActivity activity) {
    }

    @Override
    public void inject(UploadProfilPictureActivity activity) {
      injectUploadProfilPictureActivity(activity);
    }

    public final UploadProfilPictureActivity injectUploadProfilPictureActivity(
        UploadProfilPictureActivity instance) {
      UploadProfilPictureActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
      return instance;
    }
  }

  public final class EncounterIncomingCallInjector implements EncounterIncomingCallSubcomponent {
    public EncounterIncomingCallInjector(EncounterIncomingCallActivity activity) {
    }

    @Override
    public void inject(EncounterIncomingCallActivity activity) {
      injectEncounterIncomingCallActivity(activity);
    }

    public final EncounterIncomingCallActivity injectEncounterIncomingCallActivity(
        EncounterIncomingCallActivity instance) {
      EncounterIncomingCallActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
      return instance;
    }
  }

  /**
   * Nothing is set on SignUpSuccessActivity; inject only satisfies the subcomponent interface.
   */
  public final class SignUpSuccessInjector implements SignUpSuccessSubcomponent {
    public SignUpSuccessInjector(SignUpSuccessActivity activity) {
    }

    @Override
    public void inject(SignUpSuccessActivity activity) {
    }
  }

  public final class CreditCardManagementInjector implements CreditCardManagementSubcomponent {
    public CreditCardManagementInjector(CreditCardManagementActivity activity) {
    }

    @Override
    public void inject(CreditCardManagementActivity activity) {
      injectCreditCardManagementActivity(activity);
    }

    public final CreditCardManagementActivity injectCreditCardManagementActivity(
        CreditCardManagementActivity instance) {
      CreditCardManagementActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
      return instance;
    }
  }

  public final class AddCreditCardInjector implements AddCreditCardSubcomponent {
    public AddCreditCardInjector(AddCreditCardActivity activity) {
    }

    @Override
    public void inject(AddCreditCardActivity activity) {
      injectAddCreditCardActivity(activity);
    }

    public final AddCreditCardActivity injectAddCreditCardActivity(AddCreditCardActivity instance) {
      AddCreditCardActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
      return instance;
    }
  }

  /**
   * ChatActivity has no members set by this graph; inject has an empty body.
   */
  public final class ChatInjector implements ChatSubcomponent {
    public ChatInjector(ChatActivity activity) {
    }

    @Override
    public void inject(ChatActivity activity) {
    }
  }

  /**
   * Holds three fragment factories, so its map has 26 + 3 = 29 entries.
   */
  public final class SearchMoreResultInjector implements SearchMoreResultSubcomponent {
    public so2<SearchMotifFragmentSubcomponent.SearchMotifFragmentSubcomponentFactory> searchMotifFragmentInjectorFactory;

    public so2<SearchMorePractitionerScheduleFragmentSubcomponent.SearchMorePractitionerScheduleFragmentSubcomponentFactory> searchMorePractitionerScheduleFragmentInjectorFactory;

    public so2<SearchMoreScheduleRecapitulatifFragmentSubcomponent.SearchMoreScheduleRecapitulatifFragmentSubcomponentFactory> searchMoreScheduleRecapitulatifFragmentInjectorFactory;

    public SearchMoreResultInjector(SearchMoreResultActivity activity) {
      initialize(activity);
    }

    public final void initialize(final SearchMoreResultActivity activity) {
      this.searchMotifFragmentInjectorFactory = new so2<SearchMotifFragmentSubcomponent.SearchMotifFragmentSubcomponentFactory>() {
        @Override
        public SearchMotifFragmentSubcomponent.SearchMotifFragmentSubcomponentFactory get() {
          return new SearchMotifFragmentInjectorFactory();
        }
      };
      this.searchMorePractitionerScheduleFragmentInjectorFactory = new so2<SearchMorePractitionerScheduleFragmentSubcomponent.SearchMorePractitionerScheduleFragmentSubcomponentFactory>() {
        @Override
        public SearchMorePractitionerScheduleFragmentSubcomponent.SearchMorePractitionerScheduleFragmentSubcomponentFactory get() {
          return new SearchMorePractitionerScheduleFragmentInjectorFactory();
        }
      };
      this.searchMoreScheduleRecapitulatifFragmentInjectorFactory = new so2<SearchMoreScheduleRecapitulatifFragmentSubcomponent.SearchMoreScheduleRecapitulatifFragmentSubcomponentFactory>() {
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

    public final SearchMoreResultActivity injectSearchMoreResultActivity(SearchMoreResultActivity instance) {
      SearchMoreResultActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      SearchMoreResultActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
      return instance;
    }

    public final DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
      return dagger.android.b.a(injectorMap(), com.google.common.collect.c.g());
    }

    public final Map<Class<?>, so2<dagger.android.a_2.a_3<?>>> injectorMap() {
      // The three fragment entries are listed in a different order from the fields. A map keyed by
      // class does not depend on that order.
      return com.google.common.collect.c.<Class<?>, so2<dagger.android.a_2.a_3<?>>>a(29).c(SignInActivity.class, ((so2) (so2) CytevexConnectComponent.this.signInInjectorFactory)).c(AppointmentDetailsActivity.class, ((so2) (so2) CytevexConnectComponent.this.appointmentDetailsInjectorFactory)).c(SplashScreenActivity.class, ((so2) (so2) CytevexConnectComponent.this.splashScreenInjectorFactory)).c(HomeActivity.class, ((so2) (so2) CytevexConnectComponent.this.homeInjectorFactory)).c(SignUpActivity.class, ((so2) (so2) CytevexConnectComponent.this.signUpInjectorFactory)).c(EncounterPaymentActivity.class, ((so2) (so2) CytevexConnectComponent.this.encounterPaymentInjectorFactory)).c(EncounterVideoActivity.class, ((so2) (so2) CytevexConnectComponent.this.encounterVideoInjectorFactory)).c(EncounterFilesActivity.class, ((so2) (so2) CytevexConnectComponent.this.encounterFilesInjectorFactory)).c(PharmaciesActivity.class, ((so2) (so2) CytevexConnectComponent.this.pharmaciesInjectorFactory)).c(WizardActivity.class, ((so2) (so2) CytevexConnectComponent.this.wizardInjectorFactory)).c(UploadProfilPictureActivity.class, ((so2) (so2) CytevexConnectComponent.this.uploadProfilPictureInjectorFactory)).c(EncounterIncomingCallActivity.class, ((so2) (so2) CytevexConnectComponent.this.encounterIncomingCallInjectorFactory)).c(SignUpSuccessActivity.class, ((so2) (so2) CytevexConnectComponent.this.signUpSuccessInjectorFactory)).c(CreditCardManagementActivity.class, ((so2) (so2) CytevexConnectComponent.this.creditCardManagementInjectorFactory)).c(AddCreditCardActivity.class, ((so2) (so2) CytevexConnectComponent.this.addCreditCardInjectorFactory)).c(ChatActivity.class, ((so2) (so2) CytevexConnectComponent.this.chatInjectorFactory)).c(SearchMoreResultActivity.class, ((so2) (so2) CytevexConnectComponent.this.searchMoreResultInjectorFactory)).c(CardProblemeListActivity.class, ((so2) (so2) CytevexConnectComponent.this.cardProblemeListInjectorFactory)).c(StartingActivity.class, ((so2) (so2) CytevexConnectComponent.this.startingInjectorFactory)).c(SearchResultActivity.class, ((so2) (so2) CytevexConnectComponent.this.searchResultInjectorFactory)).c(SearchModificationActivity.class, ((so2) (so2) CytevexConnectComponent.this.searchModificationInjectorFactory)).c(AddCardInSearchActivity.class, ((so2) (so2) CytevexConnectComponent.this.addCardInSearchInjectorFactory)).c(ConsulterActivity.class, ((so2) (so2) CytevexConnectComponent.this.consulterInjectorFactory)).c(PractitionnerDetailsActivity.class, ((so2) (so2) CytevexConnectComponent.this.practitionnerDetailsInjectorFactory)).c(AddFamilyActivity.class, ((so2) (so2) CytevexConnectComponent.this.addFamilyInjectorFactory)).c(CytevexAlarmManagerReceiver.class, ((so2) (so2) CytevexConnectComponent.this.alarmReceiverInjectorFactory)).c(SearchMorePractitionerScheduleFragment.class, ((so2) (so2) searchMorePractitionerScheduleFragmentInjectorFactory)).c(SearchMoreScheduleRecapitulatifFragment.class, ((so2) (so2) searchMoreScheduleRecapitulatifFragmentInjectorFactory)).c(SearchMotifFragment.class, ((so2) (so2) searchMotifFragmentInjectorFactory)).a();
    }

    public final class SearchMotifFragmentInjectorFactory implements SearchMotifFragmentSubcomponent.SearchMotifFragmentSubcomponentFactory {
      @Override
      public SearchMotifFragmentSubcomponent create(SearchMotifFragment fragment) {
        dm2.b(fragment);
        return new SearchMotifFragmentInjector(fragment);
      }
    }

    public final class SearchMorePractitionerScheduleFragmentInjectorFactory implements SearchMorePractitionerScheduleFragmentSubcomponent.SearchMorePractitionerScheduleFragmentSubcomponentFactory {
      @Override
      public SearchMorePractitionerScheduleFragmentSubcomponent create(
          SearchMorePractitionerScheduleFragment fragment) {
        dm2.b(fragment);
        return new SearchMorePractitionerScheduleFragmentInjector(fragment);
      }
    }

    public final class SearchMoreScheduleRecapitulatifFragmentInjectorFactory implements SearchMoreScheduleRecapitulatifFragmentSubcomponent.SearchMoreScheduleRecapitulatifFragmentSubcomponentFactory {
      @Override
      public SearchMoreScheduleRecapitulatifFragmentSubcomponent create(
          SearchMoreScheduleRecapitulatifFragment fragment) {
        dm2.b(fragment);
        return new SearchMoreScheduleRecapitulatifFragmentInjector(fragment);
      }
    }

    public final class SearchMotifFragmentInjector implements SearchMotifFragmentSubcomponent {
      public SearchMotifFragmentInjector(SearchMotifFragment fragment) {
      }

      @Override
      public void inject(SearchMotifFragment fragment) {
        injectSearchMotifFragment(fragment);
      }

      public final SearchMotifFragment injectSearchMotifFragment(SearchMotifFragment instance) {
        SearchMotifFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
        return instance;
      }
    }

    /**
     * Unlike the other fragment injectors, this one also sets an AndroidInjector member, taken
     * from the enclosing activity injector.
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
        // This fragment receives the enclosing activity's dispatcher,
        // SearchMoreResultInjector.this, not the component's. Fragments it hosts therefore resolve
        // against the same 29 entries as SearchMoreResultActivity, including the three search-more
        // fragments.
        SearchMorePractitionerScheduleFragment_MembersInjector.injectAndroidInjector(instance, SearchMoreResultInjector.this.dispatchingAndroidInjector());
        SearchMorePractitionerScheduleFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
        return instance;
      }
    }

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
        SearchMoreScheduleRecapitulatifFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
        return instance;
      }
    }
  }

  public final class CardProblemeListInjector implements CardProblemeListSubcomponent {
    public CardProblemeListInjector(CardProblemeListActivity activity) {
    }

    @Override
    public void inject(CardProblemeListActivity activity) {
      injectCardProblemeListActivity(activity);
    }

    public final CardProblemeListActivity injectCardProblemeListActivity(CardProblemeListActivity instance) {
      CardProblemeListActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
      return instance;
    }
  }

  public final class StartingInjector implements StartingSubcomponent {
    public StartingInjector(StartingActivity activity) {
    }

    @Override
    public void inject(StartingActivity activity) {
      injectStartingActivity(activity);
    }

    public final StartingActivity injectStartingActivity(StartingActivity instance) {
      StartingActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
      return instance;
    }
  }

  /**
   * Holds three fragment factories. Its map has 26 + 3 = 29 entries, the same size as the
   * search-more map but with different fragments.
   */
  public final class SearchResultInjector implements SearchResultSubcomponent {
    public so2<SearchResultFragmentSubcomponent.SearchResultFragmentSubcomponentFactory> searchResultFragmentInjectorFactory;

    public so2<RecapitulatifFragmentSubcomponent.RecapitulatifFragmentSubcomponentFactory> recapitulatifFragmentInjectorFactory;

    public so2<SearchRecapitulatifFragmentSubcomponent.SearchRecapitulatifFragmentSubcomponentFactory> searchRecapitulatifFragmentInjectorFactory;

    public SearchResultInjector(SearchResultActivity activity) {
      initialize(activity);
    }

    public final void initialize(final SearchResultActivity activity) {
      this.searchResultFragmentInjectorFactory = new so2<SearchResultFragmentSubcomponent.SearchResultFragmentSubcomponentFactory>() {
        @Override
        public SearchResultFragmentSubcomponent.SearchResultFragmentSubcomponentFactory get() {
          return new SearchResultFragmentInjectorFactory();
        }
      };
      this.recapitulatifFragmentInjectorFactory = new so2<RecapitulatifFragmentSubcomponent.RecapitulatifFragmentSubcomponentFactory>() {
        @Override
        public RecapitulatifFragmentSubcomponent.RecapitulatifFragmentSubcomponentFactory get() {
          return new RecapitulatifFragmentInjectorFactory();
        }
      };
      this.searchRecapitulatifFragmentInjectorFactory = new so2<SearchRecapitulatifFragmentSubcomponent.SearchRecapitulatifFragmentSubcomponentFactory>() {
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

    public final SearchResultActivity injectSearchResultActivity(SearchResultActivity instance) {
      // The activity receives the dispatcher carrying the search-result and recapitulatif
      // fragments.
      SearchResultActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
      SearchResultActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
      return instance;
    }

    public final DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
      return dagger.android.b.a(injectorMap(), com.google.common.collect.c.g());
    }

    public final Map<Class<?>, so2<dagger.android.a_2.a_3<?>>> injectorMap() {
      // The 29 entries are the 26 application ones followed by SearchResultFragment,
      // RecapitulatifFragment and SearchRecapitulatifFragment.
      return com.google.common.collect.c.<Class<?>, so2<dagger.android.a_2.a_3<?>>>a(29).c(SignInActivity.class, ((so2) (so2) CytevexConnectComponent.this.signInInjectorFactory)).c(AppointmentDetailsActivity.class, ((so2) (so2) CytevexConnectComponent.this.appointmentDetailsInjectorFactory)).c(SplashScreenActivity.class, ((so2) (so2) CytevexConnectComponent.this.splashScreenInjectorFactory)).c(HomeActivity.class, ((so2) (so2) CytevexConnectComponent.this.homeInjectorFactory)).c(SignUpActivity.class, ((so2) (so2) CytevexConnectComponent.this.signUpInjectorFactory)).c(EncounterPaymentActivity.class, ((so2) (so2) CytevexConnectComponent.this.encounterPaymentInjectorFactory)).c(EncounterVideoActivity.class, ((so2) (so2) CytevexConnectComponent.this.encounterVideoInjectorFactory)).c(EncounterFilesActivity.class, ((so2) (so2) CytevexConnectComponent.this.encounterFilesInjectorFactory)).c(PharmaciesActivity.class, ((so2) (so2) CytevexConnectComponent.this.pharmaciesInjectorFactory)).c(WizardActivity.class, ((so2) (so2) CytevexConnectComponent.this.wizardInjectorFactory)).c(UploadProfilPictureActivity.class, ((so2) (so2) CytevexConnectComponent.this.uploadProfilPictureInjectorFactory)).c(EncounterIncomingCallActivity.class, ((so2) (so2) CytevexConnectComponent.this.encounterIncomingCallInjectorFactory)).c(SignUpSuccessActivity.class, ((so2) (so2) CytevexConnectComponent.this.signUpSuccessInjectorFactory)).c(CreditCardManagementActivity.class, ((so2) (so2) CytevexConnectComponent.this.creditCardManagementInjectorFactory)).c(AddCreditCardActivity.class, ((so2) (so2) CytevexConnectComponent.this.addCreditCardInjectorFactory)).c(ChatActivity.class, ((so2) (so2) CytevexConnectComponent.this.chatInjectorFactory)).c(SearchMoreResultActivity.class, ((so2) (so2) CytevexConnectComponent.this.searchMoreResultInjectorFactory)).c(CardProblemeListActivity.class, ((so2) (so2) CytevexConnectComponent.this.cardProblemeListInjectorFactory)).c(StartingActivity.class, ((so2) (so2) CytevexConnectComponent.this.startingInjectorFactory)).c(SearchResultActivity.class, ((so2) (so2) CytevexConnectComponent.this.searchResultInjectorFactory)).c(SearchModificationActivity.class, ((so2) (so2) CytevexConnectComponent.this.searchModificationInjectorFactory)).c(AddCardInSearchActivity.class, ((so2) (so2) CytevexConnectComponent.this.addCardInSearchInjectorFactory)).c(ConsulterActivity.class, ((so2) (so2) CytevexConnectComponent.this.consulterInjectorFactory)).c(PractitionnerDetailsActivity.class, ((so2) (so2) CytevexConnectComponent.this.practitionnerDetailsInjectorFactory)).c(AddFamilyActivity.class, ((so2) (so2) CytevexConnectComponent.this.addFamilyInjectorFactory)).c(CytevexAlarmManagerReceiver.class, ((so2) (so2) CytevexConnectComponent.this.alarmReceiverInjectorFactory)).c(SearchResultFragment.class, ((so2) (so2) searchResultFragmentInjectorFactory)).c(RecapitulatifFragment.class, ((so2) (so2) recapitulatifFragmentInjectorFactory)).c(SearchRecapitulatifFragment.class, ((so2) (so2) searchRecapitulatifFragmentInjectorFactory)).a();
    }

    public final class SearchResultFragmentInjectorFactory implements SearchResultFragmentSubcomponent.SearchResultFragmentSubcomponentFactory {
      @Override
      public SearchResultFragmentSubcomponent create(SearchResultFragment fragment) {
        dm2.b(fragment);
        return new SearchResultFragmentInjector(fragment);
      }
    }

    public final class RecapitulatifFragmentInjectorFactory implements RecapitulatifFragmentSubcomponent.RecapitulatifFragmentSubcomponentFactory {
      @Override
      public RecapitulatifFragmentSubcomponent create(RecapitulatifFragment fragment) {
        dm2.b(fragment);
        return new RecapitulatifFragmentInjector(fragment);
      }
    }

    public final class SearchRecapitulatifFragmentInjectorFactory implements SearchRecapitulatifFragmentSubcomponent.SearchRecapitulatifFragmentSubcomponentFactory {
      @Override
      public SearchRecapitulatifFragmentSubcomponent create(SearchRecapitulatifFragment fragment) {
        dm2.b(fragment);
        return new SearchRecapitulatifFragmentInjector(fragment);
      }
    }

    public final class SearchResultFragmentInjector implements SearchResultFragmentSubcomponent {
      public SearchResultFragmentInjector(SearchResultFragment fragment) {
      }

      @Override
      public void inject(SearchResultFragment fragment) {
        injectSearchResultFragment(fragment);
      }

      public final SearchResultFragment injectSearchResultFragment(SearchResultFragment instance) {
        SearchResultFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
        return instance;
      }
    }

    public final class RecapitulatifFragmentInjector implements RecapitulatifFragmentSubcomponent {
      public RecapitulatifFragmentInjector(RecapitulatifFragment fragment) {
      }

      @Override
      public void inject(RecapitulatifFragment fragment) {
        injectRecapitulatifFragment(fragment);
      }

      public final RecapitulatifFragment injectRecapitulatifFragment(RecapitulatifFragment instance) {
        RecapitulatifFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
        return instance;
      }
    }

    public final class SearchRecapitulatifFragmentInjector implements SearchRecapitulatifFragmentSubcomponent {
      public SearchRecapitulatifFragmentInjector(SearchRecapitulatifFragment fragment) {
      }

      @Override
      public void inject(SearchRecapitulatifFragment fragment) {
        injectSearchRecapitulatif(fragment);
      }

      /**
       * Sets only the view-model factory, like its sibling fragment injectors.
       */
      public final SearchRecapitulatifFragment injectSearchRecapitulatif(SearchRecapitulatifFragment instance) {
        SearchRecapitulatifFragment_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
        return instance;
      }
    }
  }

  /**
   * This injector holds no fragment factories and builds no map of its own.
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
      // The activity receives the component-level dispatcher rather than one built for it, so only
      // the 26 application entries are reachable through it. No fragment entry exists for this
      // activity.
      SearchModificationActivity_MembersInjector.injectAndroidInjector(instance, CytevexConnectComponent.this.dispatchingAndroidInjector());
      SearchModificationActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
      return instance;
    }
  }

  public final class AddCardInSearchInjector implements AddCardInSearchSubcomponent {
    public AddCardInSearchInjector(AddCardInSearchActivity activity) {
    }

    @Override
    public void inject(AddCardInSearchActivity activity) {
      injectAddCardInSearchActivity(activity);
    }

    public final AddCardInSearchActivity injectAddCardInSearchActivity(AddCardInSearchActivity instance) {
      AddCardInSearchActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
      return instance;
    }
  }

  /**
   * ConsulterActivity gets an AndroidInjector, but it is the application-level one.
   */
  public final class ConsulterInjector implements ConsulterSubcomponent {
    public ConsulterInjector(ConsulterActivity activity) {
    }

    @Override
    public void inject(ConsulterActivity activity) {
      injectConsulterActivity(activity);
    }

    public final ConsulterActivity injectConsulterActivity(ConsulterActivity instance) {
      // As with SearchModificationActivity, the component-level dispatcher is injected here.
      // Fragments attached to ConsulterActivity can only be matched against the 26 application
      // entries.
      ConsulterActivity_MembersInjector.injectAndroidInjector(instance, CytevexConnectComponent.this.dispatchingAndroidInjector());
      ConsulterActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
      return instance;
    }
  }

  /**
   * PractitionnerDetailsActivity receives the view-model factory only.
   * PractitionnerDetailsViewModel is registered in that factory's map with a dependency-free
   * factory.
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
      PractitionnerDetailsActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
      return instance;
    }
  }

  /**
   * AddFamilyActivity receives the view-model factory only.
   */
  public final class AddFamilyInjector implements AddFamilySubcomponent {
    public AddFamilyInjector(AddFamilyActivity activity) {
    }

    @Override
    public void inject(AddFamilyActivity activity) {
      injectAddFamilyActivity(activity);
    }

    public final AddFamilyActivity injectAddFamilyActivity(AddFamilyActivity instance) {
      AddFamilyActivity_MembersInjector.injectViewModelFactory(instance, CytevexConnectComponent.this.dispatchingInjector.get());
      return instance;
    }
  }

  /**
   * Sets three members directly from component providers and no view-model factory. Each inject
   * calls get() on those providers at that moment.
   */
  public final class AlarmReceiverMembersInjector implements AlarmReceiverSubcomponent {
    public AlarmReceiverMembersInjector(CytevexAlarmManagerReceiver receiver) {
    }

    @Override
    public void inject(CytevexAlarmManagerReceiver receiver) {
      injectCytevexAlarmManagerReceiver(receiver);
    }

    public final CytevexAlarmManagerReceiver injectCytevexAlarmManagerReceiver(
        CytevexAlarmManagerReceiver instance) {
      // The repository, the platform interceptor and the preferences store are the same providers
      // the view models use, so the receiver shares them with the screens.
      CytevexAlarmManagerReceiver_MembersInjector.injectPlatformAppointmentRxRepository(instance, CytevexConnectComponent.this.platformAppointmentRxRepository.get());
      CytevexAlarmManagerReceiver_MembersInjector.injectRequestInterceptorPlatform(instance, CytevexConnectComponent.this.requestInterceptorPlatform.get());
      CytevexAlarmManagerReceiver_MembersInjector.injectSharedPreferencesManager(instance, CytevexConnectComponent.this.sharedPreferencesManager.get());
      return instance;
    }
  }
}
