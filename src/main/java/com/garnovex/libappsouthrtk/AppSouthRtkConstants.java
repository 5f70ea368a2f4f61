/*
 * Fixed array-size limits, which AppSouthRtk inherits by implementing this interface.
 */
package com.garnovex.libappsouthrtk;

public interface AppSouthRtkConstants {
  public final static int ANDROIDPOS_GNSSOBS40_MAX_ARRAYY_LEN = 70;
  public final static int ANDROIDPOS_DBG_STRING_MAX_ARRAYY_LEN = 1024;
}
