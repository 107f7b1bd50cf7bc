package com.module;

/**
 * Resources of the com.module screens and dialogs. They are built into the app's one resource table,
 * so each nested class extends the app R's (whose nested classes the build makes non-final).
 */
public final class R {
  private R() {
  }

  public static final class id extends com.evmerel.imagevoicetranslator.R.id {
  }

  public static final class layout extends com.evmerel.imagevoicetranslator.R.layout {
  }

  public static final class color extends com.evmerel.imagevoicetranslator.R.color {
  }
}
