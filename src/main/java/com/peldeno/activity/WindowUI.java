/*
 * Declares ten named constants as a plain enum, with no fields or behavior attached.
 */
package com.peldeno.activity;

public enum WindowUI {
    DEFAULTUI,
    EMPTYNAVIGATION,
    EMPTYTOP,
    PADDINGTOP,
    PADDINGNAVIGATION,
    PADDINGNAV_TOP,
    PADDINGTOP_NAV,
    PADDINGNAVIGATION_TOP,
    FULL,
    FULLSCREEN,
}
