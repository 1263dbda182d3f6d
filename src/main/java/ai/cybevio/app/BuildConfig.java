package ai.cybevio.app;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "ai.cybevio.app";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 50;
  public static final String VERSION_NAME = "3.4.7-h5";
  public static final String API_BASE_URL = "https://demo.service.example/api/v1";
}
