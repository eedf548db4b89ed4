/*
 * Runs HTTP requests on a shared thread pool, each wrapped in a RequestTask that reports through a
 * ResponseHandler. get and getWithHeaders build a GET with the params appended to the URL, and
 * post builds a form-encoded POST; all of them go through send. When given a Context, send first
 * refreshes the default proxy from the active network, at most once per proxyRefreshInterval. It
 * then submits the task and records a weak reference to its Future under that Context, so finalize
 * can cancel pending work. The constructor sets timeouts, pool limits, user agent, cookie policy
 * and schemes, and adds interceptors that request gzip and decompress gzip responses.
 */
package app.net.client;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;


import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ClientConnectionManagerFactory;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

public class AsyncHttpClient extends DefaultHttpClient {

	/**
	 * Shared by every client instance; the cached pool reuses idle threads and creates new ones as
	 * needed.
	 */
	public static final ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();

	/**
	 * Weak keys let a Context entry vanish once the Context is collected, and the futures are held
	 * only weakly.
	 */
	public final WeakHashMap<Context, List<WeakReference<Future<?>>>> requestHandles;
	/**
	 * Time of the last proxy check in milliseconds; starting at 0 makes the first send with a
	 * Context check the network.
	 */
	public long lastProxyUpdate = 0L;
	/**
	 * Useful for determining, how often to check for the new connection type.
	 * (wifi, apn) In millis
	 */
	public int proxyRefreshInterval = 10 * 1000;

	/**
	 * Wraps a gzip-encoded entity so that its content is decompressed on read.
	 */
	public static class GzipEntity extends HttpEntityWrapper {

		public GzipEntity(final HttpEntity entity) {
			super(entity);
		}

		@Override
		public InputStream getContent() throws IOException {
			// Each call opens a new GZIPInputStream over the wrapped content, so the data is
			// decompressed as it is read.
			return new GZIPInputStream(super.wrappedEntity.getContent());
		}

		@Override
		public long getContentLength() {
			// -1 because the decompressed length is unknown.
			return -1;
		}

	}
	

	public void get(Context context, String url, RequestParams params, ResponseHandler responseHandler) {
		getWithHeaders(context, url, params, null, responseHandler);
	}
	

	public void getWithHeaders(Context context, String url, RequestParams params, Header[] headers, ResponseHandler responseHandler) {
		if (url != null && params != null) {
			String param_str = URLEncodedUtils.format(params.toNameValuePairs(), "UTF-8");
			url = url + (url.indexOf("?")!= -1 ? "&" : "?") + param_str;
		}
		HttpGet httpGet = new HttpGet(url);
		if (headers != null) {
			httpGet.setHeaders(headers);
		}
		send(httpGet, responseHandler, context);
	}

	public void post(Context context, String url, RequestParams params, ResponseHandler responseHandler) {
		HttpPost httpPost = new HttpPost(url);
		UrlEncodedFormEntity entity = null;
		try {
			// A null params throws NullPointerException here. UTF-8 is always supported, so the
			// catch is not expected to run; if it did, the POST would go out with no body.
			entity = new UrlEncodedFormEntity(params.toNameValuePairs(), "UTF-8");
		} catch (UnsupportedEncodingException _ex) {
		}
		httpPost.setEntity(entity);
		send(httpPost, responseHandler, context);
	}

	public void send(HttpUriRequest unbound, ResponseHandler binding, Context context) {
		if (context != null) {
			long now = System.currentTimeMillis();
			// With the default of 10000, a send 4 seconds after the last check reuses the current
			// proxy, while one 11 seconds later reads the network again.
			if (now - lastProxyUpdate > proxyRefreshInterval) {
				ConnectivityManager connectivitymanager = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
				NetworkInfo ni = null;
				try {
					// A swallowed NullPointerException leaves ni null, which leads to the proxy
					// being cleared below.
					ni = connectivitymanager.getActiveNetworkInfo();
				} catch (NullPointerException _ex) {
				}
				String proxyHost = null;
				String proxyPort = null;
				boolean flag = false;
				if (ni != null) {
					// On wifi flag stays false, so no proxy is used.
					if (!"wifi".equals(ni.getTypeName().toLowerCase())) {
						String extraInfo = null;
						if (ni.getExtraInfo() != null) {
							extraInfo = ni.getExtraInfo().toLowerCase();
						}
						// APN names are matched by prefix after lowercasing; these WAP APNs get a
						// fixed proxy host on port 80.
						if (extraInfo != null && (extraInfo.startsWith("cmwap") || extraInfo.startsWith("uniwap") || extraInfo.startsWith("3gwap"))) {
							proxyHost = "10.0.0.172";
							proxyPort = "80";
							flag = true;
						} else if (extraInfo != null && extraInfo.startsWith("ctwap")) {
							proxyHost = "10.0.0.200";
							proxyPort = "80";
							flag = true;
						} else if (extraInfo != null && (extraInfo.startsWith("cmnet") || extraInfo.startsWith("uninet")
								|| extraInfo.startsWith("ctnet") || extraInfo.startsWith("3gnet"))) {
							// direct connection, no proxy
							flag = false;
						} else {
							// Any other APN falls back to the system default proxy. Only the two
							// fixed hosts enable a proxy; any other host records a port but leaves
							// flag false.
							proxyHost = Proxy.getDefaultHost();
							int defaultPort = Proxy.getDefaultPort();
							if (proxyHost != null && proxyHost.length() > 0) {
								if ("10.0.0.172".equals(proxyHost.trim()) || "10.0.0.200".equals(proxyHost.trim())) {
									proxyPort = "80";
									flag = true;
								} else {
									proxyPort = Integer.toString(defaultPort);
									flag = false;
								}
							}
						}
					}
					ni.getSubtype();
					ni.getSubtypeName();
				}
				if (flag) {
					// Whenever flag is true proxyPort is "80", so parseInt cannot fail here.
					int port = Integer.parseInt(proxyPort);
					if (proxyHost != null && proxyHost.length() > 0) {
						ConnRouteParams.setDefaultProxy(getParams(), new HttpHost(proxyHost, port));
					}
				} else {
					// Clears the proxy so a previous network's proxy is not reused.
					ConnRouteParams.setDefaultProxy(getParams(), null);
				}
				// Updated even when no network is found, so the next check waits a full interval.
				lastProxyUpdate = now;
			}
		}
		// Each request gets its own thread-safe context.
		HttpContext httpContext = new SyncBasicHttpContext(new BasicHttpContext());
		RequestTask requestTask = new RequestTask(this, httpContext, unbound, binding);
		Future future = executor.submit(requestTask);

		if (context != null) {
			List list = requestHandles.get(context);
			if (list == null) {
				list = new LinkedList<Future<?>>();
				requestHandles.put(context, list);
			}
			// Weak references let the Futures of finished tasks be collected while this list still
			// holds an entry for them.
			list.add(new WeakReference(future));
		}
	}

	/**
	 * Sets the User-Agent header to be sent with each request.
	 */
	public void setUserAgent(String userAgent) {
		HttpProtocolParams.setUserAgent(getParams(), userAgent);
	}

	/**
	 * Cancels all pending requests before the client is collected.
	 */
	@Override
	public void finalize() throws Throwable {
		// Each live Future is cancelled with interruption, which RequestTask checks before and
		// after executing.
		Iterator<Map.Entry<Context, List<WeakReference<Future<?>>>>> iterator = requestHandles.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<Context, List<WeakReference<Future<?>>>> entry = iterator.next();
			Context context = entry.getKey();
			List<WeakReference<Future<?>>> listWeakfuture = requestHandles.get(context);
			if (listWeakfuture != null) {
				for (WeakReference<Future<?>> weakReferencefuture : listWeakfuture) {
					Future<?> future = weakReferencefuture.get();
					if (future != null) {
						future.cancel(true);
					}
				}
			}
			iterator.remove();
		}
		super.finalize();
	}

	public AsyncHttpClient() {
		HttpParams httpParams = getParams();


		// 15 seconds for waiting on a pooled connection, for reading a socket and for connecting.
		ConnManagerParams.setTimeout(httpParams, 15 * 1000);
		// At most 10 connections per route and 10 in total.
		ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(10));
		ConnManagerParams.setMaxTotalConnections(httpParams, 10);

		HttpConnectionParams.setSoTimeout(httpParams, 15 * 1000);
		HttpConnectionParams.setConnectionTimeout(httpParams, 15 * 1000);
		HttpConnectionParams.setTcpNoDelay(httpParams, true);
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
		HttpProtocolParams.setUserAgent(httpParams, "Wallet-Android-Lib-V1.0");
		HttpClientParams.setCookiePolicy(httpParams, CookiePolicy.BROWSER_COMPATIBILITY);

		// Set in the constructor, before any request, because the connection manager is built on
		// first use. It registers http on 80 and https on 443 with a thread-safe manager that the
		// pool threads share.
		httpParams.setParameter("http.connection-manager.factory-object", new ClientConnectionManagerFactory() {
			
				@Override
				public ClientConnectionManager newInstance(HttpParams httpParams, SchemeRegistry schemeRegistry) {
					SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
					schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
					schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));
					return new ThreadSafeClientConnManager(httpParams, schemeRegistry);
				}
			});
		addRequestInterceptor(new HttpRequestInterceptor() {

			public void process(final HttpRequest request, final HttpContext context) throws HttpException, IOException {
				// Add header to accept gzip content
				if (!request.containsHeader("Accept-Encoding")) {
					request.addHeader("Accept-Encoding", "gzip");
				}
			}
		});

		addResponseInterceptor(new HttpResponseInterceptor() {

			public void process(final HttpResponse response, final HttpContext context) throws HttpException, IOException {
				final HttpEntity entity = response.getEntity();
				if (entity == null) {
					return;
				}
				final Header encoding = entity.getContentEncoding();
				if (encoding != null) {
					// Any content-encoding element named gzip, in any case, triggers wrapping;
					// other encodings pass through unchanged.
					for (HeaderElement element : encoding.getElements()) {
						if (element.getName().equalsIgnoreCase("gzip")) {
							response.setEntity(new GzipEntity(response.getEntity()));
							return;
						}
					}
				}
			}
		});
		requestHandles = new WeakHashMap<Context, List<WeakReference<Future<?>>>>();
	}

}
