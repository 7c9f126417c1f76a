/*
 * Declares an empty final class with no members.
 */
package com.mh.darklauncher.adapters.notification;

public final class NotificationAdapterMarker {
}
