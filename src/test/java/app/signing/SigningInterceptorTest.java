/*
 * Checks the request signature end to end: an OkHttp client with SigningInterceptor posts to a
 * local server, which records the MBSIGNATURE header, and the test then recomputes the expected
 * value itself. The expected value is SHA-256 over the MBMSGID, MBZENTRALE and User-Agent values,
 * then the body, then the key, joined with no separators and written as lowercase hex.
 */
package app.signing;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicReference;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.ByteString;
import org.junit.Test;

public class SigningInterceptorTest {
    @Test
    public void signsTheMbHeadersTheBodyAndTheKeyOnARealCall() throws Exception {
        AtomicReference<String> signature = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            signature.set(exchange.getRequestHeaders().getFirst("MBSIGNATURE"));
            // Status 204 with length -1 sends no response body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new SigningInterceptor(new RequestSigner("secret"))).build();
            Request request = new Request.Builder()
                    .url("http://127.0.0.1:" + server.getAddress().getPort() + "/orders")
                    .header("MBMSGID", "42").header("MBZENTRALE", "7").header("User-Agent", "app")
                    .post(RequestBody.create(MediaType.parse("application/json"), "{\"a\":1}")).build();
            // execute blocks until the server has answered, so the header is recorded before the
            // finally block stops the server.
            client.newCall(request).execute().close();
        } finally {
            server.stop(0);
        }
        // MBVERSION is absent and adds nothing; the others go in their fixed order, then body and key
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest("427app{\"a\":1}secret".getBytes(StandardCharsets.UTF_8));
        assertEquals(ByteString.of(digest).hex(), signature.get());
    }
}
