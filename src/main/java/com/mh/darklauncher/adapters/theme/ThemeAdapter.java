/*
 * Shows a mixed list as two kinds of row: AdEntry items get an inflated name-and-image row, and
 * every other object gets an empty FrameLayout holder that binding leaves alone. getItemViewType
 * picks the kind with instanceof, so creation and binding agree on which positions may be cast to
 * AdEntry. Image URLs are built at bind time from baseUrl, so a later setBaseUrl affects only rows
 * bound afterwards. A tap either ends the host activity with a result or passes the package to
 * openApp, which tries the launch intent, then the market scheme, then the web store page.
 */
package com.mh.darklauncher.adapters.theme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mh.darklauncher.R;
import com.mh.darklauncher.model.AdEntry;

import java.util.ArrayList;

/**
 * Rows of a market page (themeMarket, lockMarket, appsMarket or gamesMarket): each AdEntry shows
 * its image (baseUrl + image) and name; any other item is a native-ad slot. Tapping "Default
 * theme" (the first row of the theme market) returns isApplyDefaultTheme to the caller of the
 * themes screen; tapping an entry opens its app when installed, else its store page.
 */
public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ENTRY = 0;
    private static final int TYPE_AD = 1;

    private final FragmentActivity mContext;
    private final ArrayList<Object> items;
    private final String screen;
    /**
     * Joined to entry.image with no separator, so one of them must carry the slash: "base/" plus
     * "a.png" gives "base/a.png".
     */
    private String baseUrl = "";

    public ThemeAdapter(FragmentActivity context, ArrayList<Object> items, String screen) {
        this.mContext = context;
        this.items = items;
        this.screen = screen;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not an AdEntry, null included, becomes an ad slot, which lets
        // onBindViewHolder cast entry rows without further checks.
        return items.get(position) instanceof AdEntry ? TYPE_ENTRY : TYPE_AD;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Ad slots get a bare FrameLayout with no children added here.
        if (viewType == TYPE_AD)
            return new AdViewHolder(new FrameLayout(mContext));
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the layout params are resolved.
        return new EntryViewHolder(LayoutInflater.from(mContext).inflate(R.layout.theme_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Ad holders are not filled in during binding.
        if (!(holder instanceof EntryViewHolder))
            return;
        EntryViewHolder entryHolder = (EntryViewHolder) holder;
        AdEntry entry = (AdEntry) items.get(position);
        entryHolder.tv_name.setText(entry.name);
        // The default-theme row shows the bundled icon without a network load; other rows show the
        // same icon as a placeholder until Glide loads baseUrl + image.
        if (isDefaultTheme(entry))
            entryHolder.iv_image.setImageResource(R.drawable.icon);
        else
            Glide.with(mContext).load(baseUrl + entry.image).placeholder(R.drawable.icon).into(entryHolder.iv_image);

        // Holders are recycled, so the listener is set again on every bind and captures the entry
        // for this position.
        holder.itemView.setOnClickListener(view -> {
            if (isDefaultTheme(entry)) {
                // The result intent carries only the flag, and finish() hands it back to the
                // activity that started this one.
                mContext.setResult(Activity.RESULT_OK, new Intent().putExtra("isApplyDefaultTheme", true));
                mContext.finish();
            } else if (entry.pkg != null) {
                // Entries without a package ignore taps.
                openApp(entry.pkg);
            }
        });
    }

    /**
     * The theme market's own first row, added by ThemeMarketFragment without a package.
     */
    private boolean isDefaultTheme(AdEntry entry) {
        // All three conditions must hold, so a "Default theme" row on another screen, or one with
        // a package, is treated as a normal entry.
        return "themeMarket".equals(screen) && entry.pkg == null && "Default theme".equals(entry.name);
    }

    private void openApp(String pkg) {
        // Null when the package is not installed or has no launcher activity, which sends the tap
        // to the store page instead.
        Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(pkg);
        try {
            if (launchIntent != null)
                mContext.startActivity(launchIntent);
            else
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (Exception e) {
            // Reached when starting either intent above throws, such as when no app handles the
            // market scheme; if the web page also fails, the error is only logged.
            try {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    static class EntryViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        TextView tv_name;

        EntryViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per inflated row and reused on every rebind.
            iv_image = itemView.findViewById(R.id.iv_theme);
            tv_name = itemView.findViewById(R.id.tv_theme_name);
        }
    }

    /**
     * Holds the place of a native ad among the entries.
     */
    static class AdViewHolder extends RecyclerView.ViewHolder {
        AdViewHolder(View itemView) {
            super(itemView);
        }
    }
}
