/** Stand-in for StompProtocolAndroid's StompMessage, not the real library: a message delivered to a topic. */
package ua.naiksoftware.stomp.dto;

public class StompMessage {

    private final String payload;

    public StompMessage(String payload) {
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }
}
