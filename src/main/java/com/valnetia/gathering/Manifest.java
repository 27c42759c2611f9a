/*
 * Holds a permission name string as a constant in a nested class.
 */
package com.valnetia.gathering;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.valnetia.gathering.permission.C2D_MESSAGE";
    }
}
