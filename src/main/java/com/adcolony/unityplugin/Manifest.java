/*
 * Exposes one string constant naming a custom C2D_MESSAGE permission for code in this package.
 */
package com.adcolony.unityplugin;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.evteren.hammer.robot.transformer.permission.C2D_MESSAGE";
    }
}
