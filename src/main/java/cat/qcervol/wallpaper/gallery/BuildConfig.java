package cat.qcervol.wallpaper.gallery;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
