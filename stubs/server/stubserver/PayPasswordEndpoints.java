/*
 * Setting a pay password over an existing one uses up an earlier type-3 SMS verification for the
 * user's phone.
 */
package stubserver;

import static stubserver.Backend.fail;
import static stubserver.Backend.ok;

/**
 * The pay-password gate: is one set (2016), set it (2021), check it (2023).
 */
class PayPasswordEndpoints {
    PayPasswordEndpoints(Backend b) {
        State s = b.state;
        b.signed("/user/checkIfPwdNull", p -> {
            State.User u = s.user(p.get("userId"));
            return ok("", u == null || u.payPwd == null ? "未设置支付密码" : "已设置支付密码");
        });
        b.signed("/user/payPwd/set", p -> {
            State.User u = s.user(p.get("userId"));
            if (u == null || (u.payPwd != null && !s.verified.remove(u.mp + "|3"))) {
                return fail("修改失败");
            }
            u.payPwd = p.get("payPwd");
            return ok("", "设置成功");
        });
        b.signed("/user/verifyPwd", p -> {
            State.User u = s.user(p.get("userId"));
            if (u == null || u.payPwd == null || !u.payPwd.equals(p.get("pwd"))) {
                return fail("支付密码错误");
            }
            return ok("", "验证成功");
        });
    }
}
