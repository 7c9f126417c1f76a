package desktop.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mh.darklauncher.R;
import com.mh.darklauncher.util.AppPreferences;

public class NotesWidget {
    private final View viewContainer;

    /**
     * The note is keyed by the desktop page the widget sits on, so each page keeps its own text.
     */
    public NotesWidget(Context context, int pageNo) {
        viewContainer = LayoutInflater.from(context).inflate(R.layout.mh_desktop_notes_widget, null, false);
        ((TextView) viewContainer.findViewById(R.id.tv_notesWidget)).setText(
                AppPreferences.getNotesWidgetText(context,
                        String.valueOf(pageNo)));
    }

    public View getViewContainer() {
        return viewContainer;
    }
}
