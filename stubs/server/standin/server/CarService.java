/*
 * Stands in for the app's backend (which can't be had here): the /api/... calls of the new API
 * (catalogue, car recognition and lookup, bound cars, orders and their offers, payments, reviews
 * and points). State is in memory; the catalogue comes from catalog.json.
 */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.server.Accounts.User;
import standin.server.StandInServer.Fail;

final class CarService {

    static final String[] STATUS = {"", "派单中", "服务中", "待评价", "已完成", "", "", "", "", "已取消"};
    static final String[] KIND_NAMES = {"", "道路救援", "维修保养", "报废回收"};
    /** Points earned by a review; 500 points pay one yuan. */
    static final int REVIEW_POINTS = 10, POINTS_PER_YUAN = 500;

    static final class Order {
        int seq, kind, status = 1, sid;
        String code;
        User user;
        JSONObject req;
        Double lat, lon;
        Date created;
        /** The chosen store and its terms for this kind, set by ConfirmService. */
        JSONObject store, terms;
        double km = Double.NaN;
        final List<JSONObject> parts = new ArrayList<>();
        double depositPaid, paid, insurancePaid;
        String payWay = "个人支付";
        int pointsUsed, pointsEarned;
        long lastUrge;
    }

    /** A store's offer for an order: the item sent, and the distance and time it sorts by. */
    private static final class Offer {
        JSONObject item;
        double km, time;
        float score;
    }

    private final Catalog catalog;
    private final Accounts accounts;
    private final List<Order> orders = new ArrayList<>();
    private final Map<Integer, List<JSONObject>> reviews = new HashMap<>();
    private int paySeq;

    CarService(Catalog catalog, Accounts accounts) {
        this.catalog = catalog;
        this.accounts = accounts;
    }

    JSONObject handle(String name, String arg, Map<String, String> query, JSONObject b, String base) {
        switch (name) {
            case "GetCarBrandModel":
                return list(catalog.brandModels(b.getIntValue("depth"), b.getString("keyword"), b.getString("brand"), base));
            case "GetRoadServiceType":
                return list(catalog.types("roadServiceTypes", base));
            case "GetFixType":
                return list(catalog.types("fixTypes", base));
            case "GetBeautyTypeType":
                return list(catalog.types("beautyTypes", base));
            case "GetCommentTag":
                return list(catalog.commentTags(query.get("type")));
            case "LicensePlate":
                return ok(recognise(b, false));
            case "VinCode":
                return ok(recognise(b, true));
            case "GetCarPartsEncryptForCarService":
                return StandInServer.envelope(200, "成功", "").fluentPut("result", carLookup(b));
            case "GetCarServiceUserVehicle":
                return list(accounts.cars(arg));
            case "AddCarServiceUserVehicle":
            case "UpdateCarServiceUserVehicle":
                return ok(accounts.saveCar(b, name.startsWith("Add")).getIntValue("id"));
            case "DeleteCarServiceUserVehicle":
                accounts.deleteCar(toInt(arg));
                return ok("");
            case "UpdaBaseis":
                accounts.update(b);
                return ok("");
            case "RoadService":
                return ok(create(1, b).code);
            case "FixService":
                return ok(create(2, b).code);
            case "RecoveryService":
                return ok(create(3, b).code);
            case "QueryService":
                return queryService(b);
            case "UrgeService":
                return urge(order(b.getString("code")));
            case "CancelService":
                return move(order(b.getString("code")), 9, "订单当前状态不能取消", 1, 2);
            case "ConfirmService":
                return confirm(order(b.getString("code")), b);
            case "CompleteService":
                return move(order(b.getString("code")), 3, "订单当前状态不能完成", 2);
            case "ServiceStoreDetail":
                return ok(storeDetail(order(query.get("code"))));
            case "ServiceStoreAmountDetail":
                return ok(amountDetail(order(query.get("code")), base));
            case "ServiceDetail":
                return ok(serviceDetail(toInt(query.get("sid"))));
            case "GetCarServiceVoucherResult":
                return myOrders(b);
            case "WxPayService":
            case "AlipayPayService":
                return deposit(order(b.getString("code")), b, name.startsWith("Wx"));
            case "GetCarServiceBeforePay": {
                Order o = order(query.get("code"));
                return ok(new JSONObject().fluentPut("preServicePrice", o.depositPaid).fluentPut("score", o.user.points));
            }
            case "WxPayServiceComplete":
            case "AlipayPayServiceComplete":
            case "OffLinePayServiceComplete":
                return payBalance(order(b.getString("code")), b, name);
            case "CommentService":
                return comment(order(b.getString("code")), b);
            case "CommentList":
                return commentList(b);
            case "UserScoreList":
                return scoreList(b);
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    static JSONObject ok(Object responseObj) {
        return StandInServer.envelope(200, "成功", responseObj);
    }

    private static JSONObject list(JSONArray items) {
        if (items.isEmpty()) {
            throw new Fail(404, "未查询到信息");
        }
        return ok(items);
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数错误");
        }
    }

    private static Double num(JSONObject b, String key) {
        try {
            return b.getDouble(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String money(double v) {
        return String.format("%.2f元", v);
    }

    static String time(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    // ---- car recognition and lookup ----

    private static String recognise(JSONObject b, boolean vin) {
        String text = null;
        try {
            text = CodeReader.read(Base64.getMimeDecoder().decode(Accounts.text(b, "base64Data")));
        } catch (IllegalArgumentException e) {
            // not Base64: nothing to read
        }
        if (vin && text != null) {
            text = text.toUpperCase();
            if (!text.matches("[A-HJ-NPR-Z0-9]{17}")) {
                text = null;
            }
        }
        if (text == null || text.isEmpty()) {
            throw new Fail(404, vin ? "未识别到VIN" : "未识别到车牌");
        }
        return text;
    }

    private JSONObject carLookup(JSONObject b) {
        String plain = Keys.decryptCar(Accounts.text(b, "ciphertext"));
        JSONObject q;
        try {
            q = plain == null ? null : JSON.parseObject(plain);
        } catch (RuntimeException e) {
            q = null;
        }
        if (q == null) {
            throw new Fail(400, "参数错误");
        }
        String data = Accounts.text(q, "data");
        String vin = "carNumber".equals(q.getString("code")) ? catalog.vinOfPlate(data)
                : "vinQuery".equals(q.getString("code")) ? data.toUpperCase() : null;
        String model = vin == null ? null : catalog.modelOfVin(vin);
        if (model == null) {
            throw new Fail(404, "未查询到信息");
        }
        return new JSONObject().fluentPut("carModel", model).fluentPut("vin", vin);
    }

    // ---- orders ----

    private Order create(int kind, JSONObject b) {
        User user = accounts.user(b.getString("imUserID"));
        if (Accounts.text(b, "carNumber").isEmpty()) {
            throw new Fail(400, "请填写车牌号");
        }
        Order o = new Order();
        o.kind = kind;
        o.user = user;
        o.req = b;
        o.lat = num(b, "lat");
        o.lon = num(b, "lon");
        if (kind == 1) {
            if (catalog.typeText("roadServiceTypes", b.getIntValue("serviceClass")) == null) {
                throw new Fail(400, "请选择救援类型");
            }
            if (o.lat == null || o.lon == null) {
                throw new Fail(400, "请选择救援地点");
            }
        }
        for (int type : types(o)) {
            if (catalog.typeText(type < 10 ? "fixTypes" : "beautyTypes", type) == null) {
                throw new Fail(400, "维修项目有误");
            }
        }
        o.seq = orders.size() + 1;
        o.created = new Date();
        o.code = "CS" + new SimpleDateFormat("yyMMdd").format(o.created) + String.format("%09d", o.seq);
        orders.add(o);
        return o;
    }

    /** The repair and beauty type values of a repair order, from "fixType" and "beautyType". */
    private static List<Integer> types(Order o) {
        List<Integer> out = new ArrayList<>();
        for (String key : new String[]{"fixType", "beautyType"}) {
            for (String v : Accounts.text(o.req, key).split(",")) {
                if (!v.trim().isEmpty()) {
                    out.add(toInt(v));
                }
            }
        }
        return out;
    }

    private Order order(String code) {
        for (Order o : orders) {
            if (o.code.equals(code)) {
                return o;
            }
        }
        throw new Fail(404, "订单不存在");
    }

    private JSONObject move(Order o, int to, String refusal, int... from) {
        for (int f : from) {
            if (o.status == f) {
                o.status = to;
                return ok(o.code);
            }
        }
        throw new Fail(409, refusal);
    }

    private JSONObject urge(Order o) {
        if (o.status != 1) {
            throw new Fail(409, "订单已不在派单中");
        }
        long now = System.currentTimeMillis();
        if (now - o.lastUrge < 60000) {
            throw new Fail(429, "您已催促过，请稍后再试");
        }
        o.lastUrge = now;
        System.out.println("[URGE] order " + o.code + " urged");
        return ok(o.code);
    }

    // ---- offers ----

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The offer of a store for an order, or null when the store does not serve the kind or place. */
    private Offer offer(Order o, JSONObject store) {
        JSONObject terms = store.getJSONObject(Catalog.KIND_KEYS[o.kind]);
        if (terms == null) {
            return null;
        }
        Offer f = new Offer();
        f.km = o.lat == null || o.lon == null ? Double.NaN
                : km(o.lat, o.lon, store.getDoubleValue("lat"), store.getDoubleValue("lon"));
        if (f.km > store.getDoubleValue("radiusKm")) {
            return null;
        }
        int storeId = store.getIntValue("id");
        f.score = storeScore(store);
        JSONObject it = new JSONObject();
        it.put("sid", o.seq * 100 + storeId);
        it.put("serviceType", o.kind);
        it.put("authCode", store.getIntValue("authCode"));
        it.put("storeId", storeId);
        it.put("imKey", store.getString("imKey"));
        it.put("serviceName", store.getString("name"));
        it.put("phone", store.getString("phone"));
        it.put("score", f.score);
        it.put("distance", Double.isNaN(f.km) ? "" : String.format("%.1fkm", f.km));
        it.put("serviceCount", String.valueOf(serviceCount(storeId)));
        it.put("commentCount", String.valueOf(reviews(storeId).size()));
        it.put("preServicePrice", terms.getDoubleValue("preServicePrice"));
        if (o.kind == 2) {
            double fees = fees(o, terms);
            double[] range = partsRange(quote(o, store));
            f.time = terms.getDoubleValue("serviceHours");
            it.put("serviceTime", terms.getIntValue("serviceHours") + "小时");
            it.put("manFee", terms.getDoubleValue("manFee"));
            it.put("getCarPrice", useGet(o) ? terms.getDoubleValue("getCarPrice") : 0);
            it.put("backCarPrice", useBack(o) ? terms.getDoubleValue("backCarPrice") : 0);
            it.put("insurancePrice", terms.getString("insurancePercent"));
            it.put("servicePrice", range[0] == range[1] ? amount(range[0] + fees) + "元"
                    : amount(range[0] + fees) + "-" + amount(range[1] + fees) + "元");
        } else {
            f.time = terms.getIntValue("dispatchMinutes") + (Double.isNaN(f.km) ? 0 : Math.round(f.km * 1.5));
            it.put("arrivalTime", (int) f.time + "分钟");
            if (o.kind == 1) {
                it.put("servicePrice", amount(terms.getDoubleValue("servicePrice")) + "元");
            } else {
                it.put("carPrice", amount(terms.getDoubleValue("carPrice")));
                it.put("subsidyPrice", amount(terms.getDoubleValue("subsidyPrice")));
            }
        }
        f.item = it;
        return f;
    }

    private static String amount(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.2f", v);
    }

    private static boolean useGet(Order o) {
        return o.req.getIntValue("useGet") == 1;
    }

    private static boolean useBack(Order o) {
        return o.req.getIntValue("useBack") == 1;
    }

    /** Labour plus the pickup and return fees the repair order asked for. */
    private static double fees(Order o, JSONObject terms) {
        return terms.getDoubleValue("manFee") + (useGet(o) ? terms.getDoubleValue("getCarPrice") : 0)
                + (useBack(o) ? terms.getDoubleValue("backCarPrice") : 0);
    }

    private float storeScore(JSONObject store) {
        List<JSONObject> list = reviews(store.getIntValue("id"));
        if (list.isEmpty()) {
            return store.getFloatValue("score");
        }
        float sum = 0;
        for (JSONObject r : list) {
            sum += r.getFloatValue("commentScore");
        }
        return Math.round(sum / list.size() * 10) / 10f;
    }

    /** Orders this store took on this month. */
    private int serviceCount(int storeId) {
        Calendar now = Calendar.getInstance(), c = Calendar.getInstance();
        int n = 0;
        for (Order o : orders) {
            c.setTime(o.created);
            if (o.store != null && o.store.getIntValue("id") == storeId && (o.status == 2 || o.status == 3 || o.status == 4)
                    && c.get(Calendar.YEAR) == now.get(Calendar.YEAR) && c.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
                n++;
            }
        }
        return n;
    }

    private List<JSONObject> reviews(int storeId) {
        List<JSONObject> list = reviews.get(storeId);
        if (list == null) {
            list = new ArrayList<>();
            reviews.put(storeId, list);
        }
        return list;
    }

    /**
     * QueryService {code, orderType, maxID, currentPage, pageSize}: orderType 0 nearest first, 1
     * best score first, 2 shortest time first (arrival time; for repair the repair time).
     */
    private JSONObject queryService(JSONObject b) {
        Order o = order(b.getString("code"));
        List<Offer> offers = new ArrayList<>();
        for (JSONObject store : catalog.stores()) {
            Offer f = offer(o, store);
            if (f != null) {
                offers.add(f);
            }
        }
        int orderType = b.getIntValue("orderType");
        Comparator<Offer> by = orderType == 1 ? Comparator.comparingDouble((Offer f) -> -f.score)
                : orderType == 2 ? Comparator.comparingDouble((Offer f) -> f.time)
                : Comparator.comparingDouble((Offer f) -> Double.isNaN(f.km) ? 0 : f.km);
        offers.sort(by.thenComparingInt(f -> f.item.getIntValue("storeId")));
        int page = Math.max(1, b.getIntValue("currentPage")), size = b.getIntValue("pageSize") > 0 ? b.getIntValue("pageSize") : 10;
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * size; i < offers.size() && i < page * size; i++) {
            items.add(offers.get(i).item);
        }
        if (items.isEmpty()) {
            throw new Fail(404, page == 1 ? time(o.created) : "未查询到信息");
        }
        return ok(new JSONObject().fluentPut("items", items).fluentPut("total", offers.size()));
    }

    /** The offer behind a sid (order seq * 100 + store id) of this order, or a failure. */
    private Offer offerOf(Order o, int sid) {
        JSONObject store = sid / 100 == o.seq ? catalog.store(sid % 100) : null;
        Offer f = store == null ? null : offer(o, store);
        if (f == null) {
            throw new Fail(404, "报价不存在");
        }
        return f;
    }

    /** The store's parts quote for a repair order, as ServiceDetail's storeComponet. */
    private JSONArray quote(Order o, JSONObject store) {
        JSONObject terms = store.getJSONObject("repair");
        double factor = terms.containsKey("priceFactor") ? terms.getDoubleValue("priceFactor") : 1;
        JSONArray out = new JSONArray();
        for (int type : types(o)) {
            JSONArray parts = catalog.parts(type);
            for (int i = 0; i < parts.size(); i++) {
                JSONObject part = parts.getJSONObject(i);
                int quantity = part.getIntValue("quantity");
                JSONArray details = new JSONArray();
                JSONArray options = part.getJSONArray("options");
                for (int j = 0; j < options.size(); j++) {
                    JSONObject opt = options.getJSONObject(j);
                    double price = Math.round(opt.getDoubleValue("price") * factor);
                    details.add(new JSONObject()
                            .fluentPut("componetDetailID", store.getIntValue("id") * 10000 + type * 100 + i * 10 + j)
                            .fluentPut("quality", opt.getString("quality")).fluentPut("price", price)
                            .fluentPut("totalPrice", price * quantity).fluentPut("warrantyPeriod", opt.getString("warrantyPeriod")));
                }
                out.add(new JSONObject().fluentPut("componetName", part.getString("componetName"))
                        .fluentPut("quantity", quantity).fluentPut("storeComponetDetail", details));
            }
        }
        return out;
    }

    /** The cheapest and dearest parts total of a quote. */
    private static double[] partsRange(JSONArray quote) {
        double[] r = {0, 0};
        for (int i = 0; i < quote.size(); i++) {
            double min = Double.MAX_VALUE, max = 0;
            for (Object d : quote.getJSONObject(i).getJSONArray("storeComponetDetail")) {
                double t = ((JSONObject) d).getDoubleValue("totalPrice");
                min = Math.min(min, t);
                max = Math.max(max, t);
            }
            r[0] += min;
            r[1] += max;
        }
        return r;
    }

    /** The chosen option of each part: those in "componetDetailID", else the first of each. */
    private List<JSONObject> chosenParts(Order o, JSONObject store, String ids) {
        List<String> wanted = new ArrayList<>();
        for (String id : (ids == null ? "" : ids).split(",")) {
            if (!id.trim().isEmpty()) {
                wanted.add(id.trim());
            }
        }
        List<JSONObject> out = new ArrayList<>();
        int found = 0;
        for (Object p : quote(o, store)) {
            JSONObject part = (JSONObject) p;
            JSONArray details = part.getJSONArray("storeComponetDetail");
            JSONObject pick = details.getJSONObject(0);
            for (Object d : details) {
                if (wanted.contains(((JSONObject) d).getString("componetDetailID"))) {
                    pick = (JSONObject) d;
                    found++;
                }
            }
            out.add(new JSONObject(pick).fluentPut("componetName", part.getString("componetName")));
        }
        if (found != wanted.size()) {
            throw new Fail(400, "配件选择有误");
        }
        return out;
    }

    private JSONObject serviceDetail(int sid) {
        Order o = sid / 100 >= 1 && sid / 100 <= orders.size() ? orders.get(sid / 100 - 1) : null;
        if (o == null || o.kind != 2) {
            throw new Fail(404, "报价不存在");
        }
        JSONObject store = catalog.store(offerOf(o, sid).item.getIntValue("storeId"));
        JSONObject terms = store.getJSONObject("repair");
        return new JSONObject().fluentPut("servicePrice", terms.getDoubleValue("manFee"))
                .fluentPut("getCarPrice", useGet(o) ? terms.getDoubleValue("getCarPrice") : 0)
                .fluentPut("backPrice", useBack(o) ? terms.getDoubleValue("backCarPrice") : 0)
                .fluentPut("insurancePercent", terms.getString("insurancePercent"))
                .fluentPut("storeComponet", quote(o, store));
    }

    /** ConfirmService {code, sid[, componetDetailID]}: the order takes the store; 1 -> 2. */
    private JSONObject confirm(Order o, JSONObject b) {
        if (o.status != 1) {
            throw new Fail(409, "订单已不在派单中");
        }
        Offer f = offerOf(o, b.getIntValue("sid"));
        JSONObject store = catalog.store(f.item.getIntValue("storeId"));
        JSONObject terms = store.getJSONObject(Catalog.KIND_KEYS[o.kind]);
        if (o.depositPaid < terms.getDoubleValue("preServicePrice")) {
            throw new Fail(402, "请先支付服务保证金");
        }
        if (o.kind == 2) {
            o.parts.addAll(chosenParts(o, store, b.getString("componetDetailID")));
        }
        o.store = store;
        o.terms = terms;
        o.km = f.km;
        o.sid = f.item.getIntValue("sid");
        o.status = 2;
        return ok(o.code);
    }

    // ---- order details ----

    /** What the order costs at its store: [name, amount] rows. */
    private List<Object[]> bill(Order o) {
        List<Object[]> rows = new ArrayList<>();
        if (o.terms == null) {
            return rows;
        }
        if (o.kind == 1) {
            rows.add(new Object[]{"救援服务费", o.terms.getDoubleValue("servicePrice")});
        } else if (o.kind == 2) {
            double parts = 0;
            for (JSONObject p : o.parts) {
                parts += p.getDoubleValue("totalPrice");
            }
            rows.add(new Object[]{"工时费", o.terms.getDoubleValue("manFee")});
            rows.add(new Object[]{"配件费", parts});
            rows.add(new Object[]{"上门取车费", useGet(o) ? o.terms.getDoubleValue("getCarPrice") : 0.0});
            rows.add(new Object[]{"上门送车费", useBack(o) ? o.terms.getDoubleValue("backCarPrice") : 0.0});
        } else {
            rows.add(new Object[]{"收车价格", o.terms.getDoubleValue("carPrice")});
            rows.add(new Object[]{"政府补贴", o.terms.getDoubleValue("subsidyPrice")});
        }
        return rows;
    }

    private static double sum(List<Object[]> rows) {
        double s = 0;
        for (Object[] r : rows) {
            s += (Double) r[1];
        }
        return s;
    }

    private static JSONArray accounts(List<Object[]> rows) {
        JSONArray out = new JSONArray();
        for (Object[] r : rows) {
            out.add(new JSONObject().fluentPut("accountName", r[0])
                    .fluentPut("account", r[1] instanceof Double ? money((Double) r[1]) : r[1]));
        }
        return out;
    }

    private static String points(int n, boolean used) {
        return (used && n > 0 ? "- " : "+ ") + n;
    }

    private String serviceTypeStr(Order o) {
        StringBuilder s = new StringBuilder(KIND_NAMES[o.kind]);
        if (o.kind == 1) {
            s.append("-").append(catalog.typeText("roadServiceTypes", o.req.getIntValue("serviceClass")));
        } else if (o.kind == 2) {
            String sep = "-";
            for (int type : types(o)) {
                s.append(sep).append(catalog.typeText(type < 10 ? "fixTypes" : "beautyTypes", type));
                sep = ",";
            }
        }
        return s.toString();
    }

    /** ServiceStoreDetail: the order at its store, as OrderInfoBean. */
    private JSONObject storeDetail(Order o) {
        JSONObject d = new JSONObject().fluentPut("serviceType", o.kind).fluentPut("status", STATUS[o.status])
                .fluentPut("carServiceCode", o.code).fluentPut("serviceName", "").fluentPut("servicetMobile", "");
        if (o.store == null) {
            return d;
        }
        JSONObject s = o.store, t = o.terms;
        d.fluentPut("serviceName", s.getString("name")).fluentPut("serviceAddress", s.getString("address"))
                .fluentPut("serviceLat", s.getDoubleValue("lat")).fluentPut("serviceLon", s.getDoubleValue("lon"))
                .fluentPut("servicetMobile", s.getString("phone")).fluentPut("serviceIMkey", s.getString("imKey"))
                .fluentPut("preServicePrice", (int) t.getDoubleValue("preServicePrice"))
                .fluentPut("servicePrice", (int) sum(bill(o)))
                .fluentPut("distance", Double.isNaN(o.km) ? "" : String.format("%.1fkm", o.km));
        Offer f = offer(o, s);
        if (f != null) {
            d.fluentPut("arrivalTime", f.item.getString("arrivalTime")).fluentPut("serviceTime", f.item.getString("serviceTime"));
        }
        if (o.kind == 2) {
            double[] range = partsRange(quote(o, s));
            d.fluentPut("minComponentPrice", (int) range[0]).fluentPut("maxComponentPrice", (int) range[1])
                    .fluentPut("insurancePrice", toInt(t.getString("insurancePercent").replace("%", "")))
                    .fluentPut("getCarPrice", useGet(o) ? (int) t.getDoubleValue("getCarPrice") : 0)
                    .fluentPut("getName", s.getString("name") + "接车台").fluentPut("getMobile", s.getString("phone"))
                    .fluentPut("backPrice", useBack(o) ? (int) t.getDoubleValue("backCarPrice") : 0)
                    .fluentPut("backName", s.getString("name") + "送车台").fluentPut("backMobile", s.getString("phone"));
        }
        return d;
    }

    /** ServiceStoreAmountDetail: the order with its bill, payments and points (OrderAllInfoBean). */
    private JSONObject amountDetail(Order o, String base) {
        List<Object[]> bill = bill(o);
        List<Object[]> pay = new ArrayList<>();
        pay.add(new Object[]{"服务保证金", o.depositPaid});
        pay.add(new Object[]{o.payWay, o.paid});
        pay.add(new Object[]{"保险支付", o.insurancePaid});
        pay.add(new Object[]{"积分抵扣", (double) o.pointsUsed / POINTS_PER_YUAN});
        List<Object[]> score = new ArrayList<>();
        score.add(new Object[]{"积分抵扣", points(o.pointsUsed, true)});
        score.add(new Object[]{"评价赠送", points(o.pointsEarned, false)});
        return new JSONObject().fluentPut("statusStr", STATUS[o.status])
                .fluentPut("brandImg", catalog.brandImg(Accounts.text(o.req, "brand"), base))
                .fluentPut("carNumber", Accounts.text(o.req, "carNumber"))
                .fluentPut("vehicleMode", Accounts.text(o.req, "vehicleMode"))
                .fluentPut("serviceTypeStr", serviceTypeStr(o)).fluentPut("carServiceCode", o.code)
                .fluentPut("serviceName", o.store == null ? "" : o.store.getString("name"))
                .fluentPut("servicetMobile", o.store == null ? "" : o.store.getString("phone"))
                .fluentPut("billAmount", money(sum(bill))).fluentPut("billAmountList", accounts(bill))
                .fluentPut("payAmount", money(o.depositPaid + o.paid)).fluentPut("payAmountList", accounts(pay))
                .fluentPut("scoreList", accounts(score));
    }

    /** GetCarServiceVoucherResult {iMid, status?[...]}: the user's orders, newest first. */
    private JSONObject myOrders(JSONObject b) {
        User user = accounts.user(b.getString("iMid"));
        JSONArray statuses = b.getJSONArray("status");
        JSONArray items = new JSONArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.user == user && (statuses == null || statuses.isEmpty() || statuses.contains(o.status))) {
                items.add(new JSONObject().fluentPut("code", o.code).fluentPut("status", o.status)
                        .fluentPut("serviceType", o.kind).fluentPut("createTime", time(o.created)));
            }
        }
        return list(items);
    }

    // ---- payments ----

    /** WxPayService / AlipayPayService {code, sid[, componetDetailID]}: pay an offer's deposit. */
    private JSONObject deposit(Order o, JSONObject b, boolean wx) {
        if (o.status != 1) {
            throw new Fail(409, "订单已不在派单中");
        }
        Offer f = offerOf(o, b.getIntValue("sid"));
        if (o.kind == 2) {
            chosenParts(o, catalog.store(f.item.getIntValue("storeId")), b.getString("componetDetailID"));
        }
        double amount = f.item.getDoubleValue("preServicePrice") - o.depositPaid;
        if (amount <= 0) {
            throw new Fail(400, "该报价无需支付保证金");
        }
        return ok(wx ? wxPay(o, amount) : aliPay(o, amount, KIND_NAMES[o.kind] + "服务保证金"));
    }

    /**
     * The *Complete calls {code, amount, score, insuranceAmount}. Offline settles at the store
     * (points used are deducted; the order goes to 3). Online ones answer 201 with the payment to
     * make; the billing stand-ins never settle it. Nothing left to pay settles at once.
     */
    private JSONObject payBalance(Order o, JSONObject b, String name) {
        if (o.status != 2) {
            throw new Fail(409, "订单当前状态不能付款");
        }
        double amount = b.getDoubleValue("amount"), insurance = b.getDoubleValue("insuranceAmount");
        int score = b.getIntValue("score");
        if (amount < 0 || insurance < 0 || score < 0) {
            throw new Fail(400, "金额有误");
        }
        if (score > o.user.points) {
            throw new Fail(400, "积分不足");
        }
        if (name.startsWith("OffLine") || amount == 0) {
            o.paid = amount;
            o.payWay = name.startsWith("OffLine") ? "线下支付" : o.payWay;
            o.insurancePaid = insurance;
            o.pointsUsed = score;
            if (score > 0) {
                accounts.addRecord(o.user, o.code, money(o.depositPaid + amount), -score);
            }
            o.status = 3;
            return ok(o.code);
        }
        Object params = name.startsWith("Wx") ? wxPay(o, amount) : aliPay(o, amount, KIND_NAMES[o.kind] + "服务费");
        return StandInServer.envelope(201, "待支付", params);
    }

    /** WeChat's pay request, as the app copies it into PayReq, made from the order; nothing is signed. */
    private JSONObject wxPay(Order o, double amount) {
        String prepay = o.code + "-" + (++paySeq);
        System.out.println("[PAY] WeChat prepay " + prepay + ": " + money(amount));
        return new JSONObject().fluentPut("partnerid", "standin").fluentPut("prepayid", prepay)
                .fluentPut("noncestr", String.valueOf(paySeq))
                .fluentPut("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).fluentPut("sign", "");
    }

    /** The Alipay order string that the app hands to PayTask, made from the order. */
    private String aliPay(Order o, double amount, String subject) {
        String trade = o.code + "-" + (++paySeq);
        System.out.println("[PAY] Alipay order " + trade + ": " + money(amount));
        // A real Alipay app-pay order string, as PayTask takes it, carries app_id, method,
        // charset, sign_type, timestamp and version, holds the trade fields in a JSON biz_content
        // and ends with a sign; this one has only out_trade_no, total_amount and subject, as plain
        // unsigned key=value pairs.
        return "out_trade_no=" + trade + "&total_amount=" + String.format("%.2f", amount) + "&subject=" + subject;
    }

    // ---- reviews and points ----

    /** CommentService {code, imageUrl?, videoUrl?, comment, commmentScore}: 3 -> 4, earns points. */
    private JSONObject comment(Order o, JSONObject b) {
        if (o.status != 3 || o.store == null) {
            throw new Fail(409, "订单当前不能评价");
        }
        String name = o.user.nickName.isEmpty()
                ? o.user.mobile.substring(0, 3) + "****" + o.user.mobile.substring(7) : o.user.nickName;
        reviews(o.store.getIntValue("id")).add(0, new JSONObject().fluentPut("userAvatarUrl", o.user.photos)
                .fluentPut("userName", name).fluentPut("createTime", time(new Date()))
                .fluentPut("comment", Accounts.text(b, "comment")).fluentPut("commentScore", b.getFloatValue("commmentScore"))
                .fluentPut("commentReply", "").fluentPut("imageUrl", Accounts.text(b, "imageUrl"))
                .fluentPut("videoUrl", Accounts.text(b, "videoUrl")));
        o.status = 4;
        o.pointsEarned = REVIEW_POINTS;
        accounts.addRecord(o.user, o.code, money(o.depositPaid + o.paid), REVIEW_POINTS);
        return ok(o.code);
    }

    /** CommentList {authCode, storeId, type 0 all / 1 with pictures, currentPage, pageSize}. */
    private JSONObject commentList(JSONObject b) {
        JSONObject store = catalog.store(b.getIntValue("storeId"));
        if (store == null || store.getIntValue("authCode") != b.getIntValue("authCode")) {
            throw new Fail(404, "商家不存在");
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : reviews(store.getIntValue("id"))) {
            if (b.getIntValue("type") != 1 || !r.getString("imageUrl").isEmpty()) {
                list.add(r);
            }
        }
        return ok(page(list, b).fluentPut("total", list.size()));
    }

    /** UserScoreList {currentPage, imUserID, pageSize}: records, the sum and the deduction cap. */
    private JSONObject scoreList(JSONObject b) {
        User user = accounts.user(b.getString("imUserID"));
        return ok(page(user.scoreRecords, b).fluentPut("sumScore", user.points)
                .fluentPut("maxAmoun", user.points / POINTS_PER_YUAN));
    }

    private static JSONObject page(List<JSONObject> list, JSONObject b) {
        int page = Math.max(1, b.getIntValue("currentPage")), size = b.getIntValue("pageSize") > 0 ? b.getIntValue("pageSize") : 10;
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * size; i < list.size() && i < page * size; i++) {
            items.add(list.get(i));
        }
        return new JSONObject().fluentPut("items", items);
    }
}
