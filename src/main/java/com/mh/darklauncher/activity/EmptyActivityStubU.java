/*
 * Declares an empty final class; nothing is declared inside it.
 */
package com.mh.darklauncher.activity;

public final class EmptyActivityStubU { }
