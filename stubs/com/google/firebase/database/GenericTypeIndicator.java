// Stand-in for Firebase Realtime Database's GenericTypeIndicator: subclass it anonymously,
// e.g. new GenericTypeIndicator<List<Item>>() {}, to name a generic target type.
package com.google.firebase.database;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class GenericTypeIndicator<T> {

    /** The T of the anonymous subclass. */
    Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
