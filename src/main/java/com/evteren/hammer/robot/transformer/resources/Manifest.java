/*
 * Repeats the parent package's permission constant; being a literal, callers inline its value.
 */
package com.evteren.hammer.robot.transformer.resources;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.evteren.hammer.robot.transformer.permission.C2D_MESSAGE";
    }
}
