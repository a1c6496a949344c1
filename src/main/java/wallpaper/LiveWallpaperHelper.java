package wallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public final class LiveWallpaperHelper {
    private LiveWallpaperHelper() {
    }

    /** Asks the system to change the live wallpaper to the service {@code className} of this package. */
    public static void setLiveWallpaper(Context context, String className, boolean newTask) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(context.getPackageName(), className));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
