/** Stand-in for StompProtocolAndroid's StompHeader, not the real library: one key/value header (the in-process client sends no frames, so it keeps neither). */
package ua.naiksoftware.stomp.dto;

public class StompHeader {

    /**
     * Unlike the library's class, nothing here offers getKey or getValue.
     */
    public StompHeader(String key, String value) {
    }
}
