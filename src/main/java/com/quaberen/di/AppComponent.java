package com.quaberen.di;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.chuckerteam.chucker.api.ChuckerCollector;
import com.google.gson.Gson;
import com.quaberen.data.api.ApiService1;
import com.quaberen.data.api.ApiService2;
import com.quaberen.data.api.AuctionApi;
import com.quaberen.data.api.ClassicTeamApi;
import com.quaberen.data.api.ContestApi;
import com.quaberen.data.api.ContestsApi;
import com.quaberen.data.api.GameApi;
import com.quaberen.data.api.GamesApi;
import com.quaberen.data.api.PaymentApi;
import com.quaberen.data.api.PrizeStructureApi;
import com.quaberen.data.api.ScratchCardApi;
import com.quaberen.data.api.UserApi;
import com.quaberen.data.api.UserApi2;
import com.quaberen.data.api.UserApi3;
import com.quaberen.data.local.AppDatabase;
import com.quaberen.data.local.dao.CompareMemberDao;
import com.quaberen.data.local.dao.ContactRelationDao;
import com.quaberen.data.local.dao.ContestDao;
import com.quaberen.data.local.dao.ContestFilterDao;
import com.quaberen.data.local.dao.ContestMemberDaoContract;
import com.quaberen.data.local.dao.GroupDao;
import com.quaberen.data.local.dao.LocalDao;
import com.quaberen.data.local.dao.MatchDao;
import com.quaberen.data.local.dao.PostDao;
import com.quaberen.data.local.dao.PrizeDao;
import com.quaberen.data.local.dao.UserDao;
import com.quaberen.data.local.dao.UserTeamDao;
import com.quaberen.data.remote.api.PlayersApi;
import com.quaberen.data.remote.api.PostsApi;
import com.quaberen.data.remote.api.PubgApi;
import com.quaberen.data.repository.AuctionRepository;
import com.quaberen.data.repository.ConfigRepository;
import com.quaberen.data.repository.ContactsRepository;
import com.quaberen.data.repository.ContestFieldsLoader;
import com.quaberen.data.repository.ContestFieldsLoaderFactory;
import com.quaberen.data.repository.ContextRepositoryFactory;
import com.quaberen.data.repository.ContestRepository;
import com.quaberen.data.repository.DiscoverRepositoryFactory;
import com.quaberen.data.repository.GamesRepository;
import com.quaberen.data.repository.GamesRepositoryFactory;
import com.quaberen.data.repository.LeaderBoardRepository;
import com.quaberen.data.repository.LeaderBoardRepositoryFactory;
import com.quaberen.data.repository.MatchesRepository;
import com.quaberen.data.repository.MatchesRepositoryFactory;
import com.quaberen.data.repository.PlayerRepository;
import com.quaberen.data.repository.PlayerRepositoryFactory;
import com.quaberen.data.repository.PostRepository;
import com.quaberen.data.repository.PostRepositoryFactory;
import com.quaberen.data.repository.PrizeRepository;
import com.quaberen.data.repository.PrizeRepositoryFactory;
import com.quaberen.data.repository.PubgRepository;
import com.quaberen.data.repository.PubgRepositoryFactory;
import com.quaberen.data.repository.ScratchCardRepository;
import com.quaberen.data.repository.TeamsRepository;
import com.quaberen.data.repository.UserRepository;
import com.quaberen.di.module.ApiModule;
import com.quaberen.di.module.ApiServiceFactory;
import com.quaberen.di.module.ApiServiceFactory22;
import com.quaberen.di.module.ApiServiceFactory32;
import com.quaberen.di.module.AppDatabaseFactory;
import com.quaberen.di.module.AppModule;
import com.quaberen.di.module.BlankFragmentSubcomponent;
import com.quaberen.di.module.ContestApiFactory;
import com.quaberen.di.module.ContestDaoFactory;
import com.quaberen.di.module.ContestMemberDaoFactory;
import com.quaberen.di.module.DataModule;
import com.quaberen.di.module.DatabaseModule;
import com.quaberen.di.module.GameApiFactory;
import com.quaberen.di.module.GroupDaoFactory;
import com.quaberen.di.module.GsonFactory;
import com.quaberen.di.module.LocalDaoFactory;
import com.quaberen.di.module.MatchesApiFactory;
import com.quaberen.di.module.NetworkModule;
import com.quaberen.di.module.NotificationDaoFactory;
import com.quaberen.di.module.OkHttpClientFactory;
import com.quaberen.di.module.PaymentApiFactory;
import com.quaberen.di.module.PlayersApiFactory;
import com.quaberen.di.module.PostDaoFactory;
import com.quaberen.di.module.PostsApiFactory;
import com.quaberen.di.module.PrizeDaoFactory;
import com.quaberen.di.module.PrizeStructureApiFactory;
import com.quaberen.di.module.RetrofitFactory;
import com.quaberen.di.module.RetrofitFactory2;
import com.quaberen.di.module.RetrofitFactory22;
import com.quaberen.di.module.ServiceFactory;
import com.quaberen.di.module.TeamDaoFactory;
import com.quaberen.di.module.UserApiFactory;
import com.quaberen.di.module.UserDaoFactory;
import com.quaberen.di.module.UserTeamDaoFactory;
import com.quaberen.di.module.WalletApiFactory;
import com.quaberen.di.module.WalletDaoFactory;
import com.quaberen.utils.LoginStateManager;
import com.quaberen.utils.animation.AnalyticsTracker;
import com.quaberen.utils.animation.AppExecutors;
import com.quaberen.utils.animation.AppExecutorsFactory;
import com.quaberen.utils.animation.LoginRedirector;
import com.quaberen.utils.animation.UiEventLogger;
import com.quaberen.utils.commons.BlankFragment;
import com.quaberen.utils.commons.FPActivity;
import com.quaberen.utils.commons.FPActivity_MembersInjector;
import com.quaberen.utils.commons.FPFragment;
import com.quaberen.utils.commons.FPFragment_MembersInjector;
import com.quaberen.utils.commons.FPMvvmActivity;
import com.quaberen.utils.commons.FPMvvmActivity_MembersInjector;
import com.quaberen.utils.commons.FPMvvmDialogFragment;
import com.quaberen.utils.commons.FPMvvmDialogFragment_MembersInjector;
import com.quaberen.utils.commons.FPMvvmFragment;
import com.quaberen.utils.commons.FPMvvmFragment_MembersInjector;
import com.quaberen.utils.preferences.FantasyPreferences;
import com.quaberen.utils.widgets.base.InjectingFragment;
import com.quaberen.utils.widgets.base.InjectingFragment_MembersInjector;
import com.quaberen.viewmodel.MapViewModelFactory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The application's Dagger graph, written out the way Dagger's generated component is: one
 * Provider per binding, built from the modules and the generated-style factories in the tree (the
 * scoped ones held once through DoubleCheck), the members injectors of the injected classes, the
 * map of injector factories that DispatchingAndroidInjector dispatches on, and the ViewModel map
 * that MapViewModelFactory creates from. QuaberenApplication creates it once and hands out its
 * DispatchingAndroidInjector.
 */
public final class AppComponent {
    private final AppModule appModule = new AppModule();
    private final NetworkModule networkModule = new NetworkModule();
    private final ApiModule apiModule = new ApiModule();
    private final DatabaseModule databaseModule = new DatabaseModule();
    private final DataModule dataModule = new DataModule();

    private final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories = new LinkedHashMap<>();
    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders = new LinkedHashMap<>();

    final Provider<Context> contextProvider;
    final Provider<FantasyPreferences> fantasyPreferencesProvider;
    final Provider<AppExecutors> appExecutorsProvider;
    final Provider<UiEventLogger> uiEventLoggerProvider;
    final Provider<ChuckerCollector> chuckerCollectorProvider;
    final Provider<AnalyticsTracker> analyticsTrackerProvider;
    final Provider<LoginStateManager> loginStateManagerProvider;

    final Provider<Gson> gsonProvider;
    final Provider<OkHttpClient> okHttpClientProvider;
    final Provider<Retrofit> retrofitProvider;
    final Provider<Retrofit> fallbackRetrofitProvider;
    final Provider<Retrofit> groupMessagesRetrofitProvider;
    final Provider<ContestsApi> contestsApiProvider;
    final Provider<ContestApi> contestApiProvider;
    final Provider<GamesApi> gamesApiProvider;
    final Provider<GameApi> gameApiProvider;
    final Provider<ApiService1> apiService1Provider;
    final Provider<ApiService2> apiService2Provider;
    final Provider<PaymentApi> paymentApiProvider;
    final Provider<UserApi> userApiProvider;
    final Provider<UserApi2> userApi2Provider;
    final Provider<UserApi3> userApi3Provider;
    final Provider<PlayersApi> playersApiProvider;
    final Provider<PostsApi> postsApiProvider;
    final Provider<PrizeStructureApi> prizeStructureApiProvider;
    final Provider<AuctionApi> auctionApiProvider;
    final Provider<ClassicTeamApi> classicTeamApiProvider;
    final Provider<ScratchCardApi> scratchCardApiProvider;
    final Provider<PubgApi> pubgApiProvider;

    final Provider<AppDatabase> appDatabaseProvider;
    final Provider<ContestDao> contestDaoProvider;
    final Provider<MatchDao> matchDaoProvider;
    final Provider<GroupDao> groupDaoProvider;
    final Provider<ContestFilterDao> contestFilterDaoProvider;
    final Provider<ContactRelationDao> contactRelationDaoProvider;
    final Provider<CompareMemberDao> compareMemberDaoProvider;
    final Provider<PostDao> postDaoProvider;
    final Provider<UserDao> userDaoProvider;
    final Provider<UserTeamDao> userTeamDaoProvider;
    final Provider<PrizeDao> prizeDaoProvider;
    final Provider<ContestMemberDaoContract> contestMemberDaoProvider;
    final Provider<LocalDao> localDaoProvider;

    final Provider<ContestFieldsLoader> contestFieldsLoaderProvider;
    final Provider<UserRepository> userRepositoryProvider;
    final Provider<MatchesRepository> matchesRepositoryProvider;
    final Provider<PlayerRepository> playerRepositoryProvider;
    final Provider<PostRepository> postRepositoryProvider;
    final Provider<PrizeRepository> prizeRepositoryProvider;
    final Provider<PubgRepository> pubgRepositoryProvider;
    final Provider<GamesRepository> gamesRepositoryProvider;
    final Provider<LeaderBoardRepository> leaderBoardRepositoryProvider;
    final Provider<AuctionRepository> auctionRepositoryProvider;
    final Provider<ScratchCardRepository> scratchCardRepositoryProvider;
    final Provider<TeamsRepository> teamsRepositoryProvider;
    final Provider<ConfigRepository> configRepositoryProvider;
    final Provider<ContactsRepository> contactsRepositoryProvider;
    final Provider<ContestRepository> contestRepositoryProvider;

    final Provider<LoginRedirector> postLoginRedirectorProvider;
    final Provider<LoginRedirector> loginRedirectorProvider;
    final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    final MembersInjector<FPActivity> fpActivityMembersInjector;
    final MembersInjector<FPMvvmActivity> fpMvvmActivityMembersInjector;
    final MembersInjector<FPFragment> fpFragmentMembersInjector;
    final MembersInjector<FPMvvmFragment> fpMvvmFragmentMembersInjector;
    final MembersInjector<FPMvvmDialogFragment> fpMvvmDialogFragmentMembersInjector;
    final MembersInjector<InjectingFragment> injectingFragmentMembersInjector;

    private AppComponent(Application application) {
        contextProvider = InstanceFactory.create(application);
        fantasyPreferencesProvider = singleton(() -> appModule.createPreferences(contextProvider.get()));
        appExecutorsProvider = singleton(AppExecutorsFactory.getInstance());
        uiEventLoggerProvider = singleton(() -> appModule.createAppCache(contextProvider.get(), appExecutorsProvider.get()));
        chuckerCollectorProvider = singleton(() -> appModule.createHttpCache(contextProvider.get()));
        analyticsTrackerProvider = singleton(() -> appModule.createDataStore(fantasyPreferencesProvider.get(), appExecutorsProvider.get()));
        loginStateManagerProvider = singleton(LoginStateManager::new);

        // The API client: NetworkModule's Retrofit serves NetworkModule's APIs, ApiModule's serves
        // its own, and the group-messages Retrofit the group messages API.
        gsonProvider = singleton(GsonFactory.create(networkModule));
        okHttpClientProvider = singleton(OkHttpClientFactory.create(networkModule, contextProvider, fantasyPreferencesProvider, chuckerCollectorProvider));
        retrofitProvider = singleton(RetrofitFactory.create(networkModule, gsonProvider, okHttpClientProvider));
        fallbackRetrofitProvider = singleton(RetrofitFactory2.create(apiModule, gsonProvider, okHttpClientProvider));
        groupMessagesRetrofitProvider = singleton(RetrofitFactory22.create(apiModule, okHttpClientProvider));
        contestsApiProvider = () -> networkModule.provideContestsApi(retrofitProvider.get());
        contestApiProvider = ContestApiFactory.create(networkModule, retrofitProvider);
        gamesApiProvider = UserApiFactory.create(networkModule, retrofitProvider);
        gameApiProvider = GameApiFactory.create(networkModule, retrofitProvider);
        apiService1Provider = MatchesApiFactory.create(networkModule, retrofitProvider);
        apiService2Provider = () -> networkModule.providePaymentApi(retrofitProvider.get());
        paymentApiProvider = PaymentApiFactory.create(networkModule, retrofitProvider);
        userApiProvider = () -> networkModule.provideUserApi(retrofitProvider.get());
        userApi2Provider = WalletApiFactory.create(networkModule, groupMessagesRetrofitProvider);
        playersApiProvider = PlayersApiFactory.create(networkModule, retrofitProvider);
        postsApiProvider = PostsApiFactory.create(networkModule, retrofitProvider);
        prizeStructureApiProvider = PrizeStructureApiFactory.create(networkModule, retrofitProvider);
        auctionApiProvider = () -> networkModule.provideAuctionApi(retrofitProvider.get());
        classicTeamApiProvider = ApiServiceFactory22.create(apiModule, fallbackRetrofitProvider);
        scratchCardApiProvider = ApiServiceFactory.create(apiModule, fallbackRetrofitProvider);
        userApi3Provider = ApiServiceFactory32.create(apiModule, fallbackRetrofitProvider);
        pubgApiProvider = ServiceFactory.create(apiModule, fallbackRetrofitProvider);

        appDatabaseProvider = singleton(AppDatabaseFactory.create(databaseModule, contextProvider));
        contestDaoProvider = UserDaoFactory.create(databaseModule, appDatabaseProvider);
        matchDaoProvider = NotificationDaoFactory.create(databaseModule, appDatabaseProvider);
        groupDaoProvider = WalletDaoFactory.create(databaseModule, appDatabaseProvider);
        contestFilterDaoProvider = GroupDaoFactory.create(databaseModule, appDatabaseProvider);
        contactRelationDaoProvider = TeamDaoFactory.create(databaseModule, appDatabaseProvider);
        compareMemberDaoProvider = ContestDaoFactory.create(databaseModule, appDatabaseProvider);
        postDaoProvider = PostDaoFactory.create(dataModule, appDatabaseProvider);
        userDaoProvider = () -> UserDaoFactory.provideUserDao(dataModule, appDatabaseProvider.get());
        userTeamDaoProvider = UserTeamDaoFactory.create(dataModule, appDatabaseProvider);
        prizeDaoProvider = PrizeDaoFactory.create(dataModule, appDatabaseProvider);
        contestMemberDaoProvider = ContestMemberDaoFactory.create(dataModule, appDatabaseProvider);
        localDaoProvider = LocalDaoFactory.create(dataModule, appDatabaseProvider);

        contestFieldsLoaderProvider = singleton(ContestFieldsLoaderFactory.create(appExecutorsProvider, contestApiProvider));
        userRepositoryProvider = singleton(() -> new UserRepository(contextProvider.get(), userApiProvider.get(), appExecutorsProvider.get(), fantasyPreferencesProvider.get()));
        matchesRepositoryProvider = singleton(MatchesRepositoryFactory.create(apiService1Provider, matchDaoProvider, appExecutorsProvider));
        playerRepositoryProvider = singleton(PlayerRepositoryFactory.create(contestMemberDaoProvider, playersApiProvider, appExecutorsProvider));
        postRepositoryProvider = singleton(PostRepositoryFactory.create(postDaoProvider, postsApiProvider, appExecutorsProvider));
        prizeRepositoryProvider = singleton(PrizeRepositoryFactory.create(prizeStructureApiProvider, prizeDaoProvider, appExecutorsProvider));
        pubgRepositoryProvider = singleton(PubgRepositoryFactory.create(pubgApiProvider, appExecutorsProvider));
        gamesRepositoryProvider = singleton(GamesRepositoryFactory.create(appExecutorsProvider, gamesApiProvider));
        leaderBoardRepositoryProvider = singleton(LeaderBoardRepositoryFactory.create(gameApiProvider, appExecutorsProvider));
        auctionRepositoryProvider = singleton(() -> new AuctionRepository(auctionApiProvider.get(), appExecutorsProvider.get()));
        scratchCardRepositoryProvider = singleton(() -> new ScratchCardRepository(scratchCardApiProvider.get(), appExecutorsProvider.get()));
        teamsRepositoryProvider = singleton(() -> new TeamsRepository(classicTeamApiProvider.get(), appExecutorsProvider.get()));
        configRepositoryProvider = singleton(ContextRepositoryFactory.create(paymentApiProvider, userApi2Provider, groupDaoProvider, appExecutorsProvider, contextProvider));
        contactsRepositoryProvider = singleton(() -> new ContactsRepository(userApiProvider.get(), appExecutorsProvider.get()));
        contestRepositoryProvider = singleton(DiscoverRepositoryFactory.create(contestDaoProvider, contestsApiProvider, appExecutorsProvider, appDatabaseProvider));

        postLoginRedirectorProvider = singleton(() -> postLoginRedirectorFactory().get());
        loginRedirectorProvider = () -> (activity, loginState) -> postLoginRedirectorProvider.get().redirectAfterLogin(activity, loginState);
        androidInjectorProvider = () -> DispatchingAndroidInjector_Factory.newInstance(injectorFactories, Collections.emptyMap());
        viewModelFactoryProvider = singleton(() -> new MapViewModelFactory(viewModelProviders));

        fpActivityMembersInjector = FPActivity_MembersInjector.create(androidInjectorProvider, fantasyPreferencesProvider, uiEventLoggerProvider, loginStateManagerProvider, loginRedirectorProvider, analyticsTrackerProvider);
        fpMvvmActivityMembersInjector = FPMvvmActivity_MembersInjector.create(androidInjectorProvider, fantasyPreferencesProvider, uiEventLoggerProvider, loginStateManagerProvider, loginRedirectorProvider, analyticsTrackerProvider, viewModelFactoryProvider);
        fpFragmentMembersInjector = FPFragment_MembersInjector.create(androidInjectorProvider, fantasyPreferencesProvider, appExecutorsProvider, uiEventLoggerProvider);
        fpMvvmFragmentMembersInjector = FPMvvmFragment_MembersInjector.create(androidInjectorProvider, appExecutorsProvider, uiEventLoggerProvider, fantasyPreferencesProvider, viewModelFactoryProvider);
        fpMvvmDialogFragmentMembersInjector = FPMvvmDialogFragment_MembersInjector.create(androidInjectorProvider, viewModelFactoryProvider);
        injectingFragmentMembersInjector = InjectingFragment_MembersInjector.create(androidInjectorProvider, viewModelFactoryProvider);

        bindAndroidInjectors();
        bindViewModels();
    }

    public static AppComponent create(Application application) {
        return new AppComponent(application);
    }

    /**
     * The injector the Application hands to every Activity, Fragment, Service and Receiver that
     * calls AndroidInjection or AndroidSupportInjection.
     */
    public DispatchingAndroidInjector<Object> androidInjector() {
        return androidInjectorProvider.get();
    }

    /**
     * Binds each class that injects itself (AndroidInjection or AndroidSupportInjection) to its
     * subcomponent in di/module (grep -l "AndroidInjector<X>" there: the names often differ), one
     * line per class:
     * <pre>
     * bind(X.class, (XSubcomponent.Builder) it -> (XSubcomponent) injector::injectMembers);
     * </pre>
     * where injector is the class's own members injector when it has one (X_MembersInjector or the
     * like, made with create(...) from the providers above and kept in a field), else that of its
     * nearest base class: fpActivityMembersInjector, fpMvvmActivityMembersInjector,
     * fpFragmentMembersInjector, fpMvvmFragmentMembersInjector, fpMvvmDialogFragmentMembersInjector
     * or injectingFragmentMembersInjector. A class with no subcomponent gets one in di/module, in
     * the form of the others. DispatchingAndroidInjector dispatches on the exact class of the
     * instance, so every concrete class needs its own line.
     */
    private void bindAndroidInjectors() {
        bind(com.quaberen.ui.splash.TourActivity.class, (com.quaberen.di.module.TourActivitySubcomponent.Builder) it -> (com.quaberen.di.module.TourActivitySubcomponent) fpActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.registration.LoginActivity.class, (com.quaberen.di.module.LoginActivitySubcomponent.Builder) it -> (com.quaberen.di.module.LoginActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.registration.RegistrationFragment.class, (com.quaberen.di.module.RegistrationFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.RegistrationFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.registration.LoginFragment.class, (com.quaberen.di.module.LoginFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.LoginFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.registration.SignUpFragment.class, (com.quaberen.di.module.SignUpFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.SignUpFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.registration.EmailVerifyFragment.class, (com.quaberen.di.module.EmailVerifyFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.EmailVerifyFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.registration.SetPasswordFragment.class, (com.quaberen.di.module.SetPasswordFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.SetPasswordFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.registration.ForgotPasswordFragment.class, (com.quaberen.di.module.ForgotPasswordFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.ForgotPasswordFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.registration.ReferralCodeFragment.class, (com.quaberen.di.module.ReferralCodeFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.ReferralCodeFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.registration.MobileVerificationFragment.class, (com.quaberen.di.module.MobileVerificationFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.MobileVerificationFragmentSubcomponent) com.quaberen.ui.profile.mobile.MobileMembersInjector.create(androidInjectorProvider, fantasyPreferencesProvider, appExecutorsProvider, uiEventLoggerProvider, viewModelFactoryProvider, appExecutorsProvider, analyticsTrackerProvider)::injectMembers);
        bind(com.quaberen.ui.registration.OtpVerificationFragment.class, (com.quaberen.di.module.OtpVerificationFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.OtpVerificationFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(BlankFragment.class, (BlankFragmentSubcomponent.Builder) it -> (BlankFragmentSubcomponent) fpFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.appupdate.AppUpdateActivity.class, (com.quaberen.di.module.AppUpdateActivitySubcomponent.Builder) it -> (com.quaberen.di.module.AppUpdateActivitySubcomponent) fpActivityMembersInjector::injectMembers);
        bind(com.quaberen.fcm.NotificationDismissedReceiver.class, (com.quaberen.di.module.NotificationDismissedReceiverSubcomponent.Builder) it -> (com.quaberen.di.module.NotificationDismissedReceiverSubcomponent) new com.quaberen.fcm.NotificationDismissedReceiverMembersInjector(androidInjectorProvider, uiEventLoggerProvider, fantasyPreferencesProvider)::injectMembers);
        bind(com.quaberen.ui.home.HomeActivity.class, (com.quaberen.di.module.HomeActivitySubcomponent.Builder) it -> (com.quaberen.di.module.HomeActivitySubcomponent) com.quaberen.ui.home.HomeActivity_MembersInjector.create(androidInjectorProvider, fantasyPreferencesProvider, uiEventLoggerProvider, loginStateManagerProvider, loginRedirectorProvider, analyticsTrackerProvider, viewModelFactoryProvider, appExecutorsProvider, userRepositoryProvider)::injectMembers);
        bind(com.quaberen.ui.payments.payu.PayuPaymentsActivity.class, (com.quaberen.di.module.PayuPaymentsActivitySubcomponent.Builder) it -> (com.quaberen.di.module.PayuPaymentsActivitySubcomponent) fpActivityMembersInjector::injectMembers);
    }

    /**
     * One line per ViewModel a screen asks MapViewModelFactory (its mViewModelFactory) for, with
     * the ViewModel's generated-style factory made from the providers above:
     * <pre>
     * viewModel(XViewModel.class, XViewModelFactory.create(aProvider, bProvider));
     * </pre>
     * The factories: AllGamesViewModel ui.contests.games.ContestGamesFactory, AuctionViewModel
     * auction.PresenterFactory, CompareViewModel ui.teams.compare.CompareTabAdapterFactory,
     * ContestDetailsViewModel ContestDetailsOverviewPresenter_Factory, ContestMembersViewModel
     * contestdetails.members.ContestPresenterFactory, ContestsViewModel
     * contest.detail.ContestPresenterFactory, CreateContestViewModel ContestCreatePresenterFactory,
     * DiscoverViewModel DiscoverFactory, GroupSearchViewModel SearchItemFactory, GroupViewModel
     * GroupPresenterFactory, HomeViewModel HomeViewModelFactory, LeaderBoardsViewModel
     * LeaderboardFactory, MatchDetailsViewModel MatchesPresenterFactory, PlayerStatsViewModel
     * PlayerItemFactory, PrizesViewModel contest.prizes.DependencyFactory, ProfileViewModel
     * ProfileViewModel_Factory, PubgSlotsViewModel ui.contestdetailsoverview.slots.PresenterFactory,
     * RegistrationViewModel RegistrationViewModel_Factory, ScratchCardViewModel
     * ScratchCardPresenter_Factory, SupportViewModel SupportFactory, TeamSelectionViewModel
     * teamselection.ContestPresenterFactory, WalletViewModel PassbookPresenterFactory. ContestRepository,
     * which several of them take, joins the graph once it compiles (it names AppUpdateActivity), as
     * contestRepositoryProvider = singleton(DiscoverRepositoryFactory.create(contestDaoProvider,
     * contestsApiProvider, appExecutorsProvider, appDatabaseProvider)).
     */
    private void bindViewModels() {
        viewModel(com.quaberen.ui.registration.RegistrationViewModel.class, com.quaberen.ui.registration.RegistrationViewModel_Factory.create(userApiProvider, userRepositoryProvider, fantasyPreferencesProvider, appExecutorsProvider, contextProvider, analyticsTrackerProvider));
        viewModel(com.quaberen.ui.home.HomeViewModel.class, com.quaberen.ui.home.HomeViewModelFactory.create(appExecutorsProvider, fantasyPreferencesProvider));
        viewModel(com.quaberen.ui.groups.search.GroupSearchViewModel.class, com.quaberen.ui.groups.search.SearchItemFactory.create(userRepositoryProvider, appExecutorsProvider, contextProvider));
        viewModel(com.quaberen.ui.contests.games.AllGamesViewModel.class, com.quaberen.ui.contests.games.ContestGamesFactory.create(gamesRepositoryProvider, contextProvider));
        viewModel(com.quaberen.auction.AuctionViewModel.class, com.quaberen.auction.PresenterFactory.create(auctionRepositoryProvider, appExecutorsProvider, contestDaoProvider, contestsApiProvider, contextProvider));
        viewModel(com.quaberen.ui.contestdetailsoverview.slots.PubgSlotsViewModel.class, com.quaberen.ui.contestdetailsoverview.slots.PresenterFactory.create(pubgRepositoryProvider, contextProvider, contestDaoProvider));
    }

    /**
     * PostLoginRedirector starts the screens a login resumes (payments, contest creation, group
     * search and messages, support), so it compiles only once they do, while every screen needs
     * this graph before that. FPActivity therefore gets a LoginRedirector that finds
     * PostLoginRedirectorFactory by name when a login is first resumed, as DispatchingAndroidInjector
     * finds injectors by class name. Once the factory is in the build, postLoginRedirectorProvider
     * can be singleton(PostLoginRedirectorFactory.create(contestDaoProvider)).
     */
    @SuppressWarnings("unchecked")
    private Provider<LoginRedirector> postLoginRedirectorFactory() {
        try {
            return (Provider<LoginRedirector>) Class.forName("com.quaberen.utils.animation.PostLoginRedirectorFactory")
                    .getMethod("create", Provider.class).invoke(null, contestDaoProvider);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("PostLoginRedirectorFactory is not in the build", e);
        }
    }

    private static <T> Provider<T> singleton(Provider<T> provider) {
        return DoubleCheck.provider(provider);
    }

    private <T> void bind(Class<T> type, AndroidInjector.Factory<T> factory) {
        injectorFactories.put(type, () -> factory);
    }

    private <T extends ViewModel> void viewModel(Class<T> type, Provider<T> provider) {
        viewModelProviders.put(type, provider::get);
    }
}
