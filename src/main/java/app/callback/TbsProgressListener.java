/*
 * Passes each TBS download and install event to one shared Packet. Every callback writes the SDK's
 * int argument to packet.i and its own name to packet.action, then runs the packet. Because all
 * three events reuse the same packet, a handler must read i and action during that run, before the
 * next event overwrites them. A null packet makes every callback a no-op.
 */
package app.callback;

import com.android.utils.Packet;
import com.tencent.smtt.sdk.TbsListener;

public final class TbsProgressListener implements TbsListener {
    public final Packet packet;

    public TbsProgressListener(final Packet packet) {
        this.packet = packet;
    }

    @Override
    public final void onDownloadFinish(final int i) {
        if (packet != null) {
            // i means whatever the SDK passes for this event; here it is the download-finish value
            // and it replaces any earlier progress value.
            packet.i = i;
        }
        if (packet != null) {
            packet.action = "onDownloadFinish";
        }
        if (packet != null) {
            packet.run();
        }
    }

    @Override
    public final void onDownloadProgress(final int i) {
        if (packet != null) {
            packet.i = i;
        }
        if (packet != null) {
            packet.action = "onDownloadProgress";
        }
        if (packet != null) {
            packet.run();
        }
    }

    @Override
    public final void onInstallFinish(final int i) {
        if (packet != null) {
            packet.i = i;
        }
        if (packet != null) {
            packet.action = "onInstallFinish";
        }
        if (packet != null) {
            packet.run();
        }
    }
}
