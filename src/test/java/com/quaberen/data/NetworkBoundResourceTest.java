/*
 * Checks the sequence of states NetworkBoundResource emits, using a subclass over one in-memory
 * string. StoredValue supplies the four hooks: the server call, the stored value, whether to
 * fetch, and how to save. run subscribes to getResultObservable, advances the Robolectric main
 * looper until the stream ends, and returns every state. The three cases are: stored data served
 * with no call, a fetched value saved and then read back from the store, and an HTTP error body
 * turned into the message while the stored data is kept.
 */
package com.quaberen.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class NetworkBoundResourceTest {

    /** A resource over one stored value, fetching from the given call when told to. */
    private static final class StoredValue extends NetworkBoundResource<String, String> {
        /**
         * This field can change: saveCallResult writes it, so a later loadFromDb sees the fetched
         * value. When it is null, loadFromDb completes empty.
         */
        String stored;
        final boolean fetch;
        final Observable<String> call;

        StoredValue(String stored, boolean fetch, Observable<String> call) {
            this.stored = stored;
            this.fetch = fetch;
            this.call = call;
        }

        @Override
        protected Observable<Resource<String>> createCall() {
            // Each server value is wrapped as a success Resource. An error from call passes
            // through map unchanged, and this is how the failure case reaches the resource's error
            // handling.
            return call.map(Resource::success);
        }

        @Override
        protected Flowable<String> loadFromDb() {
            // The code uses Flowable.empty() and not just(null) because RxJava 2 rejects null
            // items. An empty store therefore emits nothing, and the loading state carries null
            // data, as the fetch test asserts.
            return stored == null ? Flowable.empty() : Flowable.just(stored);
        }

        @Override
        protected boolean shouldFetch() {
            return fetch;
        }

        @Override
        protected void saveCallResult(String item) {
            stored = item;
        }
    }

    /**
     * The test fails unless the stream completes normally. A failed fetch must therefore arrive as
     * an error Resource value, not as a stream error.
     */
    private static List<Resource<String>> run(NetworkBoundResource<String, String> resource) throws InterruptedException {
        TestObserver<Resource<String>> observer = resource.getResultObservable().test();
        // The loop runs at most 500 rounds of idling plus a 10 ms wait, about five seconds in all.
        // It stops early once the observer has terminated. Robolectric's paused main looper runs
        // queued tasks only when idled, so work the resource queues there would otherwise never
        // run.
        for (int i = 0; i < 500 && !observer.isTerminated(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            observer.await(10, TimeUnit.MILLISECONDS);
        }
        observer.assertComplete();
        return observer.values();
    }

    @Test
    public void storedDataIsServedWithoutCallingTheServerWhenNoFetchIsNeeded() throws Exception {
        // The call is an error Observable, so any subscription to it would end the stream in an
        // error and fail assertComplete in run.
        List<Resource<String>> states = run(new StoredValue("cached", false, Observable.error(new AssertionError("no call"))));

        assertEquals(2, states.size());
        assertTrue(states.get(0).isLoading());
        assertEquals("cached", states.get(0).getData());
        assertTrue(states.get(1).isSuccess());
        assertEquals("cached", states.get(1).getData());
    }

    @Test
    public void fetchedDataIsSavedAndServedFromTheStore() throws Exception {
        StoredValue resource = new StoredValue(null, true, Observable.just("fresh"));

        List<Resource<String>> states = run(resource);

        assertEquals(2, states.size());
        assertTrue(states.get(0).isLoading());
        assertNull(states.get(0).getData());
        assertTrue(states.get(1).isSuccess());
        assertEquals("fresh", states.get(1).getData());
        // saveCallResult wrote the field, so the success state's data came back through loadFromDb
        // and not straight from the call.
        assertEquals("fresh", resource.stored);
    }

    @Test
    public void failedFetchGivesTheServersMessageWithTheStoredData() throws Exception {
        // The 422 response has a JSON body holding an errors array. getErrorMessage is expected to
        // read the text from that array.
        HttpException refused = new HttpException(Response.error(422,
                ResponseBody.create(MediaType.get("application/json"), "{\"errors\":[\"Insufficient balance\"]}")));

        List<Resource<String>> states = run(new StoredValue("old", true, Observable.error(refused)));

        assertEquals(2, states.size());
        assertTrue(states.get(1).isError());
        assertEquals("Insufficient balance", states.get(1).getMessage());
        assertEquals("old", states.get(1).getData());
        // the body stays readable for the next caller
        assertEquals("Insufficient balance", NetworkBoundResource.getErrorMessage(refused));
    }
}
