package com.symevia;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
