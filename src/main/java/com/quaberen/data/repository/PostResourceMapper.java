package com.quaberen.data.repository;

import com.quaberen.data.Resource;
import com.quaberen.models.FPModel;

import io.reactivex.functions.Function;

// Wraps each fetched model in a Resource for the network-bound result stream.
final class PostResourceMapper<T, R> implements Function<FPModel, l.a.i_2<? extends Resource<FPModel>>> {

    /**
     * One shared instance is enough because the mapper keeps no state.
     */
    public static final PostResourceMapper INSTANCE = new PostResourceMapper();

    @Override
    public final l.a.i_2<? extends Resource<FPModel>> apply(FPModel model) {
        // Every item becomes a single-item success. No loading or error state is produced here.
        return l.a.h_2.u(Resource.Companion.success(model));
    }
}
