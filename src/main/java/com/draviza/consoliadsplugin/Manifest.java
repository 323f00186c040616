/*
 * Publishes the C2D_MESSAGE permission name as a constant string for this package.
 */
package com.draviza.consoliadsplugin;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.evteren.hammer.robot.transformer.permission.C2D_MESSAGE";
    }
}
