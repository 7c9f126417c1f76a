/*
 * Builds a search bar widget with two white-tinted icons. Tapping the search icon opens the
 * launcher's search. Tapping the keyboard icon tries a specific voice search activity first, then
 * the system speech recognizer, and shows a toast if neither can start. The widget registers
 * itself on MainActivity.
 */
package desktop.widgets;

import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.util.LauncherUtils;

public class SearchWidget {
    private final View viewContainer;

    public SearchWidget(Context context) {
        viewContainer = LayoutInflater.from(context).inflate(R.layout.mh_desktop_search_widget, null, false);
        viewContainer.findViewById(R.id.search_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LauncherUtils.openSearch(context);
            }
        });
        ImageView search_iv = viewContainer.findViewById(R.id.search_iv);
        ImageView keyboard_ic = viewContainer.findViewById(R.id.keyboard_iv);
        // 0xffffffff is opaque white, so both icons are tinted fully white.
        search_iv.setColorFilter(0xffffffff);
        keyboard_ic.setColorFilter(0xffffffff);
        viewContainer.findViewById(R.id.keyboard_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target activity is named by package and class, so the start throws when that
                // app is not installed.
                Intent voiceIntent = new Intent(Intent.ACTION_MAIN);
                voiceIntent.setClassName("com.google.android.googlequicksearchbox", "com.google.android.googlequicksearchbox.VoiceSearchActivity");
                try {
                    context.startActivity(voiceIntent);
                } catch (Exception exception) {
                    // Fall back to the generic speech recognizer
                    try {
                        // The recognized text is returned to MainActivity under request code 37.
                        Intent micIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                        ((MainActivity) context).startActivityForResult(micIntent, 37);
                    } catch (Exception e) {
                        // Reached only when both the named activity and the generic recognizer
                        // fail to start.
                        Toast.makeText(context, "Feature not supported on this device", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        ((MainActivity) context).searchWidget = this;
    }

    public View getViewContainer() {
        return viewContainer;
    }
}
