/*
 * Content type with no members; the HTTP client only checks it for null.
 */
package com.garnovex.device.imp.http.content;

public class HttpContent {}
