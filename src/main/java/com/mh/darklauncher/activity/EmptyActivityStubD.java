/*
 * Declares an empty final class with no members at all.
 */
package com.mh.darklauncher.activity;

public final class EmptyActivityStubD { }
