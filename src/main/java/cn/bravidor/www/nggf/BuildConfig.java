package cn.bravidor.www.nggf;

/**
 * Build constants of the phone flavour (the Android Gradle plugin would generate this class).
 */
public final class BuildConfig {
    public static final String FLAVOR = "phone";
}
