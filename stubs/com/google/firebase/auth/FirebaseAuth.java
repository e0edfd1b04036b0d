// Stand-in for Firebase Auth's FirebaseAuth: the sign-in service is not available here, so nobody
// is ever signed in.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Always null: no user is signed in. */
    public FirebaseUser getCurrentUser() {
        return null;
    }
}
