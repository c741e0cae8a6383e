// Stand-in for the app's API server (see ApiServer): the web menu, the addresses of the app's web pages
// (core/getH5MenuCfg, HtmlInfo), each a plain HTML page of the server's own that Files serves (web.json).
package apiserver;

import com.callenia.baselibrary.bean.HtmlInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class WebApi {
    private WebApi() {
    }

    /** HTML's own characters in a text, escaped. */
    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    /** A plain page: its title as the heading, then the body's HTML. */
    static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head>\n<body><h1>"
                + escape(title) + "</h1>\n" + body + "</body></html>\n";
    }

    static void register(ApiServer s) {
        // web.json: each page's file under files/, its title and text, the menu keys (HtmlInfo) that name it and
        // the query its address starts with (where the app appends "&..." to it). Keys it names no page under stay
        // empty: the app then opens its own page (dress-up) or none (the first-recharge and activity pop-ups).
        JsonObject menu = new JsonObject();
        // The pages whose address names the asking user (their links call the bridge with the user's id).
        java.util.Set<String> users = new java.util.HashSet<>();
        for (JsonElement e : State.read("web.json").getAsJsonObject().getAsJsonArray("pages")) {
            JsonObject p = e.getAsJsonObject();
            String file = "web_" + p.get("file").getAsString() + ".html";
            String name = p.get("file").getAsString(), title = p.get("title").getAsString();
            String text = "<p>" + escape(p.get("text").getAsString()) + "</p>\n";
            s.state.files.page(file, query -> page(title, text + WebScripts.links(s.state, name, query)));
            String address = s.state.files.url(file) + (p.has("query") ? p.get("query").getAsString() : "");
            for (JsonElement key : p.getAsJsonArray("keys")) menu.addProperty(key.getAsString(), address);
            if (p.has("user")) for (JsonElement key : p.getAsJsonArray("keys")) users.add(key.getAsString());
        }
        // The addresses of the app's web pages (a me): every page the server has.
        s.on("core/getH5MenuCfg", call -> {
            Account me = call.me();
            JsonObject o = Bean.of(HtmlInfo.class);
            for (String key : menu.keySet()) o.addProperty(key, menu.get(key).getAsString() + (users.contains(key) ? "?userId=" + me.id : ""));
            return o;
        });
    }
}
