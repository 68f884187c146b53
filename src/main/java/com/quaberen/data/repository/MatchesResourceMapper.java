/*
 * Serves as a stateless flatMap function for match requests. One shared INSTANCE is reused, and
 * each model passed to apply comes back as an Observable emitting exactly one success Resource.
 */
package com.quaberen.data.repository;

import com.quaberen.data.Resource;
import com.quaberen.models.FPModel;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

// Wraps a fetched model into a single-item Resource stream
final class MatchesResourceMapper<T, R> implements Function<FPModel, ObservableSource<? extends Resource<FPModel>>> {
    public static final MatchesResourceMapper INSTANCE = new MatchesResourceMapper();

    @Override
    public final ObservableSource<? extends Resource<FPModel>> apply(FPModel it) {
        // A null model throws here instead of being wrapped.
        Intrinsics.checkNotNullParameter(it, "it");
        return Observable.just(Resource.ResourceFactory.success(it));
    }

}
