/*
 * Loads the appSouthRtkJni native library, printing a caught exception rather than rethrowing it.
 */
package com.garnovex.libappsouthrtk;

class InjectInvoker {
  public static void beforeInvoke() {
      try {
          System.loadLibrary("appSouthRtkJni");
      }catch (Exception e) {
          e.printStackTrace();
      }
  }

  public static void afterInvoke() {

  }
}
