/*
 * Checks that a successful WeChat login answer handed to WXEntryActivity.onResp reaches the app's
 * server as a POST to login/newlogin. A loopback socket acts as that server, and its port goes
 * into Constants.SERVER_INFO before the activity is built. The test idles the main looper between
 * short accept() waits until one request arrives, and answers it with 503. It then decrypts the
 * body's "a" field and checks the login type and code. readRequest parses the raw HTTP request,
 * and loginRequestOf undoes the body encryption.
 */
package com.talvevio.ydd.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.ConfigValue;
import com.callenia.baselibrary.utils.Constants;
import com.callenia.baselibrary.utils.EncryptUtil;
import com.callenia.baselibrary.utils.KBaseAgent;
import com.callenia.baselibrary.utils.ZyBaseAgent;
import com.callenia.baselibrary.utils.http.RetrofitHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WXEntryActivityTest {

    @Test
    public void aWeChatLoginAnswerSendsItsCodeToTheServerAsAWeChatLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's agents get the application context before anything in the app asks them for
        // it.
        ZyBaseAgent.cacheApplication(app);
        KBaseAgent.setContext(app);
        // Port 0 takes any free port, backlog 1, loopback only; try-with-resources closes the
        // socket when the test ends.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The app's server is this machine; its start-up check counts as done.
            Constants.SERVER_INFO = "http://127.0.0.1:" + server.getLocalPort() + "/";
            RetrofitHelper.INSTANCE.reset();
            AppUtils.cacheCheckIos(app, 0);
            // The header interceptor sends these; the app sets them at start.
            ConfigValue.versionName = "1.0";
            ConfigValue.developCode = "1";
            // setup() takes the activity through create, start and resume, so it is ready for
            // onResp.
            WXEntryActivity page = Robolectric.buildActivity(WXEntryActivity.class).setup().get();

            SendAuth.Resp login = new SendAuth.Resp();
            // A successful answer that carries a code, which the activity is expected to send on.
            login.errCode = BaseResp.ErrCode.ERR_OK;
            login.code = "wx-code-42";
            page.onResp(login);

            String[] request = null;
            // Each accept() waits at most 50 ms, so the loop of 200 passes gives the app about 10
            // s plus idle time.
            server.setSoTimeout(50);
            for (int i = 0; i < 200 && request == null; i++) {
                // Runs the work the app has posted on the main looper, which may be what starts
                // the request.
                ShadowLooper.idleMainLooper();
                try (Socket client = server.accept()) {
                    request = readRequest(client);
                    OutputStream out = client.getOutputStream();
                    // An empty 503 with Connection: close ends the exchange; only the request
                    // itself is under test.
                    out.write("HTTP/1.1 503 Service Unavailable\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } catch (SocketTimeoutException waiting) {
                    // nothing sent yet
                }
            }

            assertNotNull(request);
            // request[0] is the request line, without its CRLF.
            assertEquals("POST /login/newlogin HTTP/1.1", request[0]);
            JsonObject sent = loginRequestOf(request[1]);
            // The test expects field b to be 2 and field c to be the code from the login answer.
            assertEquals(2, sent.get("b").getAsInt());
            assertEquals("wx-code-42", sent.get("c").getAsString());
        }
    }

    /**
     * The login request that a body carries: the request encryption sends it as {"a": cipher}.
     */
    private static JsonObject loginRequestOf(String body) {
        // The outer JSON has a single string field, "a", holding the cipher text.
        String cipher = JsonParser.parseString(body).getAsJsonObject().get("a").getAsString();
        // Uses the same key string as Host.callAs.
        byte[] plain = EncryptUtil.decrypt(cipher.getBytes(StandardCharsets.UTF_8), "YOUR_ENCRYPT_KEY");
        return JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * The request line and the body of one HTTP request.
     */
    private static String[] readRequest(Socket client) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        String requestLine = in.readLine();
        int length = 0;
        // Headers end at the blank line; null means the stream closed first.
        for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
            // Matched case-insensitively; "content-length:" is 15 characters, so for
            // "Content-Length: 42" substring(15) gives " 42", and trim leaves 42.
            if (header.toLowerCase().startsWith("content-length:")) {
                // With no such header the length stays 0 and the body is empty.
                length = Integer.parseInt(header.substring(15).trim());
            }
        }
        char[] body = new char[length];
        int read = 0;
        while (read < length) {
            int n = in.read(body, read, length - read);
            // A stream that ends early stops the loop, and only the chars read are returned.
            if (n < 0) break;
            read += n;
        }
        return new String[]{requestLine, new String(body, 0, read)};
    }
}
