package stubserver;

import static stubserver.Backend.fail;
import static stubserver.Backend.ok;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Bank cards: each user's bound cards (2008) and real-name record (2037); the card-number table (2028),
 * the bank's SMS for a card (2029), binding (2007), marking a card for finance (2031), unbinding (2013).
 */
public class CardEndpoints {
    /** A bound card as 2008 lists it; cardNo is the full number. */
    public static class Card {
        public String channelName;
        public String dcType;
        public String obhmFlag = "0";
        public String cardNo;
        /** As 2007 received them; not listed by 2008. */
        public transient String province;
        public transient String city;
    }

    /** A card-number prefix of the 2028 table. */
    static class Bin {
        final String channelName;
        final String payChannel;
        final String dcType;

        Bin(String channelName, String payChannel, String dcType) {
            this.channelName = channelName;
            this.payChannel = payChannel;
            this.dcType = dcType;
        }
    }

    /** A card's SMS check under way (2029, finished by 2007). */
    static class Auth {
        String userId;
        String cardNo;
        String code;
        String authDate;
    }

    /** Card-number prefix to bank: 2028's table. */
    public final Map<String, Bin> bins = new LinkedHashMap<>();
    /** authNo to the pending SMS check */
    final Map<String, Auth> auths = new ConcurrentHashMap<>();
    private final AtomicInteger authNos = new AtomicInteger(500000);

    /** userId to the user's cards */
    public final Map<String, List<Card>> cards = new ConcurrentHashMap<>();

    CardEndpoints(Backend b) {
        State s = b.state;
        bins.put("622202", new Bin("工商银行", "ICBC", "1"));
        bins.put("621700", new Bin("建设银行", "CCB", "1"));
        bins.put("622588", new Bin("招商银行", "CMB", "2"));
        b.signed("/encodedPay/encodedCardBinQuery", p -> {
            String cardNo = p.get("cardNo");
            Bin bin = cardNo == null || cardNo.length() < 6 ? null : bins.get(cardNo.substring(0, 6));
            Map<String, String> m = new LinkedHashMap<>();
            if (bin == null) {
                m.put("rspCode", "0001");
                m.put("rspMsg", Base64.getEncoder().encodeToString("暂不支持该银行卡".getBytes(StandardCharsets.UTF_8)));
            } else {
                m.put("rspCode", "0000");
                m.put("channelName", bin.channelName);
                m.put("payChannel", bin.payChannel);
                m.put("dcType", bin.dcType);
            }
            return ok(m, "查询成功");
        });
        b.signed("/encodedPay/GetContractSms", p -> {
            if (s.user(p.get("userId")) == null || p.get("cardNo") == null || p.get("mobile") == null) {
                return fail("获取验证码失败");
            }
            Auth a = new Auth();
            a.userId = p.get("userId");
            a.cardNo = p.get("cardNo");
            a.authDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            a.code = s.sendSms(p.get("mobile"), "card");
            String authNo = String.valueOf(authNos.incrementAndGet());
            auths.put(authNo, a);
            Map<String, String> m = new LinkedHashMap<>();
            m.put("authNo", authNo);
            m.put("authDate", a.authDate);
            return ok(m, "验证码已发送");
        });
        b.signed("/encodedPay/verifyCard", p -> {
            State.User u = s.user(p.get("userId"));
            Auth a = auths.get(String.valueOf(p.get("authNo")));
            if (u == null || a == null || !a.userId.equals(u.userId) || !a.cardNo.equals(p.get("cardNo"))
                    || !a.authDate.equals(p.get("authDate"))) {
                return fail("请先获取验证码");
            }
            if (!a.code.equals(p.get("verifyCode"))) {
                return fail("验证码错误");
            }
            auths.remove(p.get("authNo"));
            Card c = add(u.userId, p.get("channelName"), p.get("dcType"), a.cardNo);
            c.province = p.get("province");
            c.city = p.get("city");
            u.realName = p.get("userRealName");
            u.certNo = p.get("certNo");
            return ok(Collections.singletonMap("rspCode", "0000"), "绑卡成功");
        });
        b.get("/sign/markCardForOBHM", p -> {
            Card c = byLast4(p.get("userId"), p.get("cardNo"));
            if (c == null) {
                return fail("银行卡不存在");
            }
            c.obhmFlag = "1";
            return ok("", "设置成功");
        });
        b.signed("/encodedPay/encodedRemoveBindCard", p -> {
            State.User u = s.user(p.get("userId"));
            if (u == null || u.payPwd == null || !u.payPwd.equals(p.get("payPwd"))) {
                return fail("支付密码错误");
            }
            Card c = byLast4(u.userId, p.get("cardNo"));
            if (c == null) {
                return fail("银行卡不存在");
            }
            of(u.userId).remove(c);
            return ok(Collections.singletonMap("rspCode", "0000"), "解绑成功");
        });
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
