package com.drateno.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.function.PayAdapterBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayAdapterAlipayTest {
    private final PayAdapterBase adapter = ChannelAdapterFactory.getInstance().getChannelAdapter("ALIPAY").getPayAdapter();
    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
    /**
     * Only resultCode is kept. errorCode and msg are dropped, so these tests can tell results
     * apart by code alone.
     */
    private final List<Integer> results = new ArrayList<Integer>();
    private final ChannelSDKCallback callback = new ChannelSDKCallback() {
        @Override
        public void onResult(int resultCode, int errorCode, String msg) {
            results.add(resultCode);
        }
    };

    @After
    public void unpaidAgain() {
        PayTask.setResultStatus(null);
    }

    private static ChannelPayInfo order(String response) {
        ChannelPayInfo info = new ChannelPayInfo();
        info.setProductId("gems_60");
        info.setProductName("Gems");
        info.setProductDesc("60 gems");
        info.setProductPrice(6.0);
        info.setResponse(response);
        return info;
    }

    /** Pays, and waits for the answer that the pay thread posts to the main looper. */
    private int pay(String status) throws InterruptedException {
        PayTask.setResultStatus(status);
        results.clear();
        adapter.pay(activity, order("{\"payString\":\"app_id=2021&biz_content=gems\"}"), null, null, null, callback);
        // Polls at most 500 times with a 10 ms sleep, about five seconds, and idles the main
        // looper each round so the posted answer can run. If no answer comes, results.get(0)
        // throws IndexOutOfBoundsException, so the test fails instead of hanging.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results.get(0);
    }

    @Test
    public void payMapsAlipaysStatusToTheResult() throws InterruptedException {
        assertEquals(0, pay(null));
        assertEquals(1, pay("9000"));
        assertEquals(2, pay("6001"));
    }

    @Test
    public void anErrorInTheResponseFailsWithoutAskingAlipay() {
        // A paid status is set so that a 1 would appear if PayTask were asked. Both a JSON error
        // and a non-JSON string give 0 right away, with no looper idling.
        PayTask.setResultStatus("9000");
        adapter.pay(activity, order("{\"error\":\"order refused\"}"), null, null, null, callback);
        adapter.pay(activity, order("order refused"), null, null, null, callback);
        assertEquals("[0, 0]", results.toString());
    }

    @Test
    public void orderExtraJoinsTheProduct() {
        // Traced from order(): the description becomes body, the id becomes productCode, the name
        // becomes subject, and 6.0 appears as Double's text, "6.0".
        assertEquals("body=60 gems&productCode=gems_60&subject=Gems&amount=6.0", adapter.createOrderExtra(order(null), null));
    }
}
