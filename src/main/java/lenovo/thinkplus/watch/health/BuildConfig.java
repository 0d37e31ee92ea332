package lenovo.thinkplus.watch.health;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(/*SYSTEM*/null);
  public static final String APPLICATION_ID = "lenovo.thinkplus.watch.health";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zh";
  public static final int VERSION_CODE = 2025122615;
  public static final String VERSION_NAME = "v1.0.7";
  // Fields from default config.
  public static final String TEST_VERSION_NAME = "test_2025122615";
  public static final boolean isOverseas = false;
}
