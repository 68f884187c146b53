/*
 * Wraps UserApi's contact calls as RxJava Singles, since each yields exactly one FPModel or an
 * error. Each request subscribes on the IO scheduler and delivers on the app's network executor,
 * the same threading as AuctionRepository. Callers therefore move to the main thread themselves
 * before updating views.
 */
package com.quaberen.data.repository;

import com.quaberen.data.api.UserApi;
import com.quaberen.models.ContactsParam;
import com.quaberen.models.FPModel;
import com.quaberen.utils.animation.AppExecutors;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * The phone contacts sent to the server for refer and earn: syncing them, reading back which are
 * friends and which can be invited, and inviting one.
 */
public final class ContactsRepository {
    /**
     * Asks for the user's reference along with both contact lists, friends and others, so one
     * answer fills the whole refer-and-earn screen.
     */
    private static final String FIELDS = "user{reference},friends_contacts,other_contacts";

    private final UserApi userApi;
    private final AppExecutors appExecutors;

    public ContactsRepository(UserApi userApi, AppExecutors appExecutors) {
        this.userApi = userApi;
        this.appExecutors = appExecutors;
    }

    /**
     * type is "all" or "suggested".
     */
    public final Single<FPModel> getContacts(String type) {
        // type is passed through unchecked, so a value other than the two listed goes to the
        // server as is.
        return userApi.getContacts(type, FIELDS).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(appExecutors.networkIO()));
    }

    public final Single<FPModel> syncContacts(ContactsParam param) {
        return userApi.syncContacts(param).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(appExecutors.networkIO()));
    }

    public final Single<FPModel> inviteContact(int contactRelationId) {
        return userApi.inviteContact(contactRelationId).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(appExecutors.networkIO()));
    }
}
