package com.talneria.onemore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.talneria.onemore.Base.MyApplication;
import com.talneria.onemore.server.ShopServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Base of the job tests: the shop's API server stand-in with its seed state, the app pointed at it,
 * and ways to wait for its answers, which come back on OkHttp's threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobBase {

    /** The seed user (stubs/server/seed.json). */
    protected static final String SEED_PHONE = "13800000000";

    protected ShopServer server;

    /** Paths the test answers itself (failing, answering) until the next test starts. */
    private static final List<String> ANSWERED = new ArrayList<String>();

    public interface Check {
        boolean ok();
    }

    @Before
    public void startServer() {
        server = ShopServer.shared();
        server.reset();
        for (String path : ANSWERED) {
            http().removeContext(path);
        }
        ANSWERED.clear();
        // the picker's settings outlive an app run in this JVM; each test starts from its defaults
        ImagePicker.getInstance().setMultiMode(true);
        ImagePicker.getInstance().setShowCamera(false);
        ImagePicker.getInstance().setSelectLimit(9);
    }

    /**
     * From now on, calls to url and the paths under it answer HTTP 500 with no body, as a failing
     * server does: the app's onError gets a null body.
     */
    protected void failing(String url) {
        answering(url, 500, null);
    }

    /** From now on, calls to url and the paths under it get this JSON instead of the server's answer. */
    protected void answering(String url, String json) {
        answering(url, 200, json);
    }

    private void answering(String url, final int status, final String json) {
        String path = url.substring(server.url().length());
        http().createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                byte[] out = json == null ? null : json.getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(status, out == null ? -1 : out.length);
                if (out != null) {
                    ex.getResponseBody().write(out);
                }
                ex.close();
            }
        });
        ANSWERED.add(path);
    }

    /** Calls to url are answered again. */
    protected void working(String url) {
        String path = url.substring(server.url().length());
        http().removeContext(path);
        ANSWERED.remove(path);
    }

    private HttpServer http() {
        return ReflectionHelpers.getField(server, "http");
    }

    /** Runs the main looper until the check holds. */
    protected void waitFor(String what, Check check) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.ok()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            sleep(10);
        }
    }

    /** Runs the main looper until no request has been on its way for a while. */
    protected void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (requestOnItsWay()) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 150) {
                return;
            }
            sleep(10);
        }
        fail("requests still running after 10 s");
    }

    /** A call running in the OkGo stand-in's OkHttp client: it leaves once its answer is posted. */
    private static boolean requestOnItsWay() {
        OkHttpClient okGo = ReflectionHelpers.getStaticField(com.lzy.okgo.request.base.Request.class, "CLIENT");
        return okGo.dispatcher().runningCallsCount() > 0;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** Starts the screen that the activity opened last, with the Intent it sent. */
    protected <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened from " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The dialog shown last, e.g. a confirmation. */
    protected Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    protected void clickInDialog(int id) {
        dialog().findViewById(id).performClick();
        settle();
    }

    /** Logs in by SMS code as the login screen does, and stores the answer as the "user" value. */
    protected void login(String phone) throws IOException {
        OkHttpClient client = new OkHttpClient();
        client.newCall(new Request.Builder().url(server.url() + "/api/sms/code/LOGIN?phone=" + phone).build())
                .execute().close();
        String json = "{\"phone\":\"" + phone + "\",\"code\":\"" + server.smsCode(phone, "LOGIN") + "\"}";
        Request login = new Request.Builder().url(server.url() + "/api/auth/login/code")
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        okhttp3.Response response = client.newCall(login).execute();
        MyApplication.saveValue("user", response.body().string());
        response.close();
    }

    /** Clicks the view under root that shows exactly this text, e.g. a button in a sheet or dialog. */
    protected void clickText(View root, String text) {
        View view = withText(root, text);
        assertNotNull("nothing shows " + text, view);
        view.performClick();
        settle();
    }

    /** The view under root showing exactly this text, or null. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The popup window shown last (spec, share, call). */
    protected PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        return popup;
    }

    /** Hands the result that callee finished with back to caller, which started it for a result. */
    protected void returnResult(Activity caller, Activity callee) {
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        settle();
    }

    /** The row a list shows at position, built by its adapter (its click listeners included). */
    protected static View row(View list, int position) {
        ListView l = (ListView) list;
        return l.getAdapter().getView(position + l.getHeaderViewsCount(), null, l);
    }

    /** The text of the dialog shown last. */
    protected String dialogText() {
        return text(dialog().getWindow().getDecorView(), R.id.tv_text);
    }

    protected void tap(View v) {
        v.performClick();
        settle();
    }

    /** Taps the list's load-more footer while url fails, then again with url working. */
    protected void loadMoreAfterAFailure(View list, String url) {
        View footer = list.findViewById(R.id.xlistview_footer_hint_textview);
        failing(url);
        tap(footer);
        working(url);
        tap(footer);
    }

    /** The list of the activity's fragment of class cls. */
    protected static ListView list(FragmentActivity a, Class<?> cls) {
        return fragment(a, cls).findViewById(R.id.mXListView);
    }

    /** Rows of a list, its header and footer left out. */
    protected static int count(ListView l) {
        return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    /** The view of the activity's fragment of this class, e.g. one of the home tabs. */
    protected static View fragment(FragmentActivity a, Class<?> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Row i of the screen's adapter in a list with header views (XListView's pull header), scrolled into view. */
    protected View listRow(ListView list, int i) {
        list.setSelection(i + list.getHeaderViewsCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View row = list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        assertNotNull("no row " + i, row);
        return row;
    }

    /** Types into the screen's search box and presses the keyboard's search key. */
    protected void search(Activity activity, String text) {
        EditText box = activity.findViewById(R.id.tv_search);
        // Robolectric keeps the focused view apart from the window's
        shadowOf(activity).setCurrentFocus(box);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }
}
