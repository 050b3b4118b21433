package stubserver;

import static stubserver.Backend.fail;
import static stubserver.Backend.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Bank cards: each user's bound cards (2008) and real-name record (2037).
 */
public class CardEndpoints {
    /** A bound card as 2008 lists it; cardNo is the full number. */
    public static class Card {
        public String channelName;
        public String dcType;
        public String obhmFlag = "0";
        public String cardNo;
    }

    /** userId to the user's cards */
    public final Map<String, List<Card>> cards = new ConcurrentHashMap<>();

    CardEndpoints(Backend b) {
        State s = b.state;
        b.signed("/encodedPay/encodedQueryVerifyBankCardInfoFromLocal", p -> {
            if (s.user(p.get("userId")) == null) {
                return fail("用户不存在");
            }
            return ok(Collections.singletonMap("list", of(p.get("userId"))), "查询成功");
        });
        b.signed("/encodedPay/encodedUserInfoQuery", p -> {
            State.User u = s.user(p.get("userId"));
            if (u == null) {
                return fail("用户不存在");
            }
            Map<String, String> m = new LinkedHashMap<>();
            m.put("certNo", u.certNo);
            m.put("userRealName", u.realName);
            return ok(m, "查询成功");
        });
    }

    /** The user's cards, a live list. */
    public List<Card> of(String userId) {
        return cards.computeIfAbsent(userId, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    public Card add(String userId, String channelName, String dcType, String cardNo) {
        Card c = new Card();
        c.channelName = channelName;
        c.dcType = dcType;
        c.cardNo = cardNo;
        of(userId).add(c);
        return c;
    }

    /** The user's card whose number ends with the given last digits, or null. */
    public Card byLast4(String userId, String last4) {
        for (Card c : of(userId)) {
            if (last4 != null && c.cardNo.endsWith(last4)) {
                return c;
            }
        }
        return null;
    }
}
