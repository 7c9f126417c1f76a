/*
 * A final class with no members, so it holds nothing yet.
 */
package com.mh.darklauncher.util;

public final class LauncherConstants {
}
