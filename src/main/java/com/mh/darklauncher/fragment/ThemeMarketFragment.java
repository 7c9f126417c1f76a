/*
 * Shows one of four market lists, chosen by the "screen" argument, whose JSON comes from Firebase
 * Remote Config under the key passed as "url". onCreateView sets up the RecyclerView and adapter,
 * then fetchResponse fetches and activates the config, and parseAppThemesResponse reads it with
 * Gson into appThemes. When ads are allowed, loadNativeAds requests a batch of native ads, and
 * once the loader finishes, insertAdsInTheme places them inside the same appThemes list the
 * adapter shows. Loaded ads are kept in mNativeAds and destroyed before each new batch and in
 * onDestroy.
 */
package com.mh.darklauncher.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.mh.darklauncher.R;
import com.mh.darklauncher.activity.MainActivity;
import com.mh.darklauncher.adapters.theme.ThemeAdapter;
import com.mh.darklauncher.model.AdEntry;
import com.mh.darklauncher.model.firebase.RemoteConfig;
import com.mh.darklauncher.util.AppPreferences;
import com.mh.darklauncher.util.LauncherUtils;

import java.util.ArrayList;
import java.util.List;

import decoration.GridItemDecoration;

public class ThemeMarketFragment extends Fragment {
    private Activity mContext;

    /**
     * Typed as Object so market items, an AdEntry placeholder and NativeAd objects share the one
     * list given to ThemeAdapter.
     */
    private final ArrayList<Object> appThemes = new ArrayList<>();
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private ProgressDialog pd_progressDialog;
    private ThemeAdapter adapter;
    /**
     * Limits the offline toast to one per fragment instance.
     */
    private boolean isOfflineShow = true;
    /**
     * Starts at 5 and is replaced by the config's adsCount; it is the number of ads requested, and
     * 0 disables insertion.
     */
    public int NUMBER_OF_ADS = 5;
    /**
     * Owns every loaded ad until destroyNativeAds releases it.
     */
    private final List<NativeAd> mNativeAds = new ArrayList<>();
    private AdLoader adLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_theme_market, container, false);
        // The themed wrapper gives the dialog the custom alert style; it cannot be cancelled by
        // the user.
        pd_progressDialog = new ProgressDialog(new ContextThemeWrapper(getActivity(), R.style.AlertDialogCustom));
        pd_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd_progressDialog.setMessage(" Please wait...");
        pd_progressDialog.setCancelable(false);
        pd_progressDialog.setTitle("Loading");
        mContext = getActivity();

        Bundle bundle = getArguments();
        String url = null;
        // Without arguments the screen stays empty, which selects the vertical list below and
        // matches no case in parseAppThemesResponse.
        String screen = "";
        if (bundle != null) {
            url = bundle.getString("url");
            screen = bundle.getString("screen");
        }
        String finalScreen = screen;

        RecyclerView recycler = view.findViewById(R.id.recycler);
        if (screen != null) {
            // "gamesMarket" gets a three-column grid with item spacing; any other non-null screen
            // gets a vertical list.
            if (!screen.equals("gamesMarket")) {
                recycler.setLayoutManager(new LinearLayoutManager(mContext));
            } else {
                recycler.setHasFixedSize(true);
                recycler.setLayoutManager(new GridLayoutManager(mContext, 3));
                recycler.addItemDecoration(new GridItemDecoration(mContext, R.dimen.item_space, 3));
            }
        }
        adapter = new ThemeAdapter(getActivity(), appThemes, finalScreen);
        recycler.setAdapter(adapter);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        fetchResponse(url, finalScreen);


        // The offline check only warns; the fetch above is still attempted and may be served from
        // cached config.
        if (!LauncherUtils.isOnline(getActivity(), false) && isOfflineShow) {
            if (mContext != null && !mContext.isFinishing() && !mContext.isDestroyed())
                Toast.makeText(mContext, "Internet is unavailable", Toast.LENGTH_LONG).show();
            isOfflineShow = false;
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing on pause keeps a showing dialog from outliving the visible fragment.
        if (pd_progressDialog != null && pd_progressDialog.isShowing()) {
            pd_progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Ads are released before the fragment finishes being destroyed.
        destroyNativeAds();
        super.onDestroy();
    }

    private void destroyNativeAds() {
        for (NativeAd ad : mNativeAds) {
            ad.destroy();
        }
        mNativeAds.clear();
    }

    private void fetchResponse(String url, String screen) {
        // 3600 is the minimum fetch interval in seconds, so values fetched under an hour ago are
        // reused; the listener is scoped to the activity, and a failed fetch leaves the list
        // empty.
        mFirebaseRemoteConfig.fetch(3600).addOnCompleteListener(getActivity(),
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
// After config data is successfully fetched, it must be activated before newly fetched
// values are returned.
                            mFirebaseRemoteConfig.activate().addOnCompleteListener(
                                    new OnCompleteListener<Boolean>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Boolean> activateTask) {
                                            // The activate result is not checked, so parsing runs
                                            // on whichever values are active, using url as the
                                            // parameter key.
                                            String response = mFirebaseRemoteConfig.getString(url);
                                            parseAppThemesResponse(response, screen);
                                        }
                                    });

                        }

                    }
                });
    }


    /**
     * Fills appThemes from the section of the config that matches screen and sets the adapter's
     * base URL for its images.
     */
    private void parseAppThemesResponse(String response, String screen) {
        Gson gson = new Gson();
        RemoteConfig remoteConfig;
        try {
            remoteConfig = gson.fromJson(response, RemoteConfig.class);
            // A bad adsCount or a missing section throws into the catch after this clear, so the
            // list can end empty or partly filled; the adapter is refreshed either way.
            appThemes.clear();
            switch (screen) {
                case "appsMarket":
                    NUMBER_OF_ADS = Integer.parseInt(remoteConfig.getApps().getAdsCount());
                    appThemes.addAll(remoteConfig.getApps().getApps());
                    adapter.setBaseUrl(remoteConfig.getApps().getBaseUrl());

                    break;
                case "lockMarket":
                    NUMBER_OF_ADS = Integer.parseInt(remoteConfig.getLockObj().getAdsCount());
                    appThemes.addAll(remoteConfig.getLockObj().getLock());
                    adapter.setBaseUrl(remoteConfig.getLockObj().getBaseUrl());

                    break;
                case "themeMarket":
                    NUMBER_OF_ADS = Integer.parseInt(remoteConfig.getThemesObj().getAdsCount());
                    // The theme screen always starts with a "Default theme" entry at index 0,
                    // ahead of the remote themes.
                    appThemes.add(new AdEntry("Default theme"));
                    appThemes.addAll(remoteConfig.getThemesObj().getTheme());
                    adapter.setBaseUrl(remoteConfig.getThemesObj().getBaseUrl());

                    break;
                case "gamesMarket":
                    NUMBER_OF_ADS = Integer.parseInt(remoteConfig.getGames().getAdsCount());
                    appThemes.addAll(remoteConfig.getGames().getGames());
                    adapter.setBaseUrl(remoteConfig.getGames().getBaseUrl());

                    break;
            }
            // Ads are requested only when they have not been removed and are enabled in
            // preferences.
            if (!MainActivity.isAdRemoved && AppPreferences.getIsAdEnabled(mContext))
                loadNativeAds();

        } catch (Exception e) {
            e.printStackTrace();
        }


        adapter.notifyDataSetChanged();
    }

    // Places the loaded native ads at every fifth position of the list
    private void insertAdsInTheme() {
        // With 12 items and 3 ads, the first ad goes to index 5 (13 items), the second to 10 (14
        // items), and the third is skipped because 15 is not below 14; skipped ads stay in
        // mNativeAds until destroyed.
        if (mNativeAds.size() <= 0 || NUMBER_OF_ADS == 0) {
            return;
        }
        int offset = 5;
        for (NativeAd ad : mNativeAds) {
            if (offset < appThemes.size()) {
                appThemes.add(offset, ad);
                offset = offset + 5;
            }
        }
        adapter.notifyDataSetChanged();

    }

    private void loadNativeAds() {
        try {
            // The ad unit id comes from a string resource.
            AdLoader.Builder builder = new AdLoader.Builder(mContext, getString(R.string.admob_native_id));

            // Ads from an earlier batch are released before a new one is loaded.
            destroyNativeAds();

            adLoader =
                    builder
                            .forNativeAd(
                                    new NativeAd.OnNativeAdLoadedListener() {
                                        @Override
                                        public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                                            // Ads are collected as they arrive, and insertion
                                            // waits until the loader has finished the whole batch.
                                            mNativeAds.add(nativeAd);
                                            if (!adLoader.isLoading()) {
                                                insertAdsInTheme();
                                            }
                                        }
                                    })
                            .withAdListener(
                                    new AdListener() {
                                        @Override
                                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                            Log.e(
                                                    "MainActivity",
                                                    "The previous native ad failed to load. Attempting to"
                                                            + " load another.");
                                            // The same end-of-batch check runs on failure, so ads
                                            // that did load are still inserted when the last
                                            // request fails.
                                            if (!adLoader.isLoading()) {
                                                insertAdsInTheme();
                                            }
                                        }
                                    })
                            .build();


            // Requests NUMBER_OF_ADS ads in one call, using the count parsed from the config.
            adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
