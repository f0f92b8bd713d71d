package com.evroren.mlsg.sanguo;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
