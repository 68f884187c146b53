/*
 * Builds the app's HTTP stack: one snake-case Gson, one OkHttpClient and one Retrofit, all
 * singletons, plus unscoped API proxies made from that Retrofit. Each request passes first through
 * an interceptor that adds the stored access token and, when the quaberen.api.url property is set,
 * moves the request onto that server, then through Chucker, which records the request as
 * rewritten. The property is read on every request while Retrofit's base URL is fixed when built,
 * so the interceptor keeps requests following a later change.
 */
package com.quaberen.di.module;

import android.content.Context;
import android.text.TextUtils;

import com.chuckerteam.chucker.api.ChuckerCollector;
import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quaberen.data.api.ApiService1;
import com.quaberen.data.api.ApiService2;
import com.quaberen.data.api.AuctionApi;
import com.quaberen.data.api.ContestApi;
import com.quaberen.data.api.ContestsApi;
import com.quaberen.data.api.GameApi;
import com.quaberen.data.api.GamesApi;
import com.quaberen.data.api.PaymentApi;
import com.quaberen.data.api.PrizeStructureApi;
import com.quaberen.data.api.UserApi;
import com.quaberen.data.api.UserApi2;
import com.quaberen.data.remote.api.PlayersApi;
import com.quaberen.data.remote.api.PostsApi;
import com.quaberen.utils.preferences.FantasyPreferences;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The HTTP stack: Gson with snake-case names, an OkHttpClient that sends the signed-in user's access
 * token, and Retrofit with the API interfaces built on it. The server is the one the system property
 * quaberen.api.url names when it is set (absolute URLs in the code, such as the OAuth token URLs,
 * are then sent to that server too), else the app's own API host.
 */
@Module
public class NetworkModule {
    /**
     * When non-empty, its value replaces the default server in baseUrl, serverUrl and the
     * interceptor.
     */
    public static final String API_URL_PROPERTY = "quaberen.api.url";

    /**
     * Used whenever the property is unset or empty; it already ends in a slash.
     */
    static final String DEFAULT_API_URL = "https://api.fantasyleague.example/";

    /**
     * The configured server, ending in a slash.
     */
    public static String baseUrl() {
        // Read on each call, so a property set after startup changes later results; an empty value
        // counts as unset.
        String configured = System.getProperty(API_URL_PROPERTY);
        if (TextUtils.isEmpty(configured)) {
            return DEFAULT_API_URL;
        }
        // A configured value whose path ends in /api comes back ending in /api/, which Retrofit
        // accepts as a base URL.
        return configured.endsWith("/") ? configured : configured + "/";
    }

    /**
     * An absolute URL of a page outside the API (such as a payment gateway's) moved onto the
     * configured server when quaberen.api.url is set, as the HTTP client moves the API's own URLs;
     * else the URL as it is.
     */
    public static String serverUrl(String url) {
        String configured = System.getProperty(API_URL_PROPERTY);
        if (TextUtils.isEmpty(configured)) {
            return url;
        }
        // Only scheme, host and port come from the server; a path in the configured value is
        // ignored and the given URL keeps its own path, query and fragment. HttpUrl.get throws
        // IllegalArgumentException when either URL cannot be parsed.
        HttpUrl server = HttpUrl.get(baseUrl());
        // A port equal to the scheme's default is left out of the resulting string.
        return HttpUrl.get(url).newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build().toString();
    }

    @Provides
    @Singleton
    public Gson provideGson() {
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
    }

    @Provides
    @Singleton
    public OkHttpClient provideBasicHttpClient(Context context, FantasyPreferences preferences, ChuckerCollector collector) {
        // Interceptors run in the order added, so Chucker sees the request after the token header
        // and server rewrite.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    Request.Builder authorized = request.newBuilder();
                    // The token the login stored; a user who is not signed in sends none.
                    String token = preferences.getAccessToken();
                    // Read per request, so a login or logout takes effect on the next call; a
                    // stored literal null string counts as no token, and header replaces any
                    // Authorization the call already set.
                    if (!TextUtils.isEmpty(token) && !"null".equals(token)) {
                        authorized.header("Authorization", "Bearer " + token);
                    }
                    String configured = System.getProperty(API_URL_PROPERTY);
                    if (!TextUtils.isEmpty(configured)) {
                        // Applies to absolute URLs handed to Retrofit as well as relative ones,
                        // keeping their path and query.
                        HttpUrl server = HttpUrl.get(baseUrl());
                        authorized.url(request.url().newBuilder()
                                .scheme(server.scheme())
                                .host(server.host())
                                .port(server.port())
                                .build());
                    }
                    return chain.proceed(authorized.build());
                })
                .addInterceptor(new ChuckerInterceptor.Builder(context).collector(collector).build());
        return builder.build();
    }

    /**
     * The same client as provideBasicHttpClient.
     */
    public OkHttpClient provideHttpClient(Context context, FantasyPreferences preferences, ChuckerCollector collector) {
        // Not a Dagger provider: calling it builds a separate client with its own connection pool,
        // not the singleton one.
        return provideBasicHttpClient(context, preferences, collector);
    }

    @Provides
    @Singleton
    public Retrofit provideRetrofit(Gson gson, OkHttpClient okHttpClient) {
        // The base URL is read only here, once; all API proxies below come from this one instance.
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Provides
    public ContestsApi provideContestsApi(Retrofit retrofit) {
        // Retrofit caches parsed method definitions per Retrofit instance, so making a new proxy
        // on each injection stays cheap.
        return retrofit.create(ContestsApi.class);
    }

    @Provides
    public ContestApi provideDiscoverApi(Retrofit retrofit) {
        return retrofit.create(ContestApi.class);
    }

    @Provides
    public GamesApi provideGamesApi(Retrofit retrofit) {
        return retrofit.create(GamesApi.class);
    }

    @Provides
    public GameApi provideLeaderBoardApi(Retrofit retrofit) {
        return retrofit.create(GameApi.class);
    }

    @Provides
    public ApiService1 provideMatchesApi(Retrofit retrofit) {
        return retrofit.create(ApiService1.class);
    }

    @Provides
    public ApiService2 providePaymentApi(Retrofit retrofit) {
        return retrofit.create(ApiService2.class);
    }

    @Provides
    public PaymentApi provideGroupsApi(Retrofit retrofit) {
        return retrofit.create(PaymentApi.class);
    }

    @Provides
    public UserApi2 provideGroupMessagesApi(Retrofit retrofit) {
        return retrofit.create(UserApi2.class);
    }

    @Provides
    public PlayersApi providePlayersApi(Retrofit retrofit) {
        return retrofit.create(PlayersApi.class);
    }

    @Provides
    public PostsApi providePostsApi(Retrofit retrofit) {
        return retrofit.create(PostsApi.class);
    }

    @Provides
    public PrizeStructureApi providePrizesApi(Retrofit retrofit) {
        return retrofit.create(PrizeStructureApi.class);
    }

    @Provides
    public UserApi provideUserApi(Retrofit retrofit) {
        return retrofit.create(UserApi.class);
    }

    @Provides
    public AuctionApi provideAuctionApi(Retrofit retrofit) {
        return retrofit.create(AuctionApi.class);
    }
}
