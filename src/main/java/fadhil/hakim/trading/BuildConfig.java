package fadhil.hakim.trading;

/**
 * What Android's build generates as BuildConfig, as far as the code reads it. This build has one
 * variant and no product flavor.
 */
public final class BuildConfig {
    public static final String FLAVOR = "";

    private BuildConfig() {
    }
}
