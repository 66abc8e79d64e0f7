/*
 * Generated Android manifest constants, holding the usage-stats permission string.
 */
package internet.mbsoft.speedmeter;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        public static final String PACKAGE_USAGE_STATS = "android.permission.PACKAGE_USAGE_STATS";
    }
}
