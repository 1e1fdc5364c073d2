package com.briteza.kervan;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
