/*
 * Full-screen editor for the text of one page's notes widget. It opens with a circular reveal from
 * the point given in the intent and loads the note saved under the "page_no" extra. Done writes
 * the edited text back to AppPreferences under the same page key and returns RESULT_OK. Cancel
 * finishes without setting a result, and Back plays the circular conceal toward the same point.
 */
package com.mh.darklauncher.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.mh.darklauncher.R;
import com.mh.darklauncher.util.AppPreferences;
import com.mh.darklauncher.util.LauncherUtils;

import viewbinding.NoteEditBinding;

public class EditTextTaskActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Centre of the reveal and conceal animations, from the "x" and "y" extras; it defaults to 50
     * and 1400 when those extras are absent.
     */
    private int cx;
    private int cy;
    private NoteEditBinding binding;
    private Activity mContext;
    private EditText et_note;
    private Context context;
    /**
     * Key for the note text in its string form; for example, page 2 reads and writes key "2".
     */
    private int page_no;

    @Override
    public void onBackPressed() {
        LauncherUtils.closeWithCircularConceal(mContext, binding.getRoot(), cx, cy);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.cancel_text) {

            finish();

        } else if (id == R.id.done_text) {

            if (et_note.getText() != null) {

                // Saves under the same page key the text was loaded from in onCreate.
                AppPreferences.setNotesWidgetText(context, String.valueOf(page_no), et_note.getText().toString());

            }

            setResult(RESULT_OK);

            finish();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = NoteEditBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        LauncherUtils.updateSystemBars(findViewById(android.R.id.content), window, -1, true);

        // Sets the light status bar flag for dark status-bar icons. setSystemUiVisibility replaces
        // all UI visibility flags on the decor view with this one value.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        mContext = this;

        cx = (getIntent().getIntExtra("x", 50));
        cy = (getIntent().getIntExtra("y", 1400));

        LauncherUtils.openWithCircularReveal(binding.getRoot(), cx, cy);

        context = this;

        if (getIntent().getExtras() != null) {

            // getInt returns 0 when "page_no" is missing from the extras, so a missing extra edits
            // page 0's note.
            page_no = getIntent().getExtras().getInt("page_no");

            et_note = findViewById(R.id.et_note);
            et_note.setText(AppPreferences.getNotesWidgetText(this, String.valueOf(page_no)));

        }

        findViewById(R.id.cancel_text).setOnClickListener(this);
        findViewById(R.id.done_text).setOnClickListener(this);

    }

}
