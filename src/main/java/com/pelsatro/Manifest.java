/*
 * Holds the name of the app's custom JPush message permission.
 */
package com.pelsatro;

public final class Manifest {
  public final static class permission {
    public final static String JPUSH_MESSAGE = "com.pelsatro.permission.JPUSH_MESSAGE";
  }
}
