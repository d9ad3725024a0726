package com.eldatix.clean.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The common parameters that every API request of the app carries. */
@RunWith(RobolectricTestRunner.class)
public class ParamInterceptorTest {

    private Request send(ParamInterceptor interceptor, Request request) throws Exception {
        AtomicReference<Request> seen = new AtomicReference<>();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).addInterceptor(chain -> {
            seen.set(chain.request());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(null, "")).build();
        }).build();
        client.newCall(request).execute().close();
        return seen.get();
    }

    @Test
    public void formPostGetsBodyParamsAfterItsOwnAndQueryAndHeaders() throws Exception {
        ParamInterceptor interceptor = new ParamInterceptor.Builder().addParam("b", "2").addQueryParam("q", "x")
                .addHeaderParam("H", "v").addHeaderLine("L: w").build();
        Request sent = send(interceptor, new Request.Builder().url("http://127.0.0.1/api")
                .post(new FormBody.Builder().add("a", "1").build()).build());
        Buffer body = new Buffer();
        sent.body().writeTo(body);
        assertEquals("a=1&b=2", body.readUtf8());
        assertEquals("x", sent.url().queryParameter("q"));
        assertEquals("v", sent.header("H"));
        assertEquals("w", sent.header("L"));
    }

    @Test
    public void getKeepsNoBodyAndHeaderLineWithoutColonIsRefused() throws Exception {
        ParamInterceptor interceptor = new ParamInterceptor.Builder().addParam("b", "2").build();
        Request sent = send(interceptor, new Request.Builder().url("http://127.0.0.1/api").build());
        assertEquals("GET", sent.method());
        assertEquals(null, sent.body());
        try {
            new ParamInterceptor.Builder().addHeaderLine("no colon");
            throw new AssertionError("accepted");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("no colon"));
        }
    }
}
