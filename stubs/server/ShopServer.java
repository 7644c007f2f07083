package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the shop's backend server (一元夺宝后台的替身): http://localhost:8090/app/&lt;AppBo方法名&gt;,
 * 状态在内存中, 每次 start() 从 stubs/server/shop-seed.json 重新载入. 在项目根目录运行.
 */
public class ShopServer {
    static final String HOST = "http://localhost:8090", APP = HOST + "/app/", T = "yyyy-MM-dd HH:mm:ss";
    static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAHgAAAB4CAIAAAC2BqGFAAAAs0lEQVR42u3QQQ0AAAgEoGtoD5MZ0xb6YSMB6SkORIFo0YgWLdqCaNGIFi3agmjRiBYtGtGiES1aNKJFI1q0aESLRrRo0YgWjWjRohEtGtGiRSNaNKJFi0a0aESLFo1o0YgWLRrRohEtWjSiRSNatGhEi0a0aNGIFo1o0aIRLRrRokUjWjSiRYtGtGhEixaNaNGIFi0a0aIRLVo0okUjWrRoRItGtGjRiBaNaNGiES0a0f8WHNiUxLx765kAAAAASUVORK5CYII=");
    static final Map<String, Function<Map<String, String>, Object>> API = new HashMap<>(), WEB = new HashMap<>();
    static final Map<String, byte[]> uploads = new HashMap<>();
    static HttpServer server;
    static JSONObject db;
    static long delay;
    static String desc;

    public static void main(String[] args) {
        start();
    }

    public static synchronized void start() {
        try {
            if (server == null) {
                server = HttpServer.create(new InetSocketAddress(8090), 0);
                server.createContext("/", ShopServer::handle);
                server.start();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        seed();
    }

    static void seed() {
        try {
            db = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/shop-seed.json")), UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        uploads.clear();
        delay = 0;
        for (Object g : rows("goods")) open((JSONObject) g, 1);
        for (Object o : rows("purchases")) {
            JSONObject p = (JSONObject) o;
            buy(row("users", p.getString("user_id")), current(p.getString("good_id")), p.getIntValue("count"));
        }
        settle();
        for (JSONObject s : all("shipped")) row("orders", "goods_fight_id", s.getString("goods_fight_id")).putAll(s);
        delay = cfg().getLongValue("countdown") * 1000;
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), name = path.substring(path.lastIndexOf('/') + 1), type = "text/html; charset=utf-8";
        byte[] out = {};
        int code = 200;
        synchronized (ShopServer.class) {
            Function<Map<String, String>, Object> h = API.get(name), w = WEB.get(name);
            if (name.contains(".")) {
                out = uploads.getOrDefault(name, PNG);
                type = name.endsWith(".jpg") ? "image/jpeg" : "image/png";
            } else if (path.startsWith("/app/") && (h != null || w != null)) {
                Map<String, String> q = params(ex);
                Object data;
                String st = "0";
                desc = "操作成功";
                try {
                    settle();
                    data = (h != null ? h : w).apply(q);
                } catch (RuntimeException e) {
                    st = "1";
                    desc = e instanceof IllegalStateException ? e.getMessage() : "请求失败: " + e;
                    data = new JSONObject();
                }
                if (h != null) type = "application/json; charset=utf-8";
                out = (h != null ? JSON.toJSONString(obj("status", st, "desc", desc, "data", data)) : st.equals("0") ? data.toString() : html("出错了", desc)).getBytes(UTF_8);
            } else code = 404;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    // 表单(GET查询串, POST urlencoded 或 multipart), 缺少的参数为 ""
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<String, String>() {
            public String get(Object k) {
                return getOrDefault(k, "");
            }
        };
        byte[] b = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")), body = new String(b, UTF_8);
        if (ct.startsWith("multipart/")) {
            for (String p : new String(b, ISO_8859_1).split(Pattern.quote("--" + ct.replaceAll(".*boundary=\"?([^\";]+).*", "$1")))) {
                int i = p.indexOf("\r\n\r\n");
                Matcher m = Pattern.compile(" name=\"([^\"]*)\"").matcher(p);
                if (i > 0 && m.find()) {
                    String v = p.substring(i + 4, p.length() - 2);
                    q.put(m.group(1), p.substring(0, i).contains("filename=") ? v : new String(v.getBytes(ISO_8859_1), UTF_8));
                }
            }
            body = "";
        }
        for (String s : (ex.getRequestURI().getRawQuery() + "&" + body).split("&")) {
            String[] kv = s.split("=", 2);
            if (kv.length == 2) q.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv[1], UTF_8));
        }
        return q;
    }

    static void check(boolean ok, String msg) {
        if (!ok) throw new IllegalStateException(msg);
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONObject cfg() {
        return db.getJSONObject("settings");
    }

    static String fmt(String p, long ms) {
        return new SimpleDateFormat(p).format(ms);
    }

    static String today() {
        return fmt("yyyy-MM-dd", System.currentTimeMillis());
    }

    static JSONArray rows(String t) {
        return (JSONArray) db.computeIfAbsent(t, k -> new JSONArray());
    }

    // 表 t 中各键值都相符的行, 新的在前
    static List<JSONObject> all(String t, String... kv) {
        List<JSONObject> l = new ArrayList<>();
        JSONArray a = rows(t);
        next:
        for (int i = a.size() - 1; i >= 0; i--) {
            for (int j = 0; j < kv.length; j += 2) if (!String.valueOf(kv[j + 1]).equals(a.getJSONObject(i).getString(kv[j]))) continue next;
            l.add(a.getJSONObject(i));
        }
        return l;
    }

    static JSONObject find(String t, String... kv) {
        List<JSONObject> l = all(t, kv);
        return l.isEmpty() ? null : l.get(0);
    }

    // 只给一个值时按 id 找; 找不到则失败
    static JSONObject row(String t, String... kv) {
        JSONObject r = find(t, kv.length == 1 ? new String[]{"id", kv[0]} : kv);
        check(r != null, "数据不存在");
        return r;
    }

    static boolean del(String t, String... kv) {
        return rows(t).removeAll(all(t, kv));
    }

    static JSONObject insert(String t, JSONObject r) {
        int id = 0;
        for (JSONObject o : all(t)) id = Math.max(id, o.getIntValue("id"));
        r.put("id", id + 1);
        r.put("ms", System.currentTimeMillis());
        r.put("create_time", fmt(T, r.getLongValue("ms")));
        rows(t).add(r);
        return r;
    }

    // 分页(page 从1开始, 每页10条, 不传 page 则全部)并转换每行
    static List<Object> page(List<JSONObject> l, Map<String, String> q, Function<JSONObject, Object> f) {
        String p = q.get("page");
        int n = p.isEmpty() ? l.size() : 10, from = p.isEmpty() ? 0 : Math.min(l.size(), (Integer.parseInt(p) - 1) * n);
        return l.subList(from, Math.min(l.size(), from + n)).stream().map(f).collect(Collectors.toList());
    }

    // 拷贝一行, 除 nums 外的值都转成字符串
    static JSONObject str(JSONObject r, String... nums) {
        JSONObject v = new JSONObject();
        r.forEach((k, o) -> v.put(k, o == null || o instanceof JSON || Arrays.asList(nums).contains(k) ? o : o.toString()));
        return v;
    }

    static JSONObject me(Map<String, String> q) {
        return row("users", q.get("user_id"));
    }

    static JSONObject user(JSONObject u) {
        JSONObject v = str(u, "user_money");
        v.put("share_url", APP + "invite?user_id=" + u.get("id"));
        v.put("user_is_sign", today().equals(u.getString("sign_date")) ? "y" : "n");
        JSONObject l = null;
        for (JSONObject o : all("levels")) if (l == null && o.getIntValue("min") <= u.getIntValue("user_score_all")) l = o;
        v.put("level_name", l.getString("level_name"));
        return v;
    }

    static JSONObject newUser(JSONObject u) {
        JSONObject r = (JSONObject) db.getJSONObject("newUser").clone();
        r.putAll(u);
        return insert("users", r);
    }

    static void score(JSONObject u, int n, String src) {
        u.put("user_score", u.getIntValue("user_score") + n);
        if (n > 0) u.put("user_score_all", u.getIntValue("user_score_all") + n);
        log(u, "1", src, (n > 0 ? "+" : "") + n);
    }

    static double money(JSONObject u, double m) {
        u.put("user_money", Math.round((u.getDoubleValue("user_money") + m) * 100) / 100.0);
        return m;
    }

    // 积分(type 1)或金额(type 2)记录
    static void log(JSONObject u, String type, String v1, String v2) {
        insert("history", obj("user_id", u.getString("id"), "type", type, "value1", v1, "value2", v2));
    }

    // 验证码: 须与发到手机的相同, 用过即删
    static void code(String tel, String type, String code) {
        check(find("codes", "user_tel", tel, "type", type) != null, "请先获取验证码");
        check(del("codes", "user_tel", tel, "type", type, "code", code), "验证码错误");
    }

    static JSONObject av(JSONObject a) {
        JSONObject v = str(a, "id");
        v.put("province_name", row("regions", a.getString("province_id")).getString("addr"));
        v.put("city_name", row("regions", a.getString("city_id")).getString("addr"));
        v.put("create_time", a.getLongValue("ms"));
        return v;
    }

    static void setDefault(JSONObject a) {
        for (JSONObject o : all("addresses", "user_id", a.getString("user_id"))) o.put("is_default", o == a ? "y" : "n");
    }

    static List<Object> regions(Map<String, String> q, String parent) {
        return page(all("regions", "parent_id", parent), q, r -> str(r, "id"));
    }

    static JSONObject open(JSONObject g, int period) {
        return insert("fights", obj("good_id", g.getString("id"), "good_period", period, "need_people", g.get("need_people"), "now_people", 0,
                "status", "进行中", "lottery_time", "", "win_num", "", "win_user_id", "", "next_fight_id", ""));
    }

    static JSONObject current(String goodId) {
        return find("fights", "good_id", goodId, "status", "进行中");
    }

    static int left(JSONObject f) {
        return f.getIntValue("need_people") - f.getIntValue("now_people");
    }

    /** 记下用户在某期买的人次(余额支付的核心): 每人次一个幸运号码, 满员后倒计时并开下一期 */
    static JSONObject buy(JSONObject u, JSONObject f, int n) {
        int now = f.getIntValue("now_people");
        check("进行中".equals(f.getString("status")) && n > 0 && n <= left(f), "剩余人次不足");
        JSONObject r = insert("records", obj("goods_fight_id", f.getString("id"), "user_id", u.getString("id"), "count_num", n, "first_num", 10000001 + now));
        r.put("fight_time_all", fmt(T + ".SSS", r.getLongValue("ms")));
        f.put("now_people", now + n);
        if (left(f) == 0) {
            JSONObject g = row("goods", f.getString("good_id"));
            f.put("status", "倒计时");
            f.put("lottery_ms", r.getLongValue("ms") + delay);
            f.put("lottery_time", fmt(T, f.getLongValue("lottery_ms")));
            if ("y".equals(g.getString("is_next"))) f.put("next_fight_id", open(g, f.getIntValue("good_period") + 1).getString("id"));
        }
        return r;
    }

    // 倒计时已到的期开奖: 幸运号码 = 各次购买时刻(HHmmssSSS)之和 % 总需人次 + 10000001
    static void settle() {
        for (JSONObject f : all("fights", "status", "倒计时")) {
            if (f.getLongValue("lottery_ms") > System.currentTimeMillis()) continue;
            List<JSONObject> rs = all("records", "goods_fight_id", f.getString("id"));
            long sum = 0;
            for (JSONObject r : rs) sum += Long.parseLong(fmt("HHmmssSSS", r.getLongValue("ms")));
            int win = 10000001 + (int) (sum % f.getIntValue("need_people"));
            for (JSONObject r : rs) if (r.getIntValue("first_num") <= win && win < r.getIntValue("first_num") + r.getIntValue("count_num")) f.put("win_user_id", r.getString("user_id"));
            f.put("status", "已揭晓");
            f.put("win_num", String.valueOf(win));
            JSONObject a = find("addresses", "user_id", f.getString("win_user_id"), "is_default", "y");
            JSONObject v = a == null ? obj("user_name", "", "user_tel", "", "province_name", "", "city_name", "", "detail_address", "") : av(a);
            insert("orders", obj("goods_fight_id", f.getString("id"), "user_id", f.getString("win_user_id"), "order_status", "待发货", "courier_name", "", "courier_id", "",
                    "consignee_name", v.get("user_name"), "consignee_tel", v.get("user_tel"), "consignee_address", "" + v.get("province_name") + v.get("city_name") + v.get("detail_address")));
        }
    }

    // 用户在某期的幸运号码
    static List<Object> nums(String fightId, String userId) {
        List<Object> l = new ArrayList<>();
        for (JSONObject r : all("records", "goods_fight_id", fightId, "user_id", userId))
            for (int i = 0; i < r.getIntValue("count_num"); i++) l.add(obj("fight_num", String.valueOf(r.getIntValue("first_num") + i)));
        return l;
    }

    // 一期的商品+期数据, 已揭晓的带获奖者
    static JSONObject fv(JSONObject f) {
        JSONObject g = row("goods", f.getString("good_id")), v = str(g), w = find("users", "id", f.getString("win_user_id"));
        v.putAll(str(f));
        v.put("good_href", APP + "goodsDetailInfo?id=" + g.get("id"));
        v.put("progress", String.valueOf(f.getIntValue("now_people") * 100 / f.getIntValue("need_people")));
        if (w != null) {
            String c = String.valueOf(nums(f.getString("id"), w.getString("id")).size());
            v.put("win_user", obj("id", w.getString("id"), "nick_name", w.get("nick_name"), "user_header", w.get("user_header"),
                    "user_ip", w.get("user_ip"), "user_ip_address", w.get("user_ip_address"), "fight_time", c));
            v.put("nick_name", w.get("nick_name"));
            v.put("win_fight_time", c);
        }
        return v;
    }

    static List<JSONObject> running(String type, String key) {
        List<JSONObject> l = all("fights", "status", "进行中");
        l.removeIf(f -> {
            JSONObject g = row("goods", f.getString("good_id"));
            return !type.isEmpty() && !type.equals(g.getString("goods_type_id")) || !g.getString("good_name").contains(key);
        });
        return l;
    }

    // 最新揭晓: 倒计时与已揭晓的期, 揭晓时间晚的在前
    static List<JSONObject> known() {
        List<JSONObject> l = all("fights");
        l.removeIf(f -> f.getString("status").equals("进行中"));
        l.sort(Comparator.comparingLong(f -> -f.getLongValue("lottery_ms")));
        return l;
    }

    static JSONObject wv(JSONObject f) {
        JSONObject v = fv(f);
        v.put("is_show_daojishi", "y");
        v.put("daojishi_time", "" + Math.max(0, f.getLongValue("lottery_ms") - System.currentTimeMillis()));
        v.put("daojishi_message", "正在揭晓");
        v.put("play_num", v.get("win_fight_time"));
        return v;
    }

    // 清单行; 该期已满则换成商品的当前期
    static JSONObject cv(JSONObject c) {
        JSONObject f = row("fights", c.getString("goods_fight_id")), n = current(c.getString("goods_id"));
        if (!"进行中".equals(f.getString("status")) && n != null) c.put("goods_fight_id", (f = n).getString("id"));
        JSONObject v = fv(f);
        v.putAll(str(c, "goods_buy_num"));
        v.put("good_single_price", v.getIntValue("good_single_price"));
        return v;
    }

    static JSONObject bv(JSONObject b) {
        JSONObject v = fv(row("fights", b.getString("goods_fight_id")));
        v.put("count_num", v.get("win_fight_time"));
        v.put("user_header", row("users", b.getString("user_id")).get("user_header"));
        v.putAll(str(b));
        return v;
    }

    // 订单: 各期及其购买人次
    static Map<JSONObject, Integer> order(Map<String, String> q) {
        String[] ids = q.get("goods_fight_ids").split(","), ns = q.get("goods_buy_nums").split(",");
        Map<JSONObject, Integer> m = new LinkedHashMap<>();
        for (int i = 0; i < ids.length; i++) m.put(row("fights", ids[i]), Integer.parseInt(ns[i]));
        return m;
    }

    static String html(String t, String body) {
        return "<html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'><title>" + t + "</title></head><body><h3>" + t + "</h3>" + body + "</body></html>";
    }

    static {
        // 账号
        API.put("getCode", q -> {
            String t = q.get("user_tel"), type = q.get("type"), c = String.valueOf(100000 + new Random().nextInt(900000));
            check(!t.isEmpty() && type.equals("2") == (find("users", "user_tel", t) != null), type.equals("2") ? "该手机号未注册" : "该手机号已被使用");
            del("codes", "user_tel", t, "type", type);
            insert("codes", obj("user_tel", t, "type", type, "code", c));
            System.out.println("短信 " + t + ": 验证码 " + c); // 发到手机, 不回给应用
            return new JSONObject();
        });
        API.put("addUser", q -> {
            String t = q.get("app_login_id");
            check(q.get("password").equals(q.get("password2")), "两次输入的密码不一致");
            check(find("users", "user_tel", t) == null, "该手机号已注册");
            code(t, "1", q.get("code"));
            newUser(obj("user_tel", t, "password", q.get("password"), "nick_name", t));
            return new JSONObject();
        });
        API.put("userLogin", q -> {
            JSONObject u = find("users", "user_tel", q.get("app_login_id"), "password", q.get("password"));
            check(u != null && !q.get("password").isEmpty(), "账号或密码错误");
            return user(u);
        });
        API.put("otherAddUser", q -> {
            JSONObject u = find("users", "app_login_id", q.get("app_login_id"), "login_type", q.get("type"));
            return user(u != null ? u : newUser(obj("app_login_id", q.get("app_login_id"), "login_type", q.get("type"), "nick_name", q.get("nick_name"), "user_header", q.get("user_header"))));
        });
        API.put("otherUserFirstLogin", q -> {
            JSONObject u = row("users", "app_login_id", q.get("app_login_id"), "login_type", q.get("type"));
            check(find("users", "user_tel", q.get("user_tel")) == null, "该手机号已被使用");
            code(q.get("user_tel"), "3", q.get("code"));
            u.put("user_tel", q.get("user_tel"));
            return user(u);
        });
        API.put("updateUserPassword", q -> {
            JSONObject u = row("users", "user_tel", q.get("app_login_id"));
            code(q.get("app_login_id"), "2", q.get("code"));
            u.put("password", q.get("password"));
            return new JSONObject();
        });
        API.put("getUserData", q -> user(me(q)));
        API.put("updateUser", q -> {
            JSONObject u = me(q);
            String[] k = q.get("fieldName").split(","), v = q.get("fieldNameValue").split(",", -1);
            for (int i = 0; i < k.length; i++) {
                check(Arrays.asList("nick_name", "user_tel", "user_header", "payment_id", "payment_name").contains(k[i]), "不能修改" + k[i]);
                if (k[i].equals("user_tel")) code(v[i], "3", q.get("code"));
                u.put(k[i], v[i]);
            }
            return new JSONObject();
        });
        API.put("getUserLevelInfoData", q -> {
            int s = me(q).getIntValue("user_score_all"), rank = 1, differ = 0;
            for (JSONObject o : all("users")) if (o.getIntValue("user_score_all") > s) rank++;
            for (JSONObject o : all("levels")) if (o.getIntValue("min") > s) differ = o.getIntValue("min") - s;
            return obj("user_score_all", "" + s, "differ_score", "" + differ, "level_order", "" + rank, "scoreRuleList", rows("scoreRules"));
        });
        API.put("signIn", q -> {
            JSONObject u = me(q);
            check(!today().equals(u.getString("sign_date")), "今日已签到");
            u.put("sign_date", today());
            score(u, cfg().getIntValue("sign_score"), "每日签到");
            return obj("alertData", "签到成功，获得" + cfg().getIntValue("sign_score") + "积分");
        });
        // 地址
        API.put("getUserAddressListData", q -> obj("addressList", page(all("addresses", "user_id", q.get("user_id")), q, ShopServer::av), "provinceList", regions(q, "0")));
        API.put("getCityByProvince", q -> obj("cityList", regions(q, q.get("provinceId"))));
        API.put("saveAddress", q -> {
            JSONObject u = me(q), a = q.get("id").isEmpty() ? insert("addresses", obj("user_id", u.getString("id"))) : row("addresses", "id", q.get("id"), "user_id", q.get("user_id"));
            for (String k : "user_tel,user_name,province_id,city_id,detail_address,is_default".split(",")) a.put(k, q.get(k));
            if ("y".equals(q.get("is_default"))) setDefault(a);
            return new JSONObject();
        });
        API.put("changeDefaultAddress", q -> {
            setDefault(row("addresses", "id", q.get("id"), "user_id", q.get("user_id")));
            return new JSONObject();
        });
        API.put("delAddress", q -> {
            del("addresses", "id", q.get("id"), "user_id", q.get("user_id"));
            return new JSONObject();
        });
        API.put("saveOrderAddress", q -> {
            JSONObject o = row("orders", q.get("id"));
            for (String k : "consignee_name,consignee_tel,consignee_address".split(",")) o.put(k, q.get(k));
            desc = "收货地址已保存";
            return new JSONObject();
        });
        // 商品与期
        API.put("getGoodsTypeData", q -> obj("goodsTypeList", rows("goodsTypes")));
        API.put("getGoodsTypeList", q -> obj("goodsTypeList", page(running(q.get("goodsTypeId"), ""), q, ShopServer::fv)));
        API.put("getHotSearchData", q -> obj("hotSearchList", rows("hotSearches")));
        API.put("getGoodsSearchList", q -> obj("goodsSearchList", page(running("", q.get("searchKey")), q, ShopServer::fv)));
        API.put("getGoodsInfoData", q -> {
            JSONObject f = row("fights", q.get("goods_fight_id")), m = wv(f), n = find("fights", "id", f.getString("next_fight_id"));
            List<JSONObject> rs = all("records", "goods_fight_id", f.getString("id"));
            m.put("next_fight", n == null ? null : obj("id", n.getString("id"), "good_period", n.getString("good_period")));
            return obj("version", "normal", "goodsFightMap", m, "myFightList", nums(f.getString("id"), q.get("user_id")),
                    "firstFightList", rs.isEmpty() ? rs : List.of(obj("fight_time", rs.get(rs.size() - 1).get("create_time"))));
        });
        API.put("getFightRecordList", q -> obj("fightRecordList", page(all("records", "goods_fight_id", q.get("goods_fight_id")), q, r -> {
            JSONObject v = user(row("users", r.getString("user_id")));
            v.putAll(str(r));
            return v;
        })));
        API.put("getMoreFightNum", q -> obj("goodsFightMap", fv(row("fights", q.get("goods_fight_id"))), "userMap", user(me(q)),
                "fightRecordList", nums(q.get("goods_fight_id"), q.get("user_id"))));
        API.put("getHistoryGoodsFightList", q -> obj("goodsFightHistoryList", page(all("fights", "good_id", q.get("good_id")), q, ShopServer::fv)));
        API.put("getGoodsFightIdByPeriod", q -> {
            JSONObject f = find("fights", "good_id", q.get("good_id"), "good_period", q.get("good_period"));
            check(f != null, "该期不存在");
            return obj("goods_fight_id", f.getString("id"));
        });
        API.put("getIndexData", q -> obj("advertList", rows("adverts"), "winKnowList", known().stream().limit(3).map(ShopServer::wv).collect(Collectors.toList()),
                "radioList", known().stream().filter(f -> f.getString("status").equals("已揭晓")).map(ShopServer::fv).collect(Collectors.toList())));
        // 排序: 1人气 2最新 3进度 4总需人次
        API.put("getIndexGoodsList", q -> {
            String t = q.get("order_type");
            List<JSONObject> l = running("", "");
            l.sort(Comparator.comparingDouble(f -> t.equals("1") ? -f.getDoubleValue("now_people") : t.equals("3") ? -f.getDoubleValue("now_people") / f.getIntValue("need_people") : t.equals("4") ? -f.getDoubleValue("need_people") : 0));
            return obj("goodsList", page(l, q, ShopServer::fv));
        });
        API.put("getWinKnowList", q -> obj("winKnowList", page(known(), q, ShopServer::wv)));
        // 清单
        API.put("getShopCartList", q -> {
            List<Object> l = page(all("cart", "user_id", q.get("user_id")), q, ShopServer::cv);
            int sum = 0;
            for (Object c : l) sum += ((JSONObject) c).getIntValue("goods_buy_num");
            return obj("all_price", "" + sum, "shopCartList", l);
        });
        API.put("addShopCart", q -> {
            String uid = me(q).getString("id");
            String[] ids = q.get("goods_ids").split(","), ns = q.get("goods_buy_nums").split(",");
            for (int i = 0; i < ids.length; i++) {
                JSONObject f = current(ids[i]), c = find("cart", "user_id", uid, "goods_id", ids[i]);
                check(f != null, "该商品暂无进行中的期");
                if (c == null) c = insert("cart", obj("user_id", uid, "goods_id", ids[i], "goods_buy_num", 0));
                c.put("goods_fight_id", f.getString("id"));
                c.put("goods_buy_num", Math.min(c.getIntValue("goods_buy_num") + Integer.parseInt(ns[i]), left(f)));
            }
            desc = "已加入清单";
            return new JSONObject();
        });
        API.put("updateShopCart", q -> {
            JSONObject c = row("cart", q.get("id")), v = cv(c);
            int n = Integer.parseInt(q.get("goods_buy_num"));
            check(n >= v.getIntValue("good_single_price") && n <= left(v), "购买人次超出范围");
            c.put("goods_buy_num", n);
            return new JSONObject();
        });
        API.put("delShopCart", q -> {
            for (String id : q.get("ids").split(",")) del("cart", "id", id, "user_id", q.get("user_id"));
            return new JSONObject();
        });
        // 支付
        API.put("getPayData", q -> {
            Map<JSONObject, Integer> o = order(q);
            List<Object> l = new ArrayList<>();
            o.forEach((f, n) -> l.add(obj("good_name", row("goods", f.getString("good_id")).get("good_name"), "good_period", f.getString("good_period"), "goods_buy_num", "" + n)));
            return obj("all_price", o.values().stream().mapToInt(n -> n).sum(), "goodsList", l);
        });
        API.put("payByBalance", q -> {
            JSONObject u = me(q), t = q.get("ticket_id").isEmpty() ? null : row("tickets", "id", q.get("ticket_id"), "user_id", u.getString("id"), "status", "1");
            Map<JSONObject, Integer> o = order(q);
            int sum = o.values().stream().mapToInt(n -> n).sum(), off = t == null ? 0 : t.getIntValue("ticket_value");
            check(t == null || sum >= t.getIntValue("ticket_condition"), "此优惠券暂未满足使用条件");
            check(u.getDoubleValue("user_money") >= sum - off, "余额不足");
            o.forEach((f, n) -> check(n <= left(f), "剩余人次不足"));
            o.forEach((f, n) -> {
                buy(u, f, n);
                if ("y".equals(q.get("is_shop_cart"))) del("cart", "user_id", u.getString("id"), "goods_fight_id", f.getString("id"));
            });
            money(u, off - sum);
            if (t != null) t.put("status", "2");
            return new JSONObject();
        });
        // 记录与晒单
        API.put("getFightRecordInfoList", q -> {
            String uid = q.get("user_id"), s = q.get("status");
            Set<String> ids = new LinkedHashSet<>();
            for (JSONObject r : all("records", "user_id", uid)) ids.add(r.getString("goods_fight_id"));
            List<JSONObject> l = new ArrayList<>();
            for (String id : ids) {
                JSONObject f = row("fights", id);
                String st = f.getString("status");
                if (s.equals("全部") || s.equals(st) || s.equals("进行") && !st.equals("已揭晓")) l.add(f);
            }
            return obj("fightRecordList", page(l, q, f -> {
                JSONObject v = fv(f);
                v.put("count_num", "" + nums(f.getString("id"), uid).size());
                return v;
            }));
        });
        API.put("getFightWinRecordList", q -> obj("fightWinRecordList", page(all("orders", "user_id", q.get("user_id")), q, o -> {
            JSONObject v = fv(row("fights", o.getString("goods_fight_id")));
            v.putAll(str(o));
            v.put("id", o.getString("goods_fight_id"));
            v.put("order_id", o.getString("id"));
            v.put("count_num", v.get("win_fight_time"));
            v.put("is_bask", find("basks", "goods_fight_id", o.getString("goods_fight_id")) == null ? "n" : "y");
            return v;
        })));
        API.put("getBaskList", q -> {
            List<JSONObject> l = all("basks");
            String fid = q.get("goods_fight_id"), uid = q.get("target_user_id");
            if (!fid.isEmpty()) {
                String g = row("fights", fid).getString("good_id");
                l.removeIf(b -> !g.equals(row("fights", b.getString("goods_fight_id")).getString("good_id")));
            }
            if (!uid.isEmpty()) l.removeIf(b -> !uid.equals(b.getString("user_id")));
            return obj("baskList", page(l, q, ShopServer::bv));
        });
        API.put("getBaskContent", q -> obj("baskMap", bv(row("basks", q.get("bask_id")))));
        API.put("publishFightBask", q -> {
            insert("basks", obj("user_id", q.get("user_id"), "goods_fight_id", q.get("goods_fight_id"), "title", q.get("title"), "content", q.get("content"), "imgs", q.get("imgs")));
            return new JSONObject();
        });
        API.put("getMessageInfoList", q -> obj("messageList", page(all("messages"), q, m -> {
            JSONObject v = str(m);
            v.put("href", APP + "messageInfo?id=" + m.get("id"));
            return v;
        })));
        // 积分, 金额, 优惠券, 任务
        API.put("getScoreOrMoneyHistoryList", q -> obj("scoreOrmoneyList", page(all("history", "user_id", q.get("user_id"), "type", q.get("type")), q, ShopServer::str)));
        API.put("getExchangeData", q -> {
            int s = 0;
            for (JSONObject h : all("history", "user_id", me(q).getString("id"), "type", "1"))
                if (h.getString("create_time").startsWith(fmt("yyyy-MM-dd", System.currentTimeMillis() - 86400000L))) s += Math.max(0, Integer.parseInt(h.getString("value2")));
            return obj("poundage", cfg().getString("poundage"), "last_date_score", "" + s);
        });
        API.put("exchangeInMoney", q -> {
            JSONObject u = me(q);
            int s = Integer.parseInt(q.get("pay_score"));
            boolean real = "real".equals(q.get("exchange_type"));
            check(s > 0 && s <= u.getIntValue("user_score"), "积分不足");
            check(!real || !u.getString("payment_id").isEmpty(), "请先绑定支付宝");
            score(u, -s, real ? "积分提现" : "积分兑换");
            double m = real ? Math.round(s * (1 - cfg().getDoubleValue("poundage"))) / 100.0 : money(u, s / 100.0);
            log(u, "2", m + "元", real ? "处理中" : "已到账");
            return new JSONObject();
        });
        API.put("getMyTicketList", q -> {
            List<JSONObject> l = all("tickets", "user_id", me(q).getString("id"));
            l.removeIf(t -> ("1".equals(t.getString("status")) && t.getString("valid_date").compareTo(today()) >= 0) != "1".equals(q.get("type")));
            return obj("ticketList", page(l, q, ShopServer::str));
        });
        API.put("addTicketById", q -> {
            JSONObject u = me(q), t = find("tickets", "code", q.get("id"));
            check(t != null, "兑换码无效");
            check(t.getString("user_id").isEmpty(), "兑换码已被使用");
            t.put("user_id", u.getString("id"));
            return new JSONObject();
        });
        API.put("getMyAlreadyPayList", q -> obj("alreadyPayList", page(all("recharges", "user_id", q.get("user_id")), q, ShopServer::str)));
        API.put("getInviteFriendList", q -> obj("friendList", page(all("users", "recommend_user_id", q.get("user_id")), q, f -> {
            JSONObject v = user(f);
            v.put("fight_record_num", "" + all("records", "user_id", f.getString("id")).stream().mapToInt(r -> r.getIntValue("count_num")).sum());
            return v;
        })));
        API.put("getRotaryGameHistory", q -> obj("rotaryGameHistoryList", page(all("rotary"), q, ShopServer::str)));
        API.put("taskIndex", q -> obj("taskMoneyList", all("tasks", "score_type", "money"), "taskScoreList", all("tasks", "score_type", "score")));
        // 文章, 分享, 反馈
        API.put("getNewsList", q -> obj("newsList", page(all("news", "tab", q.get("pageTab")), q, n -> {
            JSONObject v = str(n);
            v.put("url", APP + "newsInfo?id=" + n.get("id"));
            v.put("share_url", v.get("url"));
            return v;
        })));
        API.put("saveNewsShare", q -> {
            JSONObject u = me(q), n = row("news", q.get("news_id"));
            check(find("shares", "user_id", u.getString("id"), "news_id", n.getString("id")) == null, "已经分享过了");
            insert("shares", obj("user_id", u.getString("id"), "news_id", n.getString("id")));
            score(u, n.getIntValue("share_score"), "分享文章");
            return new JSONObject();
        });
        API.put("saveSuggest", q -> insert("suggestions", obj("user_id", q.get("user_id"), "contact", q.get("contact"), "content", q.get("content"))));
        API.put("uploadImg", q -> {
            String n = "u" + (uploads.size() + 1) + ".jpg";
            uploads.put(n, q.get("file").getBytes(ISO_8859_1));
            return HOST + "/upload/" + n;
        });
        // 网页
        WEB.put("newHelpIndexInfo", q -> html("新手帮助", cfg().getString("help")));
        for (String[] p : new String[][]{{"commonQuestion", "常见问题"}, {"aboutUs", "关于我们"}, {"disclaimer", "免责声明"}}) WEB.put(p[0], q -> html(p[1], cfg().getString(p[0])));
        WEB.put("invite", q -> html("一元夺宝", "<p>" + row("users", q.get("user_id")).get("nick_name") + " 邀请你一起玩一元夺宝</p>"));
        // 在线支付: 计费服务的替身, 总是未支付
        WEB.put("payOnline", q -> html("在线支付", "<p>支付金额: " + q.get("money") + "元</p><p>支付未完成(未支付)</p>"));
        // 计算详情: 由本期各次购买时刻算出幸运号码, 同 settle()
        WEB.put("calculDetail", q -> {
            String r = "<p>幸运号码 = 本期各次购买时刻(时分秒毫秒)之和 % 总需人次 + 10000001</p>";
            if (q.get("fight_id").isEmpty()) return html("计算规则", r);
            JSONObject f = row("fights", q.get("fight_id"));
            long sum = 0;
            for (JSONObject x : all("records", "goods_fight_id", f.getString("id"))) {
                String t = fmt("HHmmssSSS", x.getLongValue("ms"));
                sum += Long.parseLong(t);
                r += "<p>" + x.get("fight_time_all") + " " + row("users", x.getString("user_id")).get("nick_name") + ": " + t + "</p>";
            }
            return html("计算详情", r + "<p>" + sum + " % " + f.get("need_people") + " + 10000001 = " + f.get("win_num") + "</p>");
        });
        WEB.put("goodsDetailInfo", q -> {
            JSONObject g = row("goods", q.get("id"));
            return html(g.getString("good_name"), g.getString("content") + g.getString("good_imgs").replaceAll("([^,]+),?", "<img src='$1' width='100%'>"));
        });
        WEB.put("messageInfo", q -> {
            JSONObject m = row("messages", q.get("id"));
            return html(m.getString("title"), "<p>" + m.get("create_time") + "</p>" + m.get("content"));
        });
        WEB.put("newsInfo", q -> {
            JSONObject n = row("news", q.get("id"));
            return html(n.getString("title"), "<img src='" + n.get("header") + "' width='100%'>" + n.get("content"));
        });
        WEB.put("rotaryGame", q -> {
            JSONObject u = find("users", "id", q.get("user_id"));
            int c = cfg().getIntValue("rotary_cost");
            String r = "";
            if (u == null) return html("大转盘", "请先登录");
            if (!q.get("play").isEmpty()) {
                check(u.getIntValue("user_score") >= c, "积分不足");
                score(u, -c, "大转盘");
                JSONObject z = cfg().getJSONArray("prizes").getJSONObject(new Random().nextInt(cfg().getJSONArray("prizes").size()));
                int v = z.getIntValue("operate_value");
                if (v > 0) insert("rotary", obj("nick_name", u.get("nick_name"), "operate_value", "" + v, "value_unit", z.get("value_unit")));
                if (z.getString("value_unit").equals("积分")) score(u, v, "大转盘奖励");
                else log(u, "2", money(u, v) + "元", "大转盘奖励");
                r = "<p>" + (v > 0 ? "恭喜获得" + v + z.get("value_unit") : "谢谢参与") + "</p>";
            }
            return html("大转盘", r + "<p>我的积分: " + u.get("user_score") + "</p><a href='rotaryGame?user_id=" + u.get("id") + "&play=1'>抽奖(消耗" + c + "积分)</a>");
        });
    }
}
