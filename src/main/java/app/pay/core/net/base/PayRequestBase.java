package app.pay.core.net.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.base.core.request.PayPlugin;
import app.common.NamedItem;
import app.http.HttpClient;
import app.http.HttpException2;
import app.http.client.ResponseParser;
import app.http.client.message.HttpRequest;
import app.http.client.message.HttpResponse;
import app.http.model.HttpMethod;
import app.pay.http.param.HttpParam;

/**
 * One request to the wallet server. It sends its form (POST, or GET when getRequestType is 0) in
 * the background and answers its responseCallback on the main thread under its request code: the
 * body as text, or parsed from JSON into the answer class, which stores itself and must be valid.
 */
public abstract class PayRequestBase {
    public final Context context;
    public ResponseCallback responseCallback;

    public interface ResponseCallback {
        void onPaySuccess(int requestId, Object result, String message);

        void onPayFailure(int requestId, int code, String message);
    }

    public PayRequestBase(Context context) {
        this.context = context;
    }

    public abstract String getUrl();

    /** The id the answer comes back under; 0 for a request that names none. */
    public int getRequestCode() {
        return 0;
    }

    public abstract List buildParams();

    /** 1 sends a POST form, 0 a GET query. */
    public int getRequestType() {
        return 1;
    }

    public String getCharset() {
        return "UTF-8";
    }

    public void execute() {
        execute(String.class, null);
    }

    /** errorType, when a class, is what a refused answer is read as (it is passed on as is). */
    public void execute(final Class<?> resultType, final Object errorType) {
        final int requestId = getRequestCode();
        final String url = getUrl();
        final List params = buildParams();
        new Thread(() -> {
            Object result = null;
            int code = 0;
            String message = "";
            try {
                List<HttpParam> form = new ArrayList<>();
                if (params != null) {
                    for (Object item : params) {
                        NamedItem pair = (NamedItem) item;
                        form.add(pair instanceof HttpParam ? (HttpParam) pair : new HttpParam(pair.name, pair.value));
                    }
                }
                HttpClient client = new HttpClient(context, "BaiduWallet", getClass().getSimpleName());
                client.responseHandler = new HttpClient.ResponseHandler();
                HttpMethod method = getRequestType() == 0 ? HttpMethod.GET : HttpMethod.POST;
                HttpRequest request = client.createRequest(url, form, getCharset(), method);
                HttpResponse response = client.execute(request);
                client.checkResponse(method, url, response);
                String body = (String) client.parseResponse(request, response, new ResponseParser(String.class, client.responseHandler));
                if (resultType == null || resultType == String.class) {
                    result = body;
                } else {
                    result = new Gson().fromJson(body, resultType);
                    if (result instanceof PayPlugin) {
                        ((PayPlugin) result).store(context);
                        if (!((PayPlugin) result).isValid()) {
                            code = -2;
                            message = body;
                        }
                    }
                }
            } catch (HttpException2 | RuntimeException e) {
                code = -1;
                message = String.valueOf(e.getMessage());
            }
            final Object answer = result;
            final int error = code;
            final String text = message;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (responseCallback == null) {
                    return;
                }
                if (error == 0) {
                    responseCallback.onPaySuccess(requestId, answer, text);
                } else {
                    responseCallback.onPayFailure(requestId, error, text);
                }
            });
        }).start();
    }
}
