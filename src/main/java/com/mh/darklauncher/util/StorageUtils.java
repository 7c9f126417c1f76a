package com.mh.darklauncher.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;
import java.util.List;

/**
 * Turns storage-access-framework Uris of the external storage provider back into file-system
 * paths.
 */
public class StorageUtils {

    private static final String EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents";
    private static final String PRIMARY_VOLUME_NAME = "primary";

    /**
     * A tree Uri (".../tree/primary%3ADCIM") or a document inside one
     * (".../tree/primary%3ADCIM/document/primary%3ADCIM%2Fa.jpg") gives the path of that folder or
     * document, here "/storage/emulated/0/DCIM" and "/storage/emulated/0/DCIM/a.jpg". Returns null
     * for a null Uri, another provider, or a volume that is not mounted.
     */
    public static String getFullPathFromTreeUri(Uri treeUri, Context context) {
        if (treeUri == null || !EXTERNAL_STORAGE_AUTHORITY.equals(treeUri.getAuthority()))
            return null;

        // The document id follows "document" when present, otherwise the tree id follows "tree".
        List<String> segments = treeUri.getPathSegments();
        String documentId = null;
        for (int i = 0; i + 1 < segments.size(); i++) {
            if ("tree".equals(segments.get(i)) && documentId == null) {
                documentId = segments.get(i + 1);
            } else if ("document".equals(segments.get(i))) {
                documentId = segments.get(i + 1);
            }
        }
        if (documentId == null)
            return null;

        // "volume:relative/path"; the relative part is empty for the root of a volume.
        int colon = documentId.indexOf(':');
        String volumeId = colon >= 0 ? documentId.substring(0, colon) : documentId;
        String relativePath = colon >= 0 ? documentId.substring(colon + 1) : "";

        String volumePath = getVolumePath(volumeId, context);
        if (volumePath == null)
            return null;

        if (volumePath.endsWith(File.separator))
            volumePath = volumePath.substring(0, volumePath.length() - 1);
        if (relativePath.endsWith(File.separator))
            relativePath = relativePath.substring(0, relativePath.length() - 1);

        if (relativePath.isEmpty())
            return volumePath;
        return volumePath + File.separator + relativePath;
    }

    /**
     * The primary volume is the external storage directory; any other volume is matched by its
     * UUID among the mounted storage volumes.
     */
    private static String getVolumePath(String volumeId, Context context) {
        if (PRIMARY_VOLUME_NAME.equals(volumeId))
            return Environment.getExternalStorageDirectory().getAbsolutePath();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            if (storageManager != null) {
                for (StorageVolume volume : storageManager.getStorageVolumes()) {
                    if (volumeId.equals(volume.getUuid()) && volume.getDirectory() != null)
                        return volume.getDirectory().getAbsolutePath();
                }
            }
        }

        // Removable volumes are mounted under /storage by their UUID.
        File volume = new File("/storage", volumeId);
        return volume.exists() ? volume.getAbsolutePath() : null;
    }
}
