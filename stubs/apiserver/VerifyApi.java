// Stand-in for the app's API server (see ApiServer): verification: real person, video and real name.
// Each account's states: the phone (its login phone), the real name (name and id number, checked by their
// form and the id number's check digit, with both sides of the card uploaded: verified at once) and the
// real person (a liveness check's photo: verified; a video verification waits for a reviewer, none here).
// The liveness service that the app's server asks for a check's photo is the device's: its token carries
// the picture it took (see com.netease.nis.alivedetected.AliveDetector).
package apiserver;

import com.callenia.baselibrary.bean.RealNameObj;
import com.callenia.baselibrary.bean.UserAuthInfoRespond;
import com.callenia.baselibrary.bean.certifiInfo;
import com.callenia.baselibrary.bean.maplocation;
import com.callenia.baselibrary.bean.refreshHello2;
import com.daltavia.module_authed.bean.LiveDetectBean;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class VerifyApi {
    /** The states the verify centre shows: not verified, verified, under review. */
    public static final int NONE = 0, VERIFIED = 1, REVIEWING = 2;

    private VerifyApi() {
    }

    /** One account's verification. */
    public static final class Person {
        public int realName = NONE;
        public String name = "", idNumber = "";
        public int realPerson = NONE;
        /** The photo of the passed liveness check (or the video verification's picture). */
        public String photo = "";
        final Set<String> livePhotos = new HashSet<>();
    }

    /** What the verify area keeps: each account's verification (seed.json's "verified" users passed the real-person check). */
    public static final class Data {
        private final Map<Long, Person> people = new HashMap<>();

        Data(State st) {
            for (com.google.gson.JsonElement e : st.seed.getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                if (u.has("verified") && u.get("verified").getAsBoolean()) of(u.get("id").getAsLong()).realPerson = VERIFIED;
            }
        }

        public synchronized Person of(long userId) {
            return people.computeIfAbsent(userId, id -> new Person());
        }
    }

    /** Whether the id number has the national form: the birth date in it and the check digit (GB 11643). */
    static boolean idNumber(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) return false;
        try {
            LocalDate born = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            if (born.isAfter(LocalDate.now())) return false;
        } catch (DateTimeParseException e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** The key of a file this user uploaded to the folder (the app names its uploads <folder><user>_<name>). */
    static String uploaded(State st, Account me, String folder, String name) throws ApiServer.Refusal {
        String key = name.startsWith(folder) ? name : folder + me.id + "_" + name;
        try {
            if (!key.startsWith(folder + me.id + "_") || st.files.get(key) == null) {
                throw new ApiServer.Refusal(1, "资料上传失败，请重新上传");
            }
        } catch (IOException e) {
            throw new ApiServer.Refusal(1, "资料上传失败，请重新上传");
        }
        return key;
    }

    /** The real name (the name, id number and the card's two sides in the named fields): checked, then verified at once. */
    static Object realName(Call call, String nameField, String idField, String front, String back) throws ApiServer.Refusal {
        Account me = call.me();
        String name = call.str(nameField).trim();
        String id = call.str(idField).trim();
        if (name.length() < 2 || name.length() > 20) throw new ApiServer.Refusal(1, "请填写真实姓名");
        if (!idNumber(id)) throw new ApiServer.Refusal(1, "身份证号码有误，请重新填写");
        uploaded(call.state(), me, "approve_img/", call.str(front));
        uploaded(call.state(), me, "approve_img/", call.str(back));
        Data d = call.state().area(Data.class);
        synchronized (d) {
            Person p = d.of(me.id);
            if (p.realName == VERIFIED) throw new ApiServer.Refusal(1, "已完成实名认证");
            p.realName = VERIFIED;
            p.name = name;
            p.idNumber = id.toUpperCase();
        }
        return null;
    }

    static void register(ApiServer s) {
        // The verify centre (H5menuResult a = me): the phone, the real name and the video (real person) states.
        s.on("core/getcertifiInfo", call -> {
            Account me = call.me();
            Person p = call.state().area(Data.class).of(me.id);
            JsonObject o = Bean.of(certifiInfo.class);
            synchronized (call.state().area(Data.class)) {
                o.addProperty("phone", me.phone);
                o.addProperty("realNameStatus", p.realName);
                o.addProperty("realName", p.name);
                o.addProperty("videoStatus", p.realPerson);
            }
            return o;
        });
        // The same for the verify centre of the real-person flow: name the phone, realNameInfo the real name,
        // sex the real person; verifyFlag 1 once all three are verified. The real-name link (address) is the
        // face service's page for the user: no such service here, so there is none.
        s.on("core/getUserAuthInfo", call -> {
            Account me = call.me();
            Data d = call.state().area(Data.class);
            Person p = d.of(me.id);
            JsonObject o = Bean.of(UserAuthInfoRespond.class);
            JsonObject realName = Bean.of(RealNameObj.class);
            synchronized (d) {
                o.addProperty("name", me.phone);
                o.addProperty("idNumber", p.idNumber);
                o.addProperty("sex", p.realPerson);
                realName.addProperty("status", p.realName);
                o.addProperty("verifyFlag", !me.phone.isEmpty() && p.realName == VERIFIED && p.realPerson == VERIFIED ? 1 : 0);
            }
            o.add("realNameInfo", realName);
            return o;
        });
        // Real name (RealNameVerifyRequest a = me, b name, c id number, d and e the card's two sides as
        // uploaded to approve_img/).
        s.on("core/realNameVerify", call -> realName(call, "b", "c", "d", "e"));
        // The real-name page of the login's authTag (AliSdkRequest a = me, b the face scan's meta info, c the
        // authType, d name, e id number, f and g the card's two sides as uploaded to approve_img/): authType 2,
        // the card's photos, is checked as core/realNameVerify; 1, Alibaba's face scan, is an outside service.
        // The answer (maplocation) holds no face scan's verify id (a); the page needs data to go on.
        s.on("core/aliYunCSSubmitAuth", call -> {
            if (call.integer("c") != 2) throw new ApiServer.Refusal(1, "人脸认证暂不可用");
            realName(call, "d", "e", "f", "g");
            return Bean.of(maplocation.class);
        });
        // Video verification (AnchorApprove a = me, b = a picture, c = a video, as uploaded to approve_img/
        // and approve_video/): it waits for a reviewer.
        s.on("core/anchorApprove", call -> {
            Account me = call.me();
            String picture = uploaded(call.state(), me, "approve_img/", call.str("b"));
            uploaded(call.state(), me, "approve_video/", call.str("c"));
            Data d = call.state().area(Data.class);
            synchronized (d) {
                Person p = d.of(me.id);
                if (p.realPerson == VERIFIED) throw new ApiServer.Refusal(1, "已完成认证");
                p.realPerson = REVIEWING;
                p.photo = picture;
            }
            return null;
        });
        // After a passed liveness check (LiveDetectReq a = me, b = the check's token): the check's photo,
        // kept as img/<me>_live_<n>.png.
        s.on("core/getLiveDetectPhoto", call -> {
            Account me = call.me();
            byte[] picture;
            try {
                picture = Base64.getUrlDecoder().decode(call.str("b"));
            } catch (IllegalArgumentException e) {
                throw new ApiServer.Refusal(1, "检测结果无效，请重新认证");
            }
            if (picture.length == 0) throw new ApiServer.Refusal(1, "检测结果无效，请重新认证");
            Data d = call.state().area(Data.class);
            String key;
            synchronized (d) {
                Person p = d.of(me.id);
                key = "img/" + me.id + "_live_" + (p.livePhotos.size() + 1) + ".png";
                p.livePhotos.add(key);
            }
            call.state().files.put(key, picture);
            JsonObject o = Bean.of(LiveDetectBean.class);
            o.addProperty("a", key);
            return o;
        });
        // The real person (UploadUserAuthData a = me, b = the liveness photo, c = a new avatar, if any): the
        // photo must be one of my passed checks', compared with my avatar.
        s.on("core/uploadUserAuthData", call -> {
            Account me = call.me();
            String avatar = call.has("c") ? call.str("c") : me.avatar;
            if (avatar.isEmpty()) throw new ApiServer.Refusal(1, "请先上传本人头像");
            Data d = call.state().area(Data.class);
            synchronized (d) {
                Person p = d.of(me.id);
                if (!p.livePhotos.contains(call.str("b"))) throw new ApiServer.Refusal(1, "请先完成人脸识别");
                p.realPerson = VERIFIED;
                p.photo = call.str("b");
            }
            return Bean.of(refreshHello2.class);
        });
    }
}
