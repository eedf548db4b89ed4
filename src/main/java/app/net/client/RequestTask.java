/*
 * Runs one request on a pool thread. It posts start, executes the request, decodes the body with
 * the handler's charset, and reports success for statuses below 300 or failure otherwise, followed
 * by finish. Interruption, as from Future.cancel(true), is checked before and after executing. A
 * cancellation after execution aborts the request and throws InterruptedException, which run
 * swallows, so neither finish nor failure is posted.
 */
package app.net.client;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class RequestTask implements Runnable {
	public AbstractHttpClient client;
	public HttpContext context;
	public HttpUriRequest request;
	public ResponseHandler callback;

	public RequestTask(AbstractHttpClient abstractHttpClient, HttpContext httpContext, HttpUriRequest httpUriRequest, ResponseHandler rHandler) {
		this.client = abstractHttpClient;
		this.context = httpContext;
		this.request = httpUriRequest;
		this.callback = rHandler;
	}

	public final void performRequest() throws ClientProtocolException, IOException, InterruptedException {
		if (!Thread.currentThread().isInterrupted()) {
			HttpResponse response = client.execute(request, context);
			if (!Thread.currentThread().isInterrupted()) {

				if (callback != null) {
					String content = null;
					HttpEntity entity = response.getEntity();
					if (entity != null) {
						try {
							// Reading the body consumes the entity. On error the failure carries a
							// null body and success is skipped, and run still posts finish.
							content = EntityUtils.toString(entity, callback.charset);
						} catch (Exception e) {
							callback.sendFailure(e, null);
							return;
						}
					}

					StatusLine status = response.getStatusLine();
					// For example, 204 is reported as success, while 301, 404 or 500 become an
					// HttpResponseException plus the body.
					if (status.getStatusCode() >= 300) {
						callback.sendFailure(new HttpResponseException(status.getStatusCode(), status.getReasonPhrase()), content);
					} else {
						callback.sendSuccess(status.getStatusCode(), content);
					}
				} else if (response.getEntity() != null) {
					// Without a callback the body is still consumed so the connection can return
					// to the pool.
					response.getEntity().consumeContent();
				}
			} else {
				request.abort();
				throw new InterruptedException("the request has been cancelled");
			}
		}
	}

	@Override
	public void run() {
		try {
			if (callback != null) {
				callback.sendMessage(callback.obtainMessage(ResponseHandler.START_MESSAGE));
			}
			performRequest();
			if (callback != null) {
				callback.sendMessage(callback.obtainMessage(ResponseHandler.FINISH_MESSAGE));
			}
		} catch (InterruptedException e) {
		} catch (Exception e) {
			if (callback != null) {
				// On this path finish is queued before failure, so onFinish runs before onFailure;
				// on the normal path success or failure comes before finish.
				callback.sendMessage(callback.obtainMessage(ResponseHandler.FINISH_MESSAGE));
				callback.sendFailure(e, null);
			}
		}

	}

}
