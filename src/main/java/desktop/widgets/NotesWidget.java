package desktop.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.util.AppPreferences;

public class NotesWidget {
    private final View viewContainer;

    /**
     * The note is keyed by the desktop page that is current when the widget is built, so each page
     * keeps its own text.
     */
    public NotesWidget(Context context) {
        viewContainer = LayoutInflater.from(context).inflate(R.layout.mh_desktop_notes_widget, null, false);
        ((TextView) viewContainer.findViewById(R.id.tv_notesWidget)).setText(
                AppPreferences.getNotesWidgetText(context,
                        String.valueOf(((MainActivity) context).view_pager_desktop.getCurrentItem())));
    }

    public View getViewContainer() {
        return viewContainer;
    }
}
