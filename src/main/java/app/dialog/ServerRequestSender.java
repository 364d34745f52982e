package app.dialog;

/**
 * Makes a server request.
 */
public interface ServerRequestSender {
    /**
     * Send a request to the server url with the specified content.
     * @param url The url to post to.
     * @param content The content the request should sent.
     */
    void sendRequest(final String url, final String content);
}
