// kotlinx.coroutines.channels.ChannelKt (Channel) under the name the shrunk code uses
package c3;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

public final class j_2 {

    private j_2() {
    }

    /** Channel(capacity, onUndeliveredElement = ...), the overflow left at SUSPEND; mask bits 1 and 4 = capacity and onUndeliveredElement left at their defaults, as Channel$default takes them. */
    public static Channel a(int capacity, int mask, Function1 onUndeliveredElement) {
        return ChannelKt.Channel((mask & 1) != 0 ? Channel.RENDEZVOUS : capacity, BufferOverflow.SUSPEND, (mask & 4) != 0 ? null : onUndeliveredElement);
    }
}
