/*
 * Turns each FPModel into a one-item Observable holding a success Resource, for use with flatMap
 * in PostRepository.loadPosts.
 */
package com.quaberen.data.repository;

import com.quaberen.data.Resource;
import com.quaberen.models.FPModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

// Wraps each fetched model in a Resource for the network-bound result stream.
final class PostResourceMapper<T, R> implements Function<FPModel, ObservableSource<? extends Resource<FPModel>>> {

    /**
     * A single raw-typed instance shared by every caller. It keeps no fields, so reusing it
     * carries no state between streams.
     */
    public static final PostResourceMapper INSTANCE = new PostResourceMapper();

    @Override
    public final ObservableSource<? extends Resource<FPModel>> apply(FPModel model) {
        return Observable.just(Resource.ResourceFactory.success(model));
    }
}
