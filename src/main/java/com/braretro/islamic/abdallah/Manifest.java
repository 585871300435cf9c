/*
 * Holds the package-scoped C2D_MESSAGE permission name as a constant for code to reference.
 */
package com.braretro.islamic.abdallah;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.braretro.islamic.abdallah.permission.C2D_MESSAGE";
    }
}
