// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: the push service is not available
// here, so asking for a registration token fails.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** A task that has already failed with an IOException. */
    public Task<String> getToken() {
        return Tasks.forException(new IOException("no push service"));
    }
}
