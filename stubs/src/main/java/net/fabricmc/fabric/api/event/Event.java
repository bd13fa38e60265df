/* Stand-in for Fabric API's event: it keeps its listeners, and the stand-in game fires them. */
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    /** The listeners in the order they were registered: firing the event calls each in turn. */
    public List<T> listeners() {
        return listeners;
    }
}
