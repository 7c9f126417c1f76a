/*
 * Declares an empty final class without fields, constructors or methods.
 */
package com.mh.darklauncher.activity;

public final class EmptyActivityStubI { }
