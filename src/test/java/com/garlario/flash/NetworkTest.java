/*
 * Calls the app's Retrofit services directly, with no screen in between, once setUp has taken the
 * app through consent and waited for the device to hold a valid uuid. One test makes a blocking
 * execute() call and checks both the typed body and a server counter of encrypted hits for that
 * path. The other queues an asynchronous call while logged out and checks that the server's error
 * envelope arrives in onFailure as an FDHttpException carrying the envelope's code and message.
 */
package com.garlario.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.garlario.flash.device.DeviceManager;
import com.garlario.flash.model.inspiration.InspirationCategoryBean;
import com.garlario.flash.network.api.AIDataApi;
import com.garlario.flash.network.api.InspirationDataApi;
import com.garlario.flash.network.base.FDHttpException;
import com.garlario.flash.network.base.NetworkManager;
import com.garlario.flash.network.base.RequestBodyFactory;
import com.garlario.flash.utils.JsonParseUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The app's network stack against the server stand-in: a typed reply, an error envelope. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, ahead of the launch steps below.
        AppHost.install();
        // the app's start: consent given, the device registers and the network stack is built
        Context app = RuntimeEnvironment.getApplication();
        Activity consent = AppHost.launch();
        consent.findViewById(R.id.btn_agree).performClick();
        // Network calls in the tests are made only after the device has a valid uuid, which the
        // comment above ties to the device being registered and the stack being built.
        AppHost.await(() -> DeviceManager.getInstance(app).hasValidDeviceUuid());
    }

    @Test
    public void encryptedRequestGetsTypedReply() throws Exception {
        // Reading the counter before the call means a rise of exactly 1 afterwards shows that this
        // call went through the encrypted path.
        int encrypted = AppHost.server.encryptedHits("common/getTemplateByClassificationId/1");
        // Asks for page 1 with a page size of 6 for classification id 1; execute() blocks the test
        // thread until the reply is decoded.
        Response<InspirationCategoryBean> reply = NetworkManager.getIns().createService(InspirationDataApi.class)
                .getTemplateByClassificationId("1", new RequestBodyFactory().createRequestBody("{\"pageNum\":1,\"pageSize\":6}"))
                .execute();
        // The body arrives already decoded into InspirationCategoryBean, so the first record's
        // name and points are read as typed fields.
        InspirationCategoryBean.Records first = reply.body().getRecords().get(0);
        assertEquals("雨夜霓虹猫", first.getName());
        assertEquals(35, first.getPoints());
        assertEquals(encrypted + 1, AppHost.server.encryptedHits("common/getTemplateByClassificationId/1"));
    }

    @Test
    public void errorEnvelopeReachesFailure() throws Exception {
        // An anonymous class can't assign a captured local, so the failure is passed out through a
        // one-element array.
        Throwable[] failure = {null};
        // no one is logged in: the server answers {code 401, message "登录已失效，请重新登录"}
        NetworkManager.getIns().createService(AIDataApi.class)
                .create(new RequestBodyFactory().createRequestBody("{\"description\":\"故事\",\"lensNum\":3,\"points\":5}"))
                .enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        // Any success is wrong for this call, so the callback throws instead of
                        // recording it.
                        throw new AssertionError("success for " + response.body());
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        failure[0] = t;
                    }
                });
        // enqueue returns at once; the callback runs later, so the test waits for failure[0] to be
        // set.
        AppHost.await(() -> failure[0] != null);
        assertTrue(failure[0] instanceof FDHttpException);
        // The code is read from the exception itself through JsonParseUtil, and must match the
        // envelope's 401.
        assertEquals(401, JsonParseUtil.getIntParamByKey(failure[0], "code"));
        assertEquals("登录已失效，请重新登录", failure[0].getMessage());
    }
}
