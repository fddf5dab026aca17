package com.cylenex.pmusenegal;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cylenex.pmusenegal";
  public static final String BUILD_TYPE = "release";
  public static final String BASEURL = "https://backoffice.example/";
  public static final String CODE_ACCES = "YOUR_ACCESS_CODE";
  public static final String DEVISE = " FCFA";
  public static final String ENVIRONNEMENT = "DEV";
  public static final int CACHETIME = 432000;
  public static final int LIMIT = 100;
  public static final int TEMPS_ATTENTE_SERVICE = 5000;
  public static final String VERSION = "17";
  public static final int VERSION_CODE = 17;
  public static final String VERSION_NAME = "17.0.0";
}
