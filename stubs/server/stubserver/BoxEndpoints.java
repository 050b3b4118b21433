package stubserver;

import static stubserver.Backend.fail;
import static stubserver.Backend.ok;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Set-top boxes: a box's bill account (2002), binding and unbinding (2003, 2012), the user's boxes
 * (2011), the tv input POST of the box host (/api/tv/input), and a stand-in for the bind service
 * (/scsp/bindUserId, /scsp/unBindUserId, /scsp/interface). Both views
 * of binding read and write the one relation kept here, so 2003/2012 and the bind service agree.
 */
public class BoxEndpoints {
    /** A box the servers know, with its bill account. */
    public static class Box {
        public String mac;
        public String name;
        public String address;
        public String userCertId;
    }

    /** Known boxes by lower-case MAC; the websocket stand-in answers for these. */
    public final Map<String, Box> catalog = new ConcurrentHashMap<>();
    /** userId to its bound boxes: lower-case MAC to the address given at binding, in binding order. */
    public final Map<String, Map<String, String>> bound = new ConcurrentHashMap<>();
    /** Texts the tv input POST delivered, as "mac|input". */
    public final List<String> tvInputs = Collections.synchronizedList(new ArrayList<>());

    BoxEndpoints(Backend b) {
        State s = b.state;
        add("001a2b3c4d5e", "张三", "幸福路1号3单元501", "330100000001");
        b.get("/bill/getBillAcct", p -> {
            Box box = catalog.get(macOf(p.get("mac")));
            return box == null ? fail("未查询到该机顶盒的账户") : ok(account(box), "查询成功");
        });
        b.get("/bill/bindSTB", p -> {
            String mac = macOf(p.get("mac"));
            if (s.user(p.get("userId")) == null) {
                return fail("用户不存在");
            }
            if (!catalog.containsKey(mac)) {
                return fail("未查询到该机顶盒的账户");
            }
            String address = p.get("stbInHouse");
            bind(p.get("userId"), mac, address == null || address.isEmpty() ? catalog.get(mac).address : address);
            return ok(Collections.singletonMap("userId", p.get("userId")), "绑定成功");
        });
        b.get("/bill/queryBindedSTB", p -> {
            if (s.user(p.get("userId")) == null) {
                return fail("用户不存在");
            }
            List<Map<String, String>> list = new ArrayList<>();
            for (Map.Entry<String, String> e : of(p.get("userId")).entrySet()) {
                Box box = catalog.get(e.getKey());
                Map<String, String> m = new LinkedHashMap<>();
                m.put("stbMac", e.getKey());
                m.put("stbAddress", e.getValue());
                m.put("stbUsername", box == null ? "" : box.name);
                list.add(m);
            }
            return ok(list, "查询成功");
        });
        b.get("/bill/unBindSTB", p -> of(p.get("userId")).remove(macOf(p.get("mac"))) == null
                ? fail("未绑定该机顶盒") : ok("", "解绑成功"));
        b.raw("/api/tv/input", (method, path, query, body) -> {
            Map<String, String> form = Backend.parseForm(new String(body, StandardCharsets.UTF_8));
            tvInputs.add(form.get("mac") + "|" + form.get("input"));
            return "ok";
        });
        b.raw("/scsp/bindUserId", (method, path, query, body) -> {
            String mac = macOf(query.get("stbmac"));
            if (!catalog.containsKey(mac) || !mac.equals(macOf(query.get("stbUserId")))) {
                return "{\"result\":\"1\",\"resultDesc\":\"机顶盒不存在\"}";
            }
            Map<String, String> mine = of(userOf(query.get("mobileUserId")));
            mine.putIfAbsent(mac, catalog.get(mac).address);
            return "{\"result\":\"0\",\"resultDesc\":\"绑定成功\"}";
        });
        b.raw("/scsp/unBindUserId", (method, path, query, body) ->
                of(userOf(query.get("mobileUserId"))).remove(macOf(query.get("stbUserId"))) == null
                        ? "{\"result\":\"1\",\"resultDesc\":\"未绑定\"}"
                        : "{\"result\":\"0\",\"resultDesc\":\"解绑成功\"}");
        b.raw("/scsp/interface", (method, path, query, body) -> {
            String xml = new String(body, StandardCharsets.UTF_8);
            int at = xml.indexOf("mobileUserId=\"");
            String user = at < 0 ? "" : xml.substring(at + 14, xml.indexOf('"', at + 14));
            StringBuilder out = new StringBuilder("<message module=\"TV_Portal\" version=\"1.1\">"
                    + "<header action=\"response\" command=\"getBindRelation\"/><body>"
                    + "<getBindRelation result=\"0\" resultDesc=\"成功\"><bindRelations>");
            for (String mac : of(userOf(user)).keySet()) {
                out.append("<bindRelation stbUserId=\"").append(boxId(mac)).append("\"/>");
            }
            return out.append("</bindRelations></getBindRelation></body></message>").toString();
        });
    }

    public Box add(String mac, String name, String address, String userCertId) {
        Box box = new Box();
        box.mac = mac.toLowerCase();
        box.name = name;
        box.address = address;
        box.userCertId = userCertId;
        catalog.put(box.mac, box);
        return box;
    }

    /** The user's bound boxes, a live map. */
    public Map<String, String> of(String userId) {
        return bound.computeIfAbsent(String.valueOf(userId), k -> Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    public void bind(String userId, String mac, String address) {
        of(userId).put(mac.toLowerCase(), address);
    }

    private static Map<String, String> account(Box box) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("name", box.name);
        m.put("address", box.address);
        m.put("userCertId", box.userCertId);
        return m;
    }

    /** The bind service names users "nysef" + userId. */
    private static String userOf(String mobileUserId) {
        return mobileUserId != null && mobileUserId.startsWith("nysef") ? mobileUserId.substring(5) : "";
    }

    /** A box code to its lower-case MAC: a 12-character MAC as it is, a box id decrypted. */
    static String macOf(String code) {
        if (code == null) {
            return "";
        }
        if (code.length() == 12) {
            return code.toLowerCase();
        }
        try {
            String plain = new String(des(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(code.trim())),
                    StandardCharsets.UTF_8);
            return plain.contains("TVN") ? plain.substring(0, 12).toLowerCase() : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** The box id the bind service and the websocket use: Base64 of 3DES(mac + "TVN"), as the SDK computes it. */
    public static String boxId(String mac) {
        try {
            return Base64.getEncoder().encodeToString(
                    des(Cipher.ENCRYPT_MODE).doFinal((mac.toLowerCase() + "TVN").getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher des(int mode) throws Exception {
        Cipher c = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        c.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(
                new DESedeKeySpec("REPLACE_WITH_24BYTE_KEY!".getBytes())), new IvParameterSpec("01234567".getBytes()));
        return c;
    }
}
