/*
 * Helpers for launching activities and flattening objects into maps. The start helpers build an
 * explicit Intent for the class behind a KClass. An optional callback fills a fresh Bundle, which
 * is copied into the Intent as extras, and the activity is started from a context or from a
 * fragment's context. The $default variants clear the callback when bit 2 of the mask is set.
 */
package com.quaberen.utils.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

public final class IntentHelpersKt {
    public static final <T> Map<String, Object> toMap(T $this$toMap) {
        // Round-trips through JSON so field names become snake case, for example a field userName
        // becomes the key user_name; numbers come back as Double, so an int 3 reads as 3.0.
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        return (Map<String, Object>) gson.fromJson(gson.toJson($this$toMap), new TypeToken<Map<String, ? extends Object>>() {
        }.getType());
    }

    public static final <T> void startActivity(KClass<T> $this$start, Context context, Function1<? super Bundle, Unit> extra) {
        Intent intent = new Intent(context, JvmClassMappingKt.getJavaClass($this$start));
        // Without a callback no Bundle is created and the Intent carries no extras.
        if (extra != null) {
            Bundle extras = new Bundle();
            extra.invoke(extras);
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    public static final <T> void startActivityFromFragment(KClass<T> $this$start, Fragment fragment, Function1<? super Bundle, Unit> extra) {
        // The context may be null here when the fragment is detached; nothing is built then.
        if (fragment.getContext() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), JvmClassMappingKt.getJavaClass($this$start));
        if (extra != null) {
            Bundle extras = new Bundle();
            extra.invoke(extras);
            intent.putExtras(extras);
        }
        // The context is read again rather than reused, and the activity is started only if it is
        // still non-null.
        Context context = fragment.getContext();
        if (context != null) {
            context.startActivity(intent);
        }
    }


    // Bit 2 of the mask means the extras argument was omitted
    public static void startActivity$default(KClass kClass, Context context, Function1 extra, int i, Object object) {
        if ((i & 2) != 0) {
            extra = null;
        }
        startActivity(kClass, context, extra);
    }

    // Bit 2 of the mask means the extras argument was omitted
    public static void startActivityFromFragment$default(KClass kClass, Fragment fragment, Function1 extra, int i, Object object) {
        if ((i & 2) != 0) {
            extra = null;
        }
        startActivityFromFragment(kClass, fragment, extra);
    }

}
