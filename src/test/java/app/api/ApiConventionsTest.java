/*
 * Tests the API client set-up against a local HTTP server that answers every path with the status
 * and body held in the test's fields. Each test sets those fields before its call, because the
 * handler reads them only when the request arrives. The Retrofit in startServer combines the
 * envelope Moshi factory with HttpErrorMapper ahead of the RxJava2 adapter, and the two tests
 * check the unwrapped success case and the mapped error case.
 */
package app.api;

import static org.junit.Assert.assertEquals;

import at.norvatix.moshi.converter.envelope.EnvelopeJsonAdapterFactory;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpServer;
import eu.syrelio.api.client.taxibackend.RetrofitException;
import eu.syrelio.api.model.signup.UserData;
import io.reactivex.observers.TestObserver;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

public class ApiConventionsTest {
    private HttpServer server;
    private int status;
    private String body;
    private ApiService api;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and the base URL is built from the port
        // actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // Retrofit tries call adapter factories in the order they are added, so HttpErrorMapper
        // gets the first chance at each service method before RxJava2CallAdapterFactory.
        api = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .addConverterFactory(MoshiConverterFactory.create(new Moshi.Builder().add(new EnvelopeJsonAdapterFactory()).build()))
                .addCallAdapterFactory(HttpErrorMapper.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ApiService.class);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void readsTheUserOutOfItsEnvelope() {
        status = 200;
        body = "{\"user\": {\"name\": \"Anna\", \"email\": \"anna@example.org\"}}";
        // The user is nested under a "user" key, so the email is read only if the envelope factory
        // unwraps it.
        assertEquals("anna@example.org", api.getCurrentUser().blockingFirst().getEmail());
    }

    @Test
    public void mapsAnErrorTextToTheBackendErrorWithItsStatus() {
        status = 401;
        body = "{\"error_text\": \"Bitte neu anmelden\"}";
        // awaitTerminalEvent blocks until the error arrives. The cast holds only if the error was
        // mapped to RetrofitException, and the HTTP code is expected to come from the response
        // status, since the body has none.
        TestObserver<UserData> observer = api.getCurrentUser().test();
        observer.awaitTerminalEvent();
        RetrofitException error = (RetrofitException) observer.errors().get(0);
        assertEquals("Bitte neu anmelden", error.getBackendError().getErrorText());
        assertEquals(401, error.getBackendError().getHttpCode());
    }
}
