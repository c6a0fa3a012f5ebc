/*
 * Holds a permission name as a string constant for code to reference.
 */
package com.peldeto.style;

public final class Manifest {

    public static final class permission
    {

        public static final String C2D_MESSAGE = "com.unsullied.hair.style.permission.C2D_MESSAGE";
    }
}
