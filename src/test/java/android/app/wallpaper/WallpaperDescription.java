package android.app.wallpaper;

/**
 * Test host only: Robolectric 4.18.1's ShadowWallpaperManager declares methods with this Android 16 type,
 * which the SDK 35 android-all jar lacks; without it WallpaperManager can't be loaded under SDK 35.
 */
public final class WallpaperDescription {
}
