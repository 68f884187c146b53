package com.quaberen.ui.language;

import com.quaberen.data.repository.UserRepository;
import dagger.MembersInjector;

/**
 * Sets the activity's userRepository field directly, so it must stay non-private.
 */
public final class SelectLanguageActivity_MembersInjector implements MembersInjector<SelectLanguageActivity> {
    public static void injectRepository(SelectLanguageActivity selectLanguageActivity, UserRepository userRepository) {
        selectLanguageActivity.userRepository = userRepository;
    }
}
