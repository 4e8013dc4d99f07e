/*
 * Turns outgoing Bundle messages into request objects with increasing ids and hands them to a
 * RequestQueue, returning the Task that each request completes. One instance per process, made by
 * getInstance, owns the id counter, the current queue and a single-thread scheduled executor. The
 * static accessors give queue-side code the application context and that executor.
 */
package messenger;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import com.google.android.gms.tasks.Task;

public final class MessengerIpcClient {
    private final Context context;
    private final ScheduledExecutorService executor;
    /**
     * Replaced in enqueue whenever it refuses a request; reads and writes happen under this
     * object's lock.
     */
    private RequestQueue queue = new RequestQueue(this, null);
    /**
     * Starts at 1 and grows by one per request; past Integer.MAX_VALUE it wraps to negative
     * values.
     */
    private int nextId = 1;
    private static MessengerIpcClient instance;

    MessengerIpcClient(Context context, ScheduledExecutorService executor) {
        this.executor = executor;
        // Keeps the application context, which lives as long as the process, whatever context the
        // caller passed.
        this.context = context.getApplicationContext();
    }

    public static synchronized MessengerIpcClient getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used; later calls return this same instance.
            instance = new MessengerIpcClient(context, Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, runnable -> new Thread(runnable, "MessengerIpcClient"))));
        }
        return instance;
    }

    private final synchronized int allocateId() {
        return nextId++;
    }

    private final synchronized <T> Task<T> enqueue(MessengerRequest<T> messengerRequest) {
        // Builds the log text only when debug level (3, Log.DEBUG) is on for this tag; the builder
        // is sized for the 9 characters of "Queueing " plus the description.
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            String description = String.valueOf(messengerRequest);
            Log.d("MessengerIpcClient", new StringBuilder(description.length() + 9).append("Queueing ").append(description).toString());
        }
        // The current queue no longer accepts requests, so start a fresh one.
        if (!this.queue.tryEnqueue(messengerRequest)) {
            this.queue = new RequestQueue(this, null);
            this.queue.tryEnqueue(messengerRequest);
        }
        return messengerRequest.completionSource.getTask();
    }

    public final Task<Void> sendNoReply(int i, Bundle bundle) {
        // Type code 2 here versus 1 in sendForResult; the id is taken before enqueue takes its
        // lock.
        return enqueue(new VoidRequest(allocateId(), 2, bundle));
    }

    public final Task<Bundle> sendForResult(int i, Bundle bundle) {
        return enqueue(new BundleRequest(allocateId(), 1, bundle));
    }

    static Context getContext(MessengerIpcClient messengerIpcClient) {
        return messengerIpcClient.context;
    }

    static ScheduledExecutorService getExecutor(MessengerIpcClient messengerIpcClient) {
        return messengerIpcClient.executor;
    }
}
