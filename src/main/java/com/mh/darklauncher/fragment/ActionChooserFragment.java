/*
 * Shows a list of gesture actions and, when the host asks for it, flashes one row to draw
 * attention. onCreateView builds the list with FunctionListAdapter and starts a Remote Config
 * fetch. The fetched "appMarket3" JSON is parsed with Gson to set isControlCenterInstalled. That
 * flag is recomputed whenever ThemesActivity, opened through openThemeActivity, returns. The blink
 * methods share a handler, runnable, counter and target view, so a second startBlinking before the
 * first ends replaces them.
 */
package com.mh.darklauncher.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.ThemesActivity;
import com.mh.darklauncher.activity.gesture.ChooseActionActivity;
import com.mh.darklauncher.adapters.gesture.FunctionListAdapter;
import com.mh.darklauncher.model.firebase.RemoteConfig;
import com.mh.darklauncher.util.LauncherUtils;

public class ActionChooserFragment extends Fragment {

    RecyclerView rv_functions;
    private Activity mContext;

    public boolean isControlCenterInstalled;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    RemoteConfig appThemeObj;

    private Handler mBlinkHandler;
    private Runnable mBlinkRunnable;
    /**
     * Counts timer ticks, not full blinks, and is reset by stopBlinking so that a later sequence
     * starts from zero.
     */
    private int mBlinkCount;
    private View mBlinkingView;
    private final int BLINK_DELAY = 150; // milliseconds
    private final int BLINK_COUNT = 6; // blink 3 times


    private void fetchResponse(Activity mContext) {
        // 3600 is the cache expiration in seconds: a fetch within an hour of the last successful
        // one is served from the local cache. On failure nothing is parsed, and
        // isControlCenterInstalled keeps its current value, false by default.
        mFirebaseRemoteConfig.fetch(3600)
                .addOnCompleteListener(mContext, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // After config data is successfully fetched, it must be activated before newly fetched
                            // values are returned.
                            mFirebaseRemoteConfig.activate().addOnCompleteListener(mContext, new OnCompleteListener<Boolean>() {
                                @Override
                                public void onComplete(@NonNull Task<Boolean> activateTask) {
                                    // The activation result is not checked; the active value is
                                    // read whether or not this fetch changed it.
                                    String data = mFirebaseRemoteConfig.getString("appMarket3");
                                    parseAppThemesResponse(data);
                                }
                            });
                        }
                    }
                });
    }

    private void parseAppThemesResponse(String data) {
        Gson gSon = new Gson();
        // If the JSON fails to parse, the assignment is skipped, so appThemeObj keeps its earlier
        // value, which is null if no parse has succeeded.
        try {
            appThemeObj = gSon.fromJson(data, RemoteConfig.class);
            isControlCenterInstalled = LauncherUtils.checkControlCenterInstalled(mContext, appThemeObj);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Registered in a field initializer, so registration happens during construction, before the
     * fragment is created, as the Activity Result API requires. The result code is ignored: any
     * return from the launched activity triggers the recheck.
     */
    ActivityResultLauncher<Intent> launchSomeActivity = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    isControlCenterInstalled = LauncherUtils.checkControlCenterInstalled(mContext, appThemeObj);
                }
            });

    public void openThemeActivity() {

        Intent i = new Intent(mContext, ThemesActivity.class)
                .putExtra("tab_pos", 2);
        launchSomeActivity.launch(i);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_apps_list, container, false);

        mContext = getActivity();
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        rv_functions = view.findViewById(R.id.rv_apps);

        if (mContext != null) {


            fetchResponse(mContext);

            final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);

            rv_functions.setLayoutManager(layoutManager);

            // Set up adapter
            final FunctionListAdapter adapter = new FunctionListAdapter(mContext, this);

            rv_functions.setAdapter(adapter);


            // The host must be a ChooseActionActivity, since mContext is cast to it to read its
            // blink flag. Position 2 is found only if that row is laid out when the delay ends;
            // otherwise no blink happens.
            if (((ChooseActionActivity) mContext).blink) {// Delay a bit to ensure the RecyclerView is laid out and visible
                rv_functions.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Get the view at position 2 to blink
                        View viewToBlink = layoutManager.findViewByPosition(2);

                        if (viewToBlink != null) {
                            startBlinking(viewToBlink);
                        }
                    }
                }, 500); // Small delay to allow layout
            }

        }
        return view;
    }

    /**
     * Trace with BLINK_DELAY 150 and BLINK_COUNT 6: the row turns to the highlight color at once.
     * Then six ticks, 150 ms apart, toggle it (transparent, highlight, transparent, highlight,
     * transparent, highlight). The sixth tick calls stopBlinking, about 900 ms in, which puts back
     * the rounded drawable.
     */
    public void startBlinking(View viewToBlink) {
        this.mBlinkingView = viewToBlink;

        // Blink by toggling the background color
        int highlightColor = ContextCompat.getColor(mContext, R.color.teal_200);
        mBlinkingView.setBackgroundColor(highlightColor);

        // new Handler() binds to the calling thread's looper; from onCreateView's posted runnable,
        // that is the main thread.
        mBlinkHandler = new Handler();
        mBlinkRunnable = new Runnable() {
            @Override
            public void run() {
                Drawable currentBackground = mBlinkingView.getBackground();
                // The toggle is skipped when the background is not a plain color, but the tick
                // still counts toward the limit.
                if (currentBackground instanceof ColorDrawable) {
                    int color = ((ColorDrawable) currentBackground).getColor();
                    // Toggle between the highlight color and transparent
                    mBlinkingView.setBackgroundColor(color == highlightColor ? android.graphics.Color.TRANSPARENT : highlightColor);
                }

                mBlinkCount++;
                if (mBlinkCount < BLINK_COUNT) {
                    mBlinkHandler.postDelayed(this, BLINK_DELAY);
                } else {
                    stopBlinking();
                }
            }
        };
        mBlinkHandler.postDelayed(mBlinkRunnable, BLINK_DELAY);
    }

    /**
     * Relies on startBlinking having run first, since the handler, runnable and view are all set
     * there.
     */
    public void stopBlinking() {
        mBlinkHandler.removeCallbacks(mBlinkRunnable);
        mBlinkCount = 0;
        // Restore the default background
        mBlinkingView.setBackgroundResource(R.drawable.bg_rounded_new);
    }


}
