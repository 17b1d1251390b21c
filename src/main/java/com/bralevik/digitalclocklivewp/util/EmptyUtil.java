/*
 * Declares a final class with no fields or methods.
 */
package com.bralevik.digitalclocklivewp.util;

public final class EmptyUtil {
}
