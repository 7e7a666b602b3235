package com.teldabex.stub.shop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

/**
 * The in-memory state of one stand-in shop server: accounts, login tokens and sessions, the
 * catalogue (loaded from shop/catalogue.json), and a generic place for what each area keeps.
 *
 * Areas keep their own data in their own classes, stored here by name:
 * <ul>
 *   <li>{@code bag(account, "cart", Cart::new)}: one object per account and name (cart, orders,
 *   addresses, coupons, wish list, messages ...), created on first use;</li>
 *   <li>{@code shared("comments", HashMap::new)}: one object per server (content comments, stock
 *   alerts, sms codes ...).</li>
 * </ul>
 * The server runs handlers one at a time (a single-thread executor), so areas need no locking.
 */
public class State {
    public static final String SESSION_COOKIE = "frontend";

    public final Catalogue catalogue;
    /** Accounts by id. */
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    /** Login token -> account id. */
    public final Map<String, String> tokens = new HashMap<>();
    /** Session id (frontend cookie) -> account id, while logged in. */
    public final Map<String, String> sessions = new HashMap<>();
    /** Requests recorded by the log/report endpoints (newest last). */
    public final List<Map<String, String>> reports = new ArrayList<>();
    /** When the server started: the catalogue's countdowns ("timeLeft" seconds) run from here. */
    public final long startedAt = System.currentTimeMillis();

    private final Map<String, Object> bags = new HashMap<>();
    private final Map<String, Object> shared = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    public State(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    /** A new id, unique in this server (increasing). */
    public long nextId() {
        return ids.incrementAndGet();
    }

    /** The object kept for this account under name, created by init on first use. */
    @SuppressWarnings("unchecked")
    public <T> T bag(Account a, String name, Supplier<T> init) {
        return (T) bags.computeIfAbsent(a.id + "/" + name, k -> init.get());
    }

    /** The object kept once per server under name, created by init on first use. */
    @SuppressWarnings("unchecked")
    public <T> T shared(String name, Supplier<T> init) {
        return (T) shared.computeIfAbsent(name, k -> init.get());
    }

    /** A new account (no login yet). */
    public Account createAccount(String phone, String email, String password) {
        Account a = new Account(String.valueOf(nextId()));
        a.phone = phone;
        a.email = email;
        a.password = password;
        a.nickname = phone != null && phone.length() >= 4
                ? "用户" + phone.substring(phone.length() - 4) : "用户" + a.id;
        accounts.put(a.id, a);
        return a;
    }

    /** The account with this phone, email or nickname (login name), or null. */
    public Account findAccount(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (name.equals(a.phone) || name.equalsIgnoreCase(a.email == null ? "" : a.email)) {
                return a;
            }
        }
        return null;
    }

    /** Logs the account in: a new token, and the request's session bound to it. */
    public String login(Account a, Request req) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.id);
        if (!req.session().isEmpty()) {
            sessions.put(req.session(), a.id);
        }
        return token;
    }

    /** Logs the request's token and session out. */
    public void logout(Request req) {
        tokens.remove(req.token());
        sessions.remove(req.session());
    }

    /** The account of the token, else of the session; null when neither is logged in. */
    public Account accountFor(String token, String session) {
        String id = token == null || token.isEmpty() ? null : tokens.get(token);
        if (id == null && session != null && !session.isEmpty() && (token == null || token.isEmpty())) {
            id = sessions.get(session);
        }
        return id == null ? null : accounts.get(id);
    }
}
