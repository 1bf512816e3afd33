/*
 * Stand-in for the app's own REST backend (the service server behind AppConfig's base domain), which
 * can't be had here. It serves the endpoints of the app's Retrofit interfaces (system/RxApiService,
 * system/ApiService, network/api/AuthTokenApiService, WebViewApiService, OutsideApiService) with the
 * request and reply shapes of the app's DTOs: requests {"mapData":{...}}, replies
 * {"errorCode","errorMsg","mapData"}. Members, menus, popups, versions and cars come from data.json;
 * sessions, devices, push tokens, agree flags and uploads are kept while it runs.
 *
 * Start (single-file launch; Bouncy Castle on the class path reads keypad input):
 *   java -cp <bcprov jar> stubs/backend/BackendServer.java [port]
 * Port: argument, else system property backend.port, else 18080; listens on 127.0.0.1 only.
 * Data file: -Dbackend.data (default stubs/backend/data.json); uploads: -Dbackend.uploads
 * (default target/backend-uploads).
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    static final String OK = "0";
    static final String SESSION_COOKIE = "JSESSIONID";
    static final String LOGIN_TOKEN_COOKIE = "login_token";

    final Map<String, Object> data;
    final List<Map<String, Object>> members = new ArrayList<>();
    final Map<String, String> sessions = new ConcurrentHashMap<>();      // session id -> memberNo
    final Map<String, String> loginTokens = new ConcurrentHashMap<>();   // login token -> memberNo
    final Map<String, Integer> pinFailures = new ConcurrentHashMap<>();  // memberNo -> wrong PINs in a row
    final Map<String, Integer> patternFailures = new ConcurrentHashMap<>(); // memberNo -> wrong patterns in a row
    static final int PIN_LIMIT = 5;                                      // past it the reply sends to the reset page
    static final String PIN_RESET_URL = "/public/member/pinReset.kbc";
    static final String PATTERN_RESET_URL = "/public/member/patternReset.kbc";
    final Map<String, Map<String, Object>> devices = new ConcurrentHashMap<>(); // deviceId -> device
    final Map<String, String> certCodes = new ConcurrentHashMap<>();     // deviceId -> issued cert code
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();      // mobileNo -> cert code
    final List<Map<String, Object>> records = new ArrayList<>();         // popup events, push tips, push replies, chat sms
    final Path uploads;
    final SecureRandom random = new SecureRandom();
    HttpServer server;

    @SuppressWarnings("unchecked")
    BackendServer(Path dataFile, Path uploads) throws IOException {
        this.data = (Map<String, Object>) new Json(Files.readString(dataFile)).value();
        for (Object m : list(data.get("members"))) {
            members.add(new LinkedHashMap<>((Map<String, Object>) m));
        }
        this.uploads = uploads;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "18080"));
        BackendServer b = new BackendServer(Paths.get(System.getProperty("backend.data", "stubs/backend/data.json")),
                Paths.get(System.getProperty("backend.uploads", "target/backend-uploads")));
        b.start(port);
        System.out.println("backend stand-in listening on http://127.0.0.1:" + b.server.getAddress().getPort());
    }

    void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    // ---------------------------------------------------------------- dispatch

    static final Pattern CERT = Pattern.compile("/rest/issue/cert/device/([^/]+)/cert");
    static final Pattern TOKEN = Pattern.compile("/rest/issue/token/device/([^/]+)/code/([^/]+)/token");

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            byte[] raw = ex.getRequestBody().readAllBytes();
            Req r = new Req(ex, path, raw);
            if (path.startsWith("/upload/") && "GET".equals(ex.getRequestMethod())) {
                serveUpload(ex, path.substring("/upload/".length()));
                return;
            }
            Object reply = route(r);
            if (reply == null) {
                send(ex, 404, envelope("404", "not found: " + path, new LinkedHashMap<>()));
            } else if (reply instanceof String) {
                sendText(ex, 200, (String) reply);
            } else {
                send(ex, 200, reply);
            }
        } catch (RuntimeException e) {
            send(ex, 400, envelope("400", "bad request: " + e.getMessage(), new LinkedHashMap<>()));
        }
    }

    Object route(Req r) throws IOException {
        String p = r.path;
        Matcher m = CERT.matcher(p);
        if (m.matches()) return issueCert(m.group(1));
        m = TOKEN.matcher(p);
        if (m.matches()) return issueToken(m.group(1), m.group(2));
        switch (p) {
            // login / logout
            case "/rest/public/auth/login/v4/process":
            case "/rest/public/logintrans":
            case "/rest/public/sns/logintrans":
                return login(r);
            case "/rest/secured/logout":
                return logout(r);
            case "/rest/public/member/auto/login/check":
                return autoLoginCheck(r);
            // app data
            case "/rest/issue/app/version/list":
                return envelope(OK, "", map("list", data.get("versions")));
            case "/proc/20191106/config.asp":
                return data.get("launcher");
            case "/rest/issue/app/splash/device/file/info":
                return envelope(OK, "", new LinkedHashMap<>(obj(data.get("splash"))));
            case "/rest/public/common/main/popup/list":
                return popups(r, "main", str(r.map().get("popupGbn")));
            case "/rest/public/common/close/popup/list":
                return popups(r, "close", "");
            case "/rest/public/common/popup/event":
                return record("popupEvent", r.json());
            case "/public/app/mypage/main/menu.kbc":
                return mypage(r);
            case "/public/app/mypage/main/menu/list.kbc":
                return map("appMenu", obj(data.get("menus")).get("appMenu"));
            case "/public/app/dealer/mypage/menu/list.kbc":
                return map("appMenu", obj(data.get("menus")).get("dealerMenu"));
            case "/secured/app/dealer/mypage/menu/list.kbc":
                return r.member() == null ? notLoggedIn() : map("appMenu", obj(data.get("menus")).get("dealerMenu"));
            case "/rest/secured/app/user-service":
                return userService(r);
            // devices and push
            case "/rest/public/pushtoken":
                return pushToken(r);
            case "/rest/public/member/v2/device/regist":
                return deviceRegist(r);
            case "/rest/public/push/agree/detail":
                return envelope(OK, "", agreeFlags(device(str(r.map().get("deviceId")))));
            case "/rest/public/push/agree":
                return setAgree(r, "pushAgreeYn");
            case "/rest/public/car/regist/push/agree":
                return setAgree(r, "carRegistPushAgreeYn");
            case "/rest/public/community/best/push/agree":
                return setAgree(r, "communityBestPushAgreeYn");
            case "/rest/public/community/best/mycar/push/agree":
                return setAgree(r, "communityBestMycarPushAgreeYn");
            case "/rest/public/community/car/tag/push/agree":
                return setAgree(r, "communityCarTagPushAgreeYn");
            case "/rest/public/community/comment/push/agree":
                return setAgree(r, "communityCommentPushAgreeYn");
            case "/rest/public/market/price/push/agree":
                return setAgree(r, "marketPricePushAgreeYn");
            case "/rest/public/app/danji/push/tip/regist":
                return record("pushTip", r.map());
            case "/mydata/cm/push/rspnPush.kbc":
                record("myDataPush", map("msgSndNo", r.form().get("msgSndNo"), "msgSndSeqno", r.form().get("msgSndSeqno")));
                return "OK";
            // member
            case "/rest/public/member/config/data":
                return memberConfig(r);
            case "/rest/public/community/member/nickname/regist":
                return nickname(r);
            case "/rest/secured/login/member/detail":
                return r.member() == null ? notLoggedIn() : envelope(OK, "", map("memberDetail", memberDetail(r.member(), "")));
            case "/rest/secured/login/force/url/check":
                return forceUrl(r);
            case "/rest/secured/member/loginpass/pattern/modify":
                return setSecret(r, "loginPassPattern", "patternSha256");
            case "/rest/secured/member/loginpass/pin/modify":
                return setSecret(r, "loginPassPin", "pinSha256");
            case "/rest/secured/member/pattern/clear":
                return clearSecret(r, "patternSha256");
            case "/rest/secured/member/pin/clear":
                return clearSecret(r, "pinSha256");
            case "/rest/public/member/v2/sns/member/regist":
                return snsRegist(r);
            case "/rest/secured/member/sns/member/retire":
                return snsRetire(r);
            case "/rest/secured/member/mydata/check":
                return r.member() == null ? notLoggedIn()
                        : "Y".equals(r.member().get("mydataYn")) ? envelope(OK, "", new LinkedHashMap<>())
                        : envelope("1", "마이데이터 회원이 아닙니다.", new LinkedHashMap<>());
            case "/rest/secured/member/mydata/modify":
                return myDataModify(r);
            // sms certification
            case "/public/web/common/sms/cert/send.json":
                return smsSend(r);
            case "/public/web/common/sms/cert/valid.json":
                return smsValid(r);
            // image upload
            case "/rest/public/common/image/upload.json":
                return upload(r);
            // chatting
            case "/rest/secured/chatting/v2/car/detail":
                return carDetail(r);
            case "/rest/secured/chatting/v2/member/detail":
                return chatMember(r);
            case "/rest/secured/chatting/v2/chat/sms/send":
                return r.member() == null ? notLoggedIn() : record("chatSms", r.map());
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- login

    Object login(Req r) {
        Map<String, Object> q = r.map();
        String t = r.query().get("t");
        Map<String, Object> member = null;
        String snsGbn = str(q.get("snsLoginGbn"));
        String snsToken = str(q.get("snsLoginToken"));
        if (t != null && !t.isEmpty()) {
            member = byNo(loginTokens.get(t));
            if (member == null) return loginFail("1002", "로그인 정보가 만료되었습니다. 다시 로그인해주세요.");
        } else if (!snsGbn.isEmpty()) {
            for (Map<String, Object> m : members) {
                if (snsToken.equals(obj(m.get("sns")).get(snsGbn))) member = m;
            }
            if (member == null) return loginFail("1013", "연결된 SNS계정이 없습니다.");
        } else if (!str(q.get("loginPassPin")).isEmpty()) {
            member = byNo(str(q.get("memberNo")));
            if (member == null || !sha256(keypad(str(q.get("loginPassPin")))).equals(member.get("pinSha256"))) {
                int n = pinFailures.merge(str(q.get("memberNo")), 1, Integer::sum);
                if (n < PIN_LIMIT) return loginFail("1003", "PIN 번호가 일치하지 않습니다.");
                return envelope("1003", "PIN 입력 횟수를 초과했습니다.", map("isLogin", "false", "forceUrlYn", "Y", "forceUrl", PIN_RESET_URL));
            }
            pinFailures.remove(str(q.get("memberNo")));
        } else if (!str(q.get("loginPassPattern")).isEmpty()) {
            member = byNo(str(q.get("memberNo")));
            if (member == null || !sha256(keypad(str(q.get("loginPassPattern")))).equals(member.get("patternSha256"))) {
                int n = patternFailures.merge(str(q.get("memberNo")), 1, Integer::sum);
                if (n < PIN_LIMIT) return loginFail("1004", "패턴이 일치하지 않습니다.");
                return envelope("1004", "패턴 입력 횟수를 초과했습니다.", map("isLogin", "false", "forceUrlYn", "Y", "forceUrl", PATTERN_RESET_URL));
            }
            patternFailures.remove(str(q.get("memberNo")));
        } else {
            member = byLoginId(str(q.get("loginId")));
            if (member == null || !sha256(keypad(str(q.get("loginPass")))).equals(member.get("loginPassSha256"))) {
                return loginFail("1001", "아이디 또는 비밀번호가 일치하지 않습니다.");
            }
        }
        String memberNo = str(member.get("memberNo"));
        String sessionId = newToken();
        String loginToken = newToken();
        sessions.put(sessionId, memberNo);
        loginTokens.put(loginToken, memberNo);
        r.ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + sessionId + "; Path=/; HttpOnly");
        r.ex.getResponseHeaders().add("Set-Cookie", LOGIN_TOKEN_COOKIE + "=" + loginToken + "; Path=/");
        if (!str(q.get("gcmPushKey")).isEmpty()) member.put("pushToken", q.get("gcmPushKey"));
        String forceUrl = str(member.get("forceUrl"));
        Map<String, Object> md = map("isLogin", "true", "chattingToken", newToken(), "chattingYn", str(member.get("chattingYn")),
                "snsId", snsToken, "snsLoginGbn", snsGbn, "forceUrlYn", forceUrl.isEmpty() ? "N" : "Y", "forceUrl", forceUrl,
                "memberDetail", memberDetail(member, str(q.get("loginPass"))));
        // a login reply carries an empty errorCode on success (LaunchViewModel treats any code as failure)
        return envelope("", "", md);
    }

    Object loginFail(String code, String msg) {
        return envelope(code, msg, map("isLogin", "false", "forceUrlYn", "N", "forceUrl", ""));
    }

    Map<String, Object> memberDetail(Map<String, Object> m, String loginPass) {
        Map<String, Object> d = new LinkedHashMap<>();
        for (String k : new String[] {"memberNo", "memberName", "memberGbnCode", "memberGbnCode2", "loginId", "loginIdMask",
                "snsKakaoYn", "snsNaverYn", "snsGoogleYn", "snsFacebookYn", "genderName", "birthYear"}) {
            d.put(k, str(m.get(k)));
        }
        Map<String, Object> sns = obj(m.get("sns"));
        d.put("snsKakaoYn", sns.containsKey("KAKAO") ? "Y" : "N");
        d.put("snsNaverYn", sns.containsKey("NAVER") ? "Y" : "N");
        d.put("snsGoogleYn", sns.containsKey("GOOGLE") ? "Y" : "N");
        d.put("snsFacebookYn", sns.containsKey("FACEBOOK") ? "Y" : "N");
        d.put("loginPass", loginPass);
        return d;
    }

    Object logout(Req r) {
        String sid = r.cookies().get(SESSION_COOKIE);
        if (sid == null || sessions.remove(sid) == null) return notLoggedIn();
        String lt = r.cookies().get(LOGIN_TOKEN_COOKIE);
        if (lt != null) loginTokens.remove(lt);
        r.ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=; Path=/; Max-Age=0");
        r.ex.getResponseHeaders().add("Set-Cookie", LOGIN_TOKEN_COOKIE + "=; Path=/; Max-Age=0");
        return envelope(OK, "", map("isLogin", "false"));
    }

    Object notLoggedIn() {
        return envelope("9001", "로그인이 필요합니다.", map("isLogin", "false"));
    }

    Object autoLoginCheck(Req r) {
        Map<String, Object> m = r.member();
        return envelope(OK, "", map("autoLoginYn", m != null ? "Y" : "N", "isLogin", m != null ? "true" : "false"));
    }

    // ---------------------------------------------------------------- cert / token by device UUID

    Object issueCert(String uuid) {
        String code = newToken();
        certCodes.put(uuid, code);
        return envelope(OK, "", map("cert", cert(uuid, code)));
    }

    Object issueToken(String uuid, String code) {
        if (!code.equals(certCodes.remove(uuid))) {
            return envelope("2001", "인증 코드가 올바르지 않습니다.", map("cert", cert(uuid, "")));
        }
        String restToken = newToken();
        device(uuid).put("restToken", restToken);
        return envelope(OK, "", map("cert", cert(uuid, restToken)));
    }

    Map<String, Object> cert(String uuid, String code) {
        Map<String, Object> d = device(uuid);
        Map<String, Object> m = byNo(str(d.get("memberNo")));
        Map<String, Object> c = map("code", code, "deviceId", uuid, "pushToken", str(d.get("pushToken")),
                "certToken", code.isEmpty() ? "" : newToken(), "refreshToken", code.isEmpty() ? "" : newToken(),
                "loginId", m == null ? "" : str(m.get("loginId")),
                "memberNo", m == null ? 0 : Long.parseLong(str(m.get("memberNo"))), "deviceSeq", d.get("deviceSeq"));
        Map<String, Object> f = agreeFlags(d);
        c.put("servicePushAgreeYn", f.get("pushAgreeYn"));
        c.put("benefitPushAgreeYn", f.get("marketPricePushAgreeYn"));
        c.put("carRegistPushAgreeYn", f.get("carRegistPushAgreeYn"));
        c.put("subscribePushAgreeYn", f.get("communityBestPushAgreeYn"));
        c.put("buyTipAgreeYn", str(d.get("buyTipAgreeYn")).isEmpty() ? "N" : d.get("buyTipAgreeYn"));
        return c;
    }

    // ---------------------------------------------------------------- devices, push

    static final String[] AGREE_KEYS = {"pushAgreeYn", "carRegistPushAgreeYn", "communityBestPushAgreeYn",
            "communityBestMycarPushAgreeYn", "communityCarTagPushAgreeYn", "communityCommentPushAgreeYn", "marketPricePushAgreeYn"};

    Map<String, Object> device(String deviceId) {
        return devices.computeIfAbsent(deviceId, k -> map("deviceId", k, "deviceSeq", devices.size() + 1));
    }

    Map<String, Object> agreeFlags(Map<String, Object> d) {
        Map<String, Object> f = new LinkedHashMap<>();
        for (String k : AGREE_KEYS) f.put(k, str(d.get(k)).isEmpty() ? "N" : d.get(k));
        return f;
    }

    Object setAgree(Req r, String key) {
        Map<String, Object> q = r.map();
        String deviceId = str(q.get("deviceId"));
        if (deviceId.isEmpty()) return envelope("1", "deviceId가 없습니다.", new LinkedHashMap<>());
        Object v = q.containsKey(key) ? q.get(key) : q.get("pushAgreeYn");
        String yn = str(v);
        if (!yn.equals("Y") && !yn.equals("N")) return envelope("1", "동의 값이 올바르지 않습니다.", new LinkedHashMap<>());
        Map<String, Object> d = device(deviceId);
        d.put(key, yn);
        return envelope(OK, "", agreeFlags(d));
    }

    Object pushToken(Req r) {
        Map<String, Object> q = r.map();
        String deviceId = str(q.get("deviceId"));
        String token = str(q.get("pushToken"));
        if (deviceId.isEmpty() || token.isEmpty()) return envelope("1", "pushToken, deviceId가 필요합니다.", new LinkedHashMap<>());
        device(deviceId).put("pushToken", token);
        System.out.println("push token " + deviceId + ": " + token);
        return envelope(OK, "", map("deviceId", deviceId, "pushToken", token));
    }

    Object deviceRegist(Req r) {
        Map<String, Object> q = r.map();
        String deviceId = str(q.get("deviceId"));
        Map<String, Object> m = byLoginId(str(q.get("loginId")));
        if (deviceId.isEmpty() || m == null) return envelope("1", "등록할 회원 또는 기기 정보가 없습니다.", new LinkedHashMap<>());
        Map<String, Object> d = device(deviceId);
        d.put("memberNo", m.get("memberNo"));
        for (String k : new String[] {"ci", "snsLoginGbn", "snsLoginToken"}) d.put(k, str(q.get(k)));
        return envelope(OK, "", map("deviceId", deviceId, "deviceSeq", d.get("deviceSeq")));
    }

    // ---------------------------------------------------------------- member

    Object memberConfig(Req r) {
        Map<String, Object> m = byNo(str(r.map().get("memberNo")));
        if (m == null) return envelope("1", "회원 정보가 없습니다.", new LinkedHashMap<>());
        Map<String, Object> d = memberDetail(m, "");
        Map<String, Object> md = map("loginIdYn", str(m.get("loginId")).isEmpty() ? "N" : "Y", "email", str(m.get("email")),
                "loginId", str(m.get("loginId")), "memberName", str(m.get("memberName")), "nickName", str(m.get("nickName")),
                "snsKakaoYn", d.get("snsKakaoYn"), "snsNaverYn", d.get("snsNaverYn"), "snsGoogleYn", d.get("snsGoogleYn"),
                "snsFaceBookYn", d.get("snsFacebookYn"));
        return envelope(OK, "", md);
    }

    Object nickname(Req r) {
        Map<String, Object> q = r.map();
        Map<String, Object> m = byNo(str(q.get("memberNo")));
        if (m == null) m = r.member();
        if (m == null) return envelope("1", "회원 정보가 없습니다.", new LinkedHashMap<>());
        if (!str(q.get("nickName")).isEmpty()) m.put("nickName", q.get("nickName"));
        return envelope(OK, "", map("nickName", str(m.get("nickName"))));
    }

    Object forceUrl(Req r) {
        Map<String, Object> m = r.member();
        if (m == null) return notLoggedIn();
        String url = str(m.get("forceUrl"));
        return envelope(OK, "", map("returnUrl", url, "actionYn", url.isEmpty() ? "N" : "Y"));
    }

    Object setSecret(Req r, String key, String field) {
        Map<String, Object> m = r.member();
        if (m == null) return notLoggedIn();
        String v = str(r.map().get(key));
        if (v.isEmpty()) return envelope("1", "입력값이 없습니다.", new LinkedHashMap<>());
        m.put(field, sha256(keypad(v)));
        return envelope(OK, "", map("memberNo", m.get("memberNo")));
    }

    Object clearSecret(Req r, String field) {
        Map<String, Object> m = r.member();
        if (m == null) return notLoggedIn();
        m.remove(field);
        return envelope(OK, "", map("memberNo", m.get("memberNo")));
    }

    @SuppressWarnings("unchecked")
    Object snsRegist(Req r) {
        Map<String, Object> m = r.member();
        if (m == null) return notLoggedIn();
        Map<String, Object> q = r.map();
        String gbn = str(q.get("snsLoginGbn"));
        if (gbn.isEmpty() || str(q.get("snsLoginToken")).isEmpty()) return envelope("1", "SNS 정보가 없습니다.", new LinkedHashMap<>());
        Map<String, Object> sns = new LinkedHashMap<>(obj(m.get("sns")));
        sns.put(gbn, q.get("snsLoginToken"));
        m.put("sns", sns);
        return envelope(OK, "", memberDetail(m, ""));
    }

    Object snsRetire(Req r) {
        Map<String, Object> m = r.member();
        if (m == null) return notLoggedIn();
        Map<String, Object> sns = new LinkedHashMap<>(obj(m.get("sns")));
        String gbn = str(r.map().get("snsLoginGbn"));
        if (gbn.isEmpty()) sns.clear(); else sns.remove(gbn);
        m.put("sns", sns);
        return envelope(OK, "", memberDetail(m, ""));
    }

    Object myDataModify(Req r) {
        Map<String, Object> m = r.member();
        if (m == null) return notLoggedIn();
        Map<String, Object> q = r.map();
        for (String k : new String[] {"memberName", "birthDay", "gender", "hand", "ci"}) {
            if (q.containsKey(k)) m.put(k, str(q.get(k)));
        }
        m.put("mydataYn", "Y");
        return envelope(OK, "", new LinkedHashMap<>());
    }

    Object userService(Req r) {
        Map<String, Object> m = r.member();
        if (m == null) return notLoggedIn();
        Map<String, Object> s = obj(m.get("service"));
        return envelope("", "", map("data", map("hasServiceProduct", Boolean.TRUE.equals(s.get("hasServiceProduct")),
                "serviceProductName", str(s.get("serviceProductName")))));
    }

    Object mypage(Req r) {
        Map<String, Object> m = r.member();
        Map<String, Object> p = new LinkedHashMap<>(obj(data.get("mypage")));
        p.put("IMAGE_HOST", imageHost(r));
        p.put("loginYn", m == null ? "N" : "Y");
        p.put("memberName", m == null ? "" : str(m.get("memberName")));
        p.put("memberGbnCode2", m == null ? "" : str(m.get("memberGbnCode2")));
        return p;
    }

    // ---------------------------------------------------------------- popups

    Object popups(Req r, String kind, String popupGbn) {
        List<Object> out = new ArrayList<>();
        for (Object o : list(obj(data.get("popups")).get(kind))) {
            Map<String, Object> p = obj(o);
            if (popupGbn.isEmpty() || popupGbn.equals(str(p.get("popupGbn")))) out.add(p);
        }
        return envelope(OK, "", map("imagePath", str(data.get("imagePath")), "IMAGE_HOST", imageHost(r), "list", out));
    }

    Object record(String kind, Map<String, Object> body) {
        synchronized (records) {
            records.add(map("kind", kind, "body", body));
        }
        return envelope(OK, "", new LinkedHashMap<>());
    }

    // ---------------------------------------------------------------- sms cert

    Object smsSend(Req r) {
        String mobile = str(r.form().get("mobileNo"));
        if (!mobile.matches("01[0-9]{8,9}")) return responseDto(1, "휴대폰 번호가 올바르지 않습니다.");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        // stands in for the SMS gateway: the code is printed where the operator sees it
        System.out.println("sms cert " + mobile + " (" + r.form().get("smsKind") + "): " + code);
        return responseDto(0, "");
    }

    Object smsValid(Req r) {
        String mobile = str(r.form().get("mobileNo"));
        String code = str(r.form().get("certCode"));
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) return responseDto(1, "인증번호가 일치하지 않습니다.");
        smsCodes.remove(mobile);
        return responseDto(0, "");
    }

    Map<String, Object> responseDto(int code, String msg) {
        return map("errCode", code, "errMsg", msg, "IMAGE_HOST", str(data.get("imageHost")));
    }

    // ---------------------------------------------------------------- chatting

    Object carDetail(Req r) {
        if (r.member() == null) return notLoggedIn();
        String carSeq = str(r.map().get("car_seq"));
        for (Object o : list(data.get("cars"))) {
            if (carSeq.equals(str(obj(o).get("car_seq")))) return envelope(OK, "", map("data", o));
        }
        return envelope("1", "차량 정보가 없습니다.", map("data", null));
    }

    Object chatMember(Req r) {
        if (r.member() == null) return notLoggedIn();
        Map<String, Object> m = byNo(str(r.map().get("member_no")));
        if (m == null) return envelope("1", "회원 정보가 없습니다.", map("data", null));
        return envelope(OK, "", map("data", map("member_no", str(m.get("memberNo")), "member_name", str(m.get("memberName")),
                "member_gbn_code", str(m.get("memberGbnCode")), "shop_name", str(m.get("shopName")),
                "shop_city_name", str(m.get("shopCityName")), "profile_url", str(m.get("profileUrl")),
                "profile_default_img", str(m.get("profileUrl")).isEmpty() ? "Y" : "N")));
    }

    // ---------------------------------------------------------------- upload

    Object upload(Req r) throws IOException {
        String type = r.ex.getRequestHeaders().getFirst("Content-Type");
        Matcher bm = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (bm == null || !bm.find()) return map("errCode", "1", "errMsg", "multipart가 아닙니다.");
        List<String> names = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        Files.createDirectories(uploads);
        for (Part part : Part.split(r.raw, bm.group(1))) {
            if (part.filename == null) continue;
            String name = URLDecoder.decode(part.filename, StandardCharsets.UTF_8);
            String lower = name.toLowerCase();
            if (!(lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png"))) {
                return map("errCode", "1", "errMsg", "지원되는 이미지 확장자(JPG,PNG)가 아닙니다.");
            }
            String stored = newToken().substring(0, 12) + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
            Files.write(uploads.resolve(stored), part.body);
            names.add(name);
            paths.add("/upload/" + stored);
        }
        if (names.isEmpty()) return map("errCode", "1", "errMsg", "파일이 없습니다.");
        return map("errCode", "0", "errMsg", "", "fileNames", String.join(",", names), "filePaths", String.join(",", paths),
                "IMAGE_HOST", imageHost(r));
    }

    void serveUpload(HttpExchange ex, String name) throws IOException {
        Path f = uploads.resolve(name).normalize();
        if (!f.startsWith(uploads.normalize()) || !Files.isRegularFile(f)) {
            send(ex, 404, envelope("404", "not found", new LinkedHashMap<>()));
            return;
        }
        byte[] b = Files.readAllBytes(f);
        ex.getResponseHeaders().set("Content-Type", name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    String imageHost(Req r) {
        String host = str(data.get("imageHost"));
        return host.isEmpty() ? "http://" + r.ex.getRequestHeaders().getFirst("Host") : host;
    }

    // ---------------------------------------------------------------- helpers

    Map<String, Object> byLoginId(String loginId) {
        for (Map<String, Object> m : members) if (!loginId.isEmpty() && loginId.equals(m.get("loginId"))) return m;
        return null;
    }

    Map<String, Object> byNo(String memberNo) {
        for (Map<String, Object> m : members) if (memberNo != null && memberNo.equals(str(m.get("memberNo")))) return m;
        return null;
    }

    String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    /**
     * Secure-keypad input (the app's keypad hands on hex cipher text: one 16-byte SEED block per character, the
     * character in byte 0) read with the key the app gives its keypad (TransKeyIntents / LoginPatternFragment),
     * -Dbackend.keypadKey in hex. SEED comes from Bouncy Castle when it is on the class path; other input stays as sent.
     */
    static String keypad(String v) {
        if (!v.matches("([0-9a-fA-F]{32})+")) return v;
        try {
            Class<?> seed = Class.forName("org.bouncycastle.crypto.engines.SEEDEngine");
            Object engine = seed.getConstructor().newInstance();
            Object key = Class.forName("org.bouncycastle.crypto.params.KeyParameter").getConstructor(byte[].class)
                    .newInstance((Object) hex(System.getProperty("backend.keypadKey", "00000000000000000000000000000000")));
            seed.getMethod("init", boolean.class, Class.forName("org.bouncycastle.crypto.CipherParameters")).invoke(engine, false, key);
            java.lang.reflect.Method block = seed.getMethod("processBlock", byte[].class, int.class, byte[].class, int.class);
            byte[] in = hex(v), out = new byte[16];
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < in.length; i += 16) {
                block.invoke(engine, in, i, out, 0);
                s.append((char) (out[0] & 0xff));
            }
            return s.toString();
        } catch (ReflectiveOperationException e) {
            return v;
        }
    }

    static byte[] hex(String h) {
        byte[] b = new byte[h.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    static String sha256(String s) {
        try {
            StringBuilder h = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) h.append(String.format("%02x", x));
            return h.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> envelope(String code, String msg, Object mapData) {
        return map("errorCode", code, "errorMsg", msg, "mapData", mapData);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> obj(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    static String str(Object o) {
        if (o == null) return "";
        if (o instanceof Double && ((Double) o) == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return o.toString();
    }

    static void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] b = Json.write(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    static void sendText(HttpExchange ex, int status, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    /** One request: its JSON mapData, form fields, query, cookies and the member of its session. */
    class Req {
        final HttpExchange ex;
        final String path;
        final byte[] raw;
        Object json;

        Req(HttpExchange ex, String path, byte[] raw) {
            this.ex = ex;
            this.path = path;
            this.raw = raw;
        }

        Map<String, Object> json() {
            if (json == null) {
                String s = new String(raw, StandardCharsets.UTF_8).trim();
                json = s.isEmpty() ? new LinkedHashMap<>() : new Json(s).value();
            }
            return obj(json);
        }

        Map<String, Object> map() {
            return obj(json().get("mapData"));
        }

        Map<String, String> form() {
            return params(new String(raw, StandardCharsets.UTF_8));
        }

        Map<String, String> query() {
            return params(ex.getRequestURI().getRawQuery());
        }

        Map<String, String> cookies() {
            Map<String, String> c = new HashMap<>();
            for (String h : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
                for (String kv : h.split(";")) {
                    int i = kv.indexOf('=');
                    if (i > 0) c.put(kv.substring(0, i).trim(), kv.substring(i + 1).trim());
                }
            }
            return c;
        }

        Map<String, Object> member() {
            String sid = cookies().get(SESSION_COOKIE);
            return sid == null ? null : byNo(sessions.get(sid));
        }
    }

    static Map<String, String> params(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** One part of a multipart/form-data body. */
    static class Part {
        String filename;
        byte[] body;

        static List<Part> split(byte[] raw, String boundary) {
            List<Part> parts = new ArrayList<>();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(raw, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
                int next = indexOf(raw, delim, start);
                if (next < 0) break;
                int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd > 0 && headerEnd < next) {
                    String headers = new String(raw, start, headerEnd - start, StandardCharsets.UTF_8);
                    Part p = new Part();
                    Matcher fm = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                    if (fm.find()) p.filename = fm.group(1);
                    int bodyStart = headerEnd + 4;
                    int bodyEnd = next - 2; // CRLF before the delimiter
                    p.body = java.util.Arrays.copyOfRange(raw, bodyStart, Math.max(bodyStart, bodyEnd));
                    parts.add(p);
                }
                pos = next;
            }
            return parts;
        }

        static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = from; i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
                return i;
            }
            return -1;
        }
    }

    /** Minimal JSON reader and writer (objects as LinkedHashMap, arrays as ArrayList, numbers as Double). */
    static class Json {
        final String s;
        int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            ws();
            if (i >= s.length()) throw new IllegalArgumentException("end of JSON");
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                ws();
                if (s.charAt(i) == '}') { i++; return m; }
                while (true) {
                    ws();
                    String k = string();
                    ws();
                    expect(':');
                    m.put(k, value());
                    ws();
                    if (s.charAt(i) == ',') { i++; continue; }
                    expect('}');
                    return m;
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == ']') { i++; return l; }
                while (true) {
                    l.add(value());
                    ws();
                    if (s.charAt(i) == ',') { i++; continue; }
                    expect(']');
                    return l;
                }
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            int st = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            if (st == i) throw new IllegalArgumentException("bad JSON at " + i);
            return Double.parseDouble(s.substring(st, i));
        }

        String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            while (s.charAt(i) != '"') {
                char c = s.charAt(i++);
                if (c == '\\') {
                    char e = s.charAt(i++);
                    switch (e) {
                        case 'n': b.append('\n'); break;
                        case 't': b.append('\t'); break;
                        case 'r': b.append('\r'); break;
                        case 'b': b.append('\b'); break;
                        case 'f': b.append('\f'); break;
                        case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                        default: b.append(e);
                    }
                } else {
                    b.append(c);
                }
            }
            i++;
            return b.toString();
        }

        void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        void expect(char c) {
            if (i >= s.length() || s.charAt(i) != c) throw new IllegalArgumentException("expected " + c + " at " + i);
            i++;
        }

        static String write(Object o) {
            StringBuilder b = new StringBuilder();
            write(o, b);
            return b.toString();
        }

        @SuppressWarnings("unchecked")
        static void write(Object o, StringBuilder b) {
            if (o == null) {
                b.append("null");
            } else if (o instanceof Map) {
                b.append('{');
                boolean first = true;
                for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
                    if (!first) b.append(',');
                    first = false;
                    write(e.getKey(), b);
                    b.append(':');
                    write(e.getValue(), b);
                }
                b.append('}');
            } else if (o instanceof List) {
                b.append('[');
                boolean first = true;
                for (Object e : (List<Object>) o) {
                    if (!first) b.append(',');
                    first = false;
                    write(e, b);
                }
                b.append(']');
            } else if (o instanceof Double) {
                double d = (Double) o;
                b.append(d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d));
            } else if (o instanceof Number || o instanceof Boolean) {
                b.append(o);
            } else {
                String s = o.toString();
                b.append('"');
                for (char c : s.toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            }
        }
    }
}
