/*
 * Starts an Alipay payment off the calling thread and reports its outcome through the default
 * EventBus as an EventAliPayResult. startAlipay hands the order to an AlipayPayTask on a new
 * thread. That task passes the raw SDK string to handleAlipayResult, which parses it into a status
 * and a message before posting.
 */
package unnamed;

import android.app.Activity;

import de.greenrobot.event.EventBus;
import com.galdador.harbor.ThirdPart.Pay.EventAliPayResult;
public final class AlipayHelper {

    private AlipayHelper() {}

    public static void startAlipay(Activity context, String orderInfo) {
        AlipayPayTask payTask = new AlipayPayTask(context, orderInfo);
        new Thread(payTask).start();
    }

    static void handleAlipayResult(String resultString) {
        // Extract result status and text message from Alipay result string
        String message = null, status = null;
        // Parts are split on ';', and the resultStatus test must come first because such a part
        // also starts with "result". For example, "resultStatus={A};result={ok}" gives status A
        // and message ok, and a missing part leaves its value null.
        String[] parts = resultString.split(";");
        for (String part : parts) {
            if (part.startsWith("resultStatus")) {
                status = extractValue(part, "resultStatus");
            } else if (part.startsWith("result")) {
                message = extractValue(part, "result");
            }
        }
        EventBus.getDefault().post(new EventAliPayResult(status, message));
    }

    private static String extractValue(String source, String key) {
        String signature = key + "={";
        int s = source.indexOf(signature);
        // Returns the text between "key={" and the last '}' in the part, e.g. indices 8 to 10 of
        // "result={ok}" give "ok".
        return source.substring(s + signature.length(), source.lastIndexOf("}"));
    }
}
