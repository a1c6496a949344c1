package wallpaper;

public final class ParallaxWallpaper {
    private ParallaxWallpaper() {
    }

    /** Receives the device's smoothed azimuth, pitch and roll, in radians. */
    public interface OrientationCallback {
        void onOrientationChanged(float[] values);
    }
}
