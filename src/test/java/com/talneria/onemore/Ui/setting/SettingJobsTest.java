/*
 * Walks the settings area screen by screen and checks each step against `server.state` and the
 * "user" value kept by MyApplication. The flows are clearing the image cache and logging out,
 * profile edits through the name editor and wheel-picker dialogs, an avatar upload from the album,
 * the account-and-security row, a phone change by SMS, and setting or changing the password.
 * user() maps an id string to a list index. wheels() and gridIn() search a dialog's or activity's
 * view tree depth first to reach the NumberPicker wheels and the image grid. Several steps turn
 * one endpoint off with failing() and back on with working(), to check that the screen stays up
 * and starts nothing.
 */
package com.talneria.onemore.Ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.talneria.onemore.Base.MyApplication;
import com.talneria.onemore.Helper.FileHelper;
import com.talneria.onemore.Http.HttpContant;
import com.talneria.onemore.JobBase;
import com.talneria.onemore.R;
import com.talneria.onemore.Ui.HomeActivity;
import com.talneria.onemore.Ui.login.CodeLoginActivity;
import com.talneria.onemore.Utils.Md5Util;
import com.talneria.onemore.server.State;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Settings, profile, account and security, phone and password changes. */
public class SettingJobsTest extends JobBase {

    /** The seed user without a password (seed.json). */
    private static final String NO_PASSWORD_PHONE = "13900000000";

    /**
     * Assumes users are stored in id order starting at 1, so "1" maps to index 0. A non-numeric id
     * throws NumberFormatException.
     */
    private State.User user(String id) {
        return server.state.users.get(Integer.parseInt(id) - 1);
    }

    /**
     * Depth first in child order, so for the date dialog the list comes out as year, month, day,
     * the order in which the picker adds its wheels.
     */
    private static List<NumberPicker> wheels(View view, List<NumberPicker> into) {
        if (view instanceof NumberPicker) {
            into.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    private void submitPicker() {
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void settingsClearCacheAndLogOut() throws Exception {
        login(SEED_PHONE);
        final File cache = FileHelper.getImageCacheDir();
        // Writes 1024 * 1024 zero bytes, which the settings screen shows as "1.00M".
        Files.write(new File(cache, "picture").toPath(), new byte[1024 * 1024]);
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.rb_me);
        click(home, R.id.tv_setting);
        final SettingActivity setting = next(home, SettingActivity.class);
        waitFor("cache size", new Check() {
            @Override
            public boolean ok() {
                return text(setting, R.id.tv_cache).equals("1.00M");
            }
        });

        click(setting, R.id.ll_clean_cache);
        assertEquals("您确定要清理缓存文件吗？", text(dialog().getWindow().getDecorView(), R.id.tv_tipsContent));
        clickInDialog(R.id.btn_cancel);
        // Cancel leaves the file in place.
        assertEquals(1, cache.list().length);
        click(setting, R.id.ll_clean_cache);
        clickInDialog(R.id.btn_ok);
        waitFor("cache cleared", new Check() {
            @Override
            public boolean ok() {
                return text(setting, R.id.tv_cache).equals("0.00M");
            }
        });
        assertEquals("清理完毕", toast());
        // Ok empties the directory, and the label drops to "0.00M".
        assertEquals(0, cache.list().length);

        click(setting, R.id.tv_logout);
        clickInDialog(R.id.btn_cancel);
        // Cancel on logout keeps the stored user and the screen; ok clears the user and finishes
        // the screen.
        assertNotNull(MyApplication.getValue("user", null));
        assertFalse(setting.isFinishing());
        click(setting, R.id.tv_logout);
        clickInDialog(R.id.btn_ok);
        assertNull(MyApplication.getValue("user", null));
        assertTrue(setting.isFinishing());
    }

    @Test
    public void profileNicknameSexAndBirthday() throws Exception {
        login(SEED_PHONE);
        SettingActivity setting = start(SettingActivity.class);
        click(setting, R.id.tv_user_info);
        UserInfoActivity info = next(setting, UserInfoActivity.class);
        assertEquals("小一", text(info, R.id.tv_user_name));
        // Only the first three and last four digits of the phone are shown.
        assertEquals("138****0000", text(info, R.id.tv_user_phone));
        assertEquals("女", text(info, R.id.tv_user_gender));
        assertEquals("1995-6-1", text(info, R.id.tv_birthday));

        click(info, R.id.ll_user_name);
        UserNameEditActivity edit = next(info, UserNameEditActivity.class);
        // " 燕窝迷 " is five characters with its spaces but three without them, and the button stays
        // disabled, so the four-character minimum is checked on the trimmed name.
        type(edit, R.id.et_user_name, " 燕窝迷 ");
        assertFalse("under 4 characters", edit.findViewById(R.id.btn_save_and_use).isEnabled());
        type(edit, R.id.et_user_name, "燕窝达人");
        click(edit, R.id.btn_save_and_use);
        // returnResult hands the editor's result to the profile screen, which updates the label
        // shown below.
        returnResult(info, edit);
        assertEquals("燕窝达人", text(info, R.id.tv_user_name));
        // The nickname is stored in the user's account field.
        assertEquals("燕窝达人", user("1").account);

        click(info, R.id.ll_user_gender);
        NumberPicker sex = wheels(dialog().getWindow().getDecorView(), new ArrayList<NumberPicker>()).get(0);
        // On the sex wheel, index 1 is 女 and index 0 is 男.
        assertEquals("starts on 女", 1, sex.getValue());
        sex.setValue(0);
        submitPicker();
        assertEquals("男", text(info, R.id.tv_user_gender));
        assertEquals("男", user("1").sex);

        click(info, R.id.ll_birthday);
        List<NumberPicker> date = wheels(dialog().getWindow().getDecorView(), new ArrayList<NumberPicker>());
        assertEquals(2000, date.get(0).getValue());
        date.get(0).setValue(1998);
        // The month wheel is left alone, so 1998 and day 15 give "1998-01-15". The month and day
        // come back padded to two digits, unlike the seeded "1995-6-1".
        date.get(2).setValue(15);
        submitPicker();
        assertEquals("1998-01-15", text(info, R.id.tv_birthday));
        assertEquals("1998-01-15", user("1").birthday);

        // a failing server: the edit and the load leave the screen up
        failing(HttpContant.MINE_INFO);
        // With MINE_INFO failing, both submitting an edit and opening a fresh profile screen leave
        // the screen up.
        click(info, R.id.ll_user_gender);
        submitPicker();
        assertFalse(info.isFinishing());
        UserInfoActivity failed = start(UserInfoActivity.class);
        assertFalse(failed.isFinishing());
        working(HttpContant.MINE_INFO);

        // a profile without a phone, or with a short one, still shows
        user("1").phone = null;
        assertEquals("男", text(start(UserInfoActivity.class), R.id.tv_user_gender));
        user("1").phone = "1380";
        assertEquals("男", text(start(UserInfoActivity.class), R.id.tv_user_gender));
    }

    @Test
    public void avatarFromTheAlbumIsUploadedAndServed() throws Exception {
        login(SEED_PHONE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // Uses the server's static goods.png as the one picture in the album.
        byte[] image = Files.readAllBytes(new File("stubs/server/static/goods.png").toPath());
        Files.write(new File(pictures, "me.png").toPath(), image);
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.rb_me);
        click(home, R.id.tv_user_info);
        UserInfoActivity info = next(home, UserInfoActivity.class);

        click(info, R.id.ll_user_picture);
        clickText(dialog().getWindow().getDecorView(), "从相册选取");
        // no permissions yet: the explanation comes first, then the request
        assertEquals(info.getString(R.string.quanxian), text(dialog().getWindow().getDecorView(), R.id.tv_text));
        clickInDialog(R.id.btn_ok);
        ShadowActivity.PermissionsRequest asked = shadowOf(info).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        // Grants the requested permissions to the application, then calls the result callback by
        // hand with request code 1 and both results granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        info.onRequestPermissionsResult(1, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ImageGridActivity picker = next(info, ImageGridActivity.class);
        clickPicture(picker);
        // "完成(1/9)" is the picker's done label after one picture is chosen.
        clickText(picker.getWindow().getDecorView(), "完成(1/9)");
        failing(HttpContant.OSS_UPLOAD);
        returnResult(info, picker);
        // With OSS_UPLOAD failing, the user's avatar URL does not point into /upload/.
        assertFalse("a failed upload keeps the avatar", user("1").avatarUrl.startsWith(server.url() + "/upload/"));
        working(HttpContant.OSS_UPLOAD);
        returnResult(info, picker);

        String url = user("1").avatarUrl;
        // The uploaded file's name starts with "avatar_1_" for user 1.
        assertTrue(url, url.startsWith(server.url() + "/upload/avatar_1_"));
    }

    private static void clickPicture(ImageGridActivity picker) {
        GridView grid = gridIn(picker.getWindow().getDecorView());
        // Builds the first cell's view through the adapter and clicks position 0 with id 0.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
    }

    private static GridView gridIn(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = gridIn(((ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        // Null when the tree holds no GridView.
        return null;
    }

    @Test
    public void accountAndSecurityShowsPhoneAndPasswordRow() throws Exception {
        login(SEED_PHONE);
        SettingActivity setting = start(SettingActivity.class);
        click(setting, R.id.tv_account_and_security);
        AccountSecurityActivity security = next(setting, AccountSecurityActivity.class);
        assertEquals(SEED_PHONE, text(security, R.id.tv_phone_name));
        // The seed user has a password, so the row reads reset_psw and opens
        // AuthenticationActivity.
        assertEquals(security.getString(R.string.reset_psw), text(security, R.id.tv_text));

        click(security, R.id.ll_login_psw);
        next(security, AuthenticationActivity.class);

        login(NO_PASSWORD_PHONE);
        security = start(AccountSecurityActivity.class);
        assertEquals(NO_PASSWORD_PHONE, text(security, R.id.tv_phone_name));
        // The user without a password sees login_psw on the same row.
        assertEquals(security.getString(R.string.login_psw), text(security, R.id.tv_text));

        // the row tapped before the security info came: nothing opens
        failing(HttpContant.SECURITY_INFO);
        security = start(AccountSecurityActivity.class);
        click(security, R.id.ll_login_psw);
        assertNull(shadowOf(security).getNextStartedActivity());
    }

    @Test
    public void changePhoneBySmsThenLogInAgain() throws Exception {
        login(SEED_PHONE);
        AccountSecurityActivity security = start(AccountSecurityActivity.class);
        click(security, R.id.ll_phone);
        ChangePhoneNumberActivity change = next(security, ChangePhoneNumberActivity.class);
        type(change, R.id.et_new_phone_name, SEED_PHONE);
        // The current number is refused before any request is made.
        assertFalse("same number as now", change.findViewById(R.id.btn_ok).isEnabled());
        type(change, R.id.et_new_phone_name, "13600000000");
        click(change, R.id.btn_ok);

        // no network when the screen opens: it stays, and get-code sends later
        failing(HttpContant.SMS_CODE + "/CHANGE_PHONE");
        CheckPhoneNumberActivity check = next(change, CheckPhoneNumberActivity.class);
        assertNull(server.smsCode("13600000000", "CHANGE_PHONE"));
        working(HttpContant.SMS_CODE + "/CHANGE_PHONE");
        click(check, R.id.tv_get_code);
        String code = server.smsCode("13600000000", "CHANGE_PHONE");
        assertNotNull("sent to the new number", code);
        type(check, R.id.et_code, code);
        failing(HttpContant.PHONE_CHANGE);
        click(check, R.id.btn_ok);
        // With PHONE_CHANGE failing, ok starts nothing.
        assertNull(shadowOf(check).getNextStartedActivity());
        working(HttpContant.PHONE_CHANGE);
        click(check, R.id.btn_ok);
        SuccessActivity done = next(check, SuccessActivity.class);
        assertEquals(done.getString(R.string.check_success), text(done, R.id.tv_title));
        assertEquals("13600000000", user("1").phone);

        click(done, R.id.btn_ok);
        CodeLoginActivity login = next(done, CodeLoginActivity.class);
        // After the phone changes, the success screen opens the code login with type 1, and the
        // stored user is cleared.
        assertEquals(1, login.getIntent().getIntExtra("type", -1));
        assertNull(MyApplication.getValue("user", null));
    }

    @Test
    public void firstPasswordWhileLoggedIn() throws Exception {
        login(NO_PASSWORD_PHONE);
        AccountSecurityActivity security = start(AccountSecurityActivity.class);
        click(security, R.id.ll_login_psw);
        SetPswActivity set = next(security, SetPswActivity.class);
        type(set, R.id.et_psw, "ejiao888");
        type(set, R.id.et_psw_again, "ejiao889");
        click(set, R.id.btn_ok);
        // Mismatched entries give paw_no_yiyang, and nothing is saved.
        assertEquals(set.getString(R.string.paw_no_yiyang), toast());
        assertNull(user("2").password);

        type(set, R.id.et_psw_again, "ejiao888");
        click(set, R.id.btn_ok);
        // The server stores the MD5 of the new password.
        assertEquals(Md5Util.md5("ejiao888"), user("2").password);
        SuccessActivity done = next(set, SuccessActivity.class);
        assertEquals(done.getString(R.string.set_success), text(done, R.id.tv_title));
        click(done, R.id.btn_ok);
        Intent back = shadowOf(done).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), back.getComponent().getClassName());
        // A first password set while logged in goes back to Settings with FLAG_ACTIVITY_CLEAR_TOP
        // rather than to login.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void passwordChangeBySmsToTheCurrentPhone() throws Exception {
        login(SEED_PHONE);
        AccountSecurityActivity security = start(AccountSecurityActivity.class);
        click(security, R.id.ll_login_psw);
        AuthenticationActivity auth = next(security, AuthenticationActivity.class);
        click(auth, R.id.tv_phone_code_verification);
        CheckPhoneNumberActivity check = next(auth, CheckPhoneNumberActivity.class);
        // The code already exists before any tap, so opening the check screen sent it to the
        // current phone for MODIFY_PASSWORD.
        String code = server.smsCode(SEED_PHONE, "MODIFY_PASSWORD");
        assertNotNull(code);
        click(check, R.id.btn_ok);
        // Ok with no code typed is rejected on the device with input_code.
        assertEquals(check.getString(R.string.input_code), toast());
        // Picks whichever of "000000" and "111111" differs from the real code, so the typed code
        // is always wrong.
        type(check, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(check, R.id.btn_ok);
        // The wrong-code text comes from the server, and its error also takes down the spinner.
        assertEquals("验证码错误", toast());
        assertFalse("no spinner left up", dialog().isShowing());

        type(check, R.id.et_code, code);
        failing(HttpContant.CODE_CHECK);
        click(check, R.id.btn_ok);
        // With CODE_CHECK failing, a correct code still starts nothing.
        assertNull(shadowOf(check).getNextStartedActivity());
        working(HttpContant.CODE_CHECK);
        click(check, R.id.btn_ok);
        SetPswActivity set = next(check, SetPswActivity.class);
        type(set, R.id.et_psw, "onemore789");
        type(set, R.id.et_psw_again, "onemore789");
        click(set, R.id.btn_ok);
        assertEquals(Md5Util.md5("onemore789"), user("1").password);
        SuccessActivity done = next(set, SuccessActivity.class);
        assertEquals(done.getString(R.string.modify_success), text(done, R.id.tv_title));
        click(done, R.id.btn_ok);
        // After a password change, the success screen leads to the code login and the stored user
        // is cleared, unlike the first-password flow.
        next(done, CodeLoginActivity.class);
        assertNull(MyApplication.getValue("user", null));
    }
}
