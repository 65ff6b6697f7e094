/*
 * Stand-in server of the app's API (stubs/server): the endpoints and what they keep. Written from
 * the app's calls (network/api/*, their callers and the code that reads each reply). Devices, users,
 * tokens, points, creation records and orders live in memory; content comes from the JSON files of
 * the data folder. Stories, storyboards and videos are plain stand-ins computed from the request,
 * with placeholder media served by this server (Media). Orders stay unpaid: no payment service
 * exists here, and only test code marks an order paid (StubServer.markPaid).
 * Text replies may hold {base}, which StubServer turns into this server's address.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

final class Api {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String JSON = "application/json; charset=utf-8";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final long DAY = 86_400_000L;
    private static final int SIGNUP_POINTS = 20; // a new account's gift
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A refused request: its code and message go into the envelope. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * OPEN: anyone; CONTENT: public content, read without X-Device-UUID (the app loads it while its
     * device registration is still under way) but refused for an unknown one; DEVICE: a registered
     * X-Device-UUID; USER: that and a valid token.
     */
    private enum Access { OPEN, CONTENT, DEVICE, USER }

    private interface Handler {
        Object run(Req req, User user);
    }

    private record Route(String method, String pattern, Access access, Handler handler) {
    }

    static final class Device {
        String uuid, fingerprint;
        long registeredAt, expiresAt;
    }

    static final class User {
        long id, joinTime, vipExpireAt;
        String username, phone = "", email = "", nickname, photo, wechatKey, salt, hash;
        int vipLevel, points;
        final List<Ledger> ledger = new ArrayList<>();
    }

    record Token(String token, long userId, long expiresAt) {
    }

    /** One points change, in the shape the points ledger screen reads. */
    static final class Ledger {
        int type; // 0-4 a creation of that creatorTypeId, 6 VIP, 7 points package, 8 sign-up gift
        String name, createTime;
        int record; // signed change
    }

    /** One creation record, in the shape the creation list and detail screens read. */
    static final class Record {
        String creatorRecordId, name, description, createType, content, coverUrl, pictureSizeId, pictureSize;
        String styleId, styleName, pictureUrl, musicName, musicUrl, voiceActor, font, createTime;
        int creatorTypeId; // 0 AI drawing, 1 image-to-video, 2 text-to-video, 3 storyboard, 4 same-style
        int status; // 2 storyboard ready, 3 finished
        int points;
        Integer lensNum, isCaptions;
        transient long userId;
        transient List<Shot> shots;
    }

    /** One storyboard shot, in the shape the storyboard screen reads. */
    static final class Shot {
        String recordId, subtitle, description, imageUrl, styleId, styleName, pictureSize;
        int shotNumber, pictureSizeId;
        transient int version;
    }

    static final class Order {
        String orderId, orderType, payAmount, packageName, createTime;
        int payType, vipLevel, packagePoints, days;
        boolean paid;
        transient long userId;
    }

    private record Upload(String type, byte[] bytes) {
    }

    private final List<Route> routes = new ArrayList<>();
    private final JsonObject appData, common;
    private final String sdkConf;
    private final List<JsonObject> templates = new ArrayList<>();

    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Token> tokens = new LinkedHashMap<>();
    private final Map<String, Record> records = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Upload> files = new LinkedHashMap<>();
    private final List<JsonObject> complaints = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private long nextUserId = 10001, nextRecordId = 100001, nextOrderId = 1;

    Api(Path dataDir) throws IOException {
        appData = JsonParser.parseString(Files.readString(dataDir.resolve("appdata.json"))).getAsJsonObject();
        common = JsonParser.parseString(Files.readString(dataDir.resolve("common.json"))).getAsJsonObject();
        for (JsonElement e : JsonParser.parseString(Files.readString(dataDir.resolve("templates.json"))).getAsJsonArray()) {
            templates.add(e.getAsJsonObject());
        }
        sdkConf = Files.readString(dataDir.resolve("sdk_conf.json"));

        // device/
        route("POST", "device/register", Access.OPEN, this::registerDevice);
        route("POST", "device/verify", Access.OPEN, this::verifyDevice);
        // accounts
        route("POST", "user/register", Access.DEVICE, this::registerUser);
        route("POST", "user/login", Access.DEVICE, this::login);
        route("GET", "user/getUserInfo/*", Access.USER, this::userInfo);
        route("POST", "user/logout", Access.DEVICE, (r, u) -> {
            tokens.remove(nz(r.header("Authorization")));
            return true;
        });
        route("POST", "user/deleteUser", Access.USER, (r, u) -> removeUser(u));
        route("POST", "auth/deactivate", Access.USER, (r, u) -> {
            removeUser(u);
            return map("code", 200, "success", true, "message", "操作成功");
        });
        // creations
        route("POST", "user/create", Access.USER, this::createStoryboard);
        route("POST", "user/create/aiDraw", Access.USER, (r, u) -> createMedia(r.obj(), u, 0, "AI绘图", "image"));
        route("POST", "user/create/pictureGenerateVideo", Access.USER, (r, u) -> createMedia(r.obj(), u, 1, "图生视频", "video"));
        route("POST", "user/create/textGenerateVideo", Access.USER, (r, u) -> createMedia(r.obj(), u, 2, "文生视频", "video"));
        route("POST", "user/createSame", Access.USER, this::createSame);
        route("GET", "user/copyCreate/*", Access.USER, this::copyCreate);
        route("POST", "user/compositeVideo", Access.USER, this::compositeVideo);
        route("POST", "user/flush", Access.USER, this::flush);
        route("GET", "user/getDraftContent/*", Access.USER, (r, u) -> draft(storyboard(u, r.param)));
        route("POST", "user/deleteMyCreate", Access.USER, this::deleteCreations);
        route("POST", "user/myCreateRecord", Access.USER, this::myRecords);
        route("POST", "user/pointsChangeList", Access.USER, this::pointsList);
        route("POST", "user/complaintTemplate", Access.DEVICE, this::complaint);
        // orders
        route("POST", "user/openVip", Access.USER, this::openVip);
        route("POST", "user/openPackage", Access.USER, this::openPackage);
        route("GET", "alipay/queryOrderStatus/*", Access.USER, (r, u) -> ownOrder(u, r.param).paid);
        // content
        route("GET", "common/getAppData", Access.CONTENT, (r, u) -> appData());
        route("GET", "common/getStrategy", Access.CONTENT, (r, u) -> common.get("strategy"));
        route("GET", "common/getSceneSize", Access.CONTENT, (r, u) -> common.get("sceneSizes"));
        route("GET", "common/getStyleList", Access.CONTENT, (r, u) -> common.get("styles"));
        route("GET", "common/getBgmList", Access.CONTENT, (r, u) -> common.get("bgm"));
        route("GET", "common/getVoiceList", Access.CONTENT, (r, u) -> common.get("voices"));
        route("GET", "common/getLens", Access.CONTENT, (r, u) -> common.get("lens"));
        route("GET", "common/getTypePoints", Access.CONTENT, (r, u) -> common.get("typePoints"));
        route("GET", "common/getFontList", Access.CONTENT, (r, u) -> common.get("fonts"));
        route("GET", "common/isShowPasswordLogin", Access.CONTENT, (r, u) -> common.get("showPasswordLogin"));
        route("GET", "common/getRecommendContent", Access.CONTENT, (r, u) -> common.get("recommend"));
        route("GET", "common/getCustomerByAppPackName/*", Access.CONTENT, this::customerService);
        route("GET", "common/getTemplateDetail/*", Access.CONTENT, (r, u) -> template(r.param));
        route("POST", "common/getTemplateByClassificationId/*", Access.CONTENT,
                (r, u) -> page(templatesWhere(t -> str(t, "classificationId").equals(r.param)), r.obj()));
        // Series ids and, for the all-categories list that asks this path too, classification ids
        route("POST", "common/getTemplateById/*", Access.CONTENT, (r, u) -> page(templatesWhere(
                t -> str(t, "seriesId").equals(r.param) || str(t, "classificationId").equals(r.param)), r.obj()));
        route("GET", "banner/home", Access.CONTENT, (r, u) -> banners(null, r));
        route("GET", "banner", Access.CONTENT, (r, u) -> banners(nz(r.query.get("type")), r));
        route("GET", "series/landscape", Access.CONTENT, (r, u) -> series("横版推荐", "landscape", templatesWhere(t -> "video".equals(str(t, "type"))), r));
        route("GET", "series/hot", Access.CONTENT, (r, u) -> series("热门作品", "hot", sortedBy(Comparator.comparingLong((JsonObject t) -> -num(t, "useCount", 0))), r));
        route("GET", "series/new", Access.CONTENT, (r, u) -> series("最新作品", "new", reversed(), r));
        route("GET", "series", Access.CONTENT, this::seriesByType);
        route("POST", "ai/storyGenerate", Access.DEVICE, (r, u) -> stream(Story.story(text(r.obj(), "message", "请输入故事内容"))));
        route("POST", "ai/optimizeStoryGenerate", Access.DEVICE, (r, u) -> stream(Story.optimize(text(r.obj(), "message", "请输入画面描述"))));
        // the upload client sends no device id, and no token from the complaint screen when logged out
        route("POST", "system/uploadFile", Access.OPEN, this::upload);
        // files and placeholder media it serves
        route("GET", "files/*", Access.OPEN, this::file);
        route("GET", "media/image/*", Access.OPEN, (r, u) -> new Reply("image/png", image(r)));
        route("GET", "media/image/*/*", Access.OPEN, (r, u) -> new Reply("image/png", image(r)));
        route("GET", "media/video/*", Access.OPEN, (r, u) -> new Reply("video/mp4", Media.mp4(r.param)));
        route("GET", "media/audio/*", Access.OPEN, (r, u) -> new Reply("audio/wav", Media.wav(r.param)));
        route("GET", "web/*", Access.OPEN, this::webPage);
        // the attribution SDK's event report and config
        route("POST", "sdk/app", Access.OPEN, (r, u) -> {
            events.add(r.body);
            return new Reply(200, JSON, "{\"code\":0,\"message\":\"success\"}");
        });
        route("GET", "obj/oceanus-project/android_sdk_conf.json", Access.OPEN, (r, u) -> new Reply(200, JSON, sdkConf));
    }

    private void route(String method, String pattern, Access access, Handler handler) {
        routes.add(new Route(method, pattern, access, handler));
    }

    static Reply envelope(int code, String message, Object data) {
        Map<String, Object> m = map("code", code, "message", message);
        if (data != null) m.put("data", data);
        return new Reply(200, JSON, GSON.toJson(m));
    }

    /** An error answered with its HTTP status as well as in the body. */
    static Reply error(int status, String message) {
        return new Reply(status, JSON, GSON.toJson(map("code", status, "message", message)));
    }

    synchronized Reply handle(Req req) {
        String path = req.path.replaceFirst("/+$", "");
        Route found = null;
        boolean pathKnown = false;
        for (Route route : routes) {
            String param = match(route.pattern, path);
            if (param != null) {
                pathKnown = true;
                if (route.method.equals(req.method)) {
                    found = route;
                    req.param = param;
                    break;
                }
            }
        }
        if (found == null) {
            int status = pathKnown ? 405 : 404;
            return error(status, pathKnown ? "请求方法不支持" : "接口不存在");
        }
        try {
            User user = null;
            if (found.access == Access.DEVICE || found.access == Access.USER
                    || found.access == Access.CONTENT && req.header("X-Device-UUID") != null) checkDevice(req);
            if (found.access == Access.USER) user = requireUser(req);
            Object out = found.handler.run(req, user);
            if (out instanceof Reply reply) return reply;
            return out == null ? envelope(200, "操作成功", null) : envelope(200, "成功", out);
        } catch (ApiError e) {
            return envelope(e.code, e.getMessage(), null);
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            return envelope(400, "请求参数格式错误", null);
        } catch (RuntimeException e) {
            return envelope(500, "服务器内部错误：" + e, null);
        }
    }

    /**
     * The path's value for the trailing "*" segments (one, or two for "*\/*", kept with their
     * "/"), "" for an exact match, null for none.
     */
    private static String match(String pattern, String path) {
        if (!pattern.endsWith("/*")) return pattern.equals(path) ? "" : null;
        int segments = pattern.endsWith("/*/*") ? 2 : 1;
        String prefix = pattern.substring(0, pattern.indexOf('*'));
        String rest = path.startsWith(prefix) ? path.substring(prefix.length()) : "";
        String[] parts = rest.split("/", -1);
        return parts.length != segments || Arrays.asList(parts).contains("") ? null : rest;
    }

    // ---- devices, users and tokens

    private void checkDevice(Req req) {
        Device d = devices.get(nz(req.header("X-Device-UUID")));
        if (d == null || d.expiresAt < now()) throw new ApiError(403, "设备未注册或已过期");
    }

    private User requireUser(Req req) {
        Token t = tokens.get(nz(req.header("Authorization")));
        User u = t == null || t.expiresAt < now() ? null : users.get(t.userId);
        if (u == null) throw new ApiError(401, "登录已失效，请重新登录");
        return u;
    }

    private Object registerDevice(Req req, User none) {
        JsonObject b = req.obj();
        String fingerprint = str(b, "deviceFingerprint");
        if (fingerprint.isEmpty()) throw new ApiError(400, "缺少设备指纹");
        // The app signs the fingerprint followed by the millisecond timestamp it sends.
        checkSignature(b, fingerprint + num(b, "timestamp", 0));
        Device d = devices.values().stream().filter(x -> x.fingerprint.equals(fingerprint)).findFirst().orElse(null);
        if (d == null) {
            d = new Device();
            d.uuid = UUID.randomUUID().toString();
            d.fingerprint = fingerprint;
            devices.put(d.uuid, d);
        }
        d.registeredAt = now();
        d.expiresAt = d.registeredAt + 365 * DAY;
        return map("deviceId", d.uuid, "registeredAt", iso(d.registeredAt), "expiresAt", iso(d.expiresAt));
    }

    private Object verifyDevice(Req req, User none) {
        JsonObject b = req.obj();
        String uuid = str(b, "deviceUuid"), fingerprint = str(b, "deviceFingerprint");
        checkSignature(b, uuid + fingerprint + num(b, "timestamp", 0));
        Device d = devices.get(uuid);
        boolean invalid = d == null || !d.fingerprint.equals(fingerprint) || d.expiresAt < now();
        Map<String, Object> state = map("registeredAt", d == null ? null : iso(d.registeredAt),
                "expiresAt", d == null ? null : iso(d.expiresAt), "isInvalid", invalid,
                "needsRenewal", !invalid && d.expiresAt - now() < 30 * DAY);
        // The app reads this data as a whole response: success, code, message and data.
        return map("success", true, "code", 200, "message", invalid ? "设备无效" : "设备有效", "data", state);
    }

    private static void checkSignature(JsonObject b, String signed) {
        String signature = str(b, "signature");
        if (!signature.isEmpty() && !signature.equals(SecureBox.sign(signed))) throw new ApiError(401, "签名校验失败");
    }

    private Object registerUser(Req req, User none) {
        JsonObject b = req.obj();
        String username = str(b, "username"), password = str(b, "password"), email = str(b, "email"), phone = str(b, "phone");
        if (username.isEmpty() || password.length() < 6) throw new ApiError(400, "用户名不能为空，密码至少6位");
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "邮箱格式不正确");
        if (findUser(username) != null || (!phone.isEmpty() && findUser(phone) != null)) {
            throw new ApiError(409, "用户名或手机号已被注册");
        }
        User u = newUser(username, str(b, "nickname").isEmpty() ? username : str(b, "nickname"));
        u.email = email;
        u.phone = phone;
        u.salt = HexFormat.of().formatHex(randomBytes(16));
        u.hash = hash(u.salt, password);
        // The app keeps uuid as its token, valid 30 days from joinTime.
        Token t = issue(u, u.joinTime + 30 * DAY);
        Map<String, Object> data = map("id", u.id, "uuid", t.token, "joinTime", isoZoned(u.joinTime), "username", u.username, "email", u.email);
        return map("code", 200, "success", true, "message", "注册成功", "data", data);
    }

    private Object login(Req req, User none) {
        JsonObject b = req.obj();
        if (b.has("code") && !b.has("loginType")) return weChatLogin(b);
        if (!"PASSWORD".equals(str(b, "loginType"))) throw new ApiError(400, "不支持的登录方式");
        String name = str(b, "username").isEmpty() ? str(b, "phone") : str(b, "username");
        User u = findUser(name);
        if (u == null || u.hash == null || !u.hash.equals(hash(u.salt, str(b, "password")))) {
            throw new ApiError(400, "用户名或密码错误");
        }
        Token t = issue(u, now() + 7 * DAY);
        return loginBean(u, t, isoZoned(t.expiresAt)); // the password path parses ISO-8601 with a zone
    }

    /** The sign-in stand-in: any auth code signs in the WeChat account of the sending device. */
    private Object weChatLogin(JsonObject b) {
        String code = str(b, "code");
        if (code.isEmpty()) throw new ApiError(400, "微信授权码不能为空");
        // WeChat's OAuth flow has the server trade the code for an access token and openid. Here
        // the code is only checked to be non-empty, and the account is keyed by deviceId, or by
        // the code itself when deviceId is empty.
        String key = "wx:" + (str(b, "deviceId").isEmpty() ? code : str(b, "deviceId"));
        User u = users.values().stream().filter(x -> key.equals(x.wechatKey)).findFirst().orElse(null);
        if (u == null) {
            u = newUser(null, null);
            u.username = "wx" + u.id;
            u.nickname = "微信用户" + u.id;
            u.wechatKey = key;
        }
        Token t = issue(u, now() + 7 * DAY);
        // Epoch milliseconds: loginWithWeChatCode parses a long (loginWithWechat, expecting ISO,
        // falls back to its own seven days).
        return loginBean(u, t, String.valueOf(t.expiresAt));
    }

    private User newUser(String username, String nickname) {
        User u = new User();
        u.id = nextUserId++;
        u.username = username;
        u.nickname = nickname;
        u.photo = "{base}/media/image/avatar-" + u.id + ".png";
        u.joinTime = now();
        users.put(u.id, u);
        credit(u, SIGNUP_POINTS, 8, "新用户注册赠送");
        return u;
    }

    private User findUser(String name) {
        if (name.isEmpty()) return null;
        return users.values().stream().filter(u -> name.equals(u.username) || name.equals(u.phone)).findFirst().orElse(null);
    }

    private Token issue(User u, long expiresAt) {
        Token t = new Token(HexFormat.of().formatHex(randomBytes(24)), u.id, expiresAt);
        tokens.put(t.token, t);
        return t;
    }

    private Map<String, Object> loginBean(User u, Token t, String expires) {
        return map("userId", String.valueOf(u.id), "jwtToken", t.token, "tokenExpiresTime", expires, "nickName", u.nickname,
                "photo", u.photo, "isVip", isVip(u), "vipLevel", u.vipLevel, "vipExpireDate", vipDate(u));
    }

    private Object userInfo(Req req, User u) {
        if (!String.valueOf(u.id).equals(req.param)) throw new ApiError(403, "无权查看该用户");
        return map("userId", String.valueOf(u.id), "username", u.username, "nickName", u.nickname, "photo", u.photo,
                "email", u.email, "phone", u.phone, "isVip", isVip(u), "vipLevel", u.vipLevel,
                "vipExpireDate", vipDate(u), "creativeValue", u.points);
    }

    private Object removeUser(User u) {
        users.remove(u.id);
        tokens.values().removeIf(t -> t.userId == u.id);
        records.values().removeIf(r -> r.userId == u.id);
        orders.values().removeIf(o -> o.userId == u.id);
        return null; // "操作成功" with no data, as the app expects
    }

    private int isVip(User u) {
        return u.vipExpireAt > now() ? 1 : 0;
    }

    private String vipDate(User u) {
        return u.vipExpireAt > 0 ? time(u.vipExpireAt) : "";
    }

    // ---- points

    private void charge(User u, int points, int type, String name) {
        // Code 500: the only code whose message the app's reply converter shows.
        if (points > u.points) throw new ApiError(500, "创作值不足，请先充值");
        u.points -= points;
        addLedger(u, -points, type, name);
    }

    private void credit(User u, int points, int type, String name) {
        u.points += points;
        addLedger(u, points, type, name);
    }

    private static void addLedger(User u, int change, int type, String name) {
        Ledger l = new Ledger();
        l.type = type;
        l.name = name;
        l.record = change;
        l.createTime = time(now());
        u.ledger.add(0, l);
    }

    /** The price of a kind of creation, from the list the app shows (getTypePoints). */
    private int price(String name) {
        for (JsonElement e : common.getAsJsonArray("typePoints")) {
            if (name.equals(str(e.getAsJsonObject(), "name"))) return (int) num(e.getAsJsonObject(), "points", 0);
        }
        throw new ApiError(500, "未配置价格: " + name);
    }

    private Object pointsList(Req req, User u) {
        JsonObject b = req.obj();
        long type = num(b, "type", 0); // 0 all, 1 given, 2 used
        return page(u.ledger.stream().filter(l -> type == 0 || (type == 1 ? l.record > 0 : l.record < 0)).collect(Collectors.toList()), b);
    }

    // ---- creations

    private Record newRecord(User u, JsonObject b, int typeId, String name, String createType) {
        Record r = new Record();
        r.creatorTypeId = typeId;
        r.name = name;
        r.createType = createType;
        r.description = str(b, "description");
        r.pictureSizeId = emptyToNull(str(b, "pictureSizeId"));
        r.pictureSize = emptyToNull(str(b, "pictureSize"));
        r.styleId = emptyToNull(str(b, "styleId"));
        r.styleName = emptyToNull(str(b, "styleName"));
        r.musicName = emptyToNull(str(b, "musicName"));
        r.musicUrl = emptyToNull(str(b, "musicUrl"));
        r.pictureUrl = emptyToNull(str(b, "pictureUrl"));
        return store(r, u);
    }

    /** Gives the record a new id, its owner and the creation time, and keeps it. */
    private Record store(Record r, User u) {
        r.creatorRecordId = String.valueOf(nextRecordId++);
        r.userId = u.id;
        r.createTime = time(now());
        records.put(r.creatorRecordId, r);
        return r;
    }

    /** A finished image or video for the record: placeholders named after it. */
    private static void finish(Record r) {
        String seed = r.creatorRecordId;
        r.coverUrl = r.pictureUrl != null && r.creatorTypeId == 1 ? r.pictureUrl : imageUrl(seed, r.pictureSize);
        r.content = "video".equals(r.createType) ? "{base}/media/video/" + seed + ".mp4" : r.coverUrl;
        r.status = 3;
    }

    /** A storyboard waiting for its shots to be edited: the first shot's picture as cover. */
    private static void storyboardReady(Record r) {
        r.coverUrl = r.shots.get(0).imageUrl;
        r.content = "";
        r.status = 2;
    }

    private Object createMedia(JsonObject b, User u, int typeId, String name, String createType) {
        text(b, "description", "请输入画面描述");
        if (typeId == 1 && str(b, "pictureUrl").isEmpty()) throw new ApiError(400, "请添加图片");
        int points = price(name);
        charge(u, points, typeId, name);
        Record r = newRecord(u, b, typeId, name, createType);
        r.points = points;
        finish(r);
        return r;
    }

    private Object createStoryboard(Req req, User u) {
        JsonObject b = req.obj();
        String story = text(b, "description", "请输入故事内容");
        int lens = (int) num(b, "lensNum", 4);
        if (lens < 1 || lens > 20) throw new ApiError(400, "镜头数量应在1到20之间");
        int points = price("创作");
        charge(u, points, 3, "分镜创作");
        Record r = newRecord(u, b, 3, "分镜创作", "video");
        r.points = points;
        r.lensNum = lens;
        r.shots = new ArrayList<>();
        List<String> parts = Story.clauses(story);
        int pictureSizeId = (int) num(b, "pictureSizeId", 0);
        for (int i = 0; i < lens; i++) {
            // the story's clauses shared out over the shots in order (a clause may serve two shots)
            int from = i * parts.size() / lens, to = Math.max(from + 1, (i + 1) * parts.size() / lens);
            String text = String.join("，", parts.subList(from, to));
            Shot s = new Shot();
            s.recordId = r.creatorRecordId + "-" + (i + 1);
            s.shotNumber = i + 1;
            s.subtitle = text;
            s.description = Story.shotDescription(i, text, r.styleName, r.pictureSize);
            s.styleId = r.styleId;
            s.styleName = r.styleName;
            s.pictureSize = r.pictureSize;
            s.pictureSizeId = pictureSizeId;
            s.imageUrl = imageUrl(s.recordId, s.pictureSize);
            r.shots.add(s);
        }
        storyboardReady(r);
        return r;
    }

    private Object createSame(Req req, User u) {
        JsonObject b = req.obj();
        String id = str(b, "templateId").isEmpty() ? str(b, "creatorTemplateId") : str(b, "templateId");
        JsonObject t = template(id);
        int points = (int) num(t, "points", 35);
        charge(u, points, 4, "做同款·" + str(t, "name"));
        JsonObject from = t.deepCopy();
        if (!str(b, "description").isEmpty()) from.addProperty("description", str(b, "description"));
        Record r = newRecord(u, from, 4, str(t, "name"), "video".equals(str(t, "type")) ? "video" : "image");
        r.points = points;
        finish(r);
        t.addProperty("useCount", num(t, "useCount", 0) + 1);
        return r;
    }

    /** "再来一次": the same creation made again and paid again; success is "操作成功" with no data. */
    private Object copyCreate(Req req, User u) {
        Record src = ownRecord(u, req.param);
        charge(u, src.points, src.creatorTypeId, src.name);
        Record r = store(GSON.fromJson(GSON.toJson(src), Record.class), u);
        if (src.shots == null) {
            finish(r);
            return null;
        }
        r.shots = new ArrayList<>();
        for (Shot s : src.shots) {
            Shot c = GSON.fromJson(GSON.toJson(s), Shot.class);
            c.recordId = r.creatorRecordId + "-" + c.shotNumber;
            c.imageUrl = imageUrl(c.recordId, c.pictureSize);
            r.shots.add(c);
        }
        storyboardReady(r);
        r.isCaptions = null;
        r.voiceActor = r.font = null;
        return null;
    }

    private Object compositeVideo(Req req, User u) {
        JsonObject b = req.obj();
        Record r = storyboard(u, str(b, "creatorRecordId"));
        r.musicName = emptyToNull(str(b, "bgmName"));
        r.musicUrl = emptyToNull(str(b, "bgmUrl"));
        r.isCaptions = (int) num(b, "isCaptions", 0);
        r.voiceActor = emptyToNull(str(b, "voiceActor"));
        r.font = emptyToNull(str(b, "font"));
        r.content = "{base}/media/video/" + r.creatorRecordId + "-final.mp4";
        r.status = 3;
        return r;
    }

    /** Draws shots again: one shot (its recordId) or all of a storyboard, taking any new text given. */
    private Object flush(Req req, User u) {
        JsonObject b = req.obj();
        String id = str(b, "creatorRecordId");
        int dash = id.indexOf('-');
        Record r = storyboard(u, dash < 0 ? id : id.substring(0, dash));
        List<Shot> shots = r.shots.stream().filter(s -> dash < 0 || s.recordId.equals(id)).collect(Collectors.toList());
        if (shots.isEmpty()) throw new ApiError(404, "镜头不存在");
        for (Shot s : shots) {
            if (!str(b, "description").isEmpty()) s.description = str(b, "description");
            if (!str(b, "subtitle").isEmpty()) s.subtitle = str(b, "subtitle");
            if (!str(b, "styleId").isEmpty()) s.styleId = str(b, "styleId");
            if (!str(b, "styleName").isEmpty()) s.styleName = str(b, "styleName");
            if (!str(b, "pictureSize").isEmpty()) s.pictureSize = str(b, "pictureSize");
            if (b.has("pictureSizeId")) s.pictureSizeId = (int) num(b, "pictureSizeId", s.pictureSizeId);
            s.version++;
            s.imageUrl = imageUrl(s.recordId + "-v" + s.version, s.pictureSize);
        }
        if (shots.get(0).shotNumber == 1) r.coverUrl = shots.get(0).imageUrl;
        return dash < 0 ? draft(r) : shots.get(0);
    }

    private Object deleteCreations(Req req, User u) {
        JsonElement body = req.json();
        if (!body.isJsonArray()) throw new ApiError(400, "请求参数格式错误");
        int removed = 0;
        for (JsonElement e : body.getAsJsonArray()) {
            Record r = records.get(e.getAsString());
            if (r != null && r.userId == u.id) {
                records.remove(r.creatorRecordId);
                removed++;
            }
        }
        if (removed == 0) throw new ApiError(404, "记录不存在");
        return removed;
    }

    private Object myRecords(Req req, User u) {
        JsonObject b = req.obj();
        long type = num(b, "type", 0); // 0 all my creations, 1 drafts (storyboards not yet composed)
        Long typeId = b.has("creatorTypeId") ? num(b, "creatorTypeId", -1) : null;
        List<Record> list = new ArrayList<>();
        for (Record r : records.values()) {
            if (r.userId == u.id && (type != 1 || r.status == 2) && (typeId == null || r.creatorTypeId == typeId)) list.add(0, r);
        }
        return page(list, b);
    }

    private Map<String, Object> draft(Record r) {
        return map("creatorRecordId", r.creatorRecordId, "description", r.description, "styleId", r.styleId,
                "styleName", r.styleName, "pictureSizeId", r.pictureSizeId, "pictureSize", r.pictureSize,
                "lensNum", r.lensNum, "status", r.status, "shots", r.shots);
    }

    private Record ownRecord(User u, String id) {
        Record r = records.get(id);
        if (r == null || r.userId != u.id) throw new ApiError(404, "记录不存在");
        return r;
    }

    private Record storyboard(User u, String id) {
        Record r = ownRecord(u, id);
        if (r.shots == null) throw new ApiError(400, "该记录不是分镜草稿");
        return r;
    }

    private Object complaint(Req req, User none) {
        JsonObject b = req.obj();
        text(b, "details", "请填写投诉内容");
        JsonObject c = b.deepCopy();
        c.addProperty("complaintId", complaints.size() + 1);
        c.addProperty("createTime", time(now()));
        complaints.add(c);
        return map("complaintId", complaints.size());
    }

    // ---- orders (payment is a stand-in: they stay unpaid until test code marks them paid)

    private Object openVip(Req req, User u) {
        JsonObject b = req.obj();
        checkOwner(b, u);
        int level = (int) num(b, "vipLevel", 0);
        JsonObject option = appData.getAsJsonObject("vip").getAsJsonObject("discounts")
                .getAsJsonObject("discountOptions").getAsJsonObject("level" + level);
        if (option == null) throw new ApiError(400, "无效的会员等级");
        String amount = str(option, "originalPrice");
        if (!str(b, "payAmount").isEmpty() && new BigDecimal(str(b, "payAmount")).compareTo(new BigDecimal(amount)) != 0) {
            throw new ApiError(400, "订单金额与套餐不符");
        }
        Order o = newOrder(u, b, "VIP", amount, (int) num(option, "points", 0));
        o.vipLevel = level;
        o.days = (int) num(option, "days", 30);
        o.packageName = str(option, "title");
        return orderData(o);
    }

    private Object openPackage(Req req, User u) {
        JsonObject b = req.obj();
        checkOwner(b, u);
        int points = (int) num(b, "packagePoints", 0);
        String amount = str(b, "payAmount");
        if (str(b, "packageName").isEmpty() || points <= 0 || amount.isEmpty() || new BigDecimal(amount).signum() <= 0) {
            throw new ApiError(400, "充值套餐参数错误");
        }
        Order o = newOrder(u, b, "PACKAGE", amount, points);
        o.packageName = str(b, "packageName");
        return orderData(o);
    }

    private static void checkOwner(JsonObject b, User u) {
        if (!str(b, "userId").isEmpty() && !str(b, "userId").equals(String.valueOf(u.id))) throw new ApiError(403, "用户信息不匹配");
    }

    private Order newOrder(User u, JsonObject b, String type, String amount, int points) {
        Order o = new Order();
        o.orderId = "FD" + DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(OffsetDateTime.now()) + String.format("%04d", nextOrderId++);
        o.userId = u.id;
        o.orderType = type;
        o.payType = (int) num(b, "payType", 0);
        o.payAmount = amount;
        o.packagePoints = points;
        o.createTime = time(now());
        orders.put(o.orderId, o);
        return o;
    }

    /** The order with what either payment SDK takes: Alipay's order string and WeChat Pay's fields. */
    private static Map<String, Object> orderData(Order o) {
        String nonce = HexFormat.of().formatHex(randomBytes(8)), stamp = String.valueOf(now() / 1000);
        Map<String, Object> m = map("orderId", o.orderId, "orderType", o.orderType, "packageName", o.packageName,
                "vipLevel", o.vipLevel, "payType", o.payType, "payAmount", o.payAmount, "packagePoints", o.packagePoints,
                "createTime", o.createTime);
        m.put("status", o.paid ? "PAID" : "UNPAID");
        // Alipay's app payment expects a signed order string carrying the app id, method, business
        // content and signature. This one is a plain, unsigned query string holding only the order
        // id, amount and subject, so a real Alipay SDK would reject it.
        m.put("orderInfo", "out_trade_no=" + o.orderId + "&total_amount=" + o.payAmount + "&subject=" + o.packageName);
        // In WeChat Pay these are the merchant's partner id and a prepay id that WeChat's unified
        // order API issues. Here the partner id is a fixed text and the prepay id is just "wx"
        // plus the local order id, with no call to WeChat.
        m.put("partnerId", "stub-partner");
        m.put("prepayId", "wx" + o.orderId);
        m.put("packageValue", "Sign=WXPay");
        m.put("nonceStr", nonce);
        m.put("timeStamp", stamp);
        // WeChat Pay's app payment signature covers appid, partnerid, prepayid, package, noncestr
        // and timestamp under the merchant key. This sign covers only the order id, nonce and
        // stamp, so it only matches whatever the app or tests compute the same way.
        m.put("sign", SecureBox.sign(o.orderId + nonce + stamp));
        return m;
    }

    private Order ownOrder(User u, String id) {
        Order o = orders.get(id);
        if (o == null || o.userId != u.id) throw new ApiError(404, "订单不存在");
        return o;
    }

    synchronized void markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) throw new IllegalArgumentException("no order " + orderId);
        if (o.paid) return;
        o.paid = true;
        User u = users.get(o.userId);
        if ("VIP".equals(o.orderType)) {
            u.vipExpireAt = Math.max(now(), u.vipExpireAt) + o.days * DAY;
            u.vipLevel = Math.max(u.vipLevel, o.vipLevel);
            if (o.packagePoints > 0) credit(u, o.packagePoints, 6, "开通" + o.packageName + "赠送");
        } else {
            credit(u, o.packagePoints, 7, "充值" + o.packageName);
        }
    }

    // ---- content

    private JsonObject appData() {
        JsonObject data = appData.deepCopy();
        for (JsonElement e : data.getAsJsonObject("home").getAsJsonArray("series_list")) {
            JsonObject series = e.getAsJsonObject();
            JsonArray list = new JsonArray();
            templatesWhere(t -> str(t, "seriesId").equals(str(series, "sealedId"))).forEach(list::add);
            series.add("creatorTemplates", list);
        }
        return data;
    }

    private JsonObject template(String id) {
        return findTemplate(id).orElseThrow(() -> new ApiError(404, "模板不存在"));
    }

    private Optional<JsonObject> findTemplate(String id) {
        return templates.stream().filter(t -> str(t, "templateId").equals(id)).findFirst();
    }

    private List<JsonObject> templatesWhere(Predicate<JsonObject> p) {
        return templates.stream().filter(p).collect(Collectors.toList());
    }

    private List<JsonObject> sortedBy(Comparator<JsonObject> order) {
        return templates.stream().sorted(order).collect(Collectors.toList());
    }

    private List<JsonObject> reversed() {
        List<JsonObject> list = new ArrayList<>(templates);
        Collections.reverse(list);
        return list;
    }

    private Object customerService(Req req, User none) {
        JsonObject c = common.getAsJsonObject("customerService").getAsJsonObject(req.param);
        if (c == null) throw new ApiError(404, "未找到客服配置");
        return c;
    }

    private Object banners(String type, Req req) {
        List<JsonElement> list = appData.getAsJsonObject("home").getAsJsonObject("banners").getAsJsonArray("data").asList().stream().filter(e -> type == null || type.equals(str(e.getAsJsonObject(), "type"))).collect(Collectors.toList());
        int limit = limit(req, list.size());
        // The app reads this data as a whole list response: total, hasMore and data.
        return map("code", 200, "success", true, "message", "成功", "total", list.size(), "hasMore", limit < list.size(),
                "data", list.subList(0, limit));
    }

    private Object seriesByType(Req req, User none) {
        String type = nz(req.query.get("type"));
        for (JsonElement e : appData.getAsJsonObject("home").getAsJsonArray("series_list")) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "sealedId").equals(type)) {
                return series(str(s, "seriesName"), type, templatesWhere(t -> str(t, "seriesId").equals(type)), req);
            }
        }
        throw new ApiError(404, "系列不存在");
    }

    /** A section of cards in the shape the series-card models read. */
    private static Object series(String title, String type, List<JsonObject> list, Req req) {
        List<Map<String, Object>> cards = new ArrayList<>();
        for (JsonObject t : list.subList(0, limit(req, list.size()))) {
            cards.add(map("id", str(t, "templateId"), "title", str(t, "name"), "prompt", str(t, "description"),
                    "author", str(t, "author"), "points", num(t, "points", 35), "avatarUrl", str(t, "profilePicture"),
                    "useCount", num(t, "useCount", 0), "imageUrl", str(t, "coverUrl"), "mediaType", str(t, "type"),
                    "backgroundColor", str(t, "backgroundColor")));
        }
        return map("sectionTitle", title, "type", type, "data", cards);
    }

    private static int limit(Req req, int size) {
        String limit = req.query.get("limit");
        return limit == null || limit.isEmpty() ? size : Math.max(0, Math.min(size, Integer.parseInt(limit)));
    }

    private static Reply stream(String text) {
        StringBuilder out = new StringBuilder();
        for (String chunk : Story.chunks(text, 8)) out.append("data: ").append(chunk).append("\n\n");
        return new Reply(200, "text/event-stream; charset=utf-8", out.toString());
    }

    // ---- files and media

    private Object upload(Req req, User none) {
        String type = nz(req.contentType);
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || at < 0) throw new ApiError(400, "请使用multipart上传文件");
        String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 maps bytes to chars one to one, so the part bodies come back unchanged.
        String raw = new String(req.bytes, StandardCharsets.ISO_8859_1);
        for (String part : raw.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            if (!head.matches("(?is).*content-disposition:[^\\r\\n]*name=\"file\".*")) continue;
            byte[] data = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length()).getBytes(StandardCharsets.ISO_8859_1);
            Matcher ct = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
            Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            String fileName = fn.find() ? fn.group(1) : "";
            String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "") : "";
            String name = "f" + (files.size() + 1) + ext;
            files.put(name, new Upload(ct.find() ? ct.group(1).trim() : "application/octet-stream", data));
            return map("filePath", "{base}/files/" + name, "fileName", fileName, "size", data.length);
        }
        throw new ApiError(400, "缺少上传文件");
    }

    private Object file(Req req, User none) {
        Upload f = files.get(req.param);
        if (f == null) return error(404, "文件不存在");
        return new Reply(f.type, f.bytes);
    }

    /** media/image/NAME.png, or media/image/W:H/NAME.png for a picture of that ratio. */
    private static byte[] image(Req req) {
        int slash = req.param.indexOf('/');
        String seed = req.param.substring(slash + 1).replaceFirst("\\.png$", "");
        int w = 96, h = 96;
        String[] ratio = (slash < 0 ? "" : req.param.substring(0, slash)).split(":");
        if (ratio.length == 2 && ratio[0].matches("\\d{1,3}") && ratio[1].matches("\\d{1,3}")) {
            int rw = Math.max(1, Integer.parseInt(ratio[0])), rh = Math.max(1, Integer.parseInt(ratio[1]));
            w = Math.max(1, 96 * rw / Math.max(rw, rh));
            h = Math.max(1, 96 * rh / Math.max(rw, rh));
        }
        return Media.png(seed, w, h);
    }

    static String imageUrl(String seed, String ratio) {
        return "{base}/media/image/" + (ratio == null || ratio.isEmpty() ? "" : ratio + "/") + seed + ".png";
    }

    /** The share page a template link opens (and any other page named under web/). */
    private Object webPage(Req req, User none) {
        String id = nz(req.query.get("id"));
        JsonObject t = findTemplate(id).orElse(null);
        String title = t == null ? "FlashDream" : html(str(t, "name"));
        String body = t == null ? "<p>" + html(req.param) + "</p>"
                : "<img src=\"" + html(str(t, "coverUrl")) + "\" width=\"240\"><p>" + html(str(t, "description")) + "</p>";
        return new Reply(200, "text/html; charset=utf-8",
                "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- helpers

    /** One page in the shape the app's list models read: records, total, size, current, pages. */
    private static Map<String, Object> page(List<?> all, JsonObject b) {
        int num = (int) Math.max(1, num(b, "pageNum", 1)), size = (int) Math.max(1, num(b, "pageSize", 10));
        int from = (int) Math.min(all.size(), (long) (num - 1) * size), to = Math.min(all.size(), from + size);
        return map("records", new ArrayList<>(all.subList(from, to)), "total", all.size(), "size", size, "current", num,
                "pages", (all.size() + size - 1) / size);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    /** A whole number given as a number or as text; def when absent or not a number. */
    static long num(JsonObject o, String key, long def) {
        String s = str(o, key);
        try {
            return s.isEmpty() ? def : new BigDecimal(s).longValue();
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String text(JsonObject o, String key, String missing) {
        String s = str(o, key).strip();
        if (s.isEmpty()) throw new ApiError(400, missing);
        return s;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String emptyToNull(String s) {
        return s.isEmpty() ? null : s;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String time(long ms) {
        return TIME.format(Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()));
    }

    private static String iso(long ms) {
        return Instant.ofEpochMilli(ms).truncatedTo(ChronoUnit.SECONDS).toString();
    }

    private static String isoZoned(long ms) {
        return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(Instant.ofEpochMilli(ms).truncatedTo(ChronoUnit.SECONDS).atZone(ZoneId.systemDefault()));
    }

    private static byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        RANDOM.nextBytes(b);
        return b;
    }

    private static String hash(String salt, String password) {
        return HexFormat.of().formatHex(SecureBox.sha256((salt + password).getBytes(StandardCharsets.UTF_8)));
    }

    synchronized int deviceCount() {
        return devices.size();
    }

    synchronized Boolean orderPaid(String orderId) {
        Order o = orders.get(orderId);
        return o == null ? null : o.paid;
    }

    synchronized int points(long userId) {
        return users.get(userId).points;
    }

    synchronized List<String> recordNames(long userId) {
        return records.values().stream().filter(r -> r.userId == userId).map(r -> r.name).collect(Collectors.toList());
    }

    synchronized JsonObject complaintWith(String details) {
        return complaints.stream().filter(c -> details.equals(str(c, "details"))).map(JsonObject::deepCopy).findFirst().orElse(null);
    }

    synchronized String records(long userId) {
        return GSON.toJson(records.values().stream().filter(r -> r.userId == userId).toList());
    }

    synchronized boolean hasUser(long userId) {
        return users.containsKey(userId);
    }

    synchronized int sessionCount(long userId) {
        return (int) tokens.values().stream().filter(t -> t.userId == userId).count();
    }
}
