/*
 * Declares the app's C2D_MESSAGE permission name as a string constant.
 */
package com.zentelin.icontact.dialerios13;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zentelin.icontact.dialerios13.permission.C2D_MESSAGE";
    }
}
