/** Stand-in for StompProtocolAndroid's LifecycleEvent, not the real library: a connection state change
 *  (the in-process client only opens and closes, so there is never an exception). */
package ua.naiksoftware.stomp.dto;

public class LifecycleEvent {

    public enum Type {
        OPENED, CLOSED, ERROR, FAILED_SERVER_HEARTBEAT
    }

    private final Type type;

    public LifecycleEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public Exception getException() {
        return null;
    }
}
