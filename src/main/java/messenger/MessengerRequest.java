package messenger;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A request to Google Play services' messenger service: its id, its message code and its data.
 * The caller reads the outcome from the completion source's task.
 */
abstract class MessengerRequest<T> {
    final int id;
    final int what;
    final Bundle data;
    /**
     * Completes once: both paths use trySet, so a reply after a failure is ignored, and so is a
     * failure after a reply.
     */
    final TaskCompletionSource<T> completionSource = new TaskCompletionSource<>();

    MessengerRequest(int id, int what, Bundle data) {
        this.id = id;
        this.what = what;
        this.data = data;
    }

    /** Completes the request with the reply's data. */
    abstract void onReply(Bundle reply);

    /**
     * Has no effect on a request already completed.
     */
    void fail(Exception exception) {
        completionSource.trySetException(exception);
    }

    @Override
    public String toString() {
        // Used in the timeout message, which names the request by its code and id.
        return "Request { what=" + what + " id=" + id + " }";
    }
}
