package com.cyridex.jukutech;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Each constant is the full permission string, prefixed with the application package so that
     * it does not clash with the same permission name declared by another app.
     */
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.cyridex.jukutech.permission.JPUSH_MESSAGE";
    }
}
