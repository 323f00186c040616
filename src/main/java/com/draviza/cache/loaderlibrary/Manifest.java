/*
 * Holds a permission-name constant identical to the other packages' copies of this class.
 */
package com.draviza.cache.loaderlibrary;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.evteren.hammer.robot.transformer.permission.C2D_MESSAGE";
    }
}
