package com.example.yuhao.ecommunity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import com.example.yuhao.ecommunity.app.EAppCommunity;
import com.example.yuhao.ecommunity.entity.UserLoginBean;
import com.example.yuhao.ecommunity.retrofit.ApiBuilder;
import com.example.yuhao.ecommunity.retrofit.ApiClient;
import com.example.yuhao.ecommunity.retrofit.CallBack;
import com.example.yuhao.ecommunity.util.MD5Util;
import com.example.yuhao.ecommunity.util.UserStateInfoUtil;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Base of the app's tests: a fresh stand-in server per test, which ApiClient is pointed at. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        System.setProperty("ecommunity.server", "http://127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        // Lets posted work finish (Butterknife re-enables its clicks by a posted task)
        shadowOf(getMainLooper()).idle();
        server.stop();
    }

    /** From now on requests fail as with no network (true), or reach the stand-in again (false). */
    protected void offline(boolean off) {
        System.setProperty("ecommunity.server", off ? "http://127.0.0.1:1" : server.url());
    }

    /** A real login (password, or WeChat with the openid as code), stored as the app stores it. */
    protected static UserLoginBean.DataBean login(String phoneOrOpenId, String password) {
        UserLoginBean[] answer = new UserLoginBean[1];
        ApiBuilder builder = password == null
                ? new ApiBuilder("app/user/wechatLogin").Params("code", phoneOrOpenId)
                : new ApiBuilder("app/appLogin.do").Params("phoneNum", phoneOrOpenId)
                        .Params("password", MD5Util.encodeMD532(password));
        ApiClient.getInstance().doPost(builder, new CallBack<UserLoginBean>() {
            public void onResponse(UserLoginBean data) {
                answer[0] = data;
            }

            public void onFail(String msg) {
            }
        }, UserLoginBean.class, EAppCommunity.context);
        await(() -> answer[0] != null);
        UserStateInfoUtil.setUserStateInfo(EAppCommunity.context, answer[0].getData());
        return answer[0].getData();
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), or fails. */
    protected static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
