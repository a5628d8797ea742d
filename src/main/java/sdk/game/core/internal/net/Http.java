/*
 * Builds a URL-encoded form from name–value pairs and posts it to SdkData.referer plus the path,
 * with ten-second connect and read timeouts, then parses the whole response as JSON. Any
 * exception, such as a failed connection, an HTTP error status or a body that is not JSON, becomes
 * an answer with code -1 and a network-error message, so callbacks only need to check code.
 */
package sdk.game.core.internal.net;

import sdk.game.core.internal.data.SdkData;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/** Posts a form to the SDK server off the main thread; the JSON answer comes on the main looper. */
public class Http {

    public interface Callback {
        void done(JSONObject answer);
    }

    public static void post(final String path, final Callback callback, final String... params) {
        // The handler is bound to the main looper, so posting works whatever thread the caller is
        // on.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JSONObject answer = new JSONObject();
            try {
                StringBuilder body = new StringBuilder();
                // params alternate name and value, and only the value is encoded, with null sent
                // as empty; for example, ("token", "a b") gives token=a+b. An odd number of params
                // throws inside the try and is reported as code -1.
                for (int i = 0; i < params.length; i += 2) {
                    body.append(i == 0 ? "" : "&").append(params[i]).append('=')
                            .append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(SdkData.referer + path).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setDoOutput(true);
                connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
                // The \A delimiter makes next() return the whole stream as one token; an empty
                // body throws NoSuchElementException and ends up in the catch.
                answer = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
            } catch (Exception e) {
                try {
                    answer.put("code", -1).put("msg", "网络异常,请稍后再试");
                } catch (JSONException ignored) {
                }
            }
            // The reassigned answer must be copied to a final local before the lambda can capture
            // it.
            final JSONObject result = answer;
            main.post(() -> callback.done(result));
        }).start();
    }
}
