package com.eldalor.activity;

/**
 * Holds the custom JPush message permission name as a constant.
 */
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.eldalor.activity.permission.JPUSH_MESSAGE";
    }
}
