/*
 * Fetches the remote config, parses its wallpaper list into `wallpapers`, and fills `shown` with
 * one of two views of that list for the two-column grid. Control runs from onCreate through fetch,
 * then activate, then parseWallpapers, then showCategories. Tapping a category tile calls
 * showCategory, and Back goes through showCategories before the screen closes. The shared state is
 * `selectedCategory`: the adapter's binding, its click handler and onBackPressed all branch on
 * whether it is null. For that reason, each view switch sets it before calling
 * notifyDataSetChanged.
 */
package com.mh.darklauncher.background;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.mh.darklauncher.R;
import com.mh.darklauncher.model.AdEntry;
import com.mh.darklauncher.model.firebase.RemoteConfig;
import com.mh.darklauncher.model.firebase.WallpapersConfig;
import com.mh.darklauncher.util.LauncherUtils;

import java.util.ArrayList;

/**
 * Wallpaper categories from the "wallpapers" section of the remote config (key "appMarket3"):
 * each entry names its category and its image file, shown from the section's baseUrl. The screen
 * lists the categories first, then the wallpapers of the category tapped; a wallpaper opens in
 * FullScreenViewActivity (extra "image_name") to be set, downloaded or shared. Opens and closes
 * with a circular animation centred on the "x"/"y" extras, like the other settings screens.
 */
public class WallpapersCategoryActivity extends AppCompatActivity {
    /**
     * Every entry parsed from the config, in config order. Entries that share a name form one
     * category, and the first of them becomes that category's tile.
     */
    private final ArrayList<AdEntry> wallpapers = new ArrayList<>();
    /**
     * Rows on screen: the first wallpaper of each category, or every wallpaper of one category.
     */
    private final ArrayList<AdEntry> shown = new ArrayList<>();
    /**
     * Category whose wallpapers are shown, or null while the categories are listed.
     */
    private String selectedCategory;
    /**
     * Prefix joined to each entry's image when the image is loaded. It stays "" until a parse
     * succeeds.
     */
    private String baseUrl = "";
    private View rootView;
    private TextView tv_title;
    private ProgressBar pb_loader;
    private WallpaperAdapter adapter;
    private Activity mContext;
    /**
     * Centre of the circular animation, read once in onCreate and reused by the conceal so the
     * screen closes toward the point it opened from. It defaults to 50, 1400 when the extras are
     * absent.
     */
    private int cx, cy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpapers_category);
        mContext = this;

        rootView = findViewById(R.id.rl_wallpapers);
        LauncherUtils.updateSystemBars(findViewById(android.R.id.content), getWindow(), Color.WHITE, false);
        cx = getIntent().getIntExtra("x", 50);
        cy = getIntent().getIntExtra("y", 1400);
        // The reveal starts before the list is wired up, so the screen animates in while the
        // config is still loading.
        LauncherUtils.openWithCircularReveal(rootView, cx, cy);

        tv_title = findViewById(R.id.tv_title);
        pb_loader = findViewById(R.id.pb_loader);
        findViewById(R.id.btn_back).setOnClickListener(view -> onBackPressed());

        RecyclerView rv_wallpapers = findViewById(R.id.rv_wallpapers);
        rv_wallpapers.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new WallpaperAdapter();
        rv_wallpapers.setAdapter(adapter);

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Values cached for less than 3600 seconds are reused instead of being fetched again. The
        // listener is bound to this activity, so it is dropped when the activity stops.
        remoteConfig.fetch(3600).addOnCompleteListener(this, task -> {
            // The loader is hidden on both outcomes.
            pb_loader.setVisibility(View.GONE);
            if (task.isSuccessful()) {
                // Parsing waits for activate to complete so getString reads the fetched values.
                // The activation result is not checked, so the parse runs on whatever values are
                // active.
                remoteConfig.activate().addOnCompleteListener(this,
                        activated -> parseWallpapers(remoteConfig.getString("appMarket3")));
            } else if (!isFinishing() && !isDestroyed()) {
                Toast.makeText(mContext, "Internet is unavailable", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Gson maps the JSON onto RemoteConfig. Any exception thrown while reading it, such as from
     * malformed JSON, is caught and reported with a toast.
     */
    private void parseWallpapers(String response) {
        try {
            RemoteConfig remoteConfig = new Gson().fromJson(response, RemoteConfig.class);
            WallpapersConfig config = remoteConfig.getWallpapers();
            baseUrl = config.getBaseUrl();
            // The list is cleared before filling, so a repeated parse replaces the entries rather
            // than appending to them.
            wallpapers.clear();
            wallpapers.addAll(config.getWallpapers());
        } catch (Exception e) {
            e.printStackTrace();
            if (!isFinishing() && !isDestroyed())
                Toast.makeText(mContext, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
        }
        // This runs even after a failure, so the grid is redrawn from whatever `wallpapers` holds
        // at that point.
        showCategories();
    }

    /**
     * Keeps the first entry of each distinct name. For example, entries A1(Nature), A2(Nature) and
     * B1(City) give the tiles A1 and B1, each showing its entry's image.
     */
    private void showCategories() {
        selectedCategory = null;
        tv_title.setText(getString(R.string.wallpapers));
        shown.clear();
        ArrayList<String> categories = new ArrayList<>();
        for (AdEntry entry : wallpapers) {
            if (!categories.contains(entry.name)) {
                categories.add(entry.name);
                shown.add(entry);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps every entry whose name equals the category, in config order. For example, "Nature"
     * gives A1 and A2.
     */
    private void showCategory(String category) {
        selectedCategory = category;
        tv_title.setText(category);
        shown.clear();
        for (AdEntry entry : wallpapers) {
            if (category.equals(entry.name))
                shown.add(entry);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back leaves a category first, then the screen.
        if (selectedCategory != null)
            showCategories();
        else
            LauncherUtils.closeWithCircularConceal(mContext, rootView, cx, cy);
    }

    /**
     * The adapter has no data of its own: it reads `shown`, `selectedCategory` and `baseUrl` from
     * the activity. Any change to `shown` therefore needs notifyDataSetChanged afterwards.
     */
    private class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.WallpaperViewHolder> {

        @NonNull
        @Override
        public WallpaperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new WallpaperViewHolder(LayoutInflater.from(mContext).inflate(R.layout.theme_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull WallpaperViewHolder holder, int position) {
            AdEntry entry = shown.get(position);
            // The URL is the plain concatenation of the two strings. For example, baseUrl "B/" and
            // image "a1.jpg" load "B/a1.jpg", with wallpaper_icon shown until the image arrives.
            Glide.with(mContext).load(baseUrl + entry.image).placeholder(R.drawable.wallpaper_icon).into(holder.iv_image);
            // Category rows carry the category name; wallpaper rows show the image alone.
            holder.tv_name.setVisibility(selectedCategory == null ? View.VISIBLE : View.GONE);
            holder.tv_name.setText(entry.name);
            // The click handler checks `selectedCategory` when the tap happens, not at bind time,
            // so it follows the view that is currently shown.
            holder.itemView.setOnClickListener(view -> {
                if (selectedCategory == null)
                    showCategory(entry.name);
                else
                    startActivity(new Intent(mContext, FullScreenViewActivity.class).putExtra("image_name", entry.image));
            });
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }

        /**
         * Reuses the theme_item layout and its ids for both tiles and wallpapers.
         */
        class WallpaperViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_image;
            TextView tv_name;

            WallpaperViewHolder(View itemView) {
                super(itemView);
                iv_image = itemView.findViewById(R.id.iv_theme);
                tv_name = itemView.findViewById(R.id.tv_theme_name);
            }
        }
    }
}
