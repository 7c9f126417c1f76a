/*
 * An empty final class with no members or behavior.
 */
package com.mh.darklauncher.util;

public final class EmptyUtilOne
{
}
