/*
 * Adapts a Kotlin no-argument function into AppBarConfiguration's navigate-up listener, returning
 * the function's result as the listener's answer.
 */
package com.quaberen.ui.contests.create;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import androidx.navigation.ui.AppBarConfiguration;

public final class InvokeBooleanPredicate implements AppBarConfiguration.OnNavigateUpListener {
    private final Function0 function;

    public InvokeBooleanPredicate(Function0 function) {
        this.function = function;
    }

    @Override
    public final boolean onNavigateUp() {
        // The function must return a non-null Boolean: null fails the check, and any other type
        // fails the cast.
        Object invoke = this.function.invoke();
        Intrinsics.checkExpressionValueIsNotNull(invoke, "invoke(...)");
        return ((Boolean) invoke).booleanValue();
    }
}
