package messenger;

import android.os.Bundle;

/**
 * A request that is done once the service acknowledges it.
 */
final class VoidRequest extends MessengerRequest<Void> {
    VoidRequest(int id, int what, Bundle data) {
        super(id, what, data);
    }

    @Override
    void onReply(Bundle reply) {
        // The reply's data is ignored; any reply counts as the acknowledgement.
        completionSource.trySetResult(null);
    }
}
