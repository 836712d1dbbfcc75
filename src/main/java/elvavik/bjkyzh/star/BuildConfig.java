package elvavik.bjkyzh.star;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "elvavik.bjkyzh.star";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 414;
  public static final String VERSION_NAME = "3.0.24718";
  public static final String APP_ID = "YOUR_APP_ID";
  public static final String APP_KEY = "YOUR_APP_KEY";
}
