package com.mh.darklauncher.screens;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import com.mh.darklauncher.host.LauncherHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test host: the parts of a phone's storage the backup and restore rely on and Robolectric's device
 * lacks. The public folders (Documents …) lie under the shared storage root; the system's document
 * provider ("com.android.externalstorage.documents") serves that storage to a picked folder tree,
 * with document ids "primary:" + path from the root; /data/data/&lt;package&gt; is the app's data folder;
 * and the process end a restore asks for is stopped, as the test's process must go on (the next
 * start is then what {@link #nextStart()} does: preferences and database read from disk).
 */
public final class SharedStorage {

    static final String AUTHORITY = "com.android.externalstorage.documents";

    private static File deviceData;

    private SharedStorage() {
    }

    public static void setUp() throws Exception {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.exported = true;
        info.grantUriPermissions = true;
        Robolectric.buildContentProvider(Documents.class).create(info);

        Context app = LauncherHost.app();
        deviceData = Environment.getDataDirectory();
        File data = RuntimeEnvironment.getTempDirectory().create("device-data").toFile();
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", data);
        Path appData = new File(data, "data/" + app.getPackageName()).toPath();
        Files.createDirectories(appData.getParent());
        Files.createSymbolicLink(appData, new File(app.getApplicationInfo().dataDir).toPath());
    }

    /** Puts the data partition back for the tests that follow in this process. */
    public static void tearDown() {
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", deviceData);
    }

    /** The tree the user picks in the folder picker: the folder at that path of the shared storage. */
    public static Uri tree(String pathFromRoot) {
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, "primary:" + pathFromRoot);
    }

    /** Answers an ACTION_OPEN_DOCUMENT_TREE request as the picker does when the user picks that folder. */
    public static void pick(Activity activity, Intent request, String pathFromRoot) {
        new File(Environment.getExternalStorageDirectory(), pathFromRoot).mkdirs();
        Intent result = new Intent().setData(tree(pathFromRoot)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
    }

    /**
     * Runs the action; a call that would end the process throws SecurityException instead. Answers
     * whether the action asked for the process end.
     */
    public static boolean withoutProcessEnd(Runnable action) {
        boolean[] asked = new boolean[1];
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                asked[0] = true;
                throw new SecurityException("process end (" + status + ")");
            }
        });
        try {
            action.run();
        } finally {
            System.setSecurityManager(previous);
        }
        return asked[0];
    }

    /** What a new process of the app starts from: the preferences and the database as they are on disk. */
    public static void nextStart() throws Exception {
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
        com.mh.darklauncher.FileExplorerApp.initDatabase(LauncherHost.app());
    }

    /**
     * The system's provider of the shared storage, for the folder trees the user grants: document
     * rows and children, file opening and deletion, as DocumentsContract asks for them.
     */
    public static class Documents extends ContentProvider {

        @Override
        public boolean onCreate() {
            return true;
        }

        private static File file(String documentId) throws FileNotFoundException {
            if (!documentId.startsWith("primary:"))
                throw new FileNotFoundException(documentId);
            return new File(Environment.getExternalStorageDirectory(), documentId.substring("primary:".length()));
        }

        private static void addRow(MatrixCursor cursor, String[] columns, String documentId, File file) {
            MatrixCursor.RowBuilder row = cursor.newRow();
            for (String column : columns) {
                switch (column) {
                    case Document.COLUMN_DOCUMENT_ID: row.add(documentId); break;
                    case Document.COLUMN_DISPLAY_NAME: row.add(file.getName()); break;
                    case Document.COLUMN_MIME_TYPE: row.add(file.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream"); break;
                    case Document.COLUMN_SIZE: row.add(file.length()); break;
                    case Document.COLUMN_LAST_MODIFIED: row.add(file.lastModified()); break;
                    case Document.COLUMN_FLAGS: row.add(Document.FLAG_SUPPORTS_DELETE | Document.FLAG_SUPPORTS_WRITE); break;
                    default: row.add(null);
                }
            }
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String[] columns = projection != null ? projection : new String[]{Document.COLUMN_DOCUMENT_ID,
                    Document.COLUMN_DISPLAY_NAME, Document.COLUMN_MIME_TYPE, Document.COLUMN_SIZE, Document.COLUMN_FLAGS};
            MatrixCursor cursor = new MatrixCursor(columns);
            String documentId = DocumentsContract.getDocumentId(uri);
            try {
                File file = file(documentId);
                if ("children".equals(uri.getLastPathSegment())) {
                    File[] children = file.listFiles();
                    if (children != null) {
                        for (File child : children) {
                            addRow(cursor, columns, documentId + "/" + child.getName(), child);
                        }
                    }
                } else if (file.exists()) {
                    addRow(cursor, columns, documentId, file);
                }
            } catch (FileNotFoundException e) {
                return null;
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            if ("android:deleteDocument".equals(method)) {
                Uri uri = extras.getParcelable(DocumentsContract.EXTRA_URI);
                try {
                    if (!file(DocumentsContract.getDocumentId(uri)).delete())
                        throw new IllegalStateException("not deleted: " + uri);
                } catch (FileNotFoundException e) {
                    throw new IllegalArgumentException(e);
                }
                return new Bundle();
            }
            return super.call(method, arg, extras);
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
}
