/*
 * Tracks the connection in one state field that only moves forward, IDLE to BINDING to CONNECTED
 * to CLOSED, and close can reach CLOSED from BINDING or CONNECTED. Requests wait in unsent until
 * the service is connected, then move into awaitingReply, keyed by id, where a reply, a timeout or
 * close removes them. Every method that touches this state holds the queue's lock; onReply
 * releases it before it calls the request's onReply. Timeouts run later on the client's scheduled
 * executor and check the current state or map first, so one that fires late does nothing.
 */
package messenger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * One connection to Google Play services' messenger service. It binds on the first request, sends
 * each request as a Message and completes it when the reply with its id comes back. When the
 * service is missing, disconnects or does not answer in time, the pending requests fail. Once
 * nothing is pending it unbinds, and from then on it refuses requests, so that the client starts
 * a fresh queue.
 */
final class RequestQueue implements ServiceConnection {
    /**
     * setPackage limits the bind to that one package.
     */
    static final String ACTION = "com.google.android.c2dm.intent.REGISTER";
    static final String SERVICE_PACKAGE = "com.google.android.gms";
    /**
     * Used for connecting and, separately, for the reply to each sent request.
     */
    static final long TIMEOUT_SECONDS = 30;
    private static final String TAG = "MessengerIpcClient";
    private static final int IDLE = 0, BINDING = 1, CONNECTED = 2, CLOSED = 3;

    private final MessengerIpcClient client;
    private final Messenger replyMessenger;
    /**
     * Requests accepted before a connection exists; they are sent in arrival order once connected.
     */
    private final Queue<MessengerRequest<?>> unsent = new ArrayDeque<>();
    /**
     * Keyed by id, which the reply echoes in arg1; a second request with the same id replaces the
     * first entry.
     */
    private final SparseArray<MessengerRequest<?>> awaitingReply = new SparseArray<>();
    private int state = IDLE;
    private Messenger service;

    /** Replies arrive on the given handler's looper, or on the main looper when it is null. */
    RequestQueue(MessengerIpcClient client, Handler replyHandler) {
        this.client = client;
        // Replies are handled by a Handler on this looper; with the main looper, onReply runs on
        // the UI thread.
        Looper looper = replyHandler != null ? replyHandler.getLooper() : Looper.getMainLooper();
        this.replyMessenger = new Messenger(new Handler(looper, this::onReply));
    }

    /**
     * Returns false only once the queue is closed, so the caller needs a new queue; otherwise the
     * request is accepted and is later either sent or failed.
     */
    synchronized boolean tryEnqueue(MessengerRequest<?> request) {
        if (state == CLOSED) {
            return false;
        }
        unsent.add(request);
        // Only the first request binds; later ones wait in unsent while BINDING, or are sent at
        // once when CONNECTED.
        if (state == IDLE) {
            state = BINDING;
            Intent intent = new Intent(ACTION).setPackage(SERVICE_PACKAGE);
            boolean bound;
            try {
                bound = MessengerIpcClient.getContext(client).bindService(intent, this, Context.BIND_AUTO_CREATE);
            } catch (SecurityException e) {
                bound = false;
            }
            if (!bound) {
                // Fails the request just queued before tryEnqueue returns true.
                close(new IllegalStateException("Google Play services is not available"));
            } else {
                // If the service has not connected within the timeout, onConnectTimeout closes the
                // queue; once CONNECTED the check does nothing.
                MessengerIpcClient.getExecutor(client).schedule(this::onConnectTimeout, TIMEOUT_SECONDS, TimeUnit.SECONDS);
            }
        } else if (state == CONNECTED) {
            sendUnsent();
        }
        return true;
    }

    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder binder) {
        // A connection that arrives after a timeout or failure has closed the queue is ignored.
        if (state != BINDING) {
            return;
        }
        service = new Messenger(binder);
        state = CONNECTED;
        sendUnsent();
    }

    @Override
    public synchronized void onServiceDisconnected(ComponentName name) {
        // Because close unbinds, the system's reconnection of this binding is dropped and later
        // requests need a new queue.
        close(new IllegalStateException("Google Play services disconnected"));
    }

    private void sendUnsent() {
        MessengerRequest<?> request;
        // Each request goes into awaitingReply before it is sent, so if send throws, close finds
        // it there and fails it along with the rest.
        while ((request = unsent.poll()) != null) {
            awaitingReply.put(request.id, request);
            final int id = request.id;
            MessengerIpcClient.getExecutor(client).schedule(() -> onRequestTimeout(id), TIMEOUT_SECONDS, TimeUnit.SECONDS);
            Message message = Message.obtain();
            message.what = request.what;
            // The service's reply must echo this id in arg1 for onReply to match it.
            message.arg1 = request.id;
            message.setData(request.data);
            message.replyTo = replyMessenger;
            try {
                service.send(message);
            } catch (RemoteException e) {
                // One failed send closes the whole queue: the requests still unsent and all those
                // already sent fail with this exception.
                close(e);
                return;
            }
        }
    }

    /**
     * Returns true in every case, marking the message handled.
     */
    private boolean onReply(Message message) {
        MessengerRequest<?> request;
        synchronized (this) {
            request = awaitingReply.get(message.arg1);
            // A reply to a request that has timed out or been failed by close finds no entry and
            // is only logged.
            if (request == null) {
                Log.w(TAG, "Reply for an unknown request " + message.arg1);
                return true;
            }
            awaitingReply.remove(message.arg1);
            // The queue unbinds as soon as the last reply is taken, before this request completes;
            // tryEnqueue then returns false.
            unbindWhenIdle();
        }
        request.onReply(message.getData());
        return true;
    }

    private synchronized void onConnectTimeout() {
        if (state == BINDING) {
            close(new TimeoutException("Timed out connecting to Google Play services"));
        }
    }

    private synchronized void onRequestTimeout(int id) {
        // For example, a request sent at 0 s whose reply arrives at 2 s is already gone when this
        // runs at 30 s, so nothing happens.
        MessengerRequest<?> request = awaitingReply.get(id);
        if (request != null) {
            awaitingReply.remove(id);
            request.fail(new TimeoutException("Timed out waiting for the reply to " + request));
            unbindWhenIdle();
        }
    }

    private void unbindWhenIdle() {
        // Only a connected queue with nothing unsent and nothing awaiting a reply unbinds; a
        // pending bind is left alone.
        if (state == CONNECTED && unsent.isEmpty() && awaitingReply.size() == 0) {
            // Set before unbinding so that new requests are refused; unbindService does not call
            // onServiceDisconnected, so close is not reached from here.
            state = CLOSED;
            MessengerIpcClient.getContext(client).unbindService(this);
        }
    }

    /** Fails every pending request and refuses requests from now on. */
    private void close(Exception cause) {
        // A second failure, such as a timeout after a disconnect, is ignored.
        if (state == CLOSED) {
            return;
        }
        // state is BINDING even when bindService has just returned false, which is why the unbind
        // below can throw IllegalArgumentException.
        boolean bound = state != IDLE;
        state = CLOSED;
        for (MessengerRequest<?> request : unsent) {
            request.fail(cause);
        }
        unsent.clear();
        for (int i = 0; i < awaitingReply.size(); i++) {
            awaitingReply.valueAt(i).fail(cause);
        }
        awaitingReply.clear();
        if (bound) {
            try {
                MessengerIpcClient.getContext(client).unbindService(this);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "Service was not bound", e);
            }
        }
    }
}
