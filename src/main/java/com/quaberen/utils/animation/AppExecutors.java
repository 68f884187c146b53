/*
 * Default construction makes one thread for disk work, three for network, one for background, and
 * a Handler-based executor for the main thread; the four-argument constructor accepts any
 * executors instead. Single-thread executors run their tasks one at a time in submission order.
 */
package com.quaberen.utils.animation;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's thread pools: network calls, disk work and other background work each get their own
 * executor, and mainThread runs a task on the UI thread.
 */
@Singleton
public class AppExecutors {
    private final Executor diskIO;
    private final Executor networkIO;
    private final Executor background;
    private final Executor mainThread;

    @Inject
    public AppExecutors() {
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3), Executors.newSingleThreadExecutor(), new MainThreadExecutor());
    }

    public AppExecutors(Executor diskIO, Executor networkIO, Executor background, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.background = background;
        this.mainThread = mainThread;
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor networkIO() {
        return networkIO;
    }

    public Executor mainThread() {
        return mainThread;
    }

    /**
     * Work that is neither disk nor network, such as analytics events, runs here.
     */
    public Executor backgroundExecutor() {
        return background;
    }

    /**
     * background(), backgroundExecutor() and backgroundThread() return the same executor, so work
     * from all three queues behind one thread.
     */
    public Executor background() {
        return background;
    }

    public Executor backgroundThread() {
        return background;
    }

    /**
     * Responses are handled on the network executor they arrived on.
     */
    public Executor responseExecutor() {
        // It shares the three network threads, so response handling and network calls wait on the
        // same pool.
        return networkIO;
    }

    private static final class MainThreadExecutor implements Executor {
        private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // post queues the task even when called on the main thread, so it never runs inline.
            mainThreadHandler.post(command);
        }
    }
}
