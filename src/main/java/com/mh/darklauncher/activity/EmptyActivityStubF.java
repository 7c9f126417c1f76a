/*
 * Declares an empty final class with neither fields nor methods.
 */
package com.mh.darklauncher.activity;

public final class EmptyActivityStubF { }
