/*
 * Runs an Alipay payment from a server order response and builds the order extra string. pay
 * parses the response JSON and hands its payString to the Alipay PayTask on a worker thread. The
 * result map travels back in a Message to a handler on the activity's main looper, which turns the
 * result status into a callback code. Bad JSON or a non-empty error field fails at once, without
 * starting the thread.
 */
package com.drateno.sdk.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.drateno.sdk.adapter.callback.ChannelSDKCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.User;
import com.drateno.sdk.adapter.function.PayAdapterBase;
import com.drateno.sdk.kit.YLog;

import java.util.Map;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class PayAdapterAlipay extends PayAdapterBase {

    @Override
    public void pay(final Activity activity, ChannelPayInfo payInfo, Element tag, String ext, User user, final ChannelSDKCallback callback) {
        String orderId = payInfo.getOrderId();
        YLog.e("orderId=="+orderId);


        // Created before the worker starts, so the result is always handled, and the callback
        // invoked, on the main thread.
        final Handler handler = new Handler(activity.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                YLog.i("alipay 支付宝支付回调 "+ msg);

                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    if (callback != null) {
                        // Callback codes used here are 1 for success, 2 for cancel and 0 for
                        // failure; the other two arguments are always 0 and an empty string.
                        callback.onResult(1, 0, "");
                    }
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    // 判断resultStatus 为6001代表取消了， 除了这里，暂时其他状态都回调为失败
                    if (callback != null) {
                        callback.onResult(2, 0, "");
                    }
                } else {
                    // 其他值就可以判断为支付失败，包括系统返回的错误
                    if (callback != null) {
                        callback.onResult(0, 0, "");
                    }
                }
            }
        };

        String msg = payInfo.getResponse();
        try {
            JSONObject objContent = new JSONObject(msg);
            String error = objContent.optString("error");
            // optString yields an empty string when "error" is absent, so a response without that
            // key proceeds to payment.
            if(TextUtils.isEmpty(error)) {
                final String orderInfo = objContent.optString("payString");
                YLog.d("orderInfo=="+orderInfo);
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(activity);
                        // payV2 blocks until the payment finishes, so it runs off the main thread;
                        // its result map is then posted to the handler.
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        Log.i("msp", result.toString());

                        Message msg = new Message();
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                };

                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }else{
                if(callback != null)
                    callback.onResult(0, 0, "");
            }
        }catch(Exception e){
            // Reached when the response is not valid JSON; the payment is reported as failed
            // without contacting Alipay.
            if(callback != null)
                callback.onResult(0, 0, "");
        }
    }




    @Override
    public String createOrderExtra(ChannelPayInfo payInfo, User user) {
        //产品id
        String product_code = payInfo.getProductId();
        //产品价格
        String total_amount = String.valueOf(payInfo.getProductPrice());
        //产品标题
        String subject = payInfo.getProductName();
        //产品描述
        String body = payInfo.getProductDesc();

        // Produces key=value pairs joined by '&'. For example, body "Gems", productId "p1" and
        // name "Pack" give "body=Gems&productCode=p1&subject=Pack&amount=" followed by
        // String.valueOf of the price.
        String extra = "body="+body
                    +"&productCode="+product_code
                    +"&subject="+subject
                    +"&amount="+total_amount;
        return extra;
    }

    /**
     * Both answers are constants whatever the activity: an order query is always requested, and
     * the channel version is always "2".
     */
    @Override
    public boolean needQueryOrder(Activity activity) {
        return true;
    }

    @Override
    public String getChannelVersion(Activity activity) {
        return "2";
    }

}
