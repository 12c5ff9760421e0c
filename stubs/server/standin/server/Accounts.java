/*
 * Stands in for the app's backend (which can't be had here): its users, the SMS codes of the
 * DoService calls (21003 send a code, 21109 log in, 21005 check a code for a phone change), the
 * profile update, the bound cars and the points of each user. State is in memory.
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Accounts {

    static final class User {
        String name = "", nickName = "", mobile, tokens, photos = "", imId, imKey, sex = "";
        int points;
        /** UserScoreList records, newest first: voucherCode, amount, score. */
        final List<JSONObject> scoreRecords = new ArrayList<>();
        final List<JSONObject> cars = new ArrayList<>();
    }

    private final Map<String, User> byMobile = new HashMap<>();
    private final Map<String, User> byImId = new HashMap<>();
    /** The code issued for "mobile|SendMsgType", kept until it is used. */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int userSeq = 10000, carSeq = 0;

    String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** One DoService call: the "Message" of the request in, the whole response out. */
    JSONObject doService(JSONObject message) {
        int code = message.getIntValue("Code");
        String mobile = text(message, "Mobile");
        String type = text(message, "SendMsgType");
        String stamp = text(message, "TimeSptams");
        String tokens = text(message, "Tokens");
        if (code == 21003) {
            if (!mobile.matches("1\\d{10}")) {
                return error(code, "手机号码格式不正确");
            }
            if (!Keys.token(mobile + type + stamp).equals(tokens)) {
                return error(code, "校验码错误");
            }
            String sms = String.format("%06d", random.nextInt(1000000));
            codes.put(mobile + "|" + type, sms);
            lastCodes.put(mobile, sms);
            System.out.println("[SMS] to " + mobile + ": verification code " + sms + " (SendMsgType " + type + ")");
            return success(code);
        }
        if (code != 21109 && code != 21005) {
            return error(code, "不支持的业务代码");
        }
        String sms = text(message, "MsgCodes");
        if (!Keys.token(mobile + sms + stamp).equals(tokens)) {
            return error(code, "校验码错误");
        }
        if (sms.isEmpty() || !sms.equals(codes.get(mobile + "|" + type))) {
            return error(code, "验证码错误");
        }
        codes.remove(mobile + "|" + type);
        if (code == 21005) {
            return success(code);
        }
        User user = byMobile.get(mobile);
        if (user == null) {
            user = new User();
            user.mobile = mobile;
            user.name = mobile; // a new user is named by the phone until a nickname is set
            user.imId = String.valueOf(++userSeq);
            user.imKey = "cxdu" + user.imId;
            byMobile.put(mobile, user);
            byImId.put(user.imId, user);
        }
        user.tokens = UUID.randomUUID().toString().replace("-", "");
        JSONObject out = success(code);
        out.getJSONObject("Message").fluentPut("Name", user.name).fluentPut("NickName", user.nickName)
                .fluentPut("Mobile", user.mobile).fluentPut("Tokens", user.tokens).fluentPut("Photos", user.photos)
                .fluentPut("IMId", user.imId).fluentPut("ImKey", user.imKey).fluentPut("Sex", user.sex);
        return out;
    }

    private static JSONObject success(int code) {
        return new JSONObject().fluentPut("Message", new JSONObject().fluentPut("Code", code)
                .fluentPut("Successful", "true").fluentPut("RequestID", UUID.randomUUID().toString()));
    }

    private static JSONObject error(int code, String msg) {
        return new JSONObject().fluentPut("Message", new JSONObject().fluentPut("Code", code)
                .fluentPut("ErrorMessage", new JSONObject().fluentPut("ErrCode", String.valueOf(code)).fluentPut("ErrMsg", msg))
                .fluentPut("RequestID", UUID.randomUUID().toString()).fluentPut("VoucherCode", ""));
    }

    static String text(JSONObject o, String key) {
        String s = o.getString(key);
        return s == null ? "" : s.trim();
    }

    User user(String imId) {
        User user = imId == null ? null : byImId.get(imId);
        if (user == null) {
            throw new StandInServer.Fail(404, "用户不存在");
        }
        return user;
    }

    /** UpdaBaseis: the keys sent (nickName, photos, sex, mobile) replace the user's. */
    void update(JSONObject body) {
        User user = user(body.getString("imId"));
        String mobile = body.getString("mobile");
        if (mobile != null && !mobile.equals(user.mobile)) {
            if (byMobile.containsKey(mobile)) {
                throw new StandInServer.Fail(409, "该手机号已注册");
            }
            byMobile.remove(user.mobile);
            user.mobile = mobile;
            byMobile.put(mobile, user);
        }
        if (body.containsKey("nickName")) {
            user.nickName = text(body, "nickName");
        }
        if (body.containsKey("photos")) {
            user.photos = text(body, "photos");
        }
        if (body.containsKey("sex")) {
            user.sex = text(body, "sex");
        }
    }

    void addRecord(User user, String code, String amount, int score) {
        user.points += score;
        user.scoreRecords.add(0, new JSONObject().fluentPut("voucherCode", code).fluentPut("amount", amount)
                .fluentPut("score", (score >= 0 ? "+" : "") + score));
    }

    // ---- bound cars ----

    /** The user's cars, the default one first. */
    JSONArray cars(String imId) {
        JSONArray out = new JSONArray();
        for (JSONObject car : user(imId).cars) {
            if (car.getBooleanValue("isDefaultCar")) {
                out.add(0, car);
            } else {
                out.add(car);
            }
        }
        return out;
    }

    /** Add (id null) or edit a car; a default car clears the user's other defaults. */
    JSONObject saveCar(JSONObject body, boolean add) {
        User user = user(body.getString("imUserID"));
        JSONObject car = null;
        if (add) {
            if (text(body, "carNumber").isEmpty()) {
                throw new StandInServer.Fail(400, "请填写车牌号");
            }
            for (JSONObject c : user.cars) {
                if (c.getString("carNumber").equalsIgnoreCase(text(body, "carNumber"))) {
                    throw new StandInServer.Fail(409, "该车辆已绑定");
                }
            }
            car = new JSONObject().fluentPut("id", ++carSeq);
            user.cars.add(car);
        } else {
            for (JSONObject c : user.cars) {
                if (c.getIntValue("id") == body.getIntValue("id")) {
                    car = c;
                }
            }
            if (car == null) {
                throw new StandInServer.Fail(404, "未查询到信息");
            }
        }
        for (String key : new String[]{"carNumber", "vehicleMode", "brand", "brandImg", "vin"}) {
            if (body.containsKey(key) || add) {
                car.put(key, text(body, key));
            }
        }
        boolean isDefault = body.getBooleanValue("isDefaultCar");
        if (isDefault) {
            for (JSONObject c : user.cars) {
                c.put("isDefaultCar", false);
            }
        }
        car.put("isDefaultCar", isDefault);
        return car;
    }

    void deleteCar(int id) {
        for (User user : byImId.values()) {
            for (JSONObject c : user.cars) {
                if (c.getIntValue("id") == id) {
                    user.cars.remove(c);
                    return;
                }
            }
        }
        throw new StandInServer.Fail(404, "未查询到信息");
    }
}
