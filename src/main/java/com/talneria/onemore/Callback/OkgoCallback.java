/*
 * Base OkGo callback that decodes a 200 response body into the given class with Gson. Before each
 * request it sets a JSON content type and, when a logged-in user is stored, adds Authorization and
 * userid headers. Subclasses implement onSuccess and call goLoginI to clear the stored user and
 * open the code login screen.
 */
package com.talneria.onemore.Callback;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;
import com.talneria.onemore.Base.MyApplication;
import com.talneria.onemore.Bean.UserInfoBean;
import com.talneria.onemore.Ui.login.CodeLoginActivity;
import com.talneria.onemore.Utils.GsonUtil;
import com.talneria.onemore.Utils.StringUtil;

import okhttp3.Response;

public abstract class OkgoCallback<T> extends AbsCallback<T> {
    private Context context;
    private Class<T> clazz;

    public OkgoCallback(Context context,  Class<T> clazz) {
        this.context = context;
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        //这里处理的是正确情况下
        if (response.code() == 200) {
            T data = null;
            try {
                // Both a non-200 status and malformed JSON yield null, so onSuccess handlers must
                // check response.body() for null, as LogisticsDialogFragment.showOrder does.
                data = new Gson().fromJson(response.body().string(), clazz);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            //根据泛型自动返回
            return data;
        } else {
            return null;
        }
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        UserInfoBean userInfoBean = null;
        // The stored value is the login response JSON. An empty value leaves userInfoBean null, so
        // no auth headers are added.
        String user = MyApplication.getValue("user", null);
        if (!StringUtil.isEmpty(user)) {
            userInfoBean = GsonUtil.parseJson(UserInfoBean.class, user);
        }

        request.headers("Content-Type", "application/json;charset=UTF-8");
        if (userInfoBean!=null&&userInfoBean.data!=null){
            request.headers("Authorization", userInfoBean.data.token);
            request.headers("userid", userInfoBean.data.user.id);
        }

    }

    public void goLoginI() {
        // The stored user is cleared first so that the next onStart sends no token. The login
        // screen receives an int extra "type" of 1.
        MyApplication.saveValue("user", null);
        Intent intent=new Intent(context, CodeLoginActivity.class);
        intent.putExtra("type",1);
        context.startActivity(intent);
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
    }


}
