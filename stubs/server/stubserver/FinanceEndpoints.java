/*
 * Registers a GET that returns the OBHM flag, which is set to "0" only when absent, and a signed
 * route that finds the caller's card among CardEndpoints' cards and encrypts its fields under a
 * key built from the path and any token user.
 */
package stubserver;

import static stubserver.Backend.BASE_PATH;
import static stubserver.Backend.fail;
import static stubserver.Backend.ok;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Finance: whether the OBHM finance service is open (2039, flag "OpenOBHMFlag", "0" open) and a bound
 * card's data for the ECB platform page (2032), each field but the name DES-encrypted under the reply's key.
 */
class FinanceEndpoints {
    FinanceEndpoints(Backend b, CardEndpoints cards) {
        State s = b.state;
        s.flags.putIfAbsent("OpenOBHMFlag", "0");
        b.get("/system/ifOpenOBHM", p -> ok(
                Collections.singletonMap("OpenOBHMFlag", s.flags.get("OpenOBHMFlag")), "查询成功"));
        String path = "/encodedPay/encodedQueryOneBankCardInfo";
        String prefix = (BASE_PATH + path).replaceAll("/", "");
        b.signed(path, p -> {
            State.User u = s.user(p.get("userId"));
            CardEndpoints.Card card = null;
            for (CardEndpoints.Card c : u == null ? Collections.<CardEndpoints.Card>emptyList() : cards.of(u.userId)) {
                if (c.cardNo.equals(p.get("cardNo"))) {
                    card = c;
                }
            }
            if (card == null) {
                return fail("银行卡不存在");
            }
            String tokenUser = p.get("@tokenUser");
            String key = tokenUser != null ? tokenUser + "USER_ID_KEY_INFIX" + prefix + "USER_ID_KEY_SUFFIX"
                    : "USER_KEY_PREFIX" + prefix + "USER_KEY_SUFFIX";
            Map<String, String> m = new LinkedHashMap<>();
            try {
                m.put("cardNo", Backend.encryptUrl(card.cardNo, key));
                m.put("certNo", Backend.encryptUrl(u.certNo, key));
                m.put("userRealName", u.realName);
                m.put("mobile", Backend.encryptUrl(u.mp, key));
                m.put("province", Backend.encryptUrl(card.province == null ? "" : card.province, key));
                m.put("city", Backend.encryptUrl(card.city == null ? "" : card.city, key));
                m.put("bankCardCode", Backend.encryptUrl(card.cardNo.substring(0, 6), key));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return ok(m, "查询成功");
        });
    }
}
