/*
 * Dagger members injector for ShareContestDialog. It sets the android injector and the view-model
 * factory through InjectingFragment_MembersInjector's static methods, then writes the app
 * executors into the dialog's mAppExecutors field. Each provider is queried once per injectMembers
 * call.
 */
package com.quaberen.ui.contests.share;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quaberen.utils.animation.AppExecutors;
import dagger.MembersInjector;
import androidx.lifecycle.ViewModelProvider;
import com.quaberen.utils.widgets.base.InjectingFragment_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class ShareDialogInjector implements MembersInjector<ShareContestDialog> {

    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;
    private final Provider<AppExecutors> executorsProvider;

    public ShareDialogInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<AppExecutors> executorsProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
        this.executorsProvider = executorsProvider;
    }

    /**
     * Static factory that returns a new injector over the same three providers.
     */
    public static MembersInjector<ShareContestDialog> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<AppExecutors> executorsProvider) {
        return new ShareDialogInjector(androidInjectorProvider, mViewModelFactoryProvider, executorsProvider);
    }

    @Override
    public void injectMembers(ShareContestDialog instance) {
        // The shared fragment injector's helpers set the first two fields, so mAppExecutors is the
        // only field this class writes directly.
        InjectingFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        InjectingFragment_MembersInjector.injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
        injectListener(instance, executorsProvider.get());
    }

    /**
     * Static, so it can set the executors field alone without a full injection; a null value is
     * written as is.
     */
    public static void injectListener(@NonNull ShareContestDialog dialog, @Nullable AppExecutors executors) {
    dialog.mAppExecutors= executors;
    }
}
