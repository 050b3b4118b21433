/*
 * Registers the start-up routes against the shared State: api/init issues an access token only to
 * a known userId, invitation and push calls update that user, and message reports are kept as raw
 * text.
 */
package stubserver;

import static stubserver.Backend.BASE_PATH;
import static stubserver.Backend.fail;
import static stubserver.Backend.ok;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import com.google.gson.Gson;

/**
 * What the app's start calls: version check (2042), guest registration (2019), the access token
 * (api/init, 2009), the invitation gate (2033, 2034), push channel registration (2030) and the message
 * report (putMessageToBDT).
 */
class StartEndpoints {
    StartEndpoints(Backend b) {
        State s = b.state;
        b.form("/system/checkIfNeedUpdateApp", p -> "1".equals(s.flags.get("appUpdate"))
                ? ok("1", "当前已是最新版本") : ok("0", "发现新版本，请更新后使用"));
        b.get("/user/regGuest", p -> ok(Collections.singletonMap("userId", s.newUser().userId), "注册成功"));
        b.raw("/api/init", (method, path, query, body) -> {
            Map<String, String> form = Backend.parseForm(new String(body, StandardCharsets.UTF_8));
            if (s.user(form.get("userId")) == null) {
                return "{\"code\":1,\"message\":\"用户不存在\"}";
            }
            String token = s.newToken();
            s.accessTokens.put(token, form.get("userId"));
            return "{\"code\":0,\"accessToken\":\"" + token + "\"}";
        });
        b.get("/system/checkIfNeedInvitation", p -> ok(
                Collections.singletonMap("NeedInvitationFlag", s.flags.get("NeedInvitationFlag")), "查询成功"));
        b.get("/user/checkInvitation", p -> {
            State.User u = s.user(p.get("userId"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (!s.flags.get("invitationCode").equals(p.get("value"))) {
                return ok("", "邀请码无效");
            }
            u.inviterMp = p.get("value");
            return ok("", "success");
        });
        b.get("/push/setBaiduChannelId", p -> {
            State.User u = s.user(p.get("userId"));
            if (u == null) {
                return fail("用户不存在");
            }
            u.channelId = p.get("channelId");
            return ok("", "设置成功");
        });
        b.raw(BASE_PATH + "/user/putMessageToBDT", (method, path, query, body) -> {
            s.reports.add(new String(body, StandardCharsets.UTF_8));
            return new Gson().toJson(Collections.singletonMap("result", "0"));
        });
    }
}
