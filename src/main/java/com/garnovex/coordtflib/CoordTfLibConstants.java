/*
 * Declares an interface with no members, so implementing it adds no constants or methods.
 */
package com.garnovex.coordtflib;

public interface CoordTfLibConstants {
}
