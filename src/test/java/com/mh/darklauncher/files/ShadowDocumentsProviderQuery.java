package com.mh.darklauncher.files;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Test host: Robolectric's content resolver hands queries to a provider in the form before Android O,
 * which DocumentsProvider refuses; a device's resolver uses the newer form. This passes them on in
 * that form.
 */
@Implements(DocumentsProvider.class)
public class ShadowDocumentsProviderQuery {

    @RealObject
    private DocumentsProvider realProvider;

    @Implementation
    protected Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return realProvider.query(uri, projection, (Bundle) null, null);
    }
}
