// Stand-in for the app's API server (see ApiServer): contact details, what a user gives to be reached by
// (the privacy page's 联系方式 row): a WeChat id, and a phone number confirmed with the code that
// login/getTelCode made for it.
package apiserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class ContactApi {
    private ContactApi() {
    }

    /** A WeChat id as the WeChat id page checks it: a letter, then 5 to 19 letters, digits, '-' or '_'. */
    static final String WECHAT_ID = "[a-zA-Z][-_a-zA-Z0-9]{5,19}";

    /** Per account: its WeChat id and its contact phone number, once set. */
    static final class Data {
        final Map<Long, String> wechatIds = new HashMap<>();
        final Map<Long, String> phones = new HashMap<>();

        Data(State st) {
        }
    }

    /**
     * What my info (getUserInfo, UserInfo) tells of the contact details: the privacy page's row is served
     * (wechatInOff 1); to the user themself, the WeChat id and the contact phone (the login phone until another is set).
     */
    static void userInfo(State st, Account a, Account me, JsonObject o) {
        o.addProperty("wechatInOff", 1);
        if (a != me) return;
        Data d = st.area(Data.class);
        synchronized (d) {
            o.addProperty("wechatId", d.wechatIds.getOrDefault(a.id, ""));
            o.addProperty("phoneNum", d.phones.getOrDefault(a.id, a.phone));
        }
    }

    static void register(ApiServer s) {
        // Sets a contact detail (ChangeContactData: a me, b the WeChat id or the phone number, c the phone's code):
        // without a code, b is the WeChat id (empty: none); with one, a phone number with the code made for it.
        s.on("core/setContactDetails", call -> {
            Account me = SettingsApi.me(call);
            String value = call.str("b");
            Data d = call.state().area(Data.class);
            if (!call.has("c")) {
                if (!value.isEmpty() && !value.matches(WECHAT_ID)) throw new ApiServer.Refusal(1, "微信号格式错误，请重新输入");
                synchronized (d) {
                    d.wechatIds.put(me.id, value);
                }
                return null;
            }
            if (!value.matches("\\d{11}")) throw new ApiServer.Refusal(1, "电话号码格式错误");
            if (!call.state().takeCode(value, call.str("c"))) throw new ApiServer.Refusal(1, "验证码错误");
            synchronized (d) {
                d.phones.put(me.id, value);
            }
            return null;
        });
    }
}
