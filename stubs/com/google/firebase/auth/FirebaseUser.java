// Stand-in for Firebase Auth's FirebaseUser: a signed-in user.
package com.google.firebase.auth;

public abstract class FirebaseUser {

    public abstract String getUid();
}
