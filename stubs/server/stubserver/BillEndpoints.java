package stubserver;

import static stubserver.Backend.fail;
import static stubserver.Backend.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Bills and direct debit: the utility's bill accounts and their bills, the accounts each user has bound
 * (2018 bind, 2004 list of unpaid bills, 2025 unbind), paying bills with a card (2035), and each bound
 * account's direct-debit plan (2036 list, 2024 sign, 2014 cancel).
 */
public class BillEndpoints {
    /** A bill account at the utility; its id is what the app calls serviceId / userCertId. */
    public static class Account {
        public final String id;
        public final String userName;
        public final List<Bill> bills = Collections.synchronizedList(new ArrayList<>());

        Account(String id, String userName) {
            this.id = id;
            this.userName = userName;
        }
    }

    /** One bill; totalAmount is in fen. */
    public static class Bill {
        public final String barCode;
        public final String billingCycle;
        public final double totalAmount;
        public volatile boolean paid;

        Bill(String barCode, String billingCycle, double totalAmount) {
            this.barCode = barCode;
            this.billingCycle = billingCycle;
            this.totalAmount = totalAmount;
        }
    }

    /** A user's direct debit on one account: signed with a card, or not. */
    public static class Plan {
        public volatile boolean signed;
        public volatile String cardNo;
    }

    /** account id to account */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** userId to the ids of the accounts the user has bound, in binding order */
    public final Map<String, Set<String>> bound = new ConcurrentHashMap<>();
    /** userId + "|" + account id to the plan */
    public final Map<String, Plan> plans = new ConcurrentHashMap<>();

    BillEndpoints(Backend b, CardEndpoints cards) {
        State s = b.state;
        Account a = addAccount("20240001", "张三");
        addBill(a, "100120240500001", "2024-05", 12000);
        addBill(a, "100120240600001", "2024-06", 8000);
        addBill(addAccount("20240002", "李四"), "100220240600001", "2024-06", 60000);

        b.get("/bill/bindBill", p -> {
            if (s.user(p.get("userId")) == null) {
                return fail("用户不存在");
            }
            Account acct = p.containsKey("barCode") ? byBarCode(p.get("barCode")) : accounts.get(p.get("userCertId"));
            if (acct == null) {
                return fail("未查询到该账单");
            }
            if (!of(p.get("userId")).add(acct.id)) {
                return fail("该账单已绑定");
            }
            return ok("", "绑定成功");
        });
        b.get("/bill/queryBindedBill", p -> {
            if (s.user(p.get("userId")) == null) {
                return fail("用户不存在");
            }
            List<Map<String, Object>> content = new ArrayList<>();
            for (String id : of(p.get("userId"))) {
                Account acct = accounts.get(id);
                for (Bill bill : acct.bills) {
                    if (!bill.paid) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("barCode", bill.barCode);
                        m.put("billingCycle", bill.billingCycle);
                        m.put("serviceId", acct.id);
                        m.put("totalAmount", bill.totalAmount);
                        m.put("userName", acct.userName);
                        content.add(m);
                    }
                }
            }
            return ok(Collections.singletonMap("content", content), "查询成功");
        });
        b.get("/bill/unBindBillAcct", p -> {
            if (!of(p.get("userId")).remove(p.get("userCertId"))) {
                return fail("未绑定该账单");
            }
            return ok("", "解绑成功");
        });
        b.signed("/bill/selectedOrderPay", p -> {
            String userId = p.get("userId");
            if (s.user(userId) == null) {
                return fail("用户不存在");
            }
            if (cards.byLast4(userId, p.get("cardNo")) == null) {
                return fail("银行卡不存在");
            }
            String[] codes = p.get("barCodes").split(",");
            String[] amounts = p.get("amounts").split(",");
            if (codes.length != amounts.length) {
                return fail("账单与金额不符");
            }
            List<Bill> toPay = new ArrayList<>();
            double sum = 0;
            for (int n = 0; n < codes.length; n++) {
                Account acct = byBarCode(codes[n]);
                Bill bill = acct == null ? null : bill(acct, codes[n]);
                if (bill == null || bill.paid || !of(userId).contains(acct.id)) {
                    return fail("账单不存在或已缴费");
                }
                if (Double.parseDouble(amounts[n]) != bill.totalAmount) {
                    return fail("账单金额不符");
                }
                toPay.add(bill);
                sum += bill.totalAmount;
            }
            if (Double.parseDouble(p.get("payAmount")) != sum) {
                return fail("支付金额不符");
            }
            for (Bill bill : toPay) {
                bill.paid = true;
            }
            return ok("", "支付成功");
        });
        b.get("/bill/bindrelation", p -> {
            String userId = p.get("userId");
            if (s.user(userId) == null) {
                return fail("用户不存在");
            }
            List<Map<String, Object>> content = new ArrayList<>();
            for (String id : of(userId)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userNo", id + ",TV");
                m.put("userName", accounts.get(id).userName);
                m.put("billPlanId", "P" + id);
                // as the app reads it: 1 = not yet signed, 0 = signed
                m.put("isBinding", plan(userId, id).signed ? 0 : 1);
                content.add(m);
            }
            return ok(Collections.singletonMap("content", content), "查询成功");
        });
        b.signed("/bill/bindBillPay", p -> {
            String userId = p.get("userId");
            String id = p.get("billPlanId").substring(1);
            if (!of(userId).contains(id) || !id.equals(p.get("userCertId"))) {
                return fail("账单不存在");
            }
            CardEndpoints.Card card = cards.byLast4(userId, p.get("cardNo"));
            if (card == null) {
                return fail("银行卡不存在");
            }
            Plan plan = plan(userId, id);
            if (plan.signed) {
                return ok(state("0001", "该账单已签约代扣"), "查询成功");
            }
            plan.signed = true;
            plan.cardNo = card.cardNo;
            return ok(state("0000", "签约成功"), "签约成功");
        });
        b.get("/bill/unBindBillPay", p -> {
            String userId = p.get("userId");
            String id = p.get("billPlanId").substring(1);
            if (!of(userId).contains(id)) {
                return fail("账单不存在");
            }
            Plan plan = plan(userId, id);
            if (!plan.signed) {
                return ok(state("0001", "该账单未签约代扣"), "查询成功");
            }
            plan.signed = false;
            plan.cardNo = null;
            return ok(state("0000", "解约成功"), "解约成功");
        });
    }

    public Account addAccount(String id, String userName) {
        Account a = new Account(id, userName);
        accounts.put(id, a);
        return a;
    }

    public Bill addBill(Account a, String barCode, String billingCycle, double totalAmount) {
        Bill bill = new Bill(barCode, billingCycle, totalAmount);
        a.bills.add(bill);
        return bill;
    }

    /** The ids of the accounts the user has bound, a live set. */
    public Set<String> of(String userId) {
        return bound.computeIfAbsent(String.valueOf(userId), k -> Collections.synchronizedSet(new LinkedHashSet<>()));
    }

    public Plan plan(String userId, String accountId) {
        return plans.computeIfAbsent(userId + "|" + accountId, k -> new Plan());
    }

    private Account byBarCode(String barCode) {
        for (Account a : accounts.values()) {
            if (bill(a, barCode) != null) {
                return a;
            }
        }
        return null;
    }

    private static Bill bill(Account a, String barCode) {
        synchronized (a.bills) {
            for (Bill bill : a.bills) {
                if (bill.barCode.equals(barCode)) {
                    return bill;
                }
            }
        }
        return null;
    }

    private static Map<String, String> state(String state, String message) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("state", state);
        m.put("message", message);
        return m;
    }
}
