/*
 * Exposes a Firebase Realtime Database query as LiveData. It holds a value listener on the query
 * only while the LiveData has active observers and publishes each delivered snapshot as the new
 * value.
 */
package com.quaberen.utils.animation;

import androidx.lifecycle.LiveData;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import timber.log.Timber;

public final class FirebaseQueryLiveData extends LiveData<DataSnapshot> {

    private final Query reference;

    public FirebaseQueryLiveData(DatabaseReference ref) {
        reference = ref;
    }

    /**
     * Hands the single listener field to the query. onInactive() later removes that same instance.
     */
    @Override
    protected void onActive() {
        reference.addValueEventListener(listener);
    }

    @Override
    protected void onInactive() {
        reference.removeEventListener(listener);

    }

    private final class FirebaseQueryListener implements ValueEventListener {

        public FirebaseQueryListener() {
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            // A cancelled listen is only logged; the current value stays as it was and no error
            // reaches observers.
            Timber.e("Can't listen to query " + reference + databaseError.getMessage());

        }

        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // setValue rather than postValue relies on the database delivering callbacks on the
            // main thread.
            setValue(dataSnapshot);
        }
    }

    private final FirebaseQueryListener listener = new FirebaseQueryListener();


}
