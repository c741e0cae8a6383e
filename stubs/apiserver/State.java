// Stand-in for the app's API server (see ApiServer): what the server keeps, in memory. The other users
// to meet come from seed.json beside this file; accounts made by logging in join them.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class State {
    public final String baseUrl;
    public final Files files;
    /** seed.json as read: the parts other than the users are read by the endpoints that serve them. */
    public final JsonObject seed;
    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Long> phones = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final List<JsonObject> events = new ArrayList<>();
    private final Map<Class<?>, Object> areas = new HashMap<>();
    private long nextId = 20000001;

    State(String baseUrl) {
        this.baseUrl = baseUrl;
        this.files = new Files(baseUrl);
        seed = read("seed.json").getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            Account a = new Account(u.get("id").getAsLong());
            a.nick = u.get("nick").getAsString();
            a.sex = u.get("sex").getAsInt();
            a.birthday = u.get("birthday").getAsString();
            a.city = u.get("city").getAsString();
            a.sign = u.get("sign").getAsString();
            a.avatar = files.url(u.get("avatar").getAsString());
            a.coins = u.get("coins").getAsLong();
            accounts.put(a.id, a);
        }
    }

    public synchronized Account account(long id) {
        return accounts.get(id);
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    public synchronized Account byToken(String token) {
        Long id = tokens.get(token);
        return id == null ? null : accounts.get(id);
    }

    /** A new six-digit code for the phone number; the last one asked for is the one that counts. */
    public synchronized String newCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        return code;
    }

    /** The phone's code not used yet, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Uses up the phone's code if it matches. */
    public synchronized boolean takeCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    /** The phone number's account, made on its first login. */
    public synchronized Account accountOfPhone(String phone) {
        Long id = phones.get(phone);
        if (id != null) return accounts.get(id);
        Account a = new Account(nextId++);
        a.phone = phone;
        accounts.put(a.id, a);
        phones.put(phone, a.id);
        return a;
    }

    /** Moves the account to another phone number; false when that number is another account's. */
    public synchronized boolean changePhone(Account a, String phone) {
        Long owner = phones.get(phone);
        if (owner != null && owner != a.id) return false;
        phones.remove(a.phone);
        phones.put(phone, a.id);
        a.phone = phone;
        return true;
    }

    /** A new token for the account; its earlier tokens stay valid until logout. */
    public synchronized String newToken(Account a) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        tokens.put(token.toString(), a.id);
        return token.toString();
    }

    public synchronized void dropToken(String token) {
        tokens.remove(token);
    }

    /** Removes an account (cancelled): its phone number free again, its tokens taken no more. */
    public synchronized void remove(Account a) {
        accounts.remove(a.id);
        phones.remove(a.phone);
        tokens.values().removeIf(id -> id == a.id);
    }

    /** Keeps an event report of the app with the account it came from; answers no data. */
    synchronized Object event(Call call) {
        JsonObject e = call.params.deepCopy();
        Account a = call.user();
        e.addProperty("account", a == null ? 0 : a.id);
        events.add(e);
        return null;
    }

    /** A data file beside this class (seed data of one part of the server). */
    public static JsonElement read(String name) {
        try (InputStream in = State.class.getResourceAsStream(name)) {
            if (in == null) throw new IllegalStateException("no data file " + name);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(name, e);
        }
    }

    /**
     * What one part of the server keeps (its own class, made once per server with a constructor that
     * takes this State); the part synchronizes on it.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T area(Class<T> type) {
        Object a = areas.get(type);
        if (a == null) {
            try {
                java.lang.reflect.Constructor<T> c = type.getDeclaredConstructor(State.class);
                c.setAccessible(true);
                a = c.newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(type.getName(), e);
            }
            areas.put(type, a);
        }
        return (T) a;
    }

    public JsonArray seedList(String name) {
        JsonArray list = seed.getAsJsonArray(name);
        return list == null ? new JsonArray() : list;
    }
}
