/*
 * Declares an empty final class containing no fields or methods.
 */
package com.mh.darklauncher.activity;

public final class EmptyActivityStubE { }
