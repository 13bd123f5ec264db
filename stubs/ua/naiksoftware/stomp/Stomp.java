/** Stand-in for StompProtocolAndroid's Stomp factory, not the real library: builds an in-process StompClient
 *  that talks to no server. */
package ua.naiksoftware.stomp;

public class Stomp {

    /** The transport the real library would use; not used. */
    public enum ConnectionProvider {
        OKHTTP
    }

    public static StompClient over(ConnectionProvider provider, String uri) {
        return new StompClient();
    }
}
