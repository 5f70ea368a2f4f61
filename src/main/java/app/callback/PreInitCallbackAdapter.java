/*
 * Passes both QbSdk pre-initialization callbacks to one Packet. Each callback stores its name in
 * packet.action and then runs the packet; the view callback first stores the isX5 flag with
 * setObject. If the packet is null, the callbacks do nothing.
 */
package app.callback;

import com.android.utils.Packet;
import com.tencent.smtt.sdk.QbSdk;

public final class PreInitCallbackAdapter implements QbSdk.PreInitCallback {
    public final Packet packet;

    public PreInitCallbackAdapter(final Packet packet) {
        this.packet = packet;
    }

    @Override
    public final void onCoreInitFinished() {
        if (packet != null) {
            packet.action = "onCoreInitFinished";
        }
        if (packet != null) {
            packet.run();
        }
    }

    @Override
    public final void onViewInitFinished(final boolean isX5) {
        if (packet != null) {
            // The flag is stored before run() so the packet can read it along with the action
            // name.
            packet.setObject(isX5);
        }
        if (packet != null) {
            packet.action = "onViewInitFinished";
        }
        if (packet != null) {
            packet.run();
        }
    }
}
