package stubserver;

import static stubserver.Backend.fail;
import static stubserver.Backend.ok;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The user account: whether a user is a guest (2015), login (2026), the invitation row flag (2041),
 * SMS codes (2010) and their check (2040), registration (2020), the forgotten login password (2022)
 * and the user's info (2017). Codes go out through State.sendSms; a guest becomes a registered user.
 */
class AccountEndpoints {
    AccountEndpoints(Backend b) {
        State s = b.state;
        b.get("/user/checkIfGuest", p -> {
            State.User u = s.user(p.get("userId"));
            return ok("", u == null || u.guest ? "临时用户" : "正式用户");
        });
        b.signed("/token/getToken", p -> {
            State.User u = s.byPhone(p.get("value1"));
            if (!"03".equals(p.get("type")) || u == null || !u.loginPwd.equals(p.get("value2"))) {
                return fail("手机号或密码错误");
            }
            String token = s.newToken();
            s.tokens.put(token, u.userId);
            if (p.get("channelId") != null && !p.get("channelId").isEmpty()) {
                u.channelId = p.get("channelId");
            }
            Map<String, String> data = new LinkedHashMap<>();
            data.put("userId", u.userId);
            data.put("token", token);
            return ok(data, "登录成功");
        });
        b.get("/system/checkIfNeedInvitorInfo", p -> ok(s.flags.getOrDefault("NeedInvitorInfo", "1"), "查询成功"));
        b.signed("/user/getMPRegCode", p -> {
            String mp = p.get("mp");
            String type = p.get("vcodeType");
            boolean known = s.byPhone(mp) != null;
            if ("1".equals(type) && known) {
                return fail("该手机号已注册");
            }
            if (("2".equals(type) || "3".equals(type)) && !known) {
                return fail("该手机号未注册");
            }
            if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) {
                return fail("验证码类型错误");
            }
            s.sendSms(mp, type);
            return ok(Collections.singletonMap("mp", mp), "验证码已发送");
        });
        b.signed("//user/verifyMPRegCode", p -> {
            String code = s.lastSms(p.get("mp"), p.get("vCodeType"));
            if (code == null || !code.equals(p.get("vCode"))) {
                return fail("验证码错误");
            }
            s.verified.add(p.get("mp") + "|" + p.get("vCodeType"));
            return ok("", "验证成功");
        });
        b.signed("/user/regWithMP", p -> {
            String mp = p.get("mp");
            String code = s.lastSms(mp, "1");
            if (code == null || !code.equals(p.get("vCode"))) {
                return fail("验证码错误");
            }
            if (s.byPhone(mp) != null) {
                return fail("该手机号已注册");
            }
            State.User u = s.user(p.get("userId"));
            if (u == null || !u.guest) {
                u = s.newUser();
            }
            u.mp = mp;
            u.loginPwd = p.get("pwd");
            u.inviterMp = p.get("inviterMp");
            u.guest = false;
            return ok(Collections.singletonMap("userId", u.userId), "注册成功");
        });
        b.signed("/user/loginPwd/set", p -> {
            State.User u = s.byPhone(p.get("sourceValue"));
            if (u == null || !s.verified.remove(u.mp + "|2")) {
                return fail("修改失败");
            }
            u.loginPwd = p.get("loginPwd");
            return ok("", "修改成功");
        });
        b.get("/user/userInfo/get", p -> {
            State.User u = s.user(p.get("userId"));
            if (u == null) {
                return fail("用户不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("showName", u.showName);
            data.put("realName", u.realName);
            data.put("mp", u.mp);
            data.put("stbAddress", u.stbAddress);
            return ok(data, "查询成功");
        });
    }
}
