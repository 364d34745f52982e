/*
 * Four constants naming the header-carrying frame kinds that are passed to onHeaders.
 */
package http2;

public enum Protocol {
    SPDY_SYN_STREAM,
    SPDY_REPLY,
    SPDY_HEADERS,
    HTTP_20_HEADERS
}
