/*
 * Names the C2D_MESSAGE permission scoped under this same package's own name.
 */
package com.evteren.hammer.robot.transformer;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.evteren.hammer.robot.transformer.permission.C2D_MESSAGE";
    }
}
