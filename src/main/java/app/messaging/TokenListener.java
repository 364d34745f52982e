/*
 * Receives new push tokens with their provider name and incoming message payloads.
 */
package app.messaging;

public interface TokenListener {
  void onToken(String tokenProvider, String token);

  void onData(MessageData messageData);
}
