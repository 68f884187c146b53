/*
 * Subclasses supply the four steps, and getResultObservable joins them into one Observable that
 * does its work on the io scheduler and delivers on the main thread. Every value it emits is read
 * back from the database through stored(), so even a success carries what saveCallResult wrote,
 * not the raw answer. getErrorMessage turns any failure into display text, and handleError and
 * ErrorMapperInstance hand out the same text under other names.
 */
package com.quaberen.data;

import android.text.TextUtils;

import com.quaberen.data.remote.utils.ApiErrorParser;

import java.io.IOException;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import retrofit2.HttpException;

/**
 * A load that is served from the local database and refreshed from the network: it emits loading
 * with what the database holds, then, when shouldFetch says so, calls the server, saves the answer
 * through saveCallResult and emits success with what the database holds then. A failed call emits
 * error with the server's message and the stored data. Subscribing runs the load again.
 */
public abstract class NetworkBoundResource<ResultType, RequestType> {

    public NetworkBoundResource() {
    }

    protected abstract Observable<Resource<RequestType>> createCall();

    protected abstract Flowable<? extends ResultType> loadFromDb();

    protected abstract boolean shouldFetch();

    protected abstract void saveCallResult(RequestType item);

    public final Observable<Resource<ResultType>> getResultObservable() {
        // Deferred so that shouldFetch is asked on each subscription, not once when
        // getResultObservable is called.
        return Observable.defer(() -> {
            Observable<Resource<ResultType>> source;
            if (shouldFetch()) {
                // saveCallResult runs before the database is re-read, so the success reflects the
                // save; if loadFromDb keeps emitting, each later value becomes another success.
                source = createCall()
                        .doOnNext(response -> saveCallResult(response.getData()))
                        .flatMap(response -> stored().map(Resource::success))
                        .onErrorResumeNext((Throwable t) -> {
                            // Worked out once, so every stored value in the error branch carries
                            // the same message.
                            String message = getErrorMessage(t);
                            // When loadFromDb yields nothing, one error with null data is still
                            // emitted.
                            return stored().map(data -> Resource.error(message, data))
                                    .defaultIfEmpty(Resource.error(message, null));
                        });
            } else {
                source = stored().map(Resource::success);
            }
            // take(1) keeps only the first stored value as the loading item, and concat subscribes
            // to source only after that item completes. Example: with X stored and a fetch that
            // saves Y, the stream is loading(X) then success(Y); with loadFromDb yielding nothing
            // and no fetch, it is loading(null) and nothing more.
            return Observable.concat(stored().map(Resource::loading).defaultIfEmpty(Resource.loading(null)).take(1), source);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<ResultType> stored() {
        // Deferred so that each subscriber gets a fresh loadFromDb stream; the cast to ResultType
        // is unchecked.
        return Observable.defer(() -> loadFromDb().toObservable().map(data -> (ResultType) data));
    }

    /**
     * The text to show for a failed call: the server's error body as ApiErrorParser reads it, else
     * the failure's own message.
     */
    public static String getErrorMessage(Throwable throwable) {
        if (throwable instanceof HttpException) {
            retrofit2.Response<?> response = ((HttpException) throwable).response();
            ResponseBody body = response == null ? null : response.errorBody();
            try {
                String text = null;
                if (body != null) {
                    // read a copy, so the body can be read again by the next caller
                    BufferedSource source = body.source();
                    // Buffers the whole body, then reads a clone, leaving the buffered bytes
                    // unread in place.
                    source.request(Long.MAX_VALUE);
                    text = source.buffer().clone().readUtf8();
                }
                // A null or empty message from the parser falls through to the failure's own
                // message below.
                String message = new ApiErrorParser(text).getErrorMessage();
                if (!TextUtils.isEmpty(message)) {
                    return message;
                }
            } catch (IOException | IllegalStateException e) {
                // the connection broke while reading: use the failure's message
            }
        }
        // When getMessage is null, toString still gives at least the exception's class name.
        return throwable.getMessage() != null ? throwable.getMessage() : throwable.toString();
    }

    public static String handleError(Throwable throwable) {
        return getErrorMessage(throwable);
    }

    public static final class ErrorMapperInstance {
        private ErrorMapperInstance() {
        }

        public static String getErrorMessage(Throwable throwable) {
            return NetworkBoundResource.getErrorMessage(throwable);
        }
    }
}
