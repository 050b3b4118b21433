/*
 * Holds everything in concurrent maps and synchronized lists so that endpoint threads can share
 * it. User ids count up from 10000001, SMS codes are six random digits kept in an outbox rather
 * than sent, and lastSms scans that outbox from newest to oldest.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The replacement servers' shared state, in memory: users, login tokens, access tokens, the SMS outbox,
 * config flags and a log of requests and reported messages. Each area's endpoints keep their own data.
 */
public class State {
    /** A user of the backend: a guest until registered with a phone. */
    public static class User {
        public final String userId;
        public String mp = "";
        public String loginPwd;
        public String payPwd;
        public boolean guest = true;
        public String realName = "";
        public String certNo = "";
        public String showName = "";
        public List<String> stbAddress = new ArrayList<>();
        public String channelId = "";
        public String inviterMp = "";

        User(String userId) {
            this.userId = userId;
        }
    }

    /** A text the SMS stand-in sent: tests and runs read the code from here. */
    public static class Sms {
        public final String mp;
        public final String type;
        public final String code;

        Sms(String mp, String type, String code) {
            this.mp = mp;
            this.type = type;
            this.code = code;
        }
    }

    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** login token to userId */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** api/init access token to userId */
    public final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    /** (mp + "|" + type) pairs whose SMS code was verified (2040), for the password resets after it. */
    public final Set<String> verified = ConcurrentHashMap.newKeySet();
    public final List<Sms> smsOutbox = Collections.synchronizedList(new ArrayList<>());
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());
    public final List<String> reports = Collections.synchronizedList(new ArrayList<>());
    /** Config flags: "0" means open / needed, as the app reads them. */
    public final Map<String, String> flags = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(10000000);

    public State() {
        flags.put("appUpdate", "1");
        flags.put("NeedInvitationFlag", "1");
        flags.put("invitationCode", "888888");
    }

    public User newUser() {
        User u = new User(String.valueOf(ids.incrementAndGet()));
        users.put(u.userId, u);
        return u;
    }

    public User user(String userId) {
        return userId == null ? null : users.get(userId);
    }

    public User byPhone(String mp) {
        for (User u : users.values()) {
            if (!u.guest && u.mp.equals(mp)) {
                return u;
            }
        }
        return null;
    }

    public List<String> userIds() {
        return new ArrayList<>(users.keySet());
    }

    /** The SMS stand-in: keeps the code it "sent" to a phone for a kind of request. */
    public String sendSms(String mp, String type) {
        String code = String.format("%06d", (int) (Math.random() * 1000000));
        smsOutbox.add(new Sms(mp, type, code));
        return code;
    }

    /** The last code sent to mp for type, or null. */
    public String lastSms(String mp, String type) {
        synchronized (smsOutbox) {
            for (int i = smsOutbox.size() - 1; i >= 0; i--) {
                Sms s = smsOutbox.get(i);
                if (s.mp.equals(mp) && s.type.equals(type)) {
                    return s.code;
                }
            }
        }
        return null;
    }

    void log(String line) {
        log.add(line);
    }

    public String newToken() {
        return "t" + Long.toHexString(Double.doubleToLongBits(Math.random()));
    }
}
