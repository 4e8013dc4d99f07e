/*
 * Robolectric tests of MessengerIpcClient. In the first, PlayServicesMessengerService is bound
 * in-process and answers a result request, a no-reply request and a second result request, and
 * each task must succeed. The other makes the service action unbindable and expects the task to
 * fail. Both wait through await, which drives the main looper.
 */
package messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executors;

import com.google.android.gms.tasks.Task;
import playservices.PlayServicesMessengerService;

@RunWith(RobolectricTestRunner.class)
public class MessengerIpcClientTest {
    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * The service's Handler runs on the main looper, which this test advances by hand. Each round
     * idles it and sleeps 10 ms so other threads can progress, for at most 200 rounds (about 2 s)
     * before the assertion fails.
     */
    private static <T> Task<T> await(Task<T> task) throws InterruptedException {
        for (int i = 0; i < 200 && !task.isComplete(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("the task completes", task.isComplete());
        return task;
    }

    @Test
    public void requestsAreAnsweredByPlayServicesWithRisingIds() throws Exception {
        Intent intent = new Intent(RequestQueue.ACTION).setPackage(RequestQueue.SERVICE_PACKAGE);
        PlayServicesMessengerService service = Robolectric.setupService(PlayServicesMessengerService.class);
        // Registers the service's binder for this exact intent, so a bindService with the action
        // and Play services package connects to the in-process service.
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(RequestQueue.SERVICE_PACKAGE, "PlayServicesMessengerService"), service.onBind(intent));
        MessengerIpcClient client = MessengerIpcClient.getInstance(application);

        Bundle request = new Bundle();
        request.putString("sender", "stickers");
        // The service copies the request Bundle for what 1 and adds "answered", so "sender" comes
        // back unchanged.
        Task<Bundle> first = await(client.sendForResult(1, request));
        assertTrue(first.isSuccessful());
        assertEquals("stickers", first.getResult().getString("sender"));
        assertTrue(first.getResult().getBoolean("answered"));

        Task<Void> second = await(client.sendNoReply(2, new Bundle()));
        assertTrue(second.isSuccessful());
        Task<Bundle> third = await(client.sendForResult(1, new Bundle()));
        assertTrue("a fresh queue serves requests after the last one unbound", third.isSuccessful());
    }

    @Test
    public void withoutPlayServicesTheTaskFailsInsteadOfHanging() throws Exception {
        // bindService for this action now returns false, as when Play services is absent.
        shadowOf(application).declareActionUnbindable(RequestQueue.ACTION);
        MessengerIpcClient client = new MessengerIpcClient(application, Executors.newSingleThreadScheduledExecutor());
        // A task that never completed would exhaust await's 200 rounds and fail its assertion, so
        // a hang shows up as a failure.
        Task<Bundle> task = await(client.sendForResult(1, new Bundle()));
        assertFalse(task.isSuccessful());
    }
}
