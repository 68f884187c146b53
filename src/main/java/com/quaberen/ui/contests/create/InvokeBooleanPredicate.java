package com.quaberen.ui.contests.create;

import kotlin.b0.d.k_2;

/**
 * Adapts a Kotlin zero-argument function to the navigation predicate interface.
 */
public final class InvokeBooleanPredicate implements androidx.navigation.e0.b.c {
    private final kotlin.b0.c.a function;

    public InvokeBooleanPredicate(kotlin.b0.c.a aVar) {
        this.function = aVar;
    }

    @Override
    public final boolean a() {
        Object invoke = this.function.invoke();
        k_2.b(invoke, "invoke(...)");
        // The function must return a non-null Boolean; any other result throws ClassCastException,
        // and null throws NullPointerException.
        return ((Boolean) invoke).booleanValue();
    }
}
