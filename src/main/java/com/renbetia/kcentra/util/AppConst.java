package com.renbetia.kcentra.util;

/**
 * Marker for classes that share the application's constants.
 */
public interface AppConst {
}
