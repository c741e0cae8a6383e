// Stand-in for the app's API server (see ApiServer): one user's account and profile as the server keeps it.
package apiserver;

import java.util.LinkedHashSet;
import java.util.Set;

public final class Account {
    public final long id;
    public String phone = "";
    public String nick = "";
    /** 0 woman, 1 man, -1 not chosen yet (the perfect-info page asks). */
    public int sex = -1;
    public String birthday = "";
    public String avatar = "";
    public String sign = "";
    public String city = "";
    public String profession = "";
    /** The balance in coins. */
    public long coins;
    public boolean vip;
    public final long registered = System.currentTimeMillis();
    /** The ids this user follows. */
    public final Set<Long> follows = new LinkedHashSet<>();

    public Account(long id) {
        this.id = id;
    }

    /** Whole years since the birthday (yyyy-MM-dd), 0 without one. */
    public int age() {
        if (birthday.length() < 10) return 0;
        java.time.LocalDate born = java.time.LocalDate.parse(birthday.substring(0, 10));
        return java.time.Period.between(born, java.time.LocalDate.now()).getYears();
    }

    /** A profile is complete once sex, nickname and birthday are set. */
    public boolean complete() {
        return sex >= 0 && !nick.isEmpty() && !birthday.isEmpty();
    }
}
