package com.tordarix.allgk;

public final class BuildConfig {
    /**
     * Special characters that AppConstants.getSP joins, in this order, into the tail of the
     * database passphrase.
     */
    public static final String[] metaCharacters = {"@", "#", "$", "%", "&", "*"};
}
