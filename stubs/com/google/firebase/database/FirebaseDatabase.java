// Stand-in for Firebase Realtime Database's FirebaseDatabase: instead of the server, the database
// is one JSON file on local disk, named by the system property "firebase.database.file" (default
// "stubs/firebase-database.json", relative to the working directory). Its top-level object is the
// root; a path like "a/b/c" names the member c of the member b of the member a (array elements by
// their index). A node read into a model class is handed to Gson, so its keys are the class's Java
// field names (unlike Firebase, which uses bean property names), for example
//   { "Notification": [ { "Message": "..." } ],
//     "SingleChoice": { "CurrentAffairs": { "CA1": [ { "Question": "...", "Answer": "..." } ] } } }
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
