/*
 * Plain mutable settings holder whose fields start at fixed defaults and carry no validation.
 */
package com.peldeno.maplib

class LevelInfo {
    var open = true;
    var zoom = 10;
    var with = 1;
    var boundwith = 1;
    var vacuuming = 1;
    var id = ""
}
