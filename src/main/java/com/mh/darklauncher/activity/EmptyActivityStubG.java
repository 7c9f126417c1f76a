/*
 * Declares an empty final class; its body holds no members.
 */
package com.mh.darklauncher.activity;

public final class EmptyActivityStubG { }
