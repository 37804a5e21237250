package com.learning.cricketfastline;

public final class Manifest {
  /**
   * Holds permission name strings scoped to this app's package.
   */
  public static final class permission {
    /**
     * permission to receive a push notifications from gcm
     */
    public static final java.lang.String C2D_MESSAGE="com.learning.cricketfastline.permission.C2D_MESSAGE";
  }
}
