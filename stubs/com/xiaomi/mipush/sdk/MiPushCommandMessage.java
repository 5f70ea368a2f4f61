// Stand-in for Xiaomi push's command result (com.xiaomi.mipush.sdk), not served by any registry.
package com.xiaomi.mipush.sdk;

public class MiPushCommandMessage {
}
