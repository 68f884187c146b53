/*
 * Builds every application-wide object in one constructor pass, in dependency order. The order
 * runs from the application context and preferences, through the HTTP client, the three Retrofit
 * instances and their APIs, then the database and DAOs, the repositories and the login
 * redirectors, to the members injectors. The last step fills the two class-keyed maps. Each
 * provider built from other providers is handed those provider objects, not their values, so
 * nothing is created until some get call. Providers wrapped by singleton create their object once
 * per AppComponent. After create returns, screens and services reach these providers only through
 * the members injectors, the injector factories and the ViewModel map.
 */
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
import com.quaberen.utils.animation.PostLoginRedirectorFactory;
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
    /**
     * The modules are field initializers, so they exist before the constructor body runs and every
     * provider lambda below can call into them. Each module is one object shared by all the
     * providers that name it, for the lifetime of this component.
     */
    private final AppModule appModule = new AppModule();
    private final NetworkModule networkModule = new NetworkModule();
    private final ApiModule apiModule = new ApiModule();
    private final DatabaseModule databaseModule = new DatabaseModule();
    private final DataModule dataModule = new DataModule();

    /**
     * Keyed by the exact class that injects itself and filled only through bind. LinkedHashMap
     * keeps binding order. A second bind for the same class replaces the factory and keeps the
     * first position.
     */
    private final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories = new LinkedHashMap<>();
    /**
     * Filled only through viewModel in bindViewModels, which runs at the end of the constructor.
     * The constructor's own code never calls get on viewModelFactoryProvider, so the
     * MapViewModelFactory built over this map is made after the entries are added.
     */
    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders = new LinkedHashMap<>();

    /**
     * Every provider that needs a Context receives this one Application object, never an Activity
     * context.
     */
    final Provider<Context> contextProvider;
    final Provider<FantasyPreferences> fantasyPreferencesProvider;
    /**
     * One executor set shared by the repositories, ViewModels and injected screens.
     * TeamsRepository's networkIO delivery thread comes from it.
     */
    final Provider<AppExecutors> appExecutorsProvider;
    final Provider<UiEventLogger> uiEventLoggerProvider;
    final Provider<ChuckerCollector> chuckerCollectorProvider;
    final Provider<AnalyticsTracker> analyticsTrackerProvider;
    final Provider<LoginStateManager> loginStateManagerProvider;

    final Provider<Gson> gsonProvider;
    final Provider<OkHttpClient> okHttpClientProvider;
    final Provider<Retrofit> retrofitProvider;
    /**
     * The second Retrofit, made by ApiModule over the same Gson and OkHttpClient. The
     * classic-team, scratch-card, user API 3 and PUBG APIs are created from it.
     */
    final Provider<Retrofit> fallbackRetrofitProvider;
    /**
     * Made from the OkHttpClient alone, with no Gson passed in. Only the user API 2 provider draws
     * from it.
     */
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

    /**
     * Holds the one redirector that PostLoginRedirectorFactory yields.
     */
    final Provider<LoginRedirector> postLoginRedirectorProvider;
    /**
     * The provider the activity injectors receive. It forwards to the post-login redirector and is
     * not itself scoped.
     */
    final Provider<LoginRedirector> loginRedirectorProvider;
    /**
     * Not scoped. Every get builds a new DispatchingAndroidInjector from the same
     * injectorFactories map object, so all of them dispatch on the same bindings.
     */
    final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    /**
     * Members injectors for the six base classes, kept in fields so that one instance serves every
     * bind line that names it. Classes with their own injector create one per injection instead.
     */
    final MembersInjector<FPActivity> fpActivityMembersInjector;
    final MembersInjector<FPMvvmActivity> fpMvvmActivityMembersInjector;
    final MembersInjector<FPFragment> fpFragmentMembersInjector;
    final MembersInjector<FPMvvmFragment> fpMvvmFragmentMembersInjector;
    final MembersInjector<FPMvvmDialogFragment> fpMvvmDialogFragmentMembersInjector;
    final MembersInjector<InjectingFragment> injectingFragmentMembersInjector;

    private AppComponent(Application application) {
        // InstanceFactory returns the same application object on every get, so this provider needs
        // no singleton wrapper.
        contextProvider = InstanceFactory.create(application);
        // Built on the first get from the application context and cached. The OkHttpClient, the
        // analytics tracker, several repositories and nearly every injector read it, so the first
        // of these to be used creates it.
        fantasyPreferencesProvider = singleton(() -> appModule.createPreferences(contextProvider.get()));
        // getInstance already returns a provider. Wrapping it in singleton makes one executor set
        // per component, whatever that provider does on repeated gets.
        appExecutorsProvider = singleton(AppExecutorsFactory.getInstance());
        // The UI event logger comes from AppModule's createAppCache with the context and the
        // shared executors. It is cached once and handed to nearly every activity and fragment
        // injector.
        uiEventLoggerProvider = singleton(() -> appModule.createAppCache(contextProvider.get(), appExecutorsProvider.get()));
        // The Chucker collector is cached once and used here only as an input of
        // OkHttpClientFactory.
        chuckerCollectorProvider = singleton(() -> appModule.createHttpCache(contextProvider.get()));
        // AppModule's createDataStore builds the analytics tracker from preferences and executors.
        // Its first get creates those two singletons as well if nothing has yet.
        analyticsTrackerProvider = singleton(() -> appModule.createDataStore(fantasyPreferencesProvider.get(), appExecutorsProvider.get()));
        // A constructor reference serves as the provider, and singleton makes every activity
        // injector receive the same LoginStateManager.
        loginStateManagerProvider = singleton(LoginStateManager::new);

        // The API client: NetworkModule's Retrofit serves NetworkModule's APIs, ApiModule's serves
        // its own, and the group-messages Retrofit the group messages API.
        gsonProvider = singleton(GsonFactory.create(networkModule));
        // One client per component, built from the context, preferences and Chucker collector. All
        // three Retrofit providers receive this same provider, so every API shares one
        // OkHttpClient.
        okHttpClientProvider = singleton(OkHttpClientFactory.create(networkModule, contextProvider, fantasyPreferencesProvider, chuckerCollectorProvider));
        // NetworkModule's Retrofit, over the shared Gson and client. Every NetworkModule API
        // except user API 2 is created from it.
        retrofitProvider = singleton(RetrofitFactory.create(networkModule, gsonProvider, okHttpClientProvider));
        fallbackRetrofitProvider = singleton(RetrofitFactory2.create(apiModule, gsonProvider, okHttpClientProvider));
        // Wrapped in singleton like the other two Retrofits, so each Retrofit is built at most
        // once however many API providers draw from it.
        groupMessagesRetrofitProvider = singleton(RetrofitFactory22.create(apiModule, okHttpClientProvider));
        // Not scoped. Each get calls provideContestsApi again on the cached Retrofit. A singleton
        // repository keeps whichever instance it received first, while each ViewModel created
        // later gets its own.
        contestsApiProvider = () -> networkModule.provideContestsApi(retrofitProvider.get());
        contestApiProvider = ContestApiFactory.create(networkModule, retrofitProvider);
        // GamesRepositoryFactory receives this provider, and the games API is built by
        // UserApiFactory from NetworkModule's Retrofit.
        gamesApiProvider = UserApiFactory.create(networkModule, retrofitProvider);
        gameApiProvider = GameApiFactory.create(networkModule, retrofitProvider);
        apiService1Provider = MatchesApiFactory.create(networkModule, retrofitProvider);
        // A lambda like the contests API, calling providePaymentApi on each get. WalletViewModel's
        // factory is the consumer of apiService2Provider.
        apiService2Provider = () -> networkModule.providePaymentApi(retrofitProvider.get());
        paymentApiProvider = PaymentApiFactory.create(networkModule, retrofitProvider);
        userApiProvider = () -> networkModule.provideUserApi(retrofitProvider.get());
        // The only API drawn from the group-messages Retrofit. ConfigRepository receives it, next
        // to the payment API.
        userApi2Provider = WalletApiFactory.create(networkModule, groupMessagesRetrofitProvider);
        playersApiProvider = PlayersApiFactory.create(networkModule, retrofitProvider);
        postsApiProvider = PostsApiFactory.create(networkModule, retrofitProvider);
        prizeStructureApiProvider = PrizeStructureApiFactory.create(networkModule, retrofitProvider);
        auctionApiProvider = () -> networkModule.provideAuctionApi(retrofitProvider.get());
        // Built from the fallback Retrofit. Every TeamsRepository call, from team create and
        // update to the scores and compareTeams, goes through this API.
        classicTeamApiProvider = ApiServiceFactory22.create(apiModule, fallbackRetrofitProvider);
        scratchCardApiProvider = ApiServiceFactory.create(apiModule, fallbackRetrofitProvider);
        // User API 3 is handed both to WalletViewModel and, without a repository, to the game
        // account verification dialog's injector.
        userApi3Provider = ApiServiceFactory32.create(apiModule, fallbackRetrofitProvider);
        pubgApiProvider = ServiceFactory.create(apiModule, fallbackRetrofitProvider);

        // One database object per component, opened from the application context on first get.
        // Every DAO provider below and several repositories and ViewModels draw from it.
        appDatabaseProvider = singleton(AppDatabaseFactory.create(databaseModule, contextProvider));
        // The DAO providers are not scoped. Each get asks a module for the DAO of the single
        // cached database, with DatabaseModule serving these six and DataModule the rest.
        contestDaoProvider = UserDaoFactory.create(databaseModule, appDatabaseProvider);
        matchDaoProvider = NotificationDaoFactory.create(databaseModule, appDatabaseProvider);
        groupDaoProvider = WalletDaoFactory.create(databaseModule, appDatabaseProvider);
        contestFilterDaoProvider = GroupDaoFactory.create(databaseModule, appDatabaseProvider);
        contactRelationDaoProvider = TeamDaoFactory.create(databaseModule, appDatabaseProvider);
        compareMemberDaoProvider = ContestDaoFactory.create(databaseModule, appDatabaseProvider);
        postDaoProvider = PostDaoFactory.create(dataModule, appDatabaseProvider);
        // A lambda calling the static provideUserDao with the database at get time, instead of a
        // factory object. Only DiscoverViewModel receives this provider.
        userDaoProvider = () -> UserDaoFactory.provideUserDao(dataModule, appDatabaseProvider.get());
        // The DAO into which TeamsRepository writes the fetched match and classic teams, so the
        // join screen can find a picked team locally.
        userTeamDaoProvider = UserTeamDaoFactory.create(dataModule, appDatabaseProvider);
        prizeDaoProvider = PrizeDaoFactory.create(dataModule, appDatabaseProvider);
        contestMemberDaoProvider = ContestMemberDaoFactory.create(dataModule, appDatabaseProvider);
        localDaoProvider = LocalDaoFactory.create(dataModule, appDatabaseProvider);

        // Cached once and built from the executors and the contest API. DiscoverViewModel's
        // factory is its only consumer here.
        contestFieldsLoaderProvider = singleton(ContestFieldsLoaderFactory.create(appExecutorsProvider, contestApiProvider));
        // Constructed directly. Its context, user API, executors and preferences are all resolved
        // on the first get and fixed for the component's life.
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
        // One TeamsRepository per component, with its API, executors and user-team DAO fixed on
        // the first get. The ContestMembersViewModel, TeamSelectionViewModel and CompareViewModel
        // factories all receive this provider, so they share that instance.
        teamsRepositoryProvider = singleton(() -> new TeamsRepository(classicTeamApiProvider.get(), appExecutorsProvider.get(), userTeamDaoProvider.get()));
        // Built from the payment API, user API 2, the group DAO, the executors and the context.
        // SupportViewModel, GroupViewModel and ProfileViewModel all receive this provider.
        configRepositoryProvider = singleton(ContextRepositoryFactory.create(paymentApiProvider, userApi2Provider, groupDaoProvider, appExecutorsProvider, contextProvider));
        contactsRepositoryProvider = singleton(() -> new ContactsRepository(userApiProvider.get(), appExecutorsProvider.get()));
        // Takes the database itself as well as the contest DAO and contests API. Many ViewModels
        // and the CommonDeepLinkActivity injector receive this provider.
        contestRepositoryProvider = singleton(DiscoverRepositoryFactory.create(contestDaoProvider, contestsApiProvider, appExecutorsProvider, appDatabaseProvider));

        // The first get builds a PostLoginRedirectorFactory around the contest DAO provider and
        // keeps what its get returns. Later gets return that same object.
        postLoginRedirectorProvider = singleton(() -> PostLoginRedirectorFactory.create(contestDaoProvider).get());
        // Each get returns a new small lambda. The lambda looks up the cached post-login
        // redirector only when redirectAfterLogin is called, so injecting an activity never builds
        // it, and every call passes the activity and login state through unchanged.
        loginRedirectorProvider = () -> (activity, loginState) -> postLoginRedirectorProvider.get().redirectAfterLogin(activity, loginState);
        // The second map, which dagger.android keys by class name, is empty, so every lookup
        // depends only on the class-keyed injectorFactories.
        androidInjectorProvider = () -> DispatchingAndroidInjector_Factory.newInstance(injectorFactories, Collections.emptyMap());
        // The first get wraps the filled ViewModel map, and later gets return that same factory to
        // every activity, fragment and dialog.
        viewModelFactoryProvider = singleton(() -> new MapViewModelFactory(viewModelProviders));

        // Each create call takes its providers by position in the order of its own signature. The
        // compiler checks only their types, so two providers of the same type can be swapped
        // without an error. The activity injector takes the dispatching injector, preferences,
        // logger, login state, redirector and analytics.
        fpActivityMembersInjector = FPActivity_MembersInjector.create(androidInjectorProvider, fantasyPreferencesProvider, uiEventLoggerProvider, loginStateManagerProvider, loginRedirectorProvider, analyticsTrackerProvider);
        // Has the same six as FPActivity plus the ViewModel factory, which MVVM activities use to
        // get their ViewModels from the map.
        fpMvvmActivityMembersInjector = FPMvvmActivity_MembersInjector.create(androidInjectorProvider, fantasyPreferencesProvider, uiEventLoggerProvider, loginStateManagerProvider, loginRedirectorProvider, analyticsTrackerProvider, viewModelFactoryProvider);
        // The fragment base receives executors instead of the login and analytics providers, and
        // no ViewModel factory.
        fpFragmentMembersInjector = FPFragment_MembersInjector.create(androidInjectorProvider, fantasyPreferencesProvider, appExecutorsProvider, uiEventLoggerProvider);
        // Has the fragment providers in a different order plus the ViewModel factory. The order
        // must follow FPMvvmFragment_MembersInjector.create, not FPFragment's.
        fpMvvmFragmentMembersInjector = FPMvvmFragment_MembersInjector.create(androidInjectorProvider, appExecutorsProvider, uiEventLoggerProvider, fantasyPreferencesProvider, viewModelFactoryProvider);
        // Dialogs and InjectingFragment receive only the dispatching injector and the ViewModel
        // factory, so anything else they need must come from a class-specific injector.
        fpMvvmDialogFragmentMembersInjector = FPMvvmDialogFragment_MembersInjector.create(androidInjectorProvider, viewModelFactoryProvider);
        injectingFragmentMembersInjector = InjectingFragment_MembersInjector.create(androidInjectorProvider, viewModelFactoryProvider);

        // Both maps are filled last, once every provider and members-injector field is assigned.
        // The bind and viewModel lambdas read those fields only when an injection or ViewModel
        // lookup runs, after create has returned.
        bindAndroidInjectors();
        bindViewModels();
    }

    /**
     * Every call builds a separate graph with its own cached singletons, such as its own database
     * object, OkHttpClient and repositories, so two components would share nothing.
     */
    public static AppComponent create(Application application) {
        return new AppComponent(application);
    }

    /**
     * The injector the Application hands to every Activity, Fragment, Service and Receiver that
     * calls AndroidInjection or AndroidSupportInjection.
     */
    public DispatchingAndroidInjector<Object> androidInjector() {
        // Because androidInjectorProvider is not scoped, each call returns a new
        // DispatchingAndroidInjector, built from the same map and so with identical dispatch.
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
        // The outer lambda is the subcomponent Builder. It is called once per injection with the
        // instance, here named it and unused, and returns an injector whose inject call forwards
        // to the shared FPActivity members injector. The cast fixes the lambda's interface, and
        // bind's type parameter ties it to TourActivity, so a Builder for another class does not
        // compile.
        bind(com.quaberen.ui.splash.TourActivity.class, (com.quaberen.di.module.TourActivitySubcomponent.Builder) it -> (com.quaberen.di.module.TourActivitySubcomponent) fpActivityMembersInjector::injectMembers);
        // Login screens that get their ViewModel from the map use the MVVM activity injector, so
        // they receive the ViewModel factory as well as the login and analytics providers.
        bind(com.quaberen.ui.registration.LoginActivity.class, (com.quaberen.di.module.LoginActivitySubcomponent.Builder) it -> (com.quaberen.di.module.LoginActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.registration.RegistrationFragment.class, (com.quaberen.di.module.RegistrationFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.RegistrationFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.registration.LoginFragment.class, (com.quaberen.di.module.LoginFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.LoginFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.registration.SignUpFragment.class, (com.quaberen.di.module.SignUpFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.SignUpFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.registration.EmailVerifyFragment.class, (com.quaberen.di.module.EmailVerifyFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.EmailVerifyFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.registration.SetPasswordFragment.class, (com.quaberen.di.module.SetPasswordFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.SetPasswordFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.registration.ForgotPasswordFragment.class, (com.quaberen.di.module.ForgotPasswordFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.ForgotPasswordFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.registration.ReferralCodeFragment.class, (com.quaberen.di.module.ReferralCodeFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.ReferralCodeFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        // The MobileMembersInjector is created inside the Builder, so a new one is made on every
        // injection. appExecutorsProvider fills two of its parameters of the same type, where only
        // the position in create's signature decides which field each one sets.
        bind(com.quaberen.ui.registration.MobileVerificationFragment.class, (com.quaberen.di.module.MobileVerificationFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.MobileVerificationFragmentSubcomponent) com.quaberen.ui.profile.mobile.MobileMembersInjector.create(androidInjectorProvider, fantasyPreferencesProvider, appExecutorsProvider, uiEventLoggerProvider, viewModelFactoryProvider, appExecutorsProvider, analyticsTrackerProvider)::injectMembers);
        bind(com.quaberen.ui.registration.OtpVerificationFragment.class, (com.quaberen.di.module.OtpVerificationFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.OtpVerificationFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        // BlankFragment and its subcomponent are imported and not written out in full. It uses the
        // plain FPFragment injector, with no ViewModel factory.
        bind(BlankFragment.class, (BlankFragmentSubcomponent.Builder) it -> (BlankFragmentSubcomponent) fpFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.appupdate.AppUpdateActivity.class, (com.quaberen.di.module.AppUpdateActivitySubcomponent.Builder) it -> (com.quaberen.di.module.AppUpdateActivitySubcomponent) fpActivityMembersInjector::injectMembers);
        // Made with new instead of create. The receiver's injector is given only the dispatching
        // injector, the logger and the preferences, and a new one is built for each broadcast that
        // injects itself.
        bind(com.quaberen.fcm.NotificationDismissedReceiver.class, (com.quaberen.di.module.NotificationDismissedReceiverSubcomponent.Builder) it -> (com.quaberen.di.module.NotificationDismissedReceiverSubcomponent) new com.quaberen.fcm.NotificationDismissedReceiverMembersInjector(androidInjectorProvider, uiEventLoggerProvider, fantasyPreferencesProvider)::injectMembers);
        // HomeActivity's own injector takes the seven MVVM activity providers in their usual
        // order, then the executors and the singleton UserRepository.
        bind(com.quaberen.ui.home.HomeActivity.class, (com.quaberen.di.module.HomeActivitySubcomponent.Builder) it -> (com.quaberen.di.module.HomeActivitySubcomponent) com.quaberen.ui.home.HomeActivity_MembersInjector.create(androidInjectorProvider, fantasyPreferencesProvider, uiEventLoggerProvider, loginStateManagerProvider, loginRedirectorProvider, analyticsTrackerProvider, viewModelFactoryProvider, appExecutorsProvider, userRepositoryProvider)::injectMembers);
        bind(com.quaberen.ui.payments.payu.PayuPaymentsActivity.class, (com.quaberen.di.module.PayuPaymentsActivitySubcomponent.Builder) it -> (com.quaberen.di.module.PayuPaymentsActivitySubcomponent) fpActivityMembersInjector::injectMembers);
        // Splash takes the seven MVVM activity providers plus the executors, so its injector, not
        // the shared one, must be kept if executors are still needed.
        bind(com.quaberen.ui.splash.SplashActivity.class, (com.quaberen.di.module.SplashActivitySubcomponent.Builder) it -> (com.quaberen.di.module.SplashActivitySubcomponent) com.quaberen.ui.splash.SplashActivity_MembersInjector.create(androidInjectorProvider, fantasyPreferencesProvider, uiEventLoggerProvider, loginStateManagerProvider, loginRedirectorProvider, analyticsTrackerProvider, viewModelFactoryProvider, appExecutorsProvider)::injectMembers);
        // The language screen adds the singleton UserRepository after the MVVM activity providers.
        bind(com.quaberen.ui.language.SelectLanguageActivity.class, (com.quaberen.di.module.SelectLanguageActivitySubcomponent.Builder) it -> (com.quaberen.di.module.SelectLanguageActivitySubcomponent) com.quaberen.ui.language.SelectLanguageActivity_MembersInjector.create(androidInjectorProvider, fantasyPreferencesProvider, uiEventLoggerProvider, loginStateManagerProvider, loginRedirectorProvider, analyticsTrackerProvider, viewModelFactoryProvider, userRepositoryProvider)::injectMembers);
        bind(com.quaberen.ui.leaderboards.LeaderBoardsActivity.class, (com.quaberen.di.module.LeaderBoardsActivitySubcomponent.Builder) it -> (com.quaberen.di.module.LeaderBoardsActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.leaderboards.LeaderBoardDetailsActivity.class, (com.quaberen.di.module.LeaderBoardDetailsActivitySubcomponent.Builder) it -> (com.quaberen.di.module.LeaderBoardDetailsActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.auction.createbid.CreateAuctionBidActivity.class, (com.quaberen.di.module.CreateAuctionBidActivitySubcomponent.Builder) it -> (com.quaberen.di.module.CreateAuctionBidActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.auction.createbid.BidPlayerListFragment.class, (com.quaberen.di.module.CreateBidFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.CreateBidFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.auction.squad.SquadActivity.class, (com.quaberen.di.module.SquadActivitySubcomponent.Builder) it -> (com.quaberen.di.module.SquadActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.auction.squad.AuctionMemberTeamFragment.class, (com.quaberen.di.module.AuctionSquadSubcomponent.Builder) it -> (com.quaberen.di.module.AuctionSquadSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.auction.managerprofile.ManagerProfileActivity.class, (com.quaberen.di.module.ManagerProfileActivitySubcomponent.Builder) it -> (com.quaberen.di.module.ManagerProfileActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.auction.managerprofile.AuctionManagerProfileFragment.class, (com.quaberen.di.module.AuctionManagerProfileSubcomponent.Builder) it -> (com.quaberen.di.module.AuctionManagerProfileSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.auction.managerprofile.AuctionScoreDetailsActivity.class, (com.quaberen.di.module.AuctionScoreDetailsActivitySubcomponent.Builder) it -> (com.quaberen.di.module.AuctionScoreDetailsActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.contestdetails.pubg.scoreupdate.UpdatePubgScoreActivity.class, (com.quaberen.di.module.UpdatePubgScoreActivitySubcomponent.Builder) it -> (com.quaberen.di.module.UpdatePubgScoreActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.contestdetails.pubg.scoreupdate.UpdateSquadScoreActivity.class, (com.quaberen.di.module.UpdateSquadScoreActivitySubcomponent.Builder) it -> (com.quaberen.di.module.UpdateSquadScoreActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.players.CricketPlayerStatsActivity.class, (com.quaberen.di.module.CricketPlayerStatsActivitySubcomponent.Builder) it -> (com.quaberen.di.module.CricketPlayerStatsActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        // The verification dialog takes user API 3 directly, from the unscoped provider, next to
        // the logger. Each injection therefore asks ApiModule for that API again.
        bind(com.quaberen.ui.profile.gameaccount.verify.GameAccountVerificationDialog.class, (com.quaberen.di.module.GameAccountVerificationDialogSubcomponent.Builder) it -> (com.quaberen.di.module.GameAccountVerificationDialogSubcomponent) com.quaberen.ui.profile.gameaccount.verify.GameAccountMembersInjector.create(androidInjectorProvider, viewModelFactoryProvider, uiEventLoggerProvider, userApi3Provider)::injectMembers);
        bind(com.quaberen.ui.profile.gameaccount.report.ReportGameAccountDialog.class, (com.quaberen.di.module.ProfileSubcomponent.Builder) it -> (com.quaberen.di.module.ProfileSubcomponent) fpMvvmDialogFragmentMembersInjector::injectMembers);
        // This injector's signature starts with the logger and preferences and puts the
        // dispatching injector last. The arguments follow that order, not the base classes' order.
        bind(com.quaberen.utils.deeplink.DeepLinkDispatchActivity.class, (com.quaberen.di.module.DeepLinkDispatchActivitySubcomponent.Builder) it -> (com.quaberen.di.module.DeepLinkDispatchActivitySubcomponent) com.quaberen.utils.deeplink.DeepLinkDispatchActivity_MembersInjector.create(uiEventLoggerProvider, fantasyPreferencesProvider, androidInjectorProvider)::injectMembers);
        // The deep-link activity receives both repositories and the DAOs behind them: matches
        // repository with match DAO, and contest repository with contest DAO.
        bind(com.quaberen.utils.deeplink.CommonDeepLinkActivity.class, (com.quaberen.di.module.CommonDeepLinkActivitySubcomponent.Builder) it -> (com.quaberen.di.module.CommonDeepLinkActivitySubcomponent) com.quaberen.utils.deeplink.CommonDeepLinkActivity_MembersInjector.create(androidInjectorProvider, matchesRepositoryProvider, matchDaoProvider, contestRepositoryProvider, contestDaoProvider, fantasyPreferencesProvider)::injectMembers);
        // The notification service's injector gets Gson, the logger, preferences and
        // UserRepository, and no dispatching injector is passed to it.
        bind(com.quaberen.fcm.FPNotificationsService.class, (com.quaberen.di.module.FPNotificationsServiceSubcomponent.Builder) it -> (com.quaberen.di.module.FPNotificationsServiceSubcomponent) new com.quaberen.fcm.FPNotificationsServiceMembersInjector(gsonProvider, uiEventLoggerProvider, fantasyPreferencesProvider, userRepositoryProvider)::injectMembers);
        bind(com.quaberen.ui.contests.home.ContestsFragment.class, (com.quaberen.di.module.ContestHomeFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.ContestHomeFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.contests.home.ContestsHomeDetailFragment.class, (com.quaberen.di.module.ContestsHomeDetailSubcomponent.Builder) it -> (com.quaberen.di.module.ContestsHomeDetailSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        // The filter sheet's injector adds the contest filter DAO to the dialog pair of
        // dispatching injector and ViewModel factory.
        bind(com.quaberen.ui.contests.home.ContestFilterSheet.class, (com.quaberen.di.module.ContestsHomeSubcomponent.Builder) it -> (com.quaberen.di.module.ContestsHomeSubcomponent) com.quaberen.ui.contests.home.ContestsHomeMembersInjector.create(androidInjectorProvider, viewModelFactoryProvider, contestFilterDaoProvider)::injectMembers);
        bind(com.quaberen.ui.contests.home.GameContestsActivity.class, (com.quaberen.di.module.GameContestsActivitySubcomponent.Builder) it -> (com.quaberen.di.module.GameContestsActivitySubcomponent) fpActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.contests.games.AllGamesActivity.class, (com.quaberen.di.module.AllGamesActivitySubcomponent.Builder) it -> (com.quaberen.di.module.AllGamesActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.matches.MatchContestActivity.class, (com.quaberen.di.module.MatchContestActivitySubcomponent.Builder) it -> (com.quaberen.di.module.MatchContestActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.matches.MatchStatsActivity.class, (com.quaberen.di.module.MatchStatsActivitySubcomponent.Builder) it -> (com.quaberen.di.module.MatchStatsActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.discover.DiscoverFragment.class, (com.quaberen.di.module.DiscoverFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.DiscoverFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.discover.DiscoverActivity.class, (com.quaberen.di.module.DiscoverActivitySubcomponent.Builder) it -> (com.quaberen.di.module.DiscoverActivitySubcomponent) fpActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.discover.DiscoverContestsActivity.class, (com.quaberen.di.module.DiscoverContestsActivitySubcomponent.Builder) it -> (com.quaberen.di.module.DiscoverContestsActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.discover.usersuggestions.UserSuggestionsActivity.class, (com.quaberen.di.module.UserSuggestionsActivitySubcomponent.Builder) it -> (com.quaberen.di.module.UserSuggestionsActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.contests.create.feeds.ContestFeedFragment.class, (com.quaberen.di.module.ContestFeedsDetailSubcomponent.Builder) it -> (com.quaberen.di.module.ContestFeedsDetailSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.groups.list.GroupsListFragment.class, (com.quaberen.di.module.ContestCreatorSubcomponent.Builder) it -> (com.quaberen.di.module.ContestCreatorSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.profile.ProfileFragment.class, (com.quaberen.di.module.ProfileFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.ProfileFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.payments.add.AddCashActivity.class, (com.quaberen.di.module.AddCashActivitySubcomponent.Builder) it -> (com.quaberen.di.module.AddCashActivitySubcomponent) fpActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.payments.balance.MyBalanceActivity.class, (com.quaberen.di.module.MyBalanceActivitySubcomponent.Builder) it -> (com.quaberen.di.module.MyBalanceActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.payments.passbook.PassbookActivity.class, (com.quaberen.di.module.PassbookActivitySubcomponent.Builder) it -> (com.quaberen.di.module.PassbookActivitySubcomponent) fpActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.payments.passbook.PassbookFragment.class, (com.quaberen.di.module.PassbookFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.PassbookFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.payments.payment.PaymentResponseDialog.class, (com.quaberen.di.module.PaymentFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.PaymentFragmentSubcomponent) fpMvvmDialogFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.payments.payment.PaymentsActivity.class, (com.quaberen.di.module.PaymentsActivitySubcomponent.Builder) it -> (com.quaberen.di.module.PaymentsActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.payments.withdraw.AddBankDetailsActivity.class, (com.quaberen.di.module.AddBankDetailsActivitySubcomponent.Builder) it -> (com.quaberen.di.module.AddBankDetailsActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.payments.withdraw.AddPanDetailsActivity.class, (com.quaberen.di.module.AddPanDetailsActivitySubcomponent.Builder) it -> (com.quaberen.di.module.AddPanDetailsActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.payments.withdraw.AddUpiActivity.class, (com.quaberen.di.module.AddUpiActivitySubcomponent.Builder) it -> (com.quaberen.di.module.AddUpiActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.payments.withdraw.WithdrawActivity.class, (com.quaberen.di.module.WithdrawActivitySubcomponent.Builder) it -> (com.quaberen.di.module.WithdrawActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.scratchcards.ScratchCardsActivity.class, (com.quaberen.di.module.ScratchCardsActivitySubcomponent.Builder) it -> (com.quaberen.di.module.ScratchCardsActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.scratchcards.ScratchCardsDetailsActivity.class, (com.quaberen.di.module.ScratchCardsDetailsActivitySubcomponent.Builder) it -> (com.quaberen.di.module.ScratchCardsDetailsActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.profile.partner.PartnerProgramActivity.class, (com.quaberen.di.module.PartnerProgramActivitySubcomponent.Builder) it -> (com.quaberen.di.module.PartnerProgramActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        // Refer and earn uses the same eight providers in the same order as the splash injector,
        // but through its own injector class.
        bind(com.quaberen.ui.profile.referandearn.ReferAndEarnActivity.class, (com.quaberen.di.module.ReferAndEarnActivitySubcomponent.Builder) it -> (com.quaberen.di.module.ReferAndEarnActivitySubcomponent) com.quaberen.ui.profile.referandearn.ReferAndEarnActivity_MembersInjector.create(androidInjectorProvider, fantasyPreferencesProvider, uiEventLoggerProvider, loginStateManagerProvider, loginRedirectorProvider, analyticsTrackerProvider, viewModelFactoryProvider, appExecutorsProvider)::injectMembers);
        bind(com.quaberen.ui.contests.create.CreateContestActivity.class, (com.quaberen.di.module.CreateContestActivitySubcomponent.Builder) it -> (com.quaberen.di.module.CreateContestActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.contests.create.selecttypeofcontest.ContestSelectFragment.class, (com.quaberen.di.module.ContestSelectFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.ContestSelectFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.contests.create.selectmatch.SelectMatchFragment.class, (com.quaberen.di.module.SelectMatchFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.SelectMatchFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.contests.create.selectmatch.SelectSeriesFragment.class, (com.quaberen.di.module.SelectSeriesFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.SelectSeriesFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.contests.create.selectmap.SelectMapFragment.class, (com.quaberen.di.module.SelectMapFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.SelectMapFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.contests.create.AuctionContestStructureFragment.class, (com.quaberen.di.module.AuctionContestStructureFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.AuctionContestStructureFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        // The fragment providers are followed by the ViewModel factory and then
        // appExecutorsProvider again. Both executor parameters receive the same cached executor
        // set.
        bind(com.quaberen.ui.contests.create.AddPrizeStructureFragment.class, (com.quaberen.di.module.AddPrizeStructureFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.AddPrizeStructureFragmentSubcomponent) com.quaberen.ui.contests.create.AddPrizeStructureFragmentMembersInjector.create(androidInjectorProvider, fantasyPreferencesProvider, appExecutorsProvider, uiEventLoggerProvider, viewModelFactoryProvider, appExecutorsProvider)::injectMembers);
        bind(com.quaberen.ui.contests.create.SavedPrizeFragment.class, (com.quaberen.di.module.SavedPrizeFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.SavedPrizeFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.contests.create.conteststructure.SingleMatchContestStructureFragment.class, (com.quaberen.di.module.SingleMatchContestStructureFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.SingleMatchContestStructureFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.contests.create.conteststructure.PubgContestStructureFragment.class, (com.quaberen.di.module.PubgContestStructureFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.PubgContestStructureFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.contests.create.conteststructure.ChampionshipContestStructureFragment.class, (com.quaberen.di.module.ChampionshipContestStructureFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.ChampionshipContestStructureFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.contests.create.selectprizes.PrizeStructureFragment.class, (com.quaberen.di.module.PrizeStructureFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.PrizeStructureFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        // Same argument list as the prize-structure fragment. The second appExecutorsProvider
        // fills this injector's own executor field.
        bind(com.quaberen.ui.contests.create.overview.ContestDetailsOverviewFragment.class, (com.quaberen.di.module.ContestDetailsOverviewFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.ContestDetailsOverviewFragmentSubcomponent) com.quaberen.ui.contests.create.overview.ContestDetailsOverviewFragment_MembersInjector.create(androidInjectorProvider, fantasyPreferencesProvider, appExecutorsProvider, uiEventLoggerProvider, viewModelFactoryProvider, appExecutorsProvider)::injectMembers);
        bind(com.quaberen.ui.contests.create.rules.ContestRulesFragment.class, (com.quaberen.di.module.ContestRulesFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.ContestRulesFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.contests.create.billing.ContestBillingFragment.class, (com.quaberen.di.module.ContestBillingFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.ContestBillingFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        // Only the ViewModel factory is passed, so the dispatching injector is not set through
        // this injector.
        bind(com.quaberen.ui.contests.create.billing.CommissionBreakdownFragment.class, (com.quaberen.di.module.CommissionBreakdownFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.CommissionBreakdownFragmentSubcomponent) com.quaberen.ui.contests.create.billing.CommissionBreakdownFragmentMembersInjector.create(viewModelFactoryProvider)::injectMembers);
        // Adds the contest DAO after the fragment providers and the repeated executors.
        bind(com.quaberen.ui.contests.create.created.ContestCreatedFragment.class, (com.quaberen.di.module.ContestCreatedFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.ContestCreatedFragmentSubcomponent) com.quaberen.ui.contests.create.created.ContestCreatedFragmentMembersInjector.create(androidInjectorProvider, fantasyPreferencesProvider, appExecutorsProvider, uiEventLoggerProvider, viewModelFactoryProvider, appExecutorsProvider, contestDaoProvider)::injectMembers);
        bind(com.quaberen.ui.contests.create.feeds.CreatePostFragment.class, (com.quaberen.di.module.CreatePostFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.CreatePostFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        // Feed fragments and sheets bound to the InjectingFragment injector get only the
        // dispatching injector and the ViewModel factory.
        bind(com.quaberen.ui.contests.create.feeds.FeedCategoriesFragment.class, (com.quaberen.di.module.FeedCategoriesFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.FeedCategoriesFragmentSubcomponent) injectingFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.contests.create.feeds.SelectMatchDialogFragment.class, (com.quaberen.di.module.SelectMatchDialogFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.SelectMatchDialogFragmentSubcomponent) injectingFragmentMembersInjector::injectMembers);
        // The comment sheet adds preferences to the dialog pair.
        bind(com.quaberen.ui.contests.create.feeds.ContestCommentBottomSheet.class, (com.quaberen.di.module.ContestFeedsSubcomponent.Builder) it -> (com.quaberen.di.module.ContestFeedsSubcomponent) com.quaberen.ui.contests.create.feeds.FeedsMembersInjector.create(androidInjectorProvider, viewModelFactoryProvider, fantasyPreferencesProvider)::injectMembers);
        bind(com.quaberen.ui.contests.create.pubgaccess.PubgCreatorNoAccessActivity.class, (com.quaberen.di.module.PubgCreatorNoAccessActivitySubcomponent.Builder) it -> (com.quaberen.di.module.PubgCreatorNoAccessActivitySubcomponent) fpActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.contests.create.pubgaccess.PubgContestCreatorTermsActivity.class, (com.quaberen.di.module.PubgContestCreatorTermsActivitySubcomponent.Builder) it -> (com.quaberen.di.module.PubgContestCreatorTermsActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.contests.create.pubgaccess.PubgContestCreatorAccessActivity.class, (com.quaberen.di.module.PubgContestCreatorAccessActivitySubcomponent.Builder) it -> (com.quaberen.di.module.PubgContestCreatorAccessActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        // The share dialog's injector adds the executors to the dialog pair.
        bind(com.quaberen.ui.contests.share.ShareContestDialog.class, (com.quaberen.di.module.ShareFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.ShareFragmentSubcomponent) com.quaberen.ui.contests.share.ShareDialogInjector.create(androidInjectorProvider, viewModelFactoryProvider, appExecutorsProvider)::injectMembers);
        // The in-group share dialog adds the analytics tracker, using a different injector class
        // from the share dialog above.
        bind(com.quaberen.ui.contests.share.ShareContestInGroupDialog.class, (com.quaberen.di.module.ContestShareSubcomponent.Builder) it -> (com.quaberen.di.module.ContestShareSubcomponent) com.quaberen.ui.contests.share.ShareDialogFragmentInjector.create(androidInjectorProvider, viewModelFactoryProvider, analyticsTrackerProvider)::injectMembers);
        // The team share sheet needs nothing past the dialog pair, so it reuses the shared
        // InjectingFragment injector.
        bind(com.quaberen.ui.contests.share.ShareTeamBottomSheet.class, (com.quaberen.di.module.ContestShareListSubcomponent.Builder) it -> (com.quaberen.di.module.ContestShareListSubcomponent) injectingFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.contests.report.ReportContestActivity.class, (com.quaberen.di.module.ReportContestActivitySubcomponent.Builder) it -> (com.quaberen.di.module.ReportContestActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.contest.prizes.ContestPrizesFragment.class, (com.quaberen.di.module.AppFeatureSubcomponent.Builder) it -> (com.quaberen.di.module.AppFeatureSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        // uiEventLoggerProvider is passed twice, once in the activity base position and once as
        // the eighth argument, so both fields hold the same cached logger.
        bind(com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewActivity.class, (com.quaberen.di.module.ContestDetailsOverviewActivitySubcomponent.Builder) it -> (com.quaberen.di.module.ContestDetailsOverviewActivitySubcomponent) com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewActivityMembersInjector.create(androidInjectorProvider, fantasyPreferencesProvider, uiEventLoggerProvider, loginStateManagerProvider, loginRedirectorProvider, analyticsTrackerProvider, viewModelFactoryProvider, uiEventLoggerProvider)::injectMembers);
        bind(com.quaberen.ui.contestdetailsoverview.edit.EditContestActivity.class, (com.quaberen.di.module.EditContestActivitySubcomponent.Builder) it -> (com.quaberen.di.module.EditContestActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.contestdetailsoverview.posts.ContestPostsFragment.class, (com.quaberen.di.module.ContestPostsSubcomponent.Builder) it -> (com.quaberen.di.module.ContestPostsSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.contestdetailsoverview.slots.PubgSlotsFragment.class, (com.quaberen.di.module.PubgSlotsFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.PubgSlotsFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.contestdetailsoverview.ContestResultActivity.class, (com.quaberen.di.module.ContestResultActivitySubcomponent.Builder) it -> (com.quaberen.di.module.ContestResultActivitySubcomponent) fpActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.contestdetailsoverview.viewall.ViewAllCommonActivity.class, (com.quaberen.di.module.ViewAllCommonActivitySubcomponent.Builder) it -> (com.quaberen.di.module.ViewAllCommonActivitySubcomponent) fpActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.groups.search.SearchGroupActivity.class, (com.quaberen.di.module.SearchGroupActivitySubcomponent.Builder) it -> (com.quaberen.di.module.SearchGroupActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.groups.search.SearchActivity.class, (com.quaberen.di.module.SearchActivitySubcomponent.Builder) it -> (com.quaberen.di.module.SearchActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.groups.create.CreateGroupActivity.class, (com.quaberen.di.module.CreateGroupActivitySubcomponent.Builder) it -> (com.quaberen.di.module.CreateGroupActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        // The group messages injector takes appExecutorsProvider twice after the ViewModel
        // factory, then the group DAO, so three fields beyond the MVVM set are filled.
        bind(com.quaberen.ui.groups.messages.GroupMessagesActivity.class, (com.quaberen.di.module.GroupMessagesActivitySubcomponent.Builder) it -> (com.quaberen.di.module.GroupMessagesActivitySubcomponent) com.quaberen.ui.groups.messages.GroupMessagesActivity_MembersInjector.create(androidInjectorProvider, fantasyPreferencesProvider, uiEventLoggerProvider, loginStateManagerProvider, loginRedirectorProvider, analyticsTrackerProvider, viewModelFactoryProvider, appExecutorsProvider, appExecutorsProvider, groupDaoProvider)::injectMembers);
        bind(com.quaberen.ui.groups.details.AddGroupMemberActivity.class, (com.quaberen.di.module.AddGroupMemberActivitySubcomponent.Builder) it -> (com.quaberen.di.module.AddGroupMemberActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.groups.details.GroupDetailsActivity.class, (com.quaberen.di.module.GroupDetailsActivitySubcomponent.Builder) it -> (com.quaberen.di.module.GroupDetailsActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.support.SupportActivity.class, (com.quaberen.di.module.SupportActivitySubcomponent.Builder) it -> (com.quaberen.di.module.SupportActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.support.ClaimRefundActivity.class, (com.quaberen.di.module.ClaimRefundActivitySubcomponent.Builder) it -> (com.quaberen.di.module.ClaimRefundActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.support.RefundStatusActivity.class, (com.quaberen.di.module.RefundStatusActivitySubcomponent.Builder) it -> (com.quaberen.di.module.RefundStatusActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.profile.EditProfileActivity.class, (com.quaberen.di.module.EditProfileActivitySubcomponent.Builder) it -> (com.quaberen.di.module.EditProfileActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.profile.reviews.UserReviewsActivity.class, (com.quaberen.di.module.UserReviewsActivitySubcomponent.Builder) it -> (com.quaberen.di.module.UserReviewsActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.profile.UserProfileActivity.class, (com.quaberen.di.module.UserProfileActivitySubcomponent.Builder) it -> (com.quaberen.di.module.UserProfileActivitySubcomponent) fpActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.profile.notifications.NotificationsActivity.class, (com.quaberen.di.module.NotificationsActivitySubcomponent.Builder) it -> (com.quaberen.di.module.NotificationsActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.profile.ProfileContestsFragment.class, (com.quaberen.di.module.ProfileContestsFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.ProfileContestsFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.profile.UserFollowersActivity.class, (com.quaberen.di.module.UserFollowersActivitySubcomponent.Builder) it -> (com.quaberen.di.module.UserFollowersActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.teams.selectteam.SelectTeamActivity.class, (com.quaberen.di.module.SelectTeamActivitySubcomponent.Builder) it -> (com.quaberen.di.module.SelectTeamActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.contests.join.JoinContestActivity.class, (com.quaberen.di.module.JoinContestActivitySubcomponent.Builder) it -> (com.quaberen.di.module.JoinContestActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.contests.join.EnterContestCodeActivity.class, (com.quaberen.di.module.EnterContestCodeActivitySubcomponent.Builder) it -> (com.quaberen.di.module.EnterContestCodeActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.contests.join.JoinedContestConfirmationActivity.class, (com.quaberen.di.module.JoinedContestConfirmationActivitySubcomponent.Builder) it -> (com.quaberen.di.module.JoinedContestConfirmationActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.contests.join.dialogs.SquadEntryDialog.class, (com.quaberen.di.module.SquadEntryDialogSubcomponent.Builder) it -> (com.quaberen.di.module.SquadEntryDialogSubcomponent) fpMvvmDialogFragmentMembersInjector::injectMembers);
        // The time-slot dialog reads PUBG data through the singleton PubgRepository, passed after
        // the dialog pair.
        bind(com.quaberen.ui.contests.join.dialogs.SelectTimeSlotDialog.class, (com.quaberen.di.module.SelectTimeSlotDialogSubcomponent.Builder) it -> (com.quaberen.di.module.SelectTimeSlotDialogSubcomponent) com.quaberen.ui.contests.join.dialogs.SelectTimeSlotDialog_MembersInjector.create(androidInjectorProvider, viewModelFactoryProvider, pubgRepositoryProvider)::injectMembers);
        // Has the same three providers as the time-slot dialog, but through
        // SquadItemMembersInjector.
        bind(com.quaberen.ui.contests.join.player.AddPlayerDialog.class, (com.quaberen.di.module.AddPlayerDialogSubcomponent.Builder) it -> (com.quaberen.di.module.AddPlayerDialogSubcomponent) com.quaberen.ui.contests.join.player.SquadItemMembersInjector.create(androidInjectorProvider, viewModelFactoryProvider, pubgRepositoryProvider)::injectMembers);
        // Takes the MVVM activity providers plus the executors. Each injection builds a new
        // injector object.
        bind(com.quaberen.ui.teams.create.cricket.CreateCricketTeamActivity.class, (com.quaberen.di.module.CreateCricketTeamActivitySubcomponent.Builder) it -> (com.quaberen.di.module.CreateCricketTeamActivitySubcomponent) com.quaberen.ui.teams.create.cricket.CreateCricketTeamActivityInjector.create(androidInjectorProvider, fantasyPreferencesProvider, uiEventLoggerProvider, loginStateManagerProvider, loginRedirectorProvider, analyticsTrackerProvider, viewModelFactoryProvider, appExecutorsProvider)::injectMembers);
        // The championship team screen reuses the cricket team screen's injector class. The
        // exact-class dispatch still needs this separate line, and it creates its own instance per
        // injection.
        bind(com.quaberen.ui.teams.create.cricketchampionship.CreateCricketChampionshipTeamActivity.class, (com.quaberen.di.module.CreateCricketChampionshipTeamActivitySubcomponent.Builder) it -> (com.quaberen.di.module.CreateCricketChampionshipTeamActivitySubcomponent) com.quaberen.ui.teams.create.cricket.CreateCricketTeamActivityInjector.create(androidInjectorProvider, fantasyPreferencesProvider, uiEventLoggerProvider, loginStateManagerProvider, loginRedirectorProvider, analyticsTrackerProvider, viewModelFactoryProvider, appExecutorsProvider)::injectMembers);
        bind(com.quaberen.ui.teams.create.f1fantasy.CreateF1FantasyTeamActivity.class, (com.quaberen.di.module.CreateF1FantasyTeamActivitySubcomponent.Builder) it -> (com.quaberen.di.module.CreateF1FantasyTeamActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.teams.create.football.CreateFootballTeamActivity.class, (com.quaberen.di.module.CreateFootballTeamActivitySubcomponent.Builder) it -> (com.quaberen.di.module.CreateFootballTeamActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.teams.create.pubgfantasy.CreatePubgFantasyTeamActivity.class, (com.quaberen.di.module.CreatePubgFantasyTeamActivitySubcomponent.Builder) it -> (com.quaberen.di.module.CreatePubgFantasyTeamActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.teams.create.cricket.PositionFragment.class, (com.quaberen.di.module.PositionFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.PositionFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.teams.create.cricketchampionship.RoleRequirementFragment.class, (com.quaberen.di.module.CricketChampionshipFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.CricketChampionshipFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.teams.create.f1fantasy.F1PlayerFragment.class, (com.quaberen.di.module.F1FantasyTeamFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.F1FantasyTeamFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.teams.create.football.FootballPositionFragment.class, (com.quaberen.di.module.FootballTeamFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.FootballTeamFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.teams.create.pubgfantasy.PubgFantasyPlayersFragment.class, (com.quaberen.di.module.PubgFantasyPlayersFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.PubgFantasyPlayersFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        // Both captain dialogs share the dialog members injector, even though the two classes have
        // the same simple name and live in different packages.
        bind(com.quaberen.ui.teams.captainselection.SelectCaptainDialog.class, (com.quaberen.di.module.ContestDetailSubcomponent.Builder) it -> (com.quaberen.di.module.ContestDetailSubcomponent) fpMvvmDialogFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.teams.create.cricketchampionship.SelectCaptainDialog.class, (com.quaberen.di.module.ChampionshipSelectCaptainDialogSubcomponent.Builder) it -> (com.quaberen.di.module.ChampionshipSelectCaptainDialogSubcomponent) fpMvvmDialogFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.teams.preview.TeamPreviewActivity.class, (com.quaberen.di.module.TeamPreviewActivitySubcomponent.Builder) it -> (com.quaberen.di.module.TeamPreviewActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.teams.preview.TeamPreviewDialog.class, (com.quaberen.di.module.TeamPreviewDialogSubcomponent.Builder) it -> (com.quaberen.di.module.TeamPreviewDialogSubcomponent) fpMvvmDialogFragmentMembersInjector::injectMembers);
        bind(com.quaberen.ui.teams.history.ChampionshipHistoryActivity.class, (com.quaberen.di.module.ChampionshipHistoryActivitySubcomponent.Builder) it -> (com.quaberen.di.module.ChampionshipHistoryActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.teams.history.ChampionshipHistoryTeamDetailsActivity.class, (com.quaberen.di.module.ChampionshipHistoryTeamDetailsActivitySubcomponent.Builder) it -> (com.quaberen.di.module.ChampionshipHistoryTeamDetailsActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.teams.compare.CompareTeamsActivity.class, (com.quaberen.di.module.CompareTeamsActivitySubcomponent.Builder) it -> (com.quaberen.di.module.CompareTeamsActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.teams.compare.CompareTeamsDialog.class, (com.quaberen.di.module.CompareTeamsDialogSubcomponent.Builder) it -> (com.quaberen.di.module.CompareTeamsDialogSubcomponent) injectingFragmentMembersInjector::injectMembers);
        // The compare fragment adds the compare-member DAO after the MVVM fragment providers.
        bind(com.quaberen.ui.teams.compare.CompareTeamsFragment.class, (com.quaberen.di.module.CompareTeamsFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.CompareTeamsFragmentSubcomponent) com.quaberen.ui.teams.compare.CompareMembersInjector.create(androidInjectorProvider, fantasyPreferencesProvider, appExecutorsProvider, uiEventLoggerProvider, viewModelFactoryProvider, compareMemberDaoProvider)::injectMembers);
        bind(com.quaberen.contestdetails.members.ContestMembersListFragment.class, (com.quaberen.di.module.AboutFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.AboutFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        bind(com.quaberen.contestdetails.members.ContestMembersTabsFragment.class, (com.quaberen.di.module.FootballFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.FootballFragmentSubcomponent) fpMvvmFragmentMembersInjector::injectMembers);
        // The room-details dialog gets the dialog pair plus the singleton PubgRepository, through
        // DataSourceInjector.
        bind(com.quaberen.contestdetails.items.PubgRoomDetailsDialog.class, (com.quaberen.di.module.ContestFragmentSubcomponent.Builder) it -> (com.quaberen.di.module.ContestFragmentSubcomponent) com.quaberen.contestdetails.items.DataSourceInjector.create(androidInjectorProvider, viewModelFactoryProvider, pubgRepositoryProvider)::injectMembers);
        bind(com.quaberen.ui.contestdetails.info.ContestInfoActivity.class, (com.quaberen.di.module.ContestInfoActivitySubcomponent.Builder) it -> (com.quaberen.di.module.ContestInfoActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        bind(com.quaberen.ui.contestdetails.stats.AuctionStatsActivity.class, (com.quaberen.di.module.AuctionStatsActivitySubcomponent.Builder) it -> (com.quaberen.di.module.AuctionStatsActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
        // The last binding. Any screen that injects itself without a line here finds no factory in
        // the map, and DispatchingAndroidInjector rejects the injection.
        bind(com.quaberen.ui.contestdetails.stats.ChampionshipStatsActivity.class, (com.quaberen.di.module.ChampionshipStatsActivitySubcomponent.Builder) it -> (com.quaberen.di.module.ChampionshipStatsActivitySubcomponent) fpMvvmActivityMembersInjector::injectMembers);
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
        // Every lookup of this key runs the factory's get, and RegistrationViewModel receives the
        // user API provider both directly and inside the cached UserRepository. The six providers
        // follow the factory's parameter order.
        viewModel(com.quaberen.ui.registration.RegistrationViewModel.class, com.quaberen.ui.registration.RegistrationViewModel_Factory.create(userApiProvider, userRepositoryProvider, fantasyPreferencesProvider, appExecutorsProvider, contextProvider, analyticsTrackerProvider));
        // HomeViewModel needs only the executors and preferences.
        viewModel(com.quaberen.ui.home.HomeViewModel.class, com.quaberen.ui.home.HomeViewModelFactory.create(appExecutorsProvider, fantasyPreferencesProvider));
        // The group search ViewModel reads users through the cached UserRepository.
        viewModel(com.quaberen.ui.groups.search.GroupSearchViewModel.class, com.quaberen.ui.groups.search.SearchItemFactory.create(userRepositoryProvider, appExecutorsProvider, contextProvider));
        // AllGamesViewModel gets GamesRepository, which wraps the games API provider.
        viewModel(com.quaberen.ui.contests.games.AllGamesViewModel.class, com.quaberen.ui.contests.games.ContestGamesFactory.create(gamesRepositoryProvider, contextProvider));
        // AuctionViewModel takes the contest DAO and the unscoped contests API alongside the
        // cached AuctionRepository.
        viewModel(com.quaberen.auction.AuctionViewModel.class, com.quaberen.auction.PresenterFactory.create(auctionRepositoryProvider, appExecutorsProvider, contestDaoProvider, contestsApiProvider, contextProvider));
        // The PUBG slots ViewModel shares the singleton PubgRepository with the PUBG dialogs'
        // injectors.
        viewModel(com.quaberen.ui.contestdetailsoverview.slots.PubgSlotsViewModel.class, com.quaberen.ui.contestdetailsoverview.slots.PresenterFactory.create(pubgRepositoryProvider, contextProvider, contestDaoProvider));
        // LeaderBoardsViewModel uses the leaderboard repository built from the game API.
        viewModel(com.quaberen.ui.leaderboards.LeaderBoardsViewModel.class, com.quaberen.ui.leaderboards.LeaderboardFactory.create(appExecutorsProvider, contextProvider, leaderBoardRepositoryProvider));
        // The longest list, with fourteen providers in the factory's order. It joins repositories
        // with the DAOs they use, such as contests with the contest DAO and matches with the match
        // DAO, and adds the user-team DAO that TeamsRepository fills.
        viewModel(com.quaberen.contest.detail.ContestsViewModel.class, com.quaberen.contest.detail.ContestPresenterFactory.create(contestRepositoryProvider, postRepositoryProvider, appExecutorsProvider, contextProvider, userTeamDaoProvider, contestDaoProvider, userRepositoryProvider, pubgRepositoryProvider, contactsRepositoryProvider, fantasyPreferencesProvider, contactRelationDaoProvider, contestFilterDaoProvider, matchesRepositoryProvider, matchDaoProvider));
        // DiscoverViewModel is the only consumer of the contest fields loader and of the userDao
        // provider.
        viewModel(com.quaberen.ui.discover.DiscoverViewModel.class, com.quaberen.ui.discover.DiscoverFactory.create(appExecutorsProvider, contestFieldsLoaderProvider, contextProvider, matchDaoProvider, contestDaoProvider, userDaoProvider, userRepositoryProvider, contestRepositoryProvider));
        // MatchDetailsViewModel gets the matches and player repositories and the match DAO
        // directly.
        viewModel(com.quaberen.ui.matches.MatchDetailsViewModel.class, com.quaberen.ui.matches.MatchesPresenterFactory.create(matchesRepositoryProvider, playerRepositoryProvider, matchDaoProvider, contextProvider));
        // WalletViewModel draws payments from apiService2Provider and user API 3, both unscoped,
        // plus the cached UserRepository.
        viewModel(com.quaberen.payment.WalletViewModel.class, com.quaberen.payment.PassbookPresenterFactory.create(apiService2Provider, appExecutorsProvider, userApi3Provider, contextProvider, userRepositoryProvider));
        // ScratchCardViewModel needs only its repository and the context.
        viewModel(com.quaberen.ui.scratchcards.ScratchCardViewModel.class, com.quaberen.ui.scratchcards.ScratchCardPresenter_Factory.create(scratchCardRepositoryProvider, contextProvider));
        // ProfileViewModel takes twelve providers, including the database itself, the config
        // repository and the contacts DAO and repository.
        viewModel(com.quaberen.ui.profile.ProfileViewModel.class, com.quaberen.ui.profile.ProfileViewModel_Factory.create(userRepositoryProvider, contestsApiProvider, appExecutorsProvider, contextProvider, fantasyPreferencesProvider, contestRepositoryProvider, appDatabaseProvider, configRepositoryProvider, contestDaoProvider, analyticsTrackerProvider, contactsRepositoryProvider, contactRelationDaoProvider));
        // CreateContestViewModel takes the prize structure API directly, next to the matches,
        // contest and player repositories.
        viewModel(com.quaberen.ui.contests.create.CreateContestViewModel.class, com.quaberen.ui.contests.create.ContestCreatePresenterFactory.create(matchesRepositoryProvider, contestRepositoryProvider, matchDaoProvider, prizeStructureApiProvider, contestsApiProvider, appExecutorsProvider, contextProvider, contestDaoProvider, userRepositoryProvider, analyticsTrackerProvider, playerRepositoryProvider));
        // ContestDetailsViewModel pairs the post repository with the post DAO, and the contest
        // repository with the contest DAO.
        viewModel(com.quaberen.ui.contestdetailsoverview.ContestDetailsViewModel.class, com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewPresenter_Factory.create(contextProvider, contestRepositoryProvider, postRepositoryProvider, appExecutorsProvider, contestsApiProvider, contestDaoProvider, postDaoProvider, fantasyPreferencesProvider));
        // PrizesViewModel reads prizes through PrizeRepository and contest rows from the contest
        // DAO.
        viewModel(com.quaberen.contest.prizes.PrizesViewModel.class, com.quaberen.contest.prizes.DependencyFactory.create(prizeRepositoryProvider, contestDaoProvider, contextProvider));
        // SupportViewModel uses the contest and config repositories.
        viewModel(com.quaberen.ui.support.SupportViewModel.class, com.quaberen.ui.support.SupportFactory.create(contextProvider, contestRepositoryProvider, configRepositoryProvider));
        // GroupViewModel pairs the config repository, which reads the group DAO, with the group
        // DAO itself.
        viewModel(com.quaberen.groups.viewmodel.GroupViewModel.class, com.quaberen.groups.viewmodel.GroupPresenterFactory.create(configRepositoryProvider, userRepositoryProvider, groupDaoProvider, contextProvider, appExecutorsProvider));
        // Gets the singleton TeamsRepository. Its contest member lists and comparisons arrive on
        // the network executor thread, so this ViewModel must post any result it shows.
        viewModel(com.quaberen.contestdetails.members.ContestMembersViewModel.class, com.quaberen.contestdetails.members.ContestPresenterFactory.create(teamsRepositoryProvider, contestRepositoryProvider, pubgRepositoryProvider, contestDaoProvider, fantasyPreferencesProvider, contextProvider));
        viewModel(com.quaberen.ui.contestdetails.stats.PlayerStatsViewModel.class, com.quaberen.ui.contestdetails.stats.PlayerItemFactory.create(playerRepositoryProvider, contestDaoProvider, contestsApiProvider, contextProvider));
        // Gets the same TeamsRepository. Team create, update and fetch results arrive on the main
        // thread, and getContestTeams emits loading before the result.
        viewModel(com.quaberen.teamselection.TeamSelectionViewModel.class, com.quaberen.teamselection.ContestPresenterFactory.create(teamsRepositoryProvider, playerRepositoryProvider, contestRepositoryProvider, matchesRepositoryProvider, contestDaoProvider, matchDaoProvider, contextProvider));
        // Gets the same TeamsRepository, where compareTeams delivers on the network executor. It
        // also receives the compare-member DAO, which the compare fragment's injector is given
        // too.
        viewModel(com.quaberen.ui.teams.compare.CompareViewModel.class, com.quaberen.ui.teams.compare.CompareTabAdapterFactory.create(appExecutorsProvider, teamsRepositoryProvider, contextProvider, compareMemberDaoProvider, contestDaoProvider, contestsApiProvider));
    }

    /**
     * DoubleCheck runs the wrapped provider at most once per component and returns the cached
     * object to every later caller.
     */
    private static <T> Provider<T> singleton(Provider<T> provider) {
        return DoubleCheck.provider(provider);
    }

    /**
     * Stores a provider that always returns the same factory object. Each injection calls that
     * factory's create, which builds the injector for the instance.
     */
    private <T> void bind(Class<T> type, AndroidInjector.Factory<T> factory) {
        injectorFactories.put(type, () -> factory);
    }

    /**
     * provider::get turns a Provider of the concrete type into a Provider of ViewModel without a
     * cast. The T extends ViewModel bound makes the compiler check that the class key and the
     * provider's type agree.
     */
    private <T extends ViewModel> void viewModel(Class<T> type, Provider<T> provider) {
        viewModelProviders.put(type, provider::get);
    }
}
