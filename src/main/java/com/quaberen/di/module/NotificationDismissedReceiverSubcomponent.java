/*
 * Declares a Dagger subcomponent whose AndroidInjector supplies the injected members of
 * NotificationDismissedReceiver, built through its nested factory interface.
 */
package com.quaberen.di.module;

import com.quaberen.fcm.NotificationDismissedReceiver;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface NotificationDismissedReceiverSubcomponent extends AndroidInjector<NotificationDismissedReceiver> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<NotificationDismissedReceiver> {
    }
}
