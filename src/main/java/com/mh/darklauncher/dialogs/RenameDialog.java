/*
 * showDialog checks the entered name on the UI thread, then hands the rename to a new thread
 * because renameApp and renameFolder make database calls. Those methods post the in-memory change
 * and a desktopView redraw back with runOnUiThread. The context is cast to Activity throughout and
 * to MainActivity on dismiss, so it must be an instance of both. An app rename writes the rename
 * column of its row; a folder rename rewrites its children's parentFolder and its own label inside
 * one transaction.
 */
package com.mh.darklauncher.dialogs;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mh.darklauncher.FileExplorerApp;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.util.LauncherUtils;

import desktop.CustomViews.DesktopView;
import desktop.DB.DesktopItem;
import desktop.DB.ItemDao;
import desktop.ViewItem;

import java.util.List;

/**
 * Dialog that renames a desktop icon or folder. An app icon keeps its label and shows the new
 * name through its rename field. A folder changes its label, and its contents are moved to the new
 * name, since they name their folder by label; empty names, the reserved names of the new-folder
 * dialog and names already used by a folder beside it are refused.
 */
public class RenameDialog {

    private final Context context;
    private final ViewItem viewItem;
    private final DesktopView desktopView;
    private final boolean isFolder;

    public RenameDialog(Context context, ViewItem viewItem, DesktopView desktopView, boolean isFolder) {
        this.context = context;
        this.viewItem = viewItem;
        this.desktopView = desktopView;
        this.isFolder = isFolder;
    }

    /**
     * Can be called from the worker thread: it posts the toast to the UI thread and skips it once
     * the activity is closing.
     */
    private void showToast(String message) {
        ((Activity) context).runOnUiThread(() -> {
            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed())
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Only the first row returned for the item's id is updated. If no row is found, the in-memory
     * item is still renamed.
     */
    private void renameApp(String newName) {
        ItemDao dao = FileExplorerApp.getDatabase().viewItemDao();
        List<DesktopItem> rows = dao.getItemById(viewItem.mID);
        if (!rows.isEmpty()) {
            rows.get(0).rename = newName;
            dao.update(rows.get(0));
        }
        ((Activity) context).runOnUiThread(() -> {
            viewItem.rename = newName;
            desktopView.invalidate();
        });
    }

    /**
     * The duplicate check looks only at folders with the same parent folder, type and page. For
     * example, renaming "Games" on page 2 to "Play" first points every row that getAllPageDataAsc
     * returns for "Games" on page 2 at "Play", then relabels every matching "Games" folder row.
     * Running both in one transaction keeps the children and the label from ending up under
     * different names.
     */
    private void renameFolder(String newName) {
        ItemDao dao = FileExplorerApp.getDatabase().viewItemDao();
        if (!dao.getItemByLabel(newName, viewItem.parentFolder, viewItem.type, viewItem.pageNo).isEmpty()) {
            showToast(context.getString(R.string.folder_name_already_exists));
            return;
        }
        String oldName = viewItem.label;
        FileExplorerApp.getDatabase().runInTransaction(() -> {
            for (DesktopItem child : dao.getAllPageDataAsc(oldName, viewItem.pageNo)) {
                child.parentFolder = newName;
                dao.update(child);
            }
            // All matching rows are relabelled, not only the first one.
            for (DesktopItem folder : dao.getItemByLabel(oldName, viewItem.parentFolder, viewItem.type, viewItem.pageNo)) {
                folder.label = newName;
                dao.update(folder);
            }
        });
        ((Activity) context).runOnUiThread(() -> {
            viewItem.label = newName;
            desktopView.invalidate();
        });
    }

    public void showDialog() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.edit_text_with_borders, null);
        final MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(new ContextThemeWrapper(context, R.style.MaterialAlertDialogTheme));
        alert.setTitle(context.getString(R.string.rename));

        final EditText et_name = dialogView.findViewById(R.id.et_text_1);
        // An app shows its rename if one is set, otherwise its label. A folder always shows its
        // label, because only the label is changed for folders.
        String currentName = !isFolder && viewItem.rename != null && !viewItem.rename.isEmpty() ? viewItem.rename : viewItem.label;
        et_name.setText(currentName);
        et_name.setSelection(et_name.getText().length());
        alert.setCancelable(false);
        alert.setView(dialogView);
        alert.setPositiveButton("Done", (dialog, whichButton) -> {
            // The name is trimmed before it is checked, so "  Play " is saved as "Play".
            final String newName = et_name.getText().toString().trim();
            LauncherUtils.hideSoftKeyboard((Activity) context, et_name);
            if (newName.isEmpty()) {
                showToast("Enter a name");
            } else if (isFolder && (newName.equals(context.getString(R.string.all)) || newName.equals("Desktop"))) {
                showToast(context.getString(R.string.folder_name_reserved));
            } else if (!newName.equals(currentName)) {
                new Thread(() -> {
                    if (isFolder) {
                        renameFolder(newName);
                    } else {
                        renameApp(newName);
                    }
                }).start();
            }
            // The dialog closes even when the name was refused, so the user must open it again to
            // retry.
            dialog.cancel();
        });
        alert.setNegativeButton("Cancel", (dialog, whichButton) -> {
            LauncherUtils.hideSoftKeyboard((Activity) context, et_name);
            dialog.cancel();
        });

        final AlertDialog dialog = alert.create();
        dialog.show();
        // Any dismissal calls setFlags on the host, which must be a MainActivity.
        dialog.setOnDismissListener(d -> ((MainActivity) context).setFlags());
    }
}
