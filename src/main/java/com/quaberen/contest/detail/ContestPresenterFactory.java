/*
 * Builds ContestsViewModel instances for dependency injection from fourteen providers, one for
 * each constructor dependency. create wraps the providers in a factory. Each get() call reads
 * every provider once and passes the values to createInstance, which calls the constructor.
 * Whether those values are shared or new on each call depends on how each provider is bound, not
 * on this class.
 */
package com.quaberen.contest.detail;

import android.content.Context;

import com.quaberen.data.local.dao.ContactRelationDao;
import com.quaberen.data.local.dao.ContestDao;
import com.quaberen.data.local.dao.ContestFilterDao;
import com.quaberen.data.local.dao.MatchDao;
import com.quaberen.data.local.dao.UserTeamDao;
import com.quaberen.data.repository.ContactsRepository;
import com.quaberen.data.repository.ContestRepository;
import com.quaberen.data.repository.MatchesRepository;
import com.quaberen.data.repository.PostRepository;
import com.quaberen.data.repository.PubgRepository;
import com.quaberen.data.repository.UserRepository;
import com.quaberen.utils.animation.AppExecutors;
import com.quaberen.utils.preferences.FantasyPreferences;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ContestPresenterFactory implements Factory<ContestsViewModel> {
    /**
     * Field names do not match the types they provide, so go by the Provider type parameter when
     * rewiring; for example, preferenceStore supplies the PostRepository.
     */
    private final Provider<PostRepository> preferenceStore;
    private final Provider<AppExecutors> appHelper;
    private final Provider<Context> context;
    private final Provider<UserTeamDao> localDataSource;
    private final Provider<ContestDao> localRepository;
    private final Provider<UserRepository> remoteService;
    private final Provider<PubgRepository> configService;
    private final Provider<ContactsRepository> settingsStore;
    private final Provider<FantasyPreferences> dateHelper;
    private final Provider<ContactRelationDao> localCache;
    private final Provider<ContestFilterDao> databaseHelper;
    private final Provider<MatchesRepository> networkManager;
    private final Provider<MatchDao> contestDao;
    private final Provider<ContestRepository> userRepository;

    /**
     * Parameters come in ContestsViewModel's constructor order, starting with the
     * ContestRepository provider, even though that field is declared last.
     */
    public ContestPresenterFactory(Provider<ContestRepository> userRepository, Provider<PostRepository> preferenceStore,
                        Provider<AppExecutors> appHelper, Provider<Context> context, Provider<UserTeamDao> localDataSource,
                        Provider<ContestDao> localRepository, Provider<UserRepository> remoteService, Provider<PubgRepository> configService,
                        Provider<ContactsRepository> settingsStore, Provider<FantasyPreferences> dateHelper, Provider<ContactRelationDao> localCache,
                        Provider<ContestFilterDao> databaseHelper, Provider<MatchesRepository> networkManager, Provider<MatchDao> contestDao) {
        // Only stores the providers; no dependency is resolved until get() is called.
        this.userRepository = userRepository;
        this.preferenceStore = preferenceStore;
        this.appHelper = appHelper;
        this.context = context;
        this.localDataSource = localDataSource;
        this.localRepository = localRepository;
        this.remoteService = remoteService;
        this.configService = configService;
        this.settingsStore = settingsStore;
        this.dateHelper = dateHelper;
        this.localCache = localCache;
        this.databaseHelper = databaseHelper;
        this.networkManager = networkManager;
        this.contestDao = contestDao;
    }

    @Override
    public ContestsViewModel get() {
        return createInstance(this.userRepository.get(), this.preferenceStore.get(), this.appHelper.get(), this.context.get(), this.localDataSource.get(), this.localRepository.get(), this.remoteService.get(), this.configService.get(), this.settingsStore.get(), this.dateHelper.get(), this.localCache.get(), this.databaseHelper.get(), this.networkManager.get(), this.contestDao.get());
    }

    /**
     * Static entry point that does the same as the constructor, so injection code can build the
     * factory without calling new.
     */
    public static ContestPresenterFactory create(Provider<ContestRepository> userRepository, Provider<PostRepository> preferenceStore,
                                      Provider<AppExecutors> appHelper, Provider<Context> context,
                                      Provider<UserTeamDao> localDataSource, Provider<ContestDao> localRepository,
                                      Provider<UserRepository> remoteService, Provider<PubgRepository> configService,
                                      Provider<ContactsRepository> settingsStore, Provider<FantasyPreferences> dateHelper,
                                      Provider<ContactRelationDao> localCache, Provider<ContestFilterDao> databaseHelper,
                                      Provider<MatchesRepository> networkManager, Provider<MatchDao> contestDao) {
        return new ContestPresenterFactory(userRepository, preferenceStore, appHelper,
                context, localDataSource, localRepository, remoteService, configService,
                settingsStore, dateHelper, localCache, databaseHelper, networkManager,
                contestDao);
    }

    /**
     * Can also be called directly with dependencies that are already resolved, bypassing the
     * providers. If a parameter of the ContestsViewModel constructor is added or reordered, this
     * method, get() and create must change together.
     */
    public static ContestsViewModel createInstance(ContestRepository userRepository, PostRepository preferenceStore,
                                       AppExecutors appHelper, Context context, UserTeamDao localDataSource,
                                       ContestDao localRepository, UserRepository remoteService,
                                       PubgRepository configService, ContactsRepository settingsStore,
                                       FantasyPreferences dateHelper, ContactRelationDao localCache,
                                       ContestFilterDao databaseHelper, MatchesRepository networkManager,
                                       MatchDao contestDao) {
        return new ContestsViewModel(userRepository, preferenceStore, appHelper, context,
                localDataSource, localRepository, remoteService, configService, settingsStore,
                dateHelper, localCache, databaseHelper, networkManager, contestDao);
    }
}
