package com.quaberen.ui.language;

import com.quaberen.data.repository.UserRepository;

/**
 * Sets the activity's userRepository field directly, so it must stay non-private.
 */
public final class SelectLanguageActivity_MembersInjector implements h.a<SelectLanguageActivity> {
    public static void injectRepository(SelectLanguageActivity selectLanguageActivity, UserRepository userRepository) {
        selectLanguageActivity.userRepository = userRepository;
    }
}
