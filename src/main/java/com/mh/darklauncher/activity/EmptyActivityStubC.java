/*
 * Declares an empty final class; it has no fields or methods.
 */
package com.mh.darklauncher.activity;

public final class EmptyActivityStubC { }
