package host;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The system WebView's part that a person sees (Robolectric's WebView loads nothing): the page a WebView has
 * loaded from the API server stand-in, as its texts and its links; a tapped link is followed, or its script
 * call on the page's bridge (href="javascript:android.name(args)") is made as the page's script would.
 * Pages of other hosts show nothing, as none is reachable here.
 */
public final class WebPages {
    private static final Pattern BLOCK = Pattern.compile("(?i)</?(h1|p|div|li|br)[^>]*>");
    private static final Pattern LINK = Pattern.compile("(?is)<a\\s+href=\"([^\"]*)\"[^>]*>(.*?)</a>");
    private static final Pattern CALL = Pattern.compile("(?s)javascript:android\\.(\\w+)\\((.*)\\)");

    private final String serverUrl;
    /** The page each WebView shows: the last address it loaded that is a page, not a script. */
    private final Map<WebView, String> pages = new WeakHashMap<>();
    /** The server's page each WebView last finished loading. */
    private final Map<WebView, String> loaded = new WeakHashMap<>();

    WebPages(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /** A page of the server's that a WebView in the windows started to load finishes loading, as the WebView tells its clients. */
    void load(List<View> windows) {
        for (View window : windows) {
            for (WebView web : webViews(window, new ArrayList<>())) {
                String url = shadowOf(web).getLastLoadedUrl();
                if (url == null || !url.startsWith(serverUrl) || url.equals(loaded.get(web))) continue;
                loaded.put(web, url);
                android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
                android.webkit.WebChromeClient chrome = shadowOf(web).getWebChromeClient();
                if (client != null) client.onPageStarted(web, url, null);
                if (chrome != null) chrome.onProgressChanged(web, 100);
                if (client != null) client.onPageFinished(web, url);
            }
        }
    }

    /** The page the WebView shows, if it is one of the server's. */
    private String page(WebView web) {
        String url = shadowOf(web).getLastLoadedUrl();
        if (url != null && !url.startsWith("javascript:")) pages.put(web, url);
        String page = pages.get(web);
        return page != null && page.startsWith(serverUrl) ? page : null;
    }

    private static String html(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            return "";
        }
    }

    private static String text(String html) {
        return html.replaceAll("(?s)<[^>]*>", "").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&amp;", "&").replaceAll("\\s+", " ").trim();
    }

    /** The page's lines in order: each a text, or a link (its text, its target). */
    private static List<String[]> lines(String html) {
        String body = html.replaceAll("(?is).*<body[^>]*>", "").replaceAll("(?is)</body>.*", "");
        List<String[]> out = new ArrayList<>();
        for (String block : BLOCK.split(body)) {
            Matcher m = LINK.matcher(block);
            int at = 0;
            while (m.find()) {
                String before = text(block.substring(at, m.start()));
                if (!before.isEmpty()) out.add(new String[]{before});
                out.add(new String[]{text(m.group(2)), text(m.group(1))});
                at = m.end();
            }
            String rest = text(block.substring(at));
            if (!rest.isEmpty()) out.add(new String[]{rest});
        }
        return out;
    }

    /** What the WebView shows: "[web] text", a link as "[web] text (tap)". */
    void texts(WebView web, StringBuilder out) {
        String page = page(web);
        if (page == null) return;
        for (String[] line : lines(html(page))) out.append("  [web] ").append(line[0]).append(line.length > 1 ? " (tap)" : "").append('\n');
    }

    /** Taps the link with that text (the whole, or else a part) on a page shown in one of the windows; false when none has it. */
    boolean tap(List<View> windows, String target) {
        for (boolean whole : new boolean[]{true, false}) {
            for (int i = windows.size() - 1; i >= 0; i--) {
                for (WebView web : webViews(windows.get(i), new ArrayList<>())) {
                    String page = page(web);
                    if (page == null) continue;
                    for (String[] line : lines(html(page))) {
                        if (line.length > 1 && (whole ? line[0].equals(target) : line[0].contains(target))) {
                            follow(web, line[1]);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static List<WebView> webViews(View v, List<WebView> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof WebView) out.add((WebView) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) webViews(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** A link's target: a script call on the page's bridge, or another page to load. */
    private static void follow(WebView web, String href) {
        Matcher m = CALL.matcher(href);
        if (!m.matches()) {
            web.loadUrl(href);
            return;
        }
        call(web, m.group(1), arguments(m.group(2)));
    }

    /** The page's script calls window.android.name(args): the bridge's method of that name that scripts may call. */
    static void call(WebView web, String name, List<String> args) {
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        if (bridge == null) throw new IllegalStateException("the page has no script bridge");
        for (Method method : bridge.getClass().getMethods()) {
            if (!method.getName().equals(name) || method.getParameterCount() != args.size() || !method.isAnnotationPresent(JavascriptInterface.class)) continue;
            Object[] values = new Object[args.size()];
            Class<?>[] types = method.getParameterTypes();
            for (int i = 0; i < values.length; i++) {
                String a = args.get(i);
                values[i] = types[i] == String.class ? a : types[i] == int.class ? Integer.valueOf(a) : types[i] == long.class ? Long.valueOf(a)
                        : types[i] == boolean.class ? Boolean.valueOf(a) : Double.valueOf(a);
            }
            try {
                method.invoke(bridge, values);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e.getCause() == null ? e : e.getCause());
            }
            return;
        }
        throw new IllegalStateException("the page's bridge offers no " + name + " of " + args.size() + " arguments");
    }

    /** A script call's arguments: quoted texts and numbers, by commas. */
    private static List<String> arguments(String list) {
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile("\\s*(?:'([^']*)'|\"([^\"]*)\"|([^,'\"]+?))\\s*(?:,|$)").matcher(list);
        while (m.find() && m.end() > m.start()) out.add(m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3));
        return out;
    }
}
