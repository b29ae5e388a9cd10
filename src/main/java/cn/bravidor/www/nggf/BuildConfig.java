package cn.bravidor.www.nggf;

/**
 * Build constants of the phone flavour (the Android Gradle plugin would generate this class).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "cn.bravidor.www.nggf";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "phone";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
