package com.quaberen.data.repository;

import com.quaberen.data.Resource;
import com.quaberen.models.FPModel;

import kotlin.b0.d.k_2;

// Wraps a fetched model into a single-item Resource stream
final class MatchesResourceMapper<T, R> implements l.a.q.e_2<FPModel, l.a.i_2<? extends Resource<FPModel>>> {
    /**
     * A single shared instance is enough because the mapper keeps no state.
     */
    public static final MatchesResourceMapper INSTANCE = new MatchesResourceMapper();

    @Override
    public final l.a.i_2<? extends Resource<FPModel>> a(FPModel it) {
        k_2.e(it, "it");
        // Each response is wrapped as a success Resource emitted as a single-item stream.
        return l.a.h_2.u(Resource.Companion.success(it));
    }

}
