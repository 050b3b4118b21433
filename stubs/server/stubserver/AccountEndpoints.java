package stubserver;

import static stubserver.Backend.ok;

/**
 * The user account: whether a user is a guest (2015).
 */
class AccountEndpoints {
    AccountEndpoints(Backend b) {
        State s = b.state;
        b.get("/user/checkIfGuest", p -> {
            State.User u = s.user(p.get("userId"));
            return ok("", u == null || u.guest ? "临时用户" : "正式用户");
        });
    }
}
