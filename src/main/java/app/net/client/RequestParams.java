/*
 * Collects form or query parameters in a single-valued map and a multi-valued map.
 * toNameValuePairs flattens both for the client to encode, and toString joins them without
 * encoding. put drops empty keys or values, while arrayParams is filled only through its public
 * field.
 */
package app.net.client;

import android.text.TextUtils;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class RequestParams {
	public HashMap<String, String> params = new HashMap<String, String>();
	public HashMap<String, ArrayList<String>> arrayParams = new HashMap<String, ArrayList<String>>();

	public final List<BasicNameValuePair> toNameValuePairs() {
		List<BasicNameValuePair> nameValuePairs = new LinkedList<BasicNameValuePair>();
		// HashMap iteration leaves the order unspecified; single values come first, then array
		// values.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			nameValuePairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		for (Map.Entry<String, ArrayList<String>> entry : arrayParams.entrySet()) {
			String key = entry.getKey();
			ArrayList<String> values = entry.getValue();
			for (String value : values) {
				// Null and empty array entries are skipped, but a null list throws
				// NullPointerException.
				if (!TextUtils.isEmpty(value)) {
					nameValuePairs.add(new BasicNameValuePair(key, value));
				}
			}
		}
		return nameValuePairs;
	}

	@Override
	public final String toString() {
		// Values are not URL-encoded. params {a:1} with arrayParams {k:[x,"",y]} gives
		// "a=1&k=x&k=y", while {a:1} with {k:[""]} gives "a=1&".
		StringBuilder result = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (result.length() > 0) {
				result.append("&");
			}
			result.append(entry.getKey());
			result.append("=");
			result.append(entry.getValue());
		}
		for (Map.Entry<String, ArrayList<String>> entry : arrayParams.entrySet()) {
			if (result.length() > 0) {
				result.append("&");
			}
			String key = entry.getKey();
			boolean first = true;
			for (String value : entry.getValue()) {
				if (!TextUtils.isEmpty(value)) {
					if (!first) {
						result.append("&");
					}
					first = false;

					result.append(key).append("=").append(value);
				}
			}
		}

		return result.toString();
	}

	public RequestParams() {

	}

	public RequestParams(Map<String, String> source) {
		this();
		// A null source yields empty parameters.
		if (null != source) {
			Iterator<Map.Entry<String, String>> iterator = source.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator.next();
				put(entry.getKey(), entry.getValue());
			}
		}
	}

	public void put(String key, String value) {
		// Empty keys or values are ignored without error; an existing key is overwritten.
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
			params.put(key, value);
		}
	}
}
