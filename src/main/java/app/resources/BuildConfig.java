package app.resources;

import java.util.Date;

/**
 * 앱 기본 설정
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.example.arslib";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sampleclient";
  public static final long VERSION_CODE = 75L;

  public static final String VERSION_NAME = "4.2.0";
  public static final Date BUILD_TIME = new Date(1724056664006L);
}
