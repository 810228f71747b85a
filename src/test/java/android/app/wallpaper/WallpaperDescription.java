package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class, which the SDK 35 android-all
 * lacks; without it WallpaperManager cannot load under the pinned SDK. Test class path only.
 */
public final class WallpaperDescription {
}
