package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Replacement for the maker's backend (RemoteBackend), its box host (api/init, tv input, web pages) and
 * the other plain-HTTP servers, in one in-process HTTP server on 127.0.0.1. It speaks the app's transports
 * as the app does: plain GET with a JSON reply, the signed DES-encrypted POST and its encrypted reply,
 * the form POST, api/init and putMessageToBDT. Endpoints are registered by path; their state is kept in
 * {@link State}.
 */
public class Backend {
    public static final String BASE_PATH = "/RemoteBackend-v1.0.13";
    private static final Gson GSON = new Gson();

    /** What an endpoint answers: errCode, data and retMsg of the reply (json adds success). */
    public static class Reply {
        final String errCode;
        final Object data;
        final String retMsg;

        Reply(String errCode, Object data, String retMsg) {
            this.errCode = errCode;
            this.data = data;
            this.retMsg = retMsg;
        }
    }

    public static Reply ok(Object data, String retMsg) {
        return new Reply("0000", data, retMsg);
    }

    public static Reply fail(String retMsg) {
        return new Reply("9999", "", retMsg);
    }

    /** One endpoint: the request's parameters (and, for signed calls, the token's user) to a reply. */
    public interface Endpoint {
        Reply handle(Map<String, String> params);
    }

    /** A plain handler for anything else: raw request to reply body. */
    public interface RawHandler {
        String handle(String method, String path, Map<String, String> query, byte[] body) throws IOException;
    }

    public final State state;
    private final HttpServer server;
    private final Map<String, Endpoint> gets = new HashMap<>();
    private final Map<String, Endpoint> signed = new HashMap<>();
    private final Map<String, Endpoint> forms = new HashMap<>();
    private final Map<String, RawHandler> raw = new LinkedHashMap<>();

    public Backend(State state) throws IOException {
        this.state = state;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** A plain GET endpoint. */
    public void get(String path, Endpoint e) {
        gets.put(BASE_PATH + path, e);
    }

    /** A signed, DES-encrypted POST endpoint. */
    public void signed(String path, Endpoint e) {
        signed.put(BASE_PATH + path, e);
    }

    /** A form POST endpoint with a plain JSON reply. */
    public void form(String path, Endpoint e) {
        forms.put(BASE_PATH + path, e);
    }

    /** Any other path, matched by prefix. */
    public void raw(String pathPrefix, RawHandler h) {
        raw.put(pathPrefix, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String reply;
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String method = ex.getRequestMethod();
            state.log(method + " " + path);
            if ("GET".equals(method) && gets.containsKey(path)) {
                reply = json(gets.get(path).handle(query));
            } else if ("POST".equals(method) && signed.containsKey(path)) {
                reply = handleSigned(path, new String(body, StandardCharsets.UTF_8));
            } else if ("POST".equals(method) && forms.containsKey(path)) {
                reply = json(forms.get(path).handle(parseForm(new String(body, StandardCharsets.UTF_8))));
            } else {
                reply = null;
                for (Map.Entry<String, RawHandler> e : raw.entrySet()) {
                    if (path.startsWith(e.getKey())) {
                        reply = e.getValue().handle(method, path, query, body);
                        break;
                    }
                }
                if (reply == null) {
                    status = 404;
                    reply = "not found";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = String.valueOf(e);
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static String json(Reply r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errCode", r.errCode);
        m.put("data", r.data == null ? "" : r.data);
        m.put("retMsg", r.retMsg == null ? "" : r.retMsg);
        m.put("success", "0000".equals(r.errCode));
        return GSON.toJson(m);
    }

    // ---- the signed POST ----

    private String handleSigned(String path, String body) throws Exception {
        String prefix = path.replaceAll("/", "");
        String plainKey = "USER_KEY_PREFIX" + prefix + "USER_KEY_SUFFIX";
        String outer = decryptUrl(body, plainKey);
        String replyKey = plainKey;
        String inner = outer;
        String tokenUser = null;
        if (outer.startsWith("encodedParam=")) {
            int split = outer.lastIndexOf("&token=");
            String enc = outer.substring("encodedParam=".length(), split);
            String token = outer.substring(split + "&token=".length());
            tokenUser = state.tokens.get(token);
            inner = null;
            for (String userId : tokenUser != null ? Arrays.asList(tokenUser) : state.userIds()) {
                String userKey = userId + "USER_ID_KEY_INFIX" + prefix + "USER_ID_KEY_SUFFIX";
                try {
                    inner = decryptUrl(enc, userKey);
                } catch (Exception e) {
                    continue;
                }
                if (inner.contains("&sign=") || inner.startsWith("sign=")) {
                    replyKey = userKey;
                    tokenUser = userId;
                    break;
                }
                inner = null;
            }
            if (inner == null) {
                throw new IllegalStateException("no user key decrypts the request");
            }
        }
        int at = inner.lastIndexOf("sign=");
        String query = at > 0 ? inner.substring(0, at - 1) : "";
        String sign = inner.substring(at + "sign=".length());
        Reply reply;
        if (!verifySign(prefix + query, sign)) {
            reply = fail("签名错误");
        } else {
            Map<String, String> params = parseRaw(query);
            if (tokenUser != null) {
                params.put("@tokenUser", tokenUser);
            }
            reply = signed.get(path).handle(params);
        }
        return encryptUrl(json(reply), replyKey);
    }

    /** Values arrive unescaped: a piece without a plain name= before it belongs to the value before. */
    static Map<String, String> parseRaw(String query) {
        Map<String, String> m = new LinkedHashMap<>();
        String last = null;
        for (String part : query.isEmpty() ? new String[0] : query.split("&", -1)) {
            int eq = part.indexOf('=');
            String name = eq > 0 ? part.substring(0, eq) : null;
            if (name != null && name.matches("[A-Za-z0-9]+") && !m.containsKey(name)) {
                m.put(name, part.substring(eq + 1));
                last = name;
            } else if (last != null) {
                m.put(last, m.get(last) + "&" + part);
            }
        }
        return m;
    }

    static boolean verifySign(String msg, String sign) throws Exception {
        if (sign.length() != 56) {
            return false;
        }
        byte[] salt = hex(sign.substring(0, 16));
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        md.update(salt);
        byte[] h = md.digest(msg.getBytes(StandardCharsets.UTF_8));
        for (int i = 1; i < 1024; i++) {
            md.reset();
            h = md.digest(h);
        }
        return MessageDigest.isEqual(h, hex(sign.substring(16)));
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    private static Cipher des(int mode, String key) throws Exception {
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes())));
        return c;
    }

    /** The app's DesCipher.encryptUrl: URL-encoded Base64 of DES with the key's first 8 bytes. */
    public static String encryptUrl(String s, String key) throws Exception {
        byte[] enc = des(Cipher.ENCRYPT_MODE, key).doFinal(s.getBytes(StandardCharsets.UTF_8));
        return URLEncoder.encode(Base64.getMimeEncoder().encodeToString(enc) + "\n", "UTF-8");
    }

    public static String decryptUrl(String s, String key) throws Exception {
        byte[] enc = Base64.getMimeDecoder().decode(URLDecoder.decode(s, "UTF-8"));
        return new String(des(Cipher.DECRYPT_MODE, key).doFinal(enc), StandardCharsets.UTF_8);
    }

    // ---- plumbing ----

    static Map<String, String> parseForm(String raw) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
