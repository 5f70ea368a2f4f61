// Stand-in for Xiaomi push's message (com.xiaomi.mipush.sdk), not served by any registry.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
}
