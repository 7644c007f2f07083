/*
 * Declares a string constant naming a custom permission, nested inside a permission holder class.
 */
package com.zalvolin.project.base.dbdfw;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.zalvolin.project.base.dbdfw.permission.JPUSH_MESSAGE";
    }
}
