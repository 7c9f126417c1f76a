package com.mh.darklauncher.homeb;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.webkit.MimeTypeMap;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The device's external-storage documents provider (com.android.externalstorage.documents), which
 * Robolectric lacks: documents "primary:&lt;path&gt;" are the files of the shared storage, so the
 * app's storage-access grants (folder picker results) reach real files. It answers the queries and
 * calls DocumentsContract and DocumentFile make (a plain provider: Robolectric's resolver queries a
 * DocumentsProvider in the pre-O form, which it refuses).
 */
public class StorageDocuments extends ContentProvider {

    static final String AUTHORITY = "com.android.externalstorage.documents";
    private static final String METHOD_DELETE = "android:deleteDocument";
    private static final String METHOD_CREATE = "android:createDocument";

    private static final String[] DOCUMENT_COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_MIME_TYPE, Document.COLUMN_FLAGS, Document.COLUMN_SIZE, Document.COLUMN_LAST_MODIFIED};

    /** Puts the provider on the device. */
    static void install() {
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.exported = true;
        info.grantUriPermissions = true;
        Robolectric.buildContentProvider(StorageDocuments.class).create(info);
    }

    /** What the folder picker returns when the user picks this folder of the shared storage. */
    static Uri treeUri(File folder) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String path = folder.getAbsolutePath();
        String relative = path.length() > root.length() ? path.substring(root.length() + 1) : "";
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, "primary:" + relative);
    }

    private static File file(String documentId) throws FileNotFoundException {
        if (!documentId.startsWith("primary:")) {
            throw new FileNotFoundException(documentId);
        }
        String relative = documentId.substring("primary:".length());
        return relative.isEmpty() ? Environment.getExternalStorageDirectory()
                : new File(Environment.getExternalStorageDirectory(), relative);
    }

    private static String documentId(File file) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String path = file.getAbsolutePath();
        return "primary:" + (path.length() > root.length() ? path.substring(root.length() + 1) : "");
    }

    private static void addRow(MatrixCursor cursor, File file) {
        String mime = Document.MIME_TYPE_DIR;
        if (!file.isDirectory()) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            mime = type != null ? type : "application/octet-stream";
        }
        int flags = Document.FLAG_SUPPORTS_DELETE | Document.FLAG_SUPPORTS_RENAME
                | (file.isDirectory() ? Document.FLAG_DIR_SUPPORTS_CREATE : Document.FLAG_SUPPORTS_WRITE);
        cursor.newRow().add(documentId(file)).add(file.getName()).add(mime).add(flags)
                .add(file.length()).add(file.lastModified());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** A document, or with ".../children" the documents in a folder. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(DOCUMENT_COLUMNS);
        try {
            File file = file(DocumentsContract.getDocumentId(uri));
            if ("children".equals(uri.getLastPathSegment())) {
                File[] children = file.listFiles();
                if (children != null) {
                    for (File child : children) {
                        addRow(cursor, child);
                    }
                }
            } else if (file.exists()) {
                addRow(cursor, file);
            }
        } catch (FileNotFoundException e) {
            // no such document: no rows
        }
        return cursor;
    }

    /** DocumentsContract's calls: create and delete a document. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Uri uri = extras.getParcelable(DocumentsContract.EXTRA_URI, Uri.class);
        Bundle result = new Bundle();
        try {
            File file = file(DocumentsContract.getDocumentId(uri));
            if (METHOD_DELETE.equals(method)) {
                if (!delete(file)) {
                    throw new IllegalStateException("cannot delete " + file);
                }
            } else if (METHOD_CREATE.equals(method)) {
                File created = new File(file, extras.getString(Document.COLUMN_DISPLAY_NAME));
                boolean made = Document.MIME_TYPE_DIR.equals(extras.getString(Document.COLUMN_MIME_TYPE))
                        ? created.mkdir() : created.createNewFile();
                if (!made) {
                    throw new IllegalStateException("cannot create " + created);
                }
                result.putParcelable(DocumentsContract.EXTRA_URI, DocumentsContract.isTreeUri(uri)
                        ? DocumentsContract.buildDocumentUriUsingTree(uri, documentId(created))
                        : DocumentsContract.buildDocumentUri(AUTHORITY, documentId(created)));
            } else {
                throw new UnsupportedOperationException(method);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
