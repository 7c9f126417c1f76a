package com.mh.darklauncher.util;

/**
 * Set from the UI thread to stop a running paste; the worker reads it between files.
 */
public class CancellationFlag {
    private volatile boolean aborted;

    public void abort() {
        aborted = true;
    }

    public boolean isAborted() {
        return aborted;
    }
}
