/*
 * Declares an empty final class without any fields or methods.
 */
package com.mh.darklauncher.activity;

public final class EmptyActivityStubB { }
