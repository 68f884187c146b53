/*
 * Builds Retrofit instances on the server NetworkModule.baseUrl picks, and API proxies from an
 * injected Retrofit. The fallback builder takes whatever Gson and OkHttpClient the graph binds, so
 * its requests go through that client's interceptors; the group messages builder calls it directly
 * with a Gson of its own. No provider here is scoped, so every injection builds a new Retrofit,
 * Gson or proxy.
 */
package com.quaberen.di.module;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quaberen.data.api.ClassicTeamApi;
import com.quaberen.data.api.ScratchCardApi;
import com.quaberen.data.api.UserApi3;
import com.quaberen.data.remote.api.PubgApi;

import dagger.Module;
import dagger.Provides;
import javax.inject.Named;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Two further Retrofit builders on the configured server (NetworkModule.baseUrl): a fallback one
 * with the given Gson, and one for group messages with its own snake-case Gson; and the team,
 * scratch card, balance and esports APIs.
 */
@Module
public class ApiModule {

    /**
     * Retrofit rejects a base URL whose path lacks a trailing slash; NetworkModule.baseUrl always
     * returns one that ends in a slash.
     */
    @Provides
    public Retrofit provideRetrofitFallback(Gson gson, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(NetworkModule.baseUrl())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Provides
    @Named("groupMessages")
    public Retrofit provideGroupMessagesRetrofit(OkHttpClient okHttpClient) {
        // A separate Gson configured like NetworkModule.provideGson, so editing either
        // configuration does not change the other.
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
        // A plain method call, not a Dagger lookup, so the injected client is still used;
        // consumers get this instance only by asking for the groupMessages name.
        return provideRetrofitFallback(gson, okHttpClient);
    }

    @Provides
    public ClassicTeamApi provideTeamsApi(Retrofit retrofit) {
        return retrofit.create(ClassicTeamApi.class);
    }

    @Provides
    public ScratchCardApi provideScratchCardApi(Retrofit retrofit) {
        return retrofit.create(ScratchCardApi.class);
    }

    @Provides
    public UserApi3 provideUserApi(Retrofit retrofit) {
        return retrofit.create(UserApi3.class);
    }

    @Provides
    public PubgApi providePubgApi(Retrofit retrofit) {
        return retrofit.create(PubgApi.class);
    }
}
