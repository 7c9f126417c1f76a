/*
 * Empty final class with no members, so it holds no state or behavior.
 */
package com.mh.darklauncher.notifications;

public final class MarkerB {}
