// Stand-in for the community web service (the app's JSON back end, not to be had here): a small
// server on the JDK's HTTP server that answers the paths the app calls, computing each answer from
// the sample data in data.json, the changes made since start and the request.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Requests keep the app's paths: /Ecommunity/app/checkSession, /user/app/applying/getVerifyCode,
 * /clockingIn//user/app/applying/paidByAlipay ... The leading /Ecommunity/ or /clockingIn/ and
 * doubled slashes are dropped before matching. Parameters come from the query string, a form body
 * or a JSON body. A login answers with the session string "JSESSIONID=..." (also sent as
 * Set-Cookie); later requests carry it in the "cookie" header.
 */
public class StubServer {
    /** 登录方式：验证码、密码、微信 */
    static final String LOGIN_CODE = "16000001";
    static final String LOGIN_PASSWORD = "16000002";
    static final String LOGIN_WECHAT = "16000003";

    private final HttpServer server;
    private final Data data = Data.load();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> verifyCodes = new HashMap<>();
    private final Map<String, String> fixedAnswers = new HashMap<>();
    private final Random random = new Random();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private int newUserCount = 0;

    private static class Session {
        final String userId;
        final String loginType;

        Session(String userId, String loginType) {
            this.userId = userId;
            this.loginType = loginType;
        }
    }

    /** 一次请求：规整后的路径、参数（JSON 数组放在 lists 里）和 cookie 头 */
    private static class Req {
        String path;
        String cookie;
        final Map<String, String> params = new HashMap<>();
        final Map<String, List<String>> lists = new HashMap<>();

        String get(String key) {
            return params.get(key);
        }

        List<String> list(String key) {
            List<String> l = lists.get(key);
            return l != null ? l : new ArrayList<>();
        }

        int getInt(String key, int def) {
            try {
                return (int) Double.parseDouble(params.get(key));
            } catch (NumberFormatException | NullPointerException e) {
                return def;
            }
        }
    }

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** 在 port 上启动（0 为任一空闲端口） */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stub server on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** 如 http://127.0.0.1:8080，可直接作为 ecommunity.server 的值 */
    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** 最近一次发给该手机号、还没用掉的验证码（没有则为 null） */
    public synchronized String lastVerifyCode(String phone) {
        return verifyCodes.get(phone);
    }

    /** 此后对 path 的请求都答这段 json（真服务器会给、替身自己不给的答复，如空列表、没有 data） */
    public synchronized void answer(String path, String json) {
        fixedAnswers.put(path, json);
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on " + s.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        Object answer;
        try {
            Req req = parse(ex);
            synchronized (this) {
                String fixed = fixedAnswers.get(req.path);
                answer = fixed != null ? JsonParser.parseString(fixed) : answer(req, ex);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = fail("服务器错误：" + e);
        }
        byte[] body = gson.toJson(answer != null ? answer : fail("接口不存在")).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(answer != null ? 200 : 404, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
        for (String prefix : new String[]{"/Ecommunity/", "/clockingIn/"}) {
            if (path.startsWith(prefix)) {
                path = path.substring(prefix.length() - 1);
            }
        }
        r.path = path.replaceAll("^/+", "");
        r.cookie = ex.getRequestHeaders().getFirst("Cookie");
        readForm(ex.getRequestURI().getRawQuery(), r);

        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.startsWith("{") || (type != null && type.contains("json") && !body.isEmpty())) {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonArray()) {
                    List<String> l = new ArrayList<>();
                    for (JsonElement item : v.getAsJsonArray()) {
                        l.add(item.isJsonNull() ? "" : item.getAsString());
                    }
                    r.lists.put(e.getKey(), l);
                } else if (v.isJsonPrimitive()) {
                    r.params.put(e.getKey(), v.getAsString());
                }
            }
        } else if (!body.isEmpty()) {
            readForm(body, r);
        }
        return r;
    }

    private static void readForm(String s, Req r) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            r.params.put(k, v);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** 按路径作答；null 表示没有这个接口 */
    private Object answer(Req r, HttpExchange ex) {
        switch (r.path) {
            // ---------- 会话、登录、验证码 ----------
            case "app/checkSession":
                return user(r) != null ? ok("session有效", null) : fail("session已失效，请重新登录");
            case "app/getVerifyCode":
                return sendVerifyCode(r);
            case "app/verifyCodeLogin":
                return codeLogin(r, ex);
            case "app/appLogin.do":
                return passwordLogin(r, ex);
            case "app/user/wechatLogin":
                return wechatLogin(r, ex);
            case "app/user/selectUserLoginType":
                return loginType(r);
            case "app/user/changePhone":
                return changePhone(r);
            case "app/user/mergeAccount":
                return mergeAccount(r);
            case "app/user/boundWechatAccount":
                return boundWechat(r);

            // ---------- 用户 ----------
            case "app/user/getAppUserInfo": {
                Data.User u = user(r);
                if (u == null) {
                    return notLoggedIn();
                }
                // 地址：第一套绑定的房屋
                String address = "";
                if (!u.houses.isEmpty()) {
                    Data.House h = house(u.houses.get(0).houseId);
                    address = community(h.communityId).name + h.name;
                }
                return ok("查询成功", map("nickName", u.nickName, "phone", u.phone, "email", u.email, "address", address));
            }
            case "app/user/getUserSimpleFinanceInfo": {
                Data.User u = user(r);
                return u == null ? notLoggedIn() : ok("查询成功", map("pointsBalance", u.points, "balance", u.balance));
            }
            case "app/user/checkTenantApplication": {
                Data.User u = user(r);
                if (u == null) {
                    return notLoggedIn();
                }
                boolean tenant = false;
                for (Data.Binding b : u.houses) {
                    tenant |= "租客".equals(b.identity);
                }
                return ok("查询成功", tenant);
            }
            case "app/user/addFeedBack":
                return feedback(r);
            case "app/user/getCommunityIdByUser":
                return communityIdByUser(r);
            case "app/user/getAdvertisement":
                return ok("查询成功", data.ads);
            case "app/user/selectRecommendModule":
                return ok("查询成功", data.recommendModules);
            case "app/version/checkUpdate":
                return checkUpdate(r);
            case "app/cardPackage/getCouponsListDetail": {
                List<Object> list = new ArrayList<>();
                for (Data.Coupon c : data.coupons) {
                    if (c.typeId.equals(r.get("typeId"))) {
                        list.add(map("couponsId", c.couponsId, "couponsName", c.couponsName, "amount", c.amount, "remark", c.remark));
                    }
                }
                return ok("查询成功", list);
            }

            // ---------- 房屋 ----------
            case "app/house/getBoundHouse":
                return boundHouses(r);
            case "app/house/getBoundCommunity":
                return boundCommunities(r);
            case "app/house/selectCommunityList": {
                List<Object> list = new ArrayList<>();
                for (Data.Community c : data.communities) {
                    list.add(map("communityId", c.id, "communityName", c.name));
                }
                return ok("查询成功", list);
            }
            case "app/house/selectHouseList": {
                List<Object> list = new ArrayList<>();
                for (Data.House h : data.houses) {
                    if (h.communityId.equals(r.get("communityId"))) {
                        list.add(map("houseId", h.id, "houseName", h.name));
                    }
                }
                return ok("查询成功", list);
            }
            case "app/house/boundHousing":
                return bindHouse(r);
            case "app/house/selectUserPhone": {
                Data.User u = user(r);
                return u == null ? notLoggedIn() : ok("查询成功", map("phone", u.phone));
            }
            case "appLandlord/landlordApproveList": {
                Data.User u = user(r);
                if (u == null) {
                    return notLoggedIn();
                }
                List<Object> list = new ArrayList<>();
                for (Data.LandlordHouse h : data.landlordHouses) {
                    if (h.userId.equals(u.id)) {
                        list.add(map("houseId", h.houseId, "statusName", h.statusName,
                                "communityName", h.communityName, "houseName", h.houseName));
                    }
                }
                return ok("查询成功", list);
            }

            // ---------- 公告、话题 ----------
            case "app/announcement/getAppAnnouncementList":
                return announcements(r);
            case "app/announcement/getAnnouncementType":
                return announcementTypes(r);
            case "topic/getTopicListV2":
                return topics(r);
            case "topic/deleteTopic":
                return deleteTopic(r);

            // ---------- 报修、缴费、支付 ----------
            case "app/repair/getRepairRecordList":
                return repairs(r);
            case "app/repair/repairComplete":
                return repairComplete(r);
            case "app/repair/secondaryRepair":
                return secondaryRepair(r);
            case "app/payment/getPaymentList":
                return unpaidBills(r);
            case "pay/balancePay":
                return balancePay(r);
            case "pay/appPay":
                return appPay(r);
            case "user/app/applying/paidByAlipay":
            case "user/app/applying/paidByWechatpay":
                return elderCarePay(r);
            case "user/app/applying/getPackageRecordIdByUserId": {
                Data.User u = user(r);
                String userId = u != null ? u.id : r.get("userId");
                String recordId = null;
                for (Data.PackageRecord p : data.packageRecords) {
                    if (p.userId.equals(userId)) {
                        recordId = p.id;
                    }
                }
                return ok("查询成功", recordId);
            }
            default:
                return null;
        }
    }

    // ======================= 会话、登录、验证码 =======================

    /** cookie 头里的 JSESSIONID（或整个值）对应的用户 */
    private Data.User user(Req r) {
        Session s = session(r);
        return s == null ? null : userById(s.userId);
    }

    private Session session(Req r) {
        if (r.cookie == null) {
            return null;
        }
        String sid = r.cookie.trim();
        for (String part : r.cookie.split(";")) {
            if (part.trim().startsWith("JSESSIONID=")) {
                sid = part.trim().substring("JSESSIONID=".length());
            }
        }
        return sessions.get(sid);
    }

    private Object login(HttpExchange ex, Data.User u, String loginType) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, new Session(u.id, loginType));
        ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sid + "; Path=/");
        return ok("登录成功", map(
                "id", u.id,
                "nickName", u.nickName,
                "phone", u.phone == null ? "" : u.phone,
                "session", "JSESSIONID=" + sid,
                "token", u.token,
                "reviewStatus", u.reviewStatus,
                "marketSkillAuthStatus", u.marketSkillAuthStatus,
                "userSkillReview", u.userSkillReview,
                "tags", u.tags));
    }

    private Object sendVerifyCode(Req r) {
        String phone = r.get("phoneNum");
        if (!isPhone(phone)) {
            return fail("手机号格式不正确");
        }
        if ("bindingPhone".equals(r.get("application"))) {
            Data.User owner = userByPhone(phone);
            if (owner != null && owner != user(r)) {
                return fail("手机号码已被使用");
            }
        }
        // No SMS is sent here, unlike the real service: the six-digit code is only kept in memory
        // under the phone number, replacing any earlier one, and tests read it back through
        // lastVerifyCode.
        verifyCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return ok("验证码已发送", null);
    }

    /** 验证码对了就用掉 */
    private boolean checkCode(String phone, String code) {
        if (phone != null && code != null && code.equals(verifyCodes.get(phone))) {
            verifyCodes.remove(phone);
            return true;
        }
        return false;
    }

    private Object codeLogin(Req r, HttpExchange ex) {
        String phone = r.get("phoneNum");
        if (!checkCode(phone, r.get("verifyCode"))) {
            return fail("验证码错误");
        }
        Data.User u = userByPhone(phone);
        if (u == null) {
            // 验证码登录的新手机号直接注册
            u = newUser("用户" + phone.substring(phone.length() - 4));
            u.phone = phone;
        }
        return login(ex, u, LOGIN_CODE);
    }

    private Object passwordLogin(Req r, HttpExchange ex) {
        Data.User u = userByPhone(r.get("phoneNum"));
        if (u == null) {
            return fail("该手机号未注册");
        }
        String password = r.get("password");
        // 客户端发的是 MD5 后的密码
        if (u.password == null || password == null || !password.equalsIgnoreCase(md5(u.password))) {
            return fail("密码错误");
        }
        return login(ex, u, LOGIN_PASSWORD);
    }

    /** 替身里没有微信服务：授权 code 就当作微信账号的 openid；新的微信账号注册一个没有手机号的用户 */
    private Object wechatLogin(Req r, HttpExchange ex) {
        String openId = r.get("code");
        if (openId == null || openId.isEmpty()) {
            return fail("微信授权失败");
        }
        Data.User u = userByOpenId(openId);
        if (u == null) {
            u = newUser("微信用户" + (newUserCount + 1));
            u.wechatOpenId = openId;
        }
        return login(ex, u, LOGIN_WECHAT);
    }

    private Object loginType(Req r) {
        Session s = session(r);
        Data.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        return ok("查询成功", map("loginType", s.loginType, "needBoundPhone", u.phone == null));
    }

    private Object changePhone(Req r) {
        Data.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        String phone = r.get("phoneNum");
        Data.User owner = userByPhone(phone);
        if (owner != null && owner != u) {
            return fail("手机号码已被使用");
        }
        if (!checkCode(phone, r.get("verifyCode"))) {
            return fail("验证码错误");
        }
        u.phone = phone;
        return ok("手机号绑定成功", null);
    }

    /** 把当前账号并入手机号所属的账号，当前账号及其会话作废 */
    private Object mergeAccount(Req r) {
        Data.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        String phone = r.get("phoneNum");
        Data.User target = userByPhone(phone);
        if (target == null) {
            return fail("该手机号未注册");
        }
        if (target == u) {
            return fail("该手机号已是当前账号");
        }
        if (!checkCode(phone, r.get("verifyCode"))) {
            return fail("验证码错误");
        }
        if (target.wechatOpenId == null) {
            target.wechatOpenId = u.wechatOpenId;
        }
        target.points = cents(target.points + u.points);
        target.balance = cents(target.balance + u.balance);
        for (Data.Binding b : u.houses) {
            if (binding(target, b.houseId) == null) {
                target.houses.add(b);
            }
        }
        for (Data.Topic t : data.topics) {
            if (t.userId.equals(u.id)) {
                t.userId = target.id;
            }
        }
        for (Data.Repair rp : data.repairs) {
            if (rp.userId.equals(u.id)) {
                rp.userId = target.id;
            }
        }
        for (Data.Bill b : data.bills) {
            if (b.userId.equals(u.id)) {
                b.userId = target.id;
            }
        }
        data.users.remove(u);
        sessions.values().removeIf(s -> s.userId.equals(u.id));
        return ok("账号合并成功，请重新登录", null);
    }

    private Object boundWechat(Req r) {
        Data.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        String openId = r.get("code");
        if (openId == null || openId.isEmpty()) {
            return fail("微信授权失败");
        }
        Data.User other = userByOpenId(openId);
        if (other == u) {
            return fail("当前账号已绑定该微信");
        }
        if (other != null) {
            return fail("该微信已绑定其他账号");
        }
        u.wechatOpenId = openId;
        return ok("微信绑定成功", null);
    }

    // ======================= 用户 =======================

    private Object feedback(Req r) {
        Data.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        if (isEmpty(r.get("remark")) || isEmpty(r.get("contactInformation"))) {
            return fail("请填写反馈意见和联系方式");
        }
        Data.Feedback f = new Data.Feedback();
        f.userId = u.id;
        f.remark = r.get("remark");
        f.contactInformation = r.get("contactInformation");
        data.feedbacks.add(f);
        return ok("提交成功，感谢您的反馈", null);
    }

    /** 登录且绑定了房屋：房屋所在的小区；否则全部小区 */
    private Object communityIdByUser(Req r) {
        Data.User u = user(r);
        List<Object> list = new ArrayList<>();
        for (Data.Community c : (u != null && !u.houses.isEmpty()) ? communitiesOf(u) : data.communities) {
            list.add(map("communityId", c.id, "communityName", c.name));
        }
        // 最后一项“全部”：选它即选列表里所有小区（id "0" 表示不限）
        list.add(map("communityId", "0", "communityName", "全部"));
        return ok("查询成功", list);
    }

    private Object checkUpdate(Req r) {
        int platform = r.getInt("platform", 1);
        Data.Version latest = null;
        for (Data.Version v : data.versions) {
            if (v.platform == platform && (latest == null || v.versionCode > latest.versionCode)) {
                latest = v;
            }
        }
        if (latest == null) {
            return fail("没有该平台的版本");
        }
        Map<String, Object> d = map("platform", latest.platform, "versionCode", latest.versionCode,
                "versionName", latest.versionName, "compulsory", latest.compulsory,
                "versionUrl", latest.versionUrl, "detail", latest.detail);
        Map<String, Object> answer = latest.versionCode > r.getInt("versionCode", 0)
                ? ok("发现新版本" + latest.versionName, d) : fail("已是最新版本");
        answer.put("data", d);
        return answer;
    }

    // ======================= 房屋 =======================

    private Object boundHouses(Req r) {
        Data.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        List<Object> list = new ArrayList<>();
        for (Data.Binding b : u.houses) {
            Data.House h = house(b.houseId);
            list.add(map("houseId", h.id, "houseName", h.name, "communityId", h.communityId,
                    "communityName", community(h.communityId).name, "identity", b.identity, "userName", b.userName));
        }
        return ok("查询成功", list);
    }

    private Object boundCommunities(Req r) {
        Data.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        List<Object> list = new ArrayList<>();
        for (Data.Community c : communitiesOf(u)) {
            list.add(map("communityId", c.id, "communityName", c.name));
        }
        return ok("查询成功", list);
    }

    /** 手机号未绑定时要带 verifyCode，绑定成功后手机号也记到用户上 */
    private Object bindHouse(Req r) {
        Data.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        Data.House h = house(r.get("houseId"));
        if (h == null || (r.get("communityId") != null && !h.communityId.equals(r.get("communityId")))) {
            return fail("房屋不存在");
        }
        if (isEmpty(r.get("userName"))) {
            return fail("请填写姓名");
        }
        if (binding(u, h.id) != null) {
            return fail("您已绑定该房屋");
        }
        String phone = r.get("phone");
        if (u.phone == null) {
            Data.User owner = userByPhone(phone);
            if (!isPhone(phone) || (owner != null && owner != u)) {
                return fail(isPhone(phone) ? "手机号码已被使用" : "手机号格式不正确");
            }
        }
        if (r.get("verifyCode") != null || u.phone == null) {
            if (!checkCode(u.phone == null ? phone : u.phone, r.get("verifyCode"))) {
                return fail("验证码错误");
            }
        }
        if (u.phone == null) {
            u.phone = phone;
        }
        Data.Binding b = new Data.Binding();
        b.houseId = h.id;
        b.identity = isEmpty(r.get("identity")) ? "业主" : r.get("identity");
        b.userName = r.get("userName");
        u.houses.add(b);
        return ok("房屋绑定成功", null);
    }

    // ======================= 公告、话题 =======================

    /** communityIdList 里的小区；空、"" 和 "0" 表示全部小区 */
    private Set<String> communityFilter(Req r) {
        Set<String> ids = new LinkedHashSet<>();
        for (String id : r.list("communityIdList")) {
            if (!id.isEmpty() && !id.equals("0")) {
                ids.add(id);
            }
        }
        return ids;
    }

    private Object announcements(Req r) {
        Set<String> ids = communityFilter(r);
        String typeId = r.get("typeId");
        List<Data.Announcement> all = new ArrayList<>();
        for (Data.Announcement a : data.announcements) {
            if ((ids.isEmpty() || ids.contains(a.communityId)) && (isEmpty(typeId) || typeId.equals(a.typeId))) {
                all.add(a);
            }
        }
        all.sort(Comparator.comparing((Data.Announcement a) -> a.createTime).reversed());
        List<Object> list = new ArrayList<>();
        for (Data.Announcement a : all) {
            list.add(map("id", a.id, "title", a.title, "cover", a.cover, "createTime", a.createTime,
                    "communityId", a.communityId, "typeId", a.typeId));
        }
        return page(list, r);
    }

    /** 这些小区里有公告的类型 */
    private Object announcementTypes(Req r) {
        Set<String> ids = communityFilter(r);
        List<Object> list = new ArrayList<>();
        for (Data.AnnouncementType t : data.announcementTypes) {
            for (Data.Announcement a : data.announcements) {
                if (a.typeId.equals(t.id) && (ids.isEmpty() || ids.contains(a.communityId))) {
                    list.add(map("id", t.id, "name", t.name));
                    break;
                }
            }
        }
        return ok("查询成功", list);
    }

    private Object topics(Req r) {
        Set<String> ids = communityFilter(r);
        Data.User u = user(r);
        List<Data.Topic> all = new ArrayList<>();
        for (Data.Topic t : data.topics) {
            if (ids.isEmpty() || ids.contains(t.communityId)) {
                all.add(t);
            }
        }
        all.sort(Comparator.comparing((Data.Topic t) -> t.createTime).reversed());
        List<Object> list = new ArrayList<>();
        for (Data.Topic t : all) {
            Data.User author = userById(t.userId);
            list.add(map("topicId", t.id, "nickName", author != null ? author.nickName : "",
                    "createTime", t.createTime, "contain", t.contain,
                    "allowDelete", u != null && u.id.equals(t.userId),
                    "liked", u != null && t.likes.contains(u.id), "likeNum", t.likes.size(),
                    "topicPicResults", t.pictures));
        }
        return page(list, r);
    }

    private Object deleteTopic(Req r) {
        Data.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        for (Data.Topic t : data.topics) {
            if (t.id.equals(r.get("topicId"))) {
                if (!t.userId.equals(u.id)) {
                    return fail("只能删除自己发布的话题");
                }
                data.topics.remove(t);
                return ok("删除成功", null);
            }
        }
        return fail("话题不存在");
    }

    // ======================= 报修、缴费、支付 =======================

    private Object repairs(Req r) {
        Data.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        List<Data.Repair> mine = new ArrayList<>();
        for (Data.Repair rp : data.repairs) {
            if (rp.userId.equals(u.id)) {
                mine.add(rp);
            }
        }
        mine.sort(Comparator.comparing((Data.Repair rp) -> rp.createTime).reversed());
        List<Object> list = new ArrayList<>();
        for (Data.Repair rp : mine) {
            list.add(map("repairProcessId", rp.id, "repairProject", rp.repairProject,
                    "createTime", rp.createTime, "status", rp.status, "amount", rp.amount));
        }
        return ok("查询成功", list);
    }

    /** 待确认（3）的维修确认满意，变为已完成（4） */
    private Object repairComplete(Req r) {
        Data.Repair rp = repair(r.get("repairProcessId"));
        if (rp == null) {
            return fail("报修记录不存在");
        }
        if (rp.status != 3) {
            return fail("该报修当前不能确认完成");
        }
        rp.status = 4;
        return ok("确认成功", null);
    }

    /** 待确认（3）的维修不满意，带原因回到维修中（1） */
    private Object secondaryRepair(Req r) {
        Data.Repair rp = repair(r.get("repairProcessId"));
        if (rp == null) {
            return fail("报修记录不存在");
        }
        if (rp.status != 3) {
            return fail("该报修当前不能申请二次维修");
        }
        if (isEmpty(r.get("reason"))) {
            return fail("原因不能为空");
        }
        rp.status = 1;
        rp.reason = r.get("reason");
        return ok("已提交二次维修", null);
    }

    private Object unpaidBills(Req r) {
        Data.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        List<Object> list = new ArrayList<>();
        for (Data.Bill b : data.bills) {
            if (b.userId.equals(u.id) && !b.paid) {
                list.add(map("paymentId", b.id, "title", b.title, "amount", b.amount, "createTime", b.createTime,
                        "houseId", b.houseId));
            }
        }
        return ok("查询成功", list);
    }

    /** 用户自己的、还要付钱的报修（orderType repair）或账单；否则是失败的答复 */
    private Object payableOrder(Data.User u, Req r) {
        String orderId = r.get("orderId");
        if ("repair".equals(r.get("orderType"))) {
            Data.Repair rp = repair(orderId);
            if (rp == null || !rp.userId.equals(u.id)) {
                return fail("订单不存在");
            }
            return rp.status == 2 ? rp : fail("该报修当前无需支付");
        }
        for (Data.Bill b : data.bills) {
            if (b.id.equals(orderId) && b.userId.equals(u.id)) {
                return b.paid ? fail("该账单已支付") : b;
            }
        }
        return fail("订单不存在");
    }

    /** 积分（currencyType integral，1 积分抵 1 元）或余额支付：核对 MD5 后的支付密码和余额，扣款后账单已付、报修转为待确认 */
    private Object balancePay(Req r) {
        Data.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        if (u.payPassword == null) {
            return fail("请先设置支付密码");
        }
        if (!md5(u.payPassword).equalsIgnoreCase(String.valueOf(r.get("paymentPassword")))) {
            return fail("支付密码错误");
        }
        Object order = payableOrder(u, r);
        if (order instanceof Map) {
            return order;
        }
        double amount = Double.parseDouble(order instanceof Data.Bill ? ((Data.Bill) order).amount : ((Data.Repair) order).amount);
        if ("integral".equals(r.get("currencyType"))) {
            if (u.points < amount) {
                return fail("积分不足");
            }
            u.points = cents(u.points - amount);
        } else {
            if (u.balance < amount) {
                return fail("余额不足");
            }
            u.balance = cents(u.balance - amount);
        }
        if (order instanceof Data.Bill) {
            ((Data.Bill) order).paid = true;
        } else {
            ((Data.Repair) order).status = 3;
        }
        return ok("支付成功", null);
    }

    /** 支付宝/微信下单：返回给客户端的是支付宝订单串或微信 prepayid（替身不会收到付款） */
    private Object appPay(Req r) {
        Data.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        Object order = payableOrder(u, r);
        if (order instanceof Map) {
            return order;
        }
        String amount = order instanceof Data.Bill ? ((Data.Bill) order).amount : ((Data.Repair) order).amount;
        return ok("下单成功", map("returnedMessage", payOrderString(r.get("payType"), r.get("orderId"), amount, r.get("title"))));
    }

    private Object elderCarePay(Req r) {
        Data.User u = user(r);
        if (u == null) {
            return notLoggedIn();
        }
        for (Data.PackageType p : data.packageTypes) {
            if (p.id.equals(r.get("packageTypeId"))) {
                String payType = r.path.endsWith("Alipay") ? "aliPay" : "wechatPay";
                return ok("下单成功", map("returnedMessage", payOrderString(payType, u.id + "-" + p.id, p.price, p.name)));
            }
        }
        return fail("套餐不存在");
    }

    private String payOrderString(String payType, String orderId, String amount, String title) {
        // Neither string is issued by Alipay or WeChat Pay: the sign is only an MD5 of order id,
        // amount and a random UUID, so a payment SDK cannot complete a payment with it, and no
        // payment notice ever reaches this server.
        String sign = md5(orderId + "|" + amount + "|" + UUID.randomUUID());
        if ("wechatPay".equals(payType)) {
            return "wx" + sign.substring(0, 28);
        }
        return "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + orderId
                + "&total_amount=" + amount + "&subject=" + title + "&sign=" + sign;
    }

    // ======================= 查找和答复 =======================

    private Data.User userById(String id) {
        for (Data.User u : data.users) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    private Data.User userByPhone(String phone) {
        for (Data.User u : data.users) {
            if (u.phone != null && u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private Data.User userByOpenId(String openId) {
        for (Data.User u : data.users) {
            if (u.wechatOpenId != null && u.wechatOpenId.equals(openId)) {
                return u;
            }
        }
        return null;
    }

    private Data.User newUser(String nickName) {
        Data.User u = new Data.User();
        u.id = "new" + (++newUserCount);
        u.nickName = nickName;
        u.token = "token-" + u.id;
        u.reviewStatus = "未实名";
        u.marketSkillAuthStatus = "未认证";
        data.users.add(u);
        return u;
    }

    private Data.House house(String id) {
        for (Data.House h : data.houses) {
            if (h.id.equals(id)) {
                return h;
            }
        }
        return null;
    }

    private Data.Community community(String id) {
        for (Data.Community c : data.communities) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    private Data.Repair repair(String id) {
        for (Data.Repair rp : data.repairs) {
            if (rp.id.equals(id)) {
                return rp;
            }
        }
        return null;
    }

    private static Data.Binding binding(Data.User u, String houseId) {
        for (Data.Binding b : u.houses) {
            if (b.houseId.equals(houseId)) {
                return b;
            }
        }
        return null;
    }

    /** 用户绑定的房屋所在的小区（不重复，按数据里的顺序） */
    private List<Data.Community> communitiesOf(Data.User u) {
        List<Data.Community> list = new ArrayList<>();
        for (Data.Community c : data.communities) {
            for (Data.Binding b : u.houses) {
                if (house(b.houseId).communityId.equals(c.id)) {
                    list.add(c);
                    break;
                }
            }
        }
        return list;
    }

    private static double cents(double money) {
        return Math.round(money * 100) / 100.0;
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** pageNum（从 1 起）和 pageSize 取一页，并给出 total、totalPages */
    private static Map<String, Object> page(List<Object> all, Req r) {
        int size = Math.max(1, r.getInt("pageSize", 10));
        int num = Math.max(1, r.getInt("pageNum", 1));
        int from = Math.min((num - 1) * size, all.size());
        Map<String, Object> answer = ok("查询成功", new ArrayList<>(all.subList(from, Math.min(from + size, all.size()))));
        answer.put("pageNum", num);
        answer.put("pageSize", size);
        answer.put("total", all.size());
        answer.put("totalPages", (all.size() + size - 1) / size);
        return answer;
    }

    private static Map<String, Object> ok(String message, Object data) {
        return map("success", true, "message", message, "data", data);
    }

    private static Map<String, Object> fail(String message) {
        return map("success", false, "message", message, "data", null);
    }

    private static Map<String, Object> notLoggedIn() {
        return fail("请先登录");
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }
}
