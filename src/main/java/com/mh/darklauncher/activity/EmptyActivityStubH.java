/*
 * Declares an empty final class with no fields or methods.
 */
package com.mh.darklauncher.activity;

public final class EmptyActivityStubH { }
