package messenger;

import android.os.Bundle;

/**
 * A request whose result is the reply's Bundle.
 */
final class BundleRequest extends MessengerRequest<Bundle> {
    BundleRequest(int id, int what, Bundle data) {
        super(id, what, data);
    }

    @Override
    void onReply(Bundle reply) {
        // A reply without data gives Bundle.EMPTY, never null.
        completionSource.trySetResult(reply == null ? Bundle.EMPTY : reply);
    }
}
