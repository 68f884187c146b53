/*
 * Compares two collections by membership. The same reference is equal and different sizes are not;
 * otherwise every element of the first must be contained in the second.
 */
package com.quaberen.utils.ui;

import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.SequencesKt;

public final class CollectionEqualityKt {
    public static final <T> boolean deepEquals(Collection<? extends T> collection, final Collection<? extends T> other) {
        if (collection != other) {
            if (collection.size() != other.size()) return false;
            // Maps every element to whether the other collection contains it
            final class ContainedInOther extends Lambda implements Function1 {
                public final boolean isInOther(T it2) {
                    return other.contains(it2);
                }

                ContainedInOther() {
                    super(1);
                }

                @Override
                public Object invoke(Object o) {
                    return isInOther((T) o);
                }
            }
            // The lazy sequence stops at the first element missing from other. Counts are not
            // compared, so [a, a, b] and [a, b, b] pass: the sizes match and each element is
            // found.
            if (SequencesKt.contains(SequencesKt.map(CollectionsKt.asSequence(collection), new ContainedInOther()), Boolean.FALSE))
                return false;
        }
        return true;
    }
}
