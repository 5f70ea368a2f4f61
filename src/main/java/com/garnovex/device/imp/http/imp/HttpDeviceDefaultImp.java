/*
 * Package-private class that declares no members and holds no state.
 */
package com.garnovex.device.imp.http.imp;

class HttpDeviceDefaultImp {

}
