package com.mh.darklauncher.util;

/**
 * An empty util class
 */
public final class EmptyUtilityW {
}
