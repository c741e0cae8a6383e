/*
 * Checks, without a network, the request and response encryption in RetrofitHelper's OkHttp
 * client. The client's interceptors are taken out by reflection and run through FakeChain, which
 * hands each interceptor the next link of the chain and ends at a Server lambda. The fake server
 * decrypts the JSON field it receives with EncryptUtil and answers with an encrypted body. The
 * test can then compare what the server got and what the caller got back against the plain texts.
 * A second test checks that decrypt gives null for data without its marks.
 */
package com.callenia.baselibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.callenia.baselibrary.utils.http.RetrofitHelper;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EncryptUtilTest {

    // The key the request and response interceptors pass.
    private static final String KEY = "YOUR_ENCRYPT_KEY";
    /**
     * One media type for both the request body and the fake answer.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * The server end of the chain: it reads what the client sent and answers in kind.
     */
    private interface Server {
        /**
         * Receives the request as the last interceptor leaves it; any exception it throws is
         * wrapped by proceed.
         */
        Response answer(Request request) throws Exception;
    }

    /**
     * Runs the interceptors in their order, the last one handing the request to the server.
     */
    private static final class FakeChain implements Interceptor.Chain {
        private final List<Interceptor> interceptors;
        /**
         * Position of the interceptor this link calls on proceed; it equals the list size once
         * every interceptor has run.
         */
        private final int index;
        private final Request request;
        private final Server server;

        FakeChain(List<Interceptor> interceptors, int index, Request request, Server server) {
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
            this.server = server;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public Response proceed(Request request) {
            try {
                // Each link calls one interceptor with a new chain one step on. With two
                // interceptors, link 0 calls interceptor 0, which proceeds through link 1 to
                // interceptor 1, which proceeds through link 2 to the server.
                if (index == interceptors.size()) return server.answer(request);
                return interceptors.get(index).intercept(new FakeChain(interceptors, index + 1, request, server));
            } catch (Exception e) {
                // This proceed declares no checked exception, so a checked failure from the server
                // or an interceptor is rethrown unchecked and fails the test.
                throw new RuntimeException(e);
            }
        }

        @Override
        public Connection connection() {
            // No connection exists here; an interceptor that asks for one gets null.
            return null;
        }

        @Override
        public Call call() {
            // No Call stands behind this chain, so an interceptor that asks for one fails the
            // test.
            throw new UnsupportedOperationException();
        }

        @Override
        public int connectTimeoutMillis() {
            // Timeouts are not used: each read gives 0, and each with-timeout method returns this
            // chain unchanged.
            return 0;
        }

        @Override
        public Interceptor.Chain withConnectTimeout(int timeout, TimeUnit unit) {
            return this;
        }

        @Override
        public int readTimeoutMillis() {
            return 0;
        }

        @Override
        public Interceptor.Chain withReadTimeout(int timeout, TimeUnit unit) {
            return this;
        }

        @Override
        public int writeTimeoutMillis() {
            return 0;
        }

        @Override
        public Interceptor.Chain withWriteTimeout(int timeout, TimeUnit unit) {
            return this;
        }
    }

    /**
     * Reached by reflection with access forced, because the test calls it from outside
     * RetrofitHelper. interceptors() returns only the client's application interceptors, in their
     * registered order, so network interceptors are not run here.
     */
    private static List<Interceptor> retrofitHelperInterceptors() throws Exception {
        Method client = RetrofitHelper.class.getDeclaredMethod("getOkHttpClient");
        client.setAccessible(true);
        return ((OkHttpClient) client.invoke(RetrofitHelper.INSTANCE)).interceptors();
    }

    private static String bodyOf(Request request) throws Exception {
        Buffer buffer = new Buffer();
        // Writes out the body as the interceptors left it, which is what would go on the wire; a
        // request with no body would throw here.
        request.body().writeTo(buffer);
        return buffer.readUtf8();
    }

    @Test
    public void aRequestIsSentEncryptedAndItsEncryptedAnswerComesBackPlain() throws Exception {
        // The context and the server address are set before the client is fetched below.
        ZyBaseAgent.cacheApplication(RuntimeEnvironment.getApplication());
        KBaseAgent.setContext(RuntimeEnvironment.getApplication());
        Constants.SERVER_INFO = "https://api.test.example/";
        // The header interceptor sends these; the app sets them at start.
        ConfigValue.versionName = "1.0";
        ConfigValue.developCode = "1";
        ConfigValue.CHANNEL = "test";
        String body = "{\"a\":1001,\"b\":\"你好 ok\"}";
        String answer = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"a\":5}}";
        // A one-slot array, so the lambda, which can capture only effectively final locals, can
        // record what the server decrypted.
        String[] seenByServer = new String[1];

        Server server = request -> {
            // The body on the wire is {"a": cipher}; the server decrypts the cipher.
            String cipher = JsonParser.parseString(bodyOf(request)).getAsJsonObject().get("a").getAsString();
            // The cipher's UTF-8 bytes go to decrypt with the shared key. The answer is sealed the
            // opposite way: the bytes from encrypt become the response body text.
            seenByServer[0] = new String(EncryptUtil.decrypt(cipher.getBytes(StandardCharsets.UTF_8), KEY), StandardCharsets.UTF_8);
            byte[] sealed = EncryptUtil.encrypt(answer.getBytes(StandardCharsets.UTF_8), KEY);
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(JSON, new String(sealed, StandardCharsets.UTF_8))).build();
        };
        Request request = new Request.Builder().url("https://api.test.example/core/sendGift")
                .post(RequestBody.create(JSON, body)).build();

        List<Interceptor> interceptors = retrofitHelperInterceptors();
        // proceed starts at link 0 with the original request and returns whatever the interceptors
        // hand back from the server's answer.
        Response response = new FakeChain(interceptors, 0, request, server).proceed(request);

        // The server must see the original JSON exactly, so the encryption on the way out must
        // reverse with the same key.
        assertEquals(body, seenByServer[0]);
        // The caller gets the answer as plain text, so the interceptors must decrypt the response
        // body before returning it.
        assertEquals(answer, response.body().string());
    }

    @Test
    public void dataWithoutTheStartAndEndMarksIsNotDecrypted() {
        // Plain Base64 of some text has none of the marks decrypt looks for, and it must give null
        // rather than an exception or garbage.
        byte[] plain = android.util.Base64.encode("xyz".getBytes(StandardCharsets.UTF_8), android.util.Base64.DEFAULT);
        assertNull(EncryptUtil.decrypt(plain, KEY));
    }
}
