// Stand-in for Google Play services' messenger service (a host program not found here): it answers
// each request Message with a reply carrying the request's id and, for a request that wants a
// result (what 1), a Bundle built from the request's. A run or a test registers it with
// Robolectric for the package com.google.android.gms.
package playservices;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class PlayServicesMessengerService extends Service {
    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), this::answer));

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    private boolean answer(Message request) {
        Message reply = Message.obtain();
        reply.what = request.what;
        reply.arg1 = request.arg1;
        if (request.what == 1) {
            Bundle data = new Bundle(request.getData());
            data.putBoolean("answered", true);
            reply.setData(data);
        }
        try {
            request.replyTo.send(reply);
        } catch (RemoteException e) {
            return false;
        }
        return true;
    }
}
