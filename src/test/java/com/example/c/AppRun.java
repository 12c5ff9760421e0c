package com.example.c;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.c.bean.ReqBaseBean;
import com.example.c.activity.MainActivity;
import com.example.c.bean.UserInfoBean;
import com.example.c.utils.DESUtil;
import com.example.c.utils.SPUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import standin.server.StandInServer;

/**
 * What the host does for the app in a test or a run: the stand-in backend on this machine, the
 * setting that points the app at it, permissions, the main looper, and starting the activities
 * the app asks for.
 */
public final class AppRun {

    private static StandInServer server;
    private static Application lastApp;
    private static final java.util.Map<Object, Long> lastClick = new java.util.WeakHashMap<>();

    private AppRun() {
    }

    /**
     * Starts the stand-in backend once per JVM and points the app's setting (cxd.server) at it. At
     * the start of each test the requests of the one before still in flight are dropped, so that
     * their answers don't reach its screens during this one.
     */
    public static synchronized StandInServer server() {
        if (app() != lastApp) {
            com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
            lastApp = app();
        }
        if (server == null) {
            server = StandInServer.start(Integer.getInteger("cxd.port", 0));
            System.setProperty("cxd.server", server.getBaseUrl());
        }
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Grants what a user grants when the app asks. */
    public static void grantAll() {
        shadowOf(app()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.CALL_PHONE");
    }

    /**
     * Runs the main looper until the condition holds (requests answer on other threads). A
     * condition that throws, as a list in mid-layout may, does not hold yet.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        RuntimeException last = null;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.getAsBoolean()) return;
            } catch (RuntimeException e) {
                last = e;
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting", last);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until every request the app has sent is answered and the answer delivered. */
    public static void settle() {
        waitFor(() -> com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets posted delays (splash, countdowns, debounce) run. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** The next activity the app started from {@code from}, created and resumed as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity started by " + from);
        return launch(intent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Taps a view as a person does: the app's base classes drop a second tap on the same screen
     * within 1 s of wall-clock time, so taps on one screen are spaced out.
     */
    public static void click(View view) {
        Object screen = view.getContext();
        Long last = lastClick.get(screen);
        long wait = last == null ? 0 : last + 1050 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!view.performClick()) throw new AssertionError("nothing handles a tap on " + view);
        lastClick.put(screen, System.currentTimeMillis());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the result of a finished screen back to the screen that started it for a result. */
    public static void deliverResult(Activity caller, Activity opened) {
        shadowOf(caller).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(),
                shadowOf(opened).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen of a signed-in user, once it shows the page of the user's active order. */
    public static MainActivity mainScreen(String mobile) {
        server();
        grantAll();
        signIn(mobile);
        MainActivity main = launch(new Intent(app(), MainActivity.class));
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(com.example.cxd.c.R.id.main_fragment) != null);
        return main;
    }

    /** An app installed on the phone, as a map app the app offers to navigate with. */
    public static void install(String name, String label) {
        android.content.pm.PackageInfo p = new android.content.pm.PackageInfo();
        p.packageName = name;
        p.applicationInfo = new android.content.pm.ApplicationInfo();
        p.applicationInfo.packageName = name;
        p.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app().getPackageManager()).installPackage(p);
    }

    /** Signs a user in against the stand-in backend the way LoginActivity does, and stores it. */
    public static UserInfoBean signIn(String mobile) {
        String ts = String.valueOf(System.currentTimeMillis());
        JSONObject ask = new JSONObject();
        ask.put("Code", 21003);
        ask.put("Mobile", mobile);
        ask.put("TimeSptams", ts);
        ask.put("SendMsgType", "6");
        ask.put("Tokens", DESUtil.encryptToBase64(mobile + "6" + ts));
        post(CxdValue.LOGIN_SERVICE, JSONObject.toJSONString(new ReqBaseBean<>(ask)));
        String code = server().getLastSmsCode(mobile);
        JSONObject check = new JSONObject();
        check.put("Code", 21109);
        check.put("Mobile", mobile);
        check.put("TimeSptams", ts);
        check.put("MsgCodes", code);
        check.put("SendMsgType", "6");
        check.put("Tokens", DESUtil.encryptToBase64(mobile + code + ts));
        String answer = post(CxdValue.LOGIN_SERVICE, JSONObject.toJSONString(new ReqBaseBean<>(check)));
        UserInfoBean bean = JSONObject.parseObject(JSONObject.parseObject(answer).getString("Message"), UserInfoBean.class);
        SPUtils.getInstance().put("infoBean", JSONObject.toJSONString(bean));
        SPUtils.getInstance().put("isOne", "1");
        ((CxdToCApp) app()).setInfoBean(bean);
        return bean;
    }

    /** A plain POST to the stand-in backend, for test set-up. */
    public static String post(String url, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                return new String(buf.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Posts the key/value pairs as a JSON body to the stand-in backend (set-up and checks). */
    public static String api(String url, Object... pairs) {
        JSONObject body = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) body.put((String) pairs[i], pairs[i + 1]);
        return post(url, body.toJSONString());
    }

    /** A signed-up user who has set a nickname (the forms ask for one); the IM id. */
    public static String user(String mobile) {
        server();
        String imId = signIn(mobile).getIMId();
        api(CxdValue.REQ_UPDATE_INFO_URL, "imId", imId, "nickName", "车主" + mobile.substring(7));
        return imId;
    }

    /** The photo screen the app opened from this one takes the file from the gallery and hands it back. */
    public static void photo(Activity from, File file) {
        Activity choice = next(from);
        click(choice.findViewById(com.example.cxd.c.R.id.choice_btn_img));
        Activity pick = next(choice);
        answer(pick, file);
        deliverResult(choice, pick);
        deliverResult(from, choice);
    }

    /** The system gallery, asked by the given screen, answers with the files. */
    public static void answer(Activity asker, File... files) {
        Intent gallery = shadowOf(asker).getNextStartedActivity();
        if (!Intent.ACTION_GET_CONTENT.equals(gallery.getAction())) throw new AssertionError("not the gallery: " + gallery);
        Intent picked = new Intent().setData(Uri.fromFile(files[0]));
        if (files.length > 1) {
            picked.setClipData(ClipData.newRawUri("", picked.getData()));
            for (int i = 1; i < files.length; i++) picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        shadowOf(asker).receiveResult(gallery, Activity.RESULT_OK, picked);
    }

    /** A PNG with the text as a QR code (a plate or a VIN), or a plain one for null. */
    public static File picture(String text) {
        try {
            File file = File.createTempFile("photo", ".png");
            if (text == null) {
                ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
            } else {
                MatrixToImageWriter.writeToPath(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                        Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8")), "png", file.toPath());
            }
            return file;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Taps keys of the plate keyboard shown on the screen; 删 is the delete key. */
    public static void type(Activity a, String keys) {
        for (char c : keys.toCharArray()) {
            Button key = key((ViewGroup) a.findViewById(android.R.id.content), c == '删' ? "删除" : String.valueOf(c));
            if (key == null) throw new AssertionError("no key " + c);
            key.performClick();
            idleFor(20);
        }
    }

    private static Button key(ViewGroup g, String label) {
        for (int i = g.getChildCount() - 1; i >= 0; i--) {
            View v = g.getChildAt(i);
            if (v instanceof Button && label.equals(((Button) v).getText().toString())) return (Button) v;
            if (v instanceof ViewGroup) {
                Button b = key((ViewGroup) v, label);
                if (b != null) return b;
            }
        }
        return null;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view under root that shows exactly this text, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The texts a person sees on the screen (shown and inside the window), in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new android.graphics.Rect())) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
