package com.dallalor.vplayer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
