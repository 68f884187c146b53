package com.quaberen.ui.home;

import com.quaberen.data.repository.UserRepository;

import com.quaberen.utils.animation.AppExecutors;
import dagger.MembersInjector;

/**
 * Sets HomeActivity fields directly, so those fields must stay non-private.
 */
public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
    /**
     * Despite the method name, this injects AppExecutors.
     */
    public static void injectPreferences(HomeActivity homeActivity, AppExecutors appExecutors) {
        homeActivity.appExecutors = appExecutors;
    }

    public static void injectRepository(HomeActivity homeActivity, UserRepository userRepository) {
        homeActivity.userRepository = userRepository;
    }
}
