package com.mh.darklauncher.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.adapters.FileListAdapter;
import com.mh.darklauncher.adapters.QuickAccessAdapter;
import com.mh.darklauncher.adapters.popup.PopupOptionsAdapter;
import com.mh.darklauncher.model.AppItem;
import com.mh.darklauncher.model.DirectoryListing;
import com.mh.darklauncher.model.FileItem;
import com.mh.darklauncher.util.FilePropertiesUtil;
import com.mh.darklauncher.util.LauncherUtils;
import com.mh.darklauncher.util.SortSettings;
import com.mh.darklauncher.util.StorageUtils;
import com.mh.darklauncher.workers.DirectoryListTask;
import com.mh.darklauncher.workers.FilePasteTask;
import com.mh.darklauncher.workers.UnzipTask;
import com.mh.darklauncher.workers.ZipTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import callback.TaskCallback;

/**
 * The file manager MainActivity shows in its fragment_layout, created with the arguments "name"
 * and "path". Its home lists the drives and the quick-access folders; a folder is listed by
 * DirectoryListTask, and the selected entries are copied, moved, deleted to the recycle bin,
 * renamed, zipped or unzipped through the workers. From Android 11 on, writing needs a storage
 * grant: the operation waits in pendingTask while the grant is asked for (request 19), and
 * MainActivity resumes it through completeSDCardsTask.
 */
public class FileListFragment extends Fragment {

    /**
     * Operations of the file_operations popup, by position (res/values/arrays_files.xml).
     */
    private static final String[] FILE_OPERATIONS = {"copy", "cut", "delete", "rename", "zip", "unzip", "properties"};

    public Activity mContext;
    public ProgressDialog progressbar;
    public FileListAdapter adapter;
    /**
     * The folder shown; null while the home (drives and quick access) is shown.
     */
    public File currentDir;
    /**
     * Path bar: the home shows the internal_storage label (MainActivity's back press then closes
     * the file manager), a folder shows its absolute path.
     */
    public EditText folderpath;
    public String pendingTask = "";
    /**
     * Root of the removable drive, null when none is mounted.
     */
    public File usb_drive;
    /**
     * Root of the drive the current folder lies on (usb_drive itself while on that drive).
     */
    public File selectedDrive;

    private SortSettings preferenceHelper;
    private RecyclerView rv_files;
    private View home_layout;
    private TextView tv_empty;
    private ImageView iv_more;
    private QuickAccessAdapter drivesAdapter;
    private final ArrayList<AppItem> drives = new ArrayList<>();
    private final ArrayList<AppItem> quickAccessFolders = new ArrayList<>();
    /**
     * The entries the last file operation was chosen for; kept while a storage grant is pending.
     */
    private final ArrayList<FileItem> selectedFiles = new ArrayList<>();
    private final ArrayList<File> filesToPaste = new ArrayList<>();
    private int pasteMode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        preferenceHelper = new SortSettings(mContext);
        progressbar = new ProgressDialog(new ContextThemeWrapper(mContext, R.style.DialogStyle));
        progressbar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressbar.setMessage(getString(R.string.file_loading));
        progressbar.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file_list, container, false);

        folderpath = view.findViewById(R.id.et_folder_path);
        home_layout = view.findViewById(R.id.home_layout);
        tv_empty = view.findViewById(R.id.tv_empty);
        iv_more = view.findViewById(R.id.iv_more);

        rv_files = view.findViewById(R.id.rv_files);
        rv_files.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new FileListAdapter(this, mContext, new ArrayList<FileItem>());
        rv_files.setAdapter(adapter);

        quickAccessFolders.clear();
        quickAccessFolders.add(new AppItem(getString(R.string.file_pictures), false, R.drawable.ic_folder_pictures, LauncherUtils.getPicturesFolder().getAbsolutePath(), false));
        quickAccessFolders.add(new AppItem(getString(R.string.file_music), false, R.drawable.ic_music, LauncherUtils.getMusicFolder().getAbsolutePath(), false));
        quickAccessFolders.add(new AppItem(getString(R.string.file_videos), false, R.drawable.ic_folder_videos, LauncherUtils.getVideosFolder().getAbsolutePath(), false));
        quickAccessFolders.add(new AppItem(getString(R.string.file_documents), false, R.drawable.ic_folder_documents, LauncherUtils.getDocumentsFolder().getAbsolutePath(), false));
        quickAccessFolders.add(new AppItem(getString(R.string.file_downloads), false, R.drawable.ic_folder_downloads, LauncherUtils.getDownloadsFolder().getAbsolutePath(), false));
        ((GridView) view.findViewById(R.id.gv_quick_access)).setAdapter(new QuickAccessAdapter(this, quickAccessFolders));

        drivesAdapter = new QuickAccessAdapter(this, drives);
        ((GridView) view.findViewById(R.id.gv_drives)).setAdapter(drivesAdapter);
        removePaths();
        getDrives();

        // The back arrow behaves as the device's back key: leave selection, go up, or close.
        view.findViewById(R.id.iv_back).setOnClickListener(v -> mContext.onBackPressed());
        iv_more.setOnClickListener(v -> showPopup("more_popup"));

        // The recycle bin desktop icon opens the bin, a folder path opens that folder, anything
        // else ("Home", "This Device") the home.
        Bundle arguments = getArguments();
        String name = arguments != null ? arguments.getString("name") : null;
        String path = arguments != null ? arguments.getString("path") : null;
        if (getString(R.string.recycle_bin).equals(name)) {
            listContents(LauncherUtils.getHiddenRecycleBin());
        } else if (path != null && !path.isEmpty() && new File(path).isDirectory()) {
            listContents(new File(path));
        } else {
            setHomeDirectory();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        if (progressbar != null && progressbar.isShowing())
            progressbar.dismiss();
        super.onDestroy();
    }

    public SortSettings getPreferenceHelper() {
        return preferenceHelper;
    }

    /**
     * Shows the home: the drives and the quick-access folders.
     */
    public void setHomeDirectory() {
        disableFilesSelection();
        currentDir = null;
        selectedDrive = null;
        if (folderpath == null)
            return;
        folderpath.setText(mContext.getString(R.string.internal_storage));
        home_layout.setVisibility(View.VISIBLE);
        rv_files.setVisibility(View.GONE);
        tv_empty.setVisibility(View.GONE);
    }

    /**
     * Lists a folder in the background; DirectoryListTask hands the result to
     * setCurrentDirAndChildren. A folder that can't be read on Android 11 and later first asks for
     * a storage grant (request 43), after which MainActivity lists currentDir again.
     */
    public void listContents(File dir) {
        if (dir == null) {
            setHomeDirectory();
            return;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && !dir.canRead() && !LauncherUtils.isUriPermissionGranted(mContext, dir)) {
            currentDir = dir;
            LauncherUtils.getPrimaryDirectoryAccess(mContext, preferenceHelper.getStartDir(), dir.getAbsolutePath(), 43);
            return;
        }
        new DirectoryListTask(this, mContext).execute(dir);
    }

    public void setCurrentDirAndChildren(File dir, DirectoryListing directoryListing) {
        if (!isAdded() || folderpath == null)
            return;
        currentDir = dir;
        selectedDrive = getDriveOf(dir);

        adapter.isSelectable = false;
        adapter.selectAll = false;
        adapter.files = directoryListing.getChildren();
        adapter.notifyDataSetChanged();
        rv_files.scrollToPosition(0);

        folderpath.setText(dir.getAbsolutePath());
        home_layout.setVisibility(View.GONE);
        rv_files.setVisibility(View.VISIBLE);
        tv_empty.setVisibility(adapter.files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Lists the current folder again, or reads the drives again on the home.
     */
    public void refresh() {
        if (currentDir != null) {
            listContents(currentDir);
        } else {
            removePaths();
            getDrives();
        }
    }

    /**
     * Goes to the parent folder; from the root of a drive it goes to the home.
     */
    public void goToPreviousDirectory() {
        if (currentDir == null) {
            setHomeDirectory();
            return;
        }
        File parent = currentDir.getParentFile();
        if (parent == null || currentDir.equals(selectedDrive) || !parent.canRead()) {
            setHomeDirectory();
        } else {
            listContents(parent);
        }
    }

    /**
     * Forgets the drives; getDrives reads them again.
     */
    public void removePaths() {
        drives.clear();
        usb_drive = null;
    }

    /**
     * Lists the phone's storage and a mounted removable drive (found through the app's external
     * files folders, one per volume). If the drive shown was removed, the home is shown.
     */
    public void getDrives() {
        if (mContext == null)
            return;
        File internal = Environment.getExternalStorageDirectory();
        drives.add(new AppItem(mContext.getString(R.string.phone), false, R.drawable.ic_phone, internal.getAbsolutePath(), false));

        for (File filesDir : ContextCompat.getExternalFilesDirs(mContext, null)) {
            if (filesDir == null)
                continue;
            // ".../Android/data/<package>/files" lies on the volume whose root comes before it.
            String path = filesDir.getAbsolutePath();
            int androidFolder = path.indexOf("/Android/");
            if (androidFolder <= 0)
                continue;
            File root = new File(path.substring(0, androidFolder));
            if (root.equals(internal))
                continue;
            usb_drive = root;
            drives.add(new AppItem(mContext.getString(R.string.file_usb_drive), false, R.drawable.ic_usb, root.getAbsolutePath(), false));
            break;
        }
        if (drivesAdapter != null)
            drivesAdapter.notifyDataSetChanged();

        if (selectedDrive != null && !selectedDrive.equals(internal) && !selectedDrive.equals(usb_drive))
            setHomeDirectory();
    }

    /**
     * Leaves selection mode: no checkbox shown and no entry selected.
     */
    public void disableFilesSelection() {
        if (adapter == null || !adapter.isSelectable)
            return;
        adapter.isSelectable = false;
        adapter.selectAll = false;
        for (FileItem fileItem : adapter.files) {
            fileItem.setIsSelected(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens a tapped entry: a folder is listed, a picture opens in ImageViewerActivity with the
     * other pictures of its folder, any other file in an app that views its type.
     */
    public void select(File file) {
        if (file.isDirectory()) {
            listContents(file);
        } else if (LauncherUtils.isPicture(file)) {
            startActivity(new Intent(mContext, ImageViewerActivity.class).putExtra("image_path", file.getAbsolutePath()));
        } else {
            try {
                Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
                String extension = file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase();
                openFile(uri, MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
            } catch (IllegalArgumentException e) {
                Toast.makeText(mContext, R.string.file_no_app_to_open, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens a tapped storage-access entry: a folder is listed by its file-system path, a file
     * opens in an app that views its type.
     */
    public void selectDocumentFile(DocumentFile documentFile) {
        if (documentFile.isDirectory()) {
            String path = StorageUtils.getFullPathFromTreeUri(documentFile.getUri(), mContext);
            if (path != null)
                listContents(new File(path));
        } else {
            openFile(documentFile.getUri(), documentFile.getType());
        }
    }

    private void openFile(Uri uri, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type != null ? type : "*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, R.string.file_no_app_to_open, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A long press turns on selection mode, selects the entry and offers the file operations for
     * everything selected.
     */
    public void longPressListener(int position) {
        if (position < 0 || position >= adapter.files.size())
            return;
        adapter.isSelectable = true;
        adapter.files.get(position).setIsSelected(true);
        adapter.notifyDataSetChanged();
        showPopup("file_operations_popup");
    }

    public void fileOperationsPopupCLickListener(int position) {
        if (position < 0 || position >= FILE_OPERATIONS.length)
            return;
        selectedFiles.clear();
        for (FileItem fileItem : adapter.files) {
            if (fileItem.isSelected() && fileItem.getFile() != null)
                selectedFiles.add(fileItem);
        }
        if (selectedFiles.isEmpty())
            return;
        runTask(FILE_OPERATIONS[position]);
    }

    /**
     * Options of the more popup. On the home (more_phone): refresh, hidden files, system files. In
     * a folder (more_drive, more_usb): new folder, paste, refresh, sort, hidden files, system
     * files, select or deselect all, and in more_usb also the storage grant (request 42).
     */
    public void moreSettingPopup(int position, boolean selectedAll) {
        if (currentDir == null) {
            switch (position) {
                case 0:
                    refresh();
                    break;
                case 1:
                    toggleShowHidden();
                    break;
                case 2:
                    toggleShowSystemFiles();
                    break;
            }
            return;
        }
        switch (position) {
            case 0:
                runTask("new_folder");
                break;
            case 1:
                runTask("paste");
                break;
            case 2:
                refresh();
                break;
            case 3:
                showSortDialog();
                break;
            case 4:
                toggleShowHidden();
                break;
            case 5:
                toggleShowSystemFiles();
                break;
            case 6:
                if (selectedAll) {
                    disableFilesSelection();
                } else {
                    adapter.isSelectable = true;
                    adapter.selectAll = true;
                    for (FileItem fileItem : adapter.files) {
                        fileItem.setIsSelected(true);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case 7:
                LauncherUtils.getPrimaryDirectoryAccess(mContext, preferenceHelper.getStartDir(), currentDir.getAbsolutePath(), 42);
                break;
        }
    }

    /**
     * Opens the folder or drive a quick-access or drive entry stands for; the entries are told
     * apart by their names.
     */
    public void quickAccessClickListener(String name) {
        List<AppItem> entries = new ArrayList<>(drives);
        entries.addAll(quickAccessFolders);
        for (AppItem entry : entries) {
            if (entry.name.equals(name)) {
                listContents(new File(entry.pkg));
                return;
            }
        }
    }

    /**
     * Runs the operation a storage grant was asked for.
     */
    public void completeSDCardsTask() {
        String task = pendingTask;
        pendingTask = "";
        if (task != null && !task.isEmpty())
            runTask(task);
    }

    private void runTask(String task) {
        switch (task) {
            case "copy":
            case "cut":
                filesToPaste.clear();
                for (FileItem fileItem : selectedFiles) {
                    filesToPaste.add(fileItem.getFile());
                }
                pasteMode = task.equals("cut") ? 1 : 0;
                disableFilesSelection();
                Toast.makeText(mContext, task.equals("cut") ? R.string.file_cut_done : R.string.file_copy_done, Toast.LENGTH_SHORT).show();
                return;
            case "properties":
                if (selectedFiles.size() == 1)
                    FilePropertiesUtil.showProperties(selectedFiles.get(0), mContext);
                else
                    Toast.makeText(mContext, R.string.file_select_one_item, Toast.LENGTH_SHORT).show();
                return;
        }

        // Everything else writes into the current folder.
        if (!hasWriteAccess(task))
            return;
        switch (task) {
            case "delete":
                deleteSelectedFiles();
                break;
            case "rename":
                if (selectedFiles.size() == 1)
                    showRenameDialog(selectedFiles.get(0).getFile());
                else
                    Toast.makeText(mContext, R.string.file_select_one_item, Toast.LENGTH_SHORT).show();
                break;
            case "zip":
                showZipDialog();
                break;
            case "unzip":
                if (selectedFiles.size() == 1 && selectedFiles.get(0).getFile().getName().toLowerCase().endsWith(".zip")) {
                    disableFilesSelection();
                    new UnzipTask(this, selectedFiles.get(0)).execute(currentDir);
                } else {
                    Toast.makeText(mContext, R.string.file_select_zip_file, Toast.LENGTH_SHORT).show();
                }
                break;
            case "new_folder":
                showNewFolderDialog();
                break;
            case "paste":
                if (filesToPaste.isEmpty()) {
                    Toast.makeText(mContext, R.string.file_nothing_to_paste, Toast.LENGTH_SHORT).show();
                } else {
                    ArrayList<File> sources = new ArrayList<>(filesToPaste);
                    // Moved files are gone from their folder, so a cut is pasted only once.
                    if (pasteMode == 1)
                        filesToPaste.clear();
                    pasteFiles(sources, pasteMode, currentDir, null);
                }
                break;
        }
    }

    /**
     * From Android 11 on, writing into the current folder needs a storage grant. Without one the
     * task waits in pendingTask while the grant is asked for (request 19).
     */
    private boolean hasWriteAccess(String task) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && currentDir != null && !LauncherUtils.isUriPermissionGranted(mContext, currentDir)) {
            pendingTask = task;
            LauncherUtils.getPrimaryDirectoryAccess(mContext, preferenceHelper.getStartDir(), currentDir.getAbsolutePath(), 19);
            return false;
        }
        return true;
    }

    /**
     * Pastes the sources one after the other into targetDir (mode 1 moves, 0 copies); each
     * FilePasteTask takes its file from LauncherUtils, and a failure stops the rest.
     */
    private void pasteFiles(final ArrayList<File> sources, final int mode, final File targetDir, final Runnable onDone) {
        if (sources.isEmpty()) {
            if (onDone != null)
                onDone.run();
            return;
        }
        LauncherUtils.setPasteSrcFile(sources.remove(0), mode);
        new FilePasteTask(this, mode, new TaskCallback<Void>() {
            @Override
            public Void onSuccess() {
                pasteFiles(sources, mode, targetDir, onDone);
                return null;
            }

            @Override
            public void onFailure(Throwable e) {
            }
        }).execute(targetDir);
    }

    /**
     * Moves the selection into the recycle bin; inside the bin it is deleted for good after a
     * confirmation.
     */
    private void deleteSelectedFiles() {
        final File recycleBin = LauncherUtils.getHiddenRecycleBin();
        final ArrayList<File> files = new ArrayList<>();
        for (FileItem fileItem : selectedFiles) {
            files.add(fileItem.getFile());
        }
        disableFilesSelection();

        if (currentDir.getAbsolutePath().startsWith(recycleBin.getAbsolutePath())) {
            new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.DialogStyle))
                    .setTitle(R.string.delete)
                    .setMessage(R.string.file_delete_permanently_msg)
                    .setPositiveButton(R.string.delete, (dialog, which) -> {
                        for (File file : files) {
                            if (file.isDirectory()) {
                                ((MainActivity) mContext).deleteDirectoryAndFile(file);
                            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                DocumentFile documentFile = LauncherUtils.getDocumentFileIfAllowedToWrite(file, mContext);
                                if (documentFile != null)
                                    documentFile.delete();
                            } else {
                                file.delete();
                            }
                            LauncherUtils.scanFiles(mContext, file);
                        }
                        refresh();
                        ((MainActivity) mContext).changeRecycleBinIcon();
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        } else {
            if (!recycleBin.exists())
                LauncherUtils.mkDir(mContext, recycleBin.getParent(), recycleBin.getName());
            pasteFiles(files, 1, recycleBin, () -> ((MainActivity) mContext).changeRecycleBinIcon());
        }
    }

    private void showRenameDialog(final File file) {
        final EditText editText = new EditText(mContext);
        editText.setSingleLine(true);
        editText.setText(file.getName());
        new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.DialogStyle))
                .setTitle(R.string.rename)
                .setView(editText)
                .setPositiveButton(R.string.rename, (dialog, which) -> {
                    String name = editText.getText().toString().trim();
                    disableFilesSelection();
                    if (name.isEmpty() || name.equals(file.getName()))
                        return;
                    File renamed = new File(file.getParentFile(), name);
                    if (renamed.exists()) {
                        Toast.makeText(mContext, R.string.file_name_already_exists, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    boolean isRenamed;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        DocumentFile documentFile = LauncherUtils.getDocumentFileIfAllowedToWrite(file, mContext);
                        isRenamed = documentFile != null && documentFile.renameTo(name);
                    } else {
                        isRenamed = file.renameTo(renamed);
                    }
                    if (isRenamed) {
                        LauncherUtils.scanFiles(mContext, file);
                        LauncherUtils.scanFiles(mContext, renamed);
                    } else {
                        Toast.makeText(mContext, R.string.file_rename_failed, Toast.LENGTH_SHORT).show();
                    }
                    refresh();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void showNewFolderDialog() {
        final EditText editText = new EditText(mContext);
        editText.setSingleLine(true);
        new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.DialogStyle))
                .setTitle(R.string.menu_new_folder)
                .setView(editText)
                .setPositiveButton(R.string.file_create, (dialog, which) -> {
                    String name = editText.getText().toString().trim();
                    if (name.isEmpty())
                        return;
                    if (new File(currentDir, name).exists()) {
                        Toast.makeText(mContext, R.string.folder_name_already_exists, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    LauncherUtils.mkDir(mContext, currentDir.getAbsolutePath(), name);
                    refresh();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Asks for the archive's name (the single entry's name, or the folder's, plus ".zip") and
     * zips the selection into the current folder.
     */
    private void showZipDialog() {
        final ArrayList<FileItem> entries = new ArrayList<>(selectedFiles);
        String baseName = entries.size() == 1 ? entries.get(0).getFile().getName() : currentDir.getName();
        if (entries.size() == 1 && entries.get(0).getFile().isFile() && baseName.lastIndexOf('.') > 0)
            baseName = baseName.substring(0, baseName.lastIndexOf('.'));

        final EditText editText = new EditText(mContext);
        editText.setSingleLine(true);
        editText.setText(baseName + ".zip");
        new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.DialogStyle))
                .setTitle(R.string.file_zip_name_title)
                .setView(editText)
                .setPositiveButton(R.string.file_zip, (dialog, which) -> {
                    String name = editText.getText().toString().trim();
                    if (name.isEmpty())
                        return;
                    if (!name.toLowerCase().endsWith(".zip"))
                        name = name + ".zip";
                    if (new File(currentDir, name).exists()) {
                        Toast.makeText(mContext, R.string.file_name_already_exists, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    disableFilesSelection();
                    new ZipTask(this, entries, name).execute(currentDir);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void showSortDialog() {
        String[] sortFields = {getString(R.string.file_sort_by_name), getString(R.string.file_sort_by_date), getString(R.string.file_sort_by_size)};
        new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.DialogStyle))
                .setTitle(R.string.file_sort_by)
                .setSingleChoiceItems(sortFields, preferenceHelper.getSortField(), (dialog, which) -> {
                    preferenceHelper.setSortField(which);
                    dialog.dismiss();
                    refresh();
                })
                .show();
    }

    private void toggleShowHidden() {
        boolean isShowHidden = !preferenceHelper.isShowHidden();
        preferenceHelper.setShowHidden(isShowHidden);
        Toast.makeText(mContext, getString(R.string.file_hidden_files) + ": " + getString(isShowHidden ? R.string.on : R.string.off), Toast.LENGTH_SHORT).show();
        if (currentDir != null)
            refresh();
    }

    private void toggleShowSystemFiles() {
        boolean isShowSystemFiles = !preferenceHelper.isShowSystemFiles();
        preferenceHelper.setShowSystemFiles(isShowSystemFiles);
        Toast.makeText(mContext, getString(R.string.file_system_files) + ": " + getString(isShowSystemFiles ? R.string.on : R.string.off), Toast.LENGTH_SHORT).show();
        if (currentDir != null)
            refresh();
    }

    /**
     * The file operations pop up above the bottom edge; the more options drop down from their
     * button. On the home the more popup gets no path, which selects its phone options.
     */
    private void showPopup(String whichPopup) {
        View popupView = mContext.getLayoutInflater().inflate(R.layout.popup_options, null, false);
        final PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setAnimationStyle(R.style.PopupAnimation);
        RecyclerView optionsMenuList = popupView.findViewById(R.id.optionsMenuList);
        optionsMenuList.setLayoutManager(new LinearLayoutManager(mContext));
        optionsMenuList.setAdapter(new PopupOptionsAdapter(mContext, this, whichPopup, popup, currentDir == null ? null : folderpath, adapter.selectAll));
        popup.setOnDismissListener(() -> ((MainActivity) mContext).setFlags());
        if (whichPopup.equals("file_operations_popup")) {
            popup.showAtLocation(rv_files, Gravity.BOTTOM, 0, (int) LauncherUtils.convertDpToPixel(80, mContext));
        } else {
            popup.showAsDropDown(iv_more);
        }
    }

    /**
     * The removable drive when the folder lies on it, else the phone's storage.
     */
    private File getDriveOf(File dir) {
        if (usb_drive != null && (dir.equals(usb_drive) || dir.getAbsolutePath().startsWith(usb_drive.getAbsolutePath() + File.separator)))
            return usb_drive;
        return Environment.getExternalStorageDirectory();
    }
}
