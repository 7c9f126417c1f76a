/*
 * Drives the notes widget end to end on a Robolectric launcher: a tap on the widget must start the
 * note editor for a result, the editor's done button must carry the typed text back to the widget,
 * and cancel must leave both the widget and the stored note unchanged. The editor is always built
 * from the intent MainActivity started, and its result is handed back through receiveResult,
 * because the built editor and MainActivity are separate controllers.
 */
package com.mh.darklauncher.screensb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.EditTextTaskActivity;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.host.DesktopPages;
import com.mh.darklauncher.host.LauncherHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import desktop.ViewItem;

@RunWith(RobolectricTestRunner.class)
public class NotesJobTest {

    /**
     * Looks the widget up by its id on every call instead of keeping a view, so it reads whatever
     * view the desktop holds at that moment.
     */
    private static String widgetText(MainActivity main) {
        return ((TextView) DesktopPages.widget(main.desktopView, 100012).view.findViewById(R.id.tv_notesWidget)).getText().toString();
    }

    /**
     * Besides checking the target class and request code 46, the editor is built from that very
     * intent, so it sees the extras MainActivity put there; this is how the second round shows the
     * saved text.
     */
    private static EditTextTaskActivity openEditor(MainActivity main, ViewItem widget) {
        DesktopPages.tapWidget(main.desktopView, widget);
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(EditTextTaskActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(46, open.requestCode);
        return Robolectric.buildActivity(EditTextTaskActivity.class, open.intent).setup().get();
    }

    @Test
    public void doneSavesThePageTextAndCancelKeepsIt() {
        LauncherHost.deviceSettings();
        LauncherHost.installDeviceApps();
        MainActivity main = LauncherHost.start().get();
        ViewItem widget = DesktopPages.addWidget(main.desktopView, R.id.main_notes, R.id.iv_notes_widget, 100012);

        EditTextTaskActivity editor = openEditor(main, widget);
        ((EditText) editor.findViewById(R.id.et_note)).setText("Buy milk");
        editor.findViewById(R.id.done_text).performClick();
        assertTrue(editor.isFinishing());
        // Without this hand-off MainActivity never learns of the edit and the widget keeps its old
        // text.
        shadowOf(main).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), null);
        LauncherHost.idleFor(1000);
        assertEquals("Buy milk", widgetText(main));

        // Looked up afresh so the next tap goes to the item the desktop holds after the save.
        widget = DesktopPages.widget(main.desktopView, 100012);
        editor = openEditor(main, widget);
        EditText note = editor.findViewById(R.id.et_note);
        assertEquals("Buy milk", note.getText().toString());
        note.setText("Sell milk");
        editor.findViewById(R.id.cancel_text).performClick();
        assertTrue(editor.isFinishing());
        // Result code 0 is Activity.RESULT_CANCELED, and nothing is delivered back to main, so the
        // widget must still show the saved text.
        assertEquals(0, shadowOf(editor).getResultCode());
        assertEquals("Buy milk", widgetText(main));
        // A third editor shows the stored note, which proves cancel did not write "Sell milk"
        // anywhere.
        editor = openEditor(main, widget);
        assertEquals("Buy milk", ((EditText) editor.findViewById(R.id.et_note)).getText().toString());
    }
}
