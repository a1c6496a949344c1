package com.example.live_wp.live_wp;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import wallpaper.LiveWallpaperHelper;

public final class VideoLiveWallpaper extends WallpaperService {
    public static final Companion companion = new Companion(null);
    private static final String tag;
    private static Uri wallpaperUri;

    static {
        String simpleName = VideoLiveWallpaper.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "VideoLiveWallpaper::class.java.simpleName");
        tag = simpleName;
    }

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    public static final String getTag() {
        return tag;
    }

    public static final Uri getWallpaperUri() {
        return wallpaperUri;
    }

    public static final void setWallpaperUri(Uri uri) {
        wallpaperUri = uri;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getTag() {
            return VideoLiveWallpaper.getTag();
        }

        public final Uri getWallpaperUri() {
            return VideoLiveWallpaper.getWallpaperUri();
        }

        public final void setWallpaperUri(Uri value) {
            VideoLiveWallpaper.setWallpaperUri(value);
        }

        public final void applyWallpaper(Context context, Uri wallpaperUri) {
            setWallpaperUri(wallpaperUri);
            LiveWallpaperHelper.setLiveWallpaper(context, "com.example.live_wp.live_wp.VideoLiveWallpaper", true);
        }
    }

    public final class WallpaperEngine extends Engine {
        private MediaPlayer mediaPlayer;
        private MediaPlayer preparingPlayer;
        private final int mode = 1;

        public void onSurfaceCreated(SurfaceHolder holder) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            super.onSurfaceCreated(holder);

            Log.d(VideoLiveWallpaper.companion.getTag(), "-#--> onSurfaceCreated");
            Uri uri = VideoLiveWallpaper.companion.getWallpaperUri();
            if (uri == null) return;
            MediaPlayer player = new MediaPlayer();
            player.setSurface(holder.getSurface());
            try {
                player.setDataSource(getBaseContext(), uri);
            } catch (IOException e) {
                throw rethrow(e);
            }
            player.setLooping(true);
            player.setVolume(0f, 0f);

            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public final boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.d(VideoLiveWallpaper.companion.getTag(), "-#--> onError");
                    mediaPlayer = null;
                    if (mp != null) {
                        mp.release();
                    }
                    return false;
                }
            });
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public final void onPrepared(MediaPlayer mp) {
                    Log.d(VideoLiveWallpaper.companion.getTag(), "-#--> onPrepared");
                    preparingPlayer = null;
                    mp.start();
                    MediaPlayer oldPlayer = mediaPlayer;
                    if (oldPlayer != null) {
                        oldPlayer.release();
                    }
                    mediaPlayer = mp;
                }
            });
            preparingPlayer = player;
            player.prepareAsync();
        }

        public void onSurfaceDestroyed(SurfaceHolder holder) {
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            this.mediaPlayer = null;
            if (this.preparingPlayer != null) {
                this.preparingPlayer.release();
            }
            this.preparingPlayer = null;
            Log.d(VideoLiveWallpaper.companion.getTag(), "-#--> onDestroy");
            super.onSurfaceDestroyed(holder);
        }

        public void onVisibilityChanged(boolean visible) {
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                if (visible) {
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                    }
                } else if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            }
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
