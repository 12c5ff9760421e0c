/*
 * Robolectric tests that call CQDHelper from a started activity and check, per request code, what
 * reaches the screen's BaseCallback. One test checks that server errors, empty lists, a rescue
 * list with no offers and a refused connection each reach onError exactly once with the expected
 * text. Another uploads a file and downloads the returned URL to compare the bytes. The last sends
 * the SMS code request once with a correct DES token and once with a wrong one. Calls records the
 * callbacks, and await makes each test wait for all codes and then check for duplicates.
 */
package com.example.c;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.c.base.BaseBackBean;
import com.example.c.bean.BindCarBean;
import com.example.c.bean.ItemQueryRescueBean;
import com.example.c.bean.ReqBaseBean;
import com.example.c.utils.CQDHelper;
import com.example.c.utils.DESUtil;
import com.example.c.utils.inface.BaseCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TreeMap;

/** CQDHelper's error, list and upload paths, and the request signing, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    /** A screen's callback: every call, by request code. */
    @SuppressWarnings("rawtypes")
    static class Calls implements BaseCallback {
        /**
         * Keyed by request code, each entry lists the calls for that code in order; TreeMap keeps
         * the failure printout sorted by code.
         */
        final TreeMap<Integer, List<String>> got = new TreeMap<>();

        private void add(int code, String what) {
            got.computeIfAbsent(code, k -> new ArrayList<>()).add(what);
        }

        @Override
        public void onError(int code, String error) {
            add(code, "error " + error);
        }

        @Override
        public void onSuccess(int code, Object bean) {
            add(code, "ok " + bean);
        }

        @Override
        public void onSuccess(int code, List list) {
            add(code, "list " + list.size());
        }

        /** Waits for answers to the codes, then a little longer to see that none comes twice. */
        void await(int codes) {
            // Waits until the given number of distinct codes have at least one call; then real
            // time passes and the looper is idled, so a late second callback would be recorded
            // before the count check.
            AppRun.waitFor(() -> got.size() >= codes);
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            AppRun.idleFor(100);
            for (List<String> calls : got.values()) assertEquals(got.toString(), 1, calls.size());
        }

        String of(int code) {
            // Returns the first call for the code; await has already checked that there is exactly
            // one.
            return got.get(code).get(0);
        }
    }

    private static CQDHelper<?> helper(Calls calls) {
        // CQDHelper gets an activity that setup() has taken through create, start and resume.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        return new CQDHelper<>(screen, calls);
    }

    @Test
    public void failuresEmptyListsAndNoOffersReachOnErrorOnceWithTheServersText() throws Exception {
        AppRun.server();
        String imId = AppRun.signIn("13300140201").getIMId();
        // a rescue order in Shanghai, which no store serves
        String order = JSON.parseObject(AppRun.post(CxdValue.REQ_ROAD_SERVICE_ORDER, new JSONObject()
                .fluentPut("imUserID", imId).fluentPut("carNumber", "沪C24680").fluentPut("serviceClass", 3)
                .fluentPut("lat", 31.23).fluentPut("lon", 121.47).toJSONString())).getString("responseObj");
        int closed;
        // Port 0 asks the OS for a free port and the try block closes the socket, so request 5
        // goes to a port that refuses connections and must produce the network error.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        Calls calls = new Calls();
        CQDHelper<?> helper = helper(calls);
        // imId 0 names no user.
        helper.onDoService(1, CxdValue.REQ_UPDATE_INFO_URL, "{\"imId\":\"0\",\"nickName\":\"某\"}", BaseBackBean.class);
        helper.doGetListService(2, CxdValue.REQ_MY_BIND_CAR_LIST_URL + imId, BindCarBean.class);
        JSONObject page = new JSONObject().fluentPut("code", order).fluentPut("orderType", 0).fluentPut("pageSize", 10);
        // fluentPut changes page itself, so page 1 is set on page.
        helper.doListService(3, CxdValue.REQ_QUERY_RESCUE_LIST_URL, page.fluentPut("currentPage", 1), ItemQueryRescueBean.class, "items", true);
        // The clone gets page 2, so the object sent with code 3 keeps page 1.
        helper.doListService(4, CxdValue.REQ_QUERY_RESCUE_LIST_URL, (JSONObject) page.clone().fluentPut("currentPage", 2),
                ItemQueryRescueBean.class, "items", true);
        helper.onDoService(5, "http://127.0.0.1:" + closed + "/api/CarService/RoadService", "{}", BaseBackBean.class);
        calls.await(5);
        assertEquals("error 用户不存在", calls.of(1));
        assertEquals("error 未查询到信息", calls.of(2));
        // For an order no store serves, the error text is expected to be a timestamp rather than a
        // message.
        assertTrue(calls.of(3), calls.of(3).matches("error \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("error 未查询到信息", calls.of(4));
        assertEquals("error 网络连接失败，请检查网络", calls.of(5));
    }

    @Test
    public void anUploadHandsBackAUrlServingTheSameBytes() throws Exception {
        AppRun.server();
        byte[] photo = new byte[5000];
        // A fixed seed gives the same 5000 bytes on each run.
        new Random(14).nextBytes(photo);
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), photo);
        Calls calls = new Calls();
        helper(calls).onUpFile(1, file.getPath());
        calls.await(1);
        // onSuccess records "ok " followed by the bean, which here is the URL string.
        String url = calls.of(1).substring("ok ".length());
        assertTrue(url, url.startsWith(AppRun.server().getBaseUrl() + "/files/") && url.endsWith(".jpg"));
        try (InputStream in = new URL(url).openStream()) {
            java.io.ByteArrayOutputStream got = new java.io.ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) got.write(b, 0, n);
            assertArrayEquals(photo, got.toByteArray());
        }
    }

    @Test
    public void doServiceTokensSignedWithDesPassTheServersCheckAndForgedOnesDoNot() {
        AppRun.server();
        String ts = String.valueOf(System.currentTimeMillis());
        Calls calls = new Calls();
        CQDHelper<?> helper = helper(calls);
        // The token is the DES Base64 of the mobile number, send type 6 and the same timestamp
        // that goes in TimeSptams.
        helper.onDoService(1, smsRequest("13300140211", ts, DESUtil.encryptToBase64("13300140211" + "6" + ts)));
        // Here the token is built with 0 in place of the timestamp, so it does not match
        // TimeSptams; the server must refuse it and store no code.
        helper.onDoService(2, smsRequest("13300140212", ts, DESUtil.encryptToBase64("13300140212" + "6" + "0")));
        calls.await(2);
        // substring(3) drops the "ok " prefix, and the rest is parsed as JSON.
        assertTrue(calls.of(1), calls.of(1).startsWith("ok ")
                && "true".equals(JSON.parseObject(calls.of(1).substring(3)).getJSONObject("Message").getString("Successful")));
        assertNotNull(AppRun.server().getLastSmsCode("13300140211"));
        assertEquals("error 校验码错误", calls.of(2));
        assertNull(AppRun.server().getLastSmsCode("13300140212"));
    }

    /** The SMS code request (21003) as LoginActivity builds it. */
    private static String smsRequest(String mobile, String ts, String tokens) {
        JSONObject ask = new JSONObject().fluentPut("Code", CxdValue.REQ_PHONE_CODE).fluentPut("Mobile", mobile)
                .fluentPut("TimeSptams", ts).fluentPut("SendMsgType", "6").fluentPut("Tokens", tokens);
        // Wraps the fields in ReqBaseBean and serializes them with fastjson, giving the string
        // body that onDoService sends.
        return JSON.toJSON(new ReqBaseBean<>(ask)).toString();
    }
}
