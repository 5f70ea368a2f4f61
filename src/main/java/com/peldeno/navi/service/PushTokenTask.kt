/*
 * Empty Packet subclass with no behaviour of its own.
 */
package com.peldeno.navi.service

import com.android.utils.Packet

class PushTokenTask : Packet()
