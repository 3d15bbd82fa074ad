/*
 * RequestExecutor runs a single HTTP GET or POST described by a BaseNetworkRequest and records
 * timing and outcome metrics for it. Each execute call runs configure first, which picks the URL
 * and app key and applies HostCache rules. It then checks HostCache for a stored reply, and
 * openConnection builds the connection: host override, optional DNS lookup that puts an address in
 * place of the host, TLS setup, headers and timeouts. The call then connects, writes any POST
 * body, and reads the reply with readResponse. The steps share state through mutable instance
 * fields such as requestUrl, resolvedHost, appKey, useHttps and dnsFailed, so configure must run
 * before openConnection. The inner RequestTracker gathers one Metrics object across the steps and
 * uploads a copy when the request ends.
 */
package app.location;

import android.content.Context;
import android.net.SSLSessionCache;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.lang.ref.SoftReference;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLKeyException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSession;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

public final class RequestExecutor {
	/**
	 * Shared by every executor and held softly, so the garbage collector may clear it under memory
	 * pressure; openConnection rebuilds it whenever get() returns null.
	 */
	public static SoftReference<SSLContext> sslContextRef;
	/**
	 * Holds the TlsSocketFactory that openConnection reuses while primaryEnabled is set; it is
	 * rebuilt when the collector has cleared it.
	 */
	public static SoftReference<TlsSocketFactory> socketFactoryRef;
	/**
	 * Character table for decode: each string is a slice from start inclusive to end exclusive,
	 * with every element XORed by the key the caller passes.
	 */
	private static short[] encoded = {8894, 9972, 9960, 495, 485, 2388, 221, 7267, 8897, 8901, 8884, 8883, 8912, 8883, 8905,
			8882, 9904, 9891, 9895, 6313, 4178, 8792, 8776, 5162, 5183, 5164, 5177, 5179, 5162, 5142, 5169, 5165, 5162,
			3169, 7569, 3339, 6353, 6342, 6352, 6359, 5249, 5264, 5257, 5260, 5263, 5251, 5249, 5268, 5253, 1426, 1474,
			1478, 6907, 6907, 6907, 6837, 6839, 6840, 6787, 6821, 6835, 6815, 6822, 6816, 6880, 6907, 6907, 6907, 1516,
			194, 2601, 7, 1581, 1581, 1581, 1647, 1646, 1604, 1614, 1619, 1605, 1646, 1636, 1581, 1581, 1581, 1641,
			1648, 1597, 3281, 3237, 9849, 9854, 9826, 9829, 9170, 9166, 9166, 9162, 9161, 3299, 3323, 3300, 5988, 6012,
			5987, 3623, 3643, 4660, 4671, 2249, 2261, 1919, 1899, 1918, 2078, 2098, 2052, 2150, 2089, 2103, 2068, 2069,
			2080, 2097, 2066, 986, 974, 964, 964, 987, 7863, 7853, 7869, 7919, 8794, 8822, 8823, 8823, 8828, 8826, 8813,
			8816, 8822, 8823, 2325, 2330, 2329, 2309, 2323, 5805, 5876, 5809, 5805, 5867, 5859, 5873, 5862, 5865, 5859,
			5879, 5878, 5866, 2081, 2094, 2105, 3202, 3213, 3226, 3267, 3207, 3200, 3208, 3201, 4610, 4616, 4624, 5190,
			5196, 5192, 5174, 5190, 5196, 5195, 5173, 5190, 5196, 5194, 5172, 5190, 5196, 5180, 5193, 5190, 5196, 5194,
			5166, 5190, 5196, 5189, 5198, 2031, 2016, 2039, 1966, 2018, 2033, 2020, 2032, 6748, 6720, 6733, 6744, 6730,
			6723, 6750, 6721, 6673, 6765, 6722, 6728, 6750, 6723, 6725, 6728, 6666, 6751, 6728, 6727, 6746, 6729, 6750,
			6751, 6725, 6723, 6722, 6673, 6665, 6751, 6666, 6748, 6750, 6723, 6728, 6745, 6735, 6744, 6673, 6665, 6751,
			6666, 6721, 6733, 6722, 6745, 6730, 6733, 6735, 6744, 6745, 6750, 6729, 6673, 6665, 6751, 6666, 6733, 6734,
			6725, 6744, 6741, 6748, 6729, 6673, 6665, 6751, 1743, 1759, 1733, 1736, 1773, 1772, 1782, 1728, 1772, 1670,
			1665, 1752, 1744, 1788, 1744, 1730, 1751, 1753, 1728, 1746, 7428, 7454, 7431, 5095, 5093, 5114, 9828, 9830,
			9836, 2770, 2766, 4089, 4092, 4080, 6087, 6104, 6084, 6083, 8039, 8037, 8052, 258, 278, 268, 257, 3464,
			3480, 3508, 3511, 3515, 9682, 9678, 7406, 7423, 7404, 2736, 2732, 3044, 3061, 3046, 2512, 2508, 4564, 4549,
			4566, 6706, 6702, 1463, 1446, 1461, 29286, 29675, 21045, 21263, 24232, 23511, -3539, 8938, 23963, 23574,
			32200, 31986, 20604, 17099, 23243, -8752, 7860, 7860, 8653, 2264, 2270, 2225, 27740, 18381, 22419, 22185,
			2225, 2236, 2225, 2264, 2270, 2260, 2281, 2290, 2292, 2273, 2277, 2296, 2302, 2303, 7520, 7548, 7526, 7537,
			7541, 7536, 7476, 7549, 7546, 7520, 7537, 7526, 7526, 7521, 7524, 7520, 7537, 7536, 1082, 1062, 1394, 1379,
			1392, 6545, 6541, 5145, 5128, 5147, 3126, 3114, 3967, 3950, 3965, 3212, 3216, 5349, 5364, 5351, 4271, 4261,
			4272, 5680, 5676, 32090, 28053, 27892, -28823, -28257, 8170, 8172, 8067, 31598, 20735, 16545, 16795, 8067,
			8078, 8067, 8170, 8172, 8166, 8155, 8128, 8134, 8147, 8151, 8138, 8140, 8141, 788, 776, 772, 780, 770, 787,
			839, -29511, 24770, -28958, 26257, 839, 842, 839, 820, 776, 772, 780, 770, 787, 819, 782, 778, 770, 776,
			786, 787, 802, 799, 772, 770, 791, 787, 782, 776, 777, 3357, 3329, 3341, 3333, 3339, 3354, 3406, -32080,
			28363, 21100, 21334, 3406, 3395, 3406, 3389, 3329, 3341, 3333, 3339, 3354, 3371, 3350, 3341, 3339, 3358,
			3354, 3335, 3329, 3328, 28521, 32678, 18040, 28537, 2147, 2158, 2147, 2070, 2093, 2056, 2093, 2092, 2100,
			2059, 2092, 2096, 2103, 2054, 2107, 2080, 2086, 2099, 2103, 2090, 2092, 2093, 9069, 9066, 9076, 31770,
			32032, 9016, 9013, 9016, 9045, 9081, 9076, 9086, 9079, 9066, 9077, 9085, 9084, 9037, 9034, 9044, 9053, 9056,
			9083, 9085, 9064, 9068, 9073, 9079, 9078, 7555, 7583, 7583, 7579, -28107, 32334, 17626, -28466, 7627, 7622,
			7627, 7592, 7556, 7557, 7557, 7566, 7560, 7583, 7554, 7556, 7557, 7598, 7571, 7560, 7566, 7579, 7583, 7554,
			7556, 7557, 1369, 1352, 1361, 1364, 1367, 1371, 1369, 1356, 1373, 7444, 7427, 7445, 7442, 872, 3770, 3765,
			3746, 957, 941, 9465, 18349, 22370, 22019, -19042, -21656, 2063, 2057, 2150, 27787, 18202, 22340, 22142,
			2150, 2155, 2150, 2063, 2057, 2051, 2110, 2085, 2083, 2102, 2098, 2095, 2089, 2088, 9799, 9850, 9822, 2586,
			2566, 2342, 2362, 2358, 2366, 2352, 2337, 2421, -31093, 27376, -31536, 27811, 2421, 2424, 2421, 2310, 2362,
			2358, 2366, 2352, 2337, 2305, 2364, 2360, 2352, 2362, 2336, 2337, 2320, 2349, 2358, 2352, 2341, 2337, 2364,
			2362, 2363, 5790, 5762, 5774, 5766, 5768, 5785, 5837, -26317, 30024, 18927, 18645, 5837, 5824, 5837, 5822,
			5762, 5774, 5766, 5768, 5785, 5800, 5781, 5774, 5768, 5789, 5785, 5764, 5762, 5763, 17608, 21511, 28121,
			17624, 9154, 9167, 9154, 9143, 9100, 9129, 9100, 9101, 9109, 9130, 9101, 9105, 9110, 9127, 9114, 9089, 9095,
			9106, 9110, 9099, 9101, 9100, 3987, 3988, 3978, 20708, 20958, 4038, 4043, 4038, 4011, 3975, 3978, 3968,
			3977, 3988, 3979, 3971, 3970, 4019, 4020, 4010, 4003, 3998, 3973, 3971, 3990, 3986, 3983, 3977, 3976, 8195,
			8223, 8223, 8219, -20555, 17358, 31066, -21170, 8267, 8262, 8267, 8232, 8196, 8197, 8197, 8206, 8200, 8223,
			8194, 8196, 8197, 8238, 8211, 8200, 8206, 8219, 8223, 8194, 8196, 8197, 9348, 9368, 4883, 4879, 4866, 4887,
			4874, 4877, 4869, 4876, 2909, 2883, 2891, 2885, 1047, 1033, 1025, 1045, 7474, 7433, 7512, 7465, 7431, 7433,
			7431, 7506, 7428, 7439, 7459, 7481, 7452, 7475, 7513, 7461, 7453, 7433, 7429, 7481, 7442, 7433, 7513, 7452,
			3003, 3007, 2950, 2983, 3002, 3007, 5903, 5903, 5899, 5903, 31418, 20246, 7654, 7655, 7652, -28622, -29721,
			381, 377, 320, 353, 380, 377, 7686, 7701, 7684, 1539, 1536, 1548};

	/**
	 * Set by configure, either from forceHttps or from the global compat-mode check. When true,
	 * openConnection forces the decoded scheme onto the URL and installs the TLS socket factory
	 * and the HostVerifier.
	 */
	public boolean useHttps;
	/**
	 * The context that openConnection initialised most recently; when no cached factory exists it
	 * is passed to the TlsSocketFactory constructor, and it supplies the plain socket factory
	 * otherwise.
	 */
	public SSLContext sslContext;
	/**
	 * Copied from the request in configure; when it is null, openConnection opens the URL without
	 * a proxy.
	 */
	public Proxy proxy;
	/**
	 * Replaced by a fresh DnsConfig on each configure call, so host verifiers collected for an
	 * earlier request are not reused.
	 */
	public DnsConfig dns;
	/**
	 * When true, isHostAllowed returns true for any host, and configure takes the app key from the
	 * payload description instead of from a header.
	 */
	public boolean skipHostCheck;
	/**
	 * Rewritten in several steps. configure sets the http or https URL and applies any host rule,
	 * and executeGet appends query parameters. openConnection may then swap the authority for a
	 * pinned host or a resolved address and force the scheme.
	 */
	public String requestUrl;
	/**
	 * Starts as the request's resolved host. When openConnection replaces the URL host with a
	 * looked-up address, this is overwritten with the original host name.
	 */
	public String resolvedHost;
	/**
	 * Key taken in configure from the request URL, the payload description or a request header; it
	 * may become null when that header is absent. An empty value turns off the host rules, the
	 * app-key headers and the reply header checks.
	 */
	public String appKey = "";
	/**
	 * Set to true by openConnection once it adds the app-key headers; readResponse then checks the
	 * reply headers without the time check, or takes the removal branch when the expected header
	 * is missing.
	 */
	public boolean dnsFailed = false;
	/**
	 * Copied from the request; finish calls ConfigLoader.recordHit only when this is set,
	 * resolvedHost is not empty and the source uses host rewrite.
	 */
	public boolean allowRetry = false;
	/**
	 * Holds the original URL host when a pinned authority replaces it; readResponse passes it to
	 * scheduleRequest and falls back to the host of the final URL when it is empty.
	 */
	public String lastHost = "";
	/**
	 * One tracker per executor; its Metrics object is filled in place by every step and copied
	 * only when reported.
	 */
	public final RequestTracker tracker = new RequestTracker();
	/**
	 * Random UUID text, lowercased and with the decoded character removed; it is null if
	 * generation threw. It is sent as a request header and copied into every reply and error.
	 */
	public final String requestId;

	/**
	 * Initialises ConfigLoader before anything else, because configure and openConnection read
	 * its static state.
	 */
	public RequestExecutor() {
		ConfigLoader.init();
		// id stays null when UUID creation fails; the failure is only logged, so construction
		// never throws from this step.
		String id = null;
		try {
			id = UUID
					.randomUUID()
					.toString()
					.replaceAll(decode(0, 1, 8851), "")
					.toLowerCase();
		} catch (Throwable th) {
			Logger2.report(decode(1, 3, 9884), decode(3, 5, 390), th);
		}
		requestId = id;
	}

	/**
	 * 执行网络请求
	 */
	public final HttpResponse executeGet(BaseNetworkRequest cacheModel) throws RomException {
		// The four messages are decoded once up front because several catch blocks below share
		// them.
		String logMessage = decode(424, 427, 4290);
		String logTag = decode(427, 429, 5720);
		String generalMessage = decode(429, 434, 6768);
		String ioMessage = decode(434, 455, 8099);
		RequestTracker requestTracker = tracker;
		HttpURLConnection httpURLConnection = null;
		try {
			/** ①、每次执行请求前，进行配置(包括获取Headers、解析URL） */
			configure(cacheModel);
			// Only GET puts parameters into the query; executePost sends them in the body instead.
			// appendParams skips keys that already appear in the query.
			requestUrl = appendParams(requestUrl, cacheModel.getParams());
			// 从缓存中获取响应
			HttpResponse httpResponse = HostCache.getCached(requestUrl, appKey);
			if (httpResponse != null) {
				return httpResponse;
			}
			/** ②、打开连接（包括DNS解析、IP连接策略、证书加密） */
			Connection connection = openConnection(cacheModel, false);
			/** ③、建立Socket连接，执行 connect（） 方法*/
			httpURLConnection = connection.connection;
			// connectStart is stamped just before connect() so that markConnected can store the
			// connect duration.
			requestTracker.connectStart = SystemClock.elapsedRealtime();
			httpURLConnection.connect();
			requestTracker.markConnected();
			/** ④、发起请求，读取响应 */
			httpResponse = readResponse(connection);
			requestTracker.finishResponse(httpResponse);
			return httpResponse;
		} catch (ConnectException e) {
			// errorCodeOf gives 6101 for a refused connection; finish then records result code 6
			// and uploads the event before the exception is wrapped.
			requestTracker.metrics.statusCode = errorCodeOf(e);
			requestTracker.finish(6);
			throw new RomException(decode(575, 605, 7659));
		} catch (SSLException e2) {
			e2.printStackTrace();
			requestTracker.metrics.statusCode = errorCodeOf(e2);
			requestTracker.finish(4);
			throw new RomException(ioMessage);
		} catch (ConnectTimeoutException e3) {
			e3.printStackTrace();
			requestTracker.metrics.statusCode = errorCodeOf(e3);
			requestTracker.finish(2);
			throw new RomException(ioMessage);
		} catch (MalformedURLException e7) {
			// No status code is set for a malformed URL or an unknown host, so statusCode keeps
			// whatever an earlier step stored, 0 by default.
			requestTracker.finish(8);
			throw new RomException(decode(546, 575, 8984));
		} catch (UnknownHostException e8) {
			requestTracker.finish(9);
			throw new RomException(decode(520, 546, 2115));
		} catch (SocketException e4) {
			requestTracker.metrics.statusCode = errorCodeOf(e4);
			requestTracker.finish(6);
			throw new RomException(decode(491, 520, 3438));
		} catch (SocketTimeoutException e5) {
			requestTracker.metrics.statusCode = errorCodeOf(e5);
			requestTracker.finish(2);
			throw new RomException(decode(455, 491, 871));
		} catch (InterruptedIOException e6) {
			// Any interruption that is neither kind of timeout is given the fixed status 7101 and
			// result code 7.
			requestTracker.metrics.statusCode = 7101;
			requestTracker.finish(7);
			throw new RomException(generalMessage);
		} catch (IOException e9) {
			requestTracker.finish(7);
			throw new RomException(ioMessage);
		} catch (RomException e10) {
			// A RomException may come from configure for a blocked URL or from readResponse. A
			// checked exception, or one at stage 10, skips finish here; readResponse already calls
			// finish(10) itself before it throws for a non-200 reply.
			if (!e10.isChecked() && e10.getStage() != 10) {
				requestTracker.finish(e10.getRomCode());
			}
			throw e10;
		} catch (Throwable th) {
			// Any other failure, runtime errors included, is logged, recorded as result code 9 and
			// turned into a RomException, so callers only ever see RomException.
			th.printStackTrace();
			requestTracker.finish(9);
			throw new RomException(generalMessage);
		} finally {
			/** ⑤、请求结束，关闭连接 */
			if (httpURLConnection != null) {
				try {
					httpURLConnection.disconnect();
				} catch (Throwable th2) {
					Logger2.report(logTag, logMessage, th2);
				}
			}
			// report runs after success, failure and cache hits alike, so each call uploads
			// exactly one metrics payload.
			requestTracker.report();
		}
	}

	/**
	 * Same flow as executeGet, but it opens the connection in POST mode and writes a body after
	 * connecting. Parameters are never appended to the URL; they become the body when the request
	 * has no bytes of its own.
	 */
	public final HttpResponse executePost(BaseNetworkRequest cacheModel) throws RomException {
		String generalMessage = decode(625, 630, 8327);
		String ioMessage = decode(630, 651, 2118);
		String logMessage = decode(651, 654, 9770);
		String logTag = decode(654, 656, 2674);
		RequestTracker requestTracker = tracker;
		HttpURLConnection httpURLConnection = null;
		try {
			configure(cacheModel);
			HttpResponse cached = HostCache.getCached(requestUrl, appKey);
			if (cached != null) {
				return cached;
			}
			Connection connection = openConnection(cacheModel, true);
			httpURLConnection = connection.connection;
			requestTracker.connectStart = SystemClock
					.elapsedRealtime();
			Metrics metrics = requestTracker.metrics;
			httpURLConnection.connect();
			requestTracker.markConnected();
			// The request's own body wins. Only when it is null or empty are the parameters
			// URL-encoded and sent as UTF-8, and when both are empty nothing is written, so the
			// request goes out without a body.
			byte[] body = cacheModel.getBody();
			if (body == null || body.length == 0) {
				String encodeParams = encodeParams(cacheModel
						.getParams());
				if (!TextUtils.isEmpty(encodeParams)) {
					body = ByteUtil.toUtf8Bytes(encodeParams);
				}
			}
			if (body != null && body.length > 0) {
				OutputStream outputStream = null;
				DataOutputStream dataOutputStream = null;
				try {
					// connectStart is reset here so that writeTime measures only the body write
					// and not the earlier connect.
					requestTracker.connectStart = SystemClock
							.elapsedRealtime();
					outputStream = httpURLConnection.getOutputStream();
					dataOutputStream = new DataOutputStream(outputStream);
					dataOutputStream.write(body);
				} catch (Throwable th3) {
					if (dataOutputStream != null) {
						dataOutputStream.close();
					}
					if (outputStream != null) {
						outputStream.close();
					}
					metrics.writeTime = SystemClock
							.elapsedRealtime()
							- requestTracker.connectStart;
					throw th3;
				}
				dataOutputStream.close();
				if (outputStream != null) {
					outputStream.close();
				}
				// writeTime covers opening the output stream, writing and closing; readResponse
				// later resets connectStart again for the read phase.
				metrics.writeTime = SystemClock
						.elapsedRealtime()
						- requestTracker.connectStart;
			}
			HttpResponse readResponse = readResponse(connection);
			requestTracker.finishResponse(readResponse);
			return readResponse;
		} catch (SSLException e16) {
			e16.printStackTrace();
			requestTracker.metrics.statusCode = errorCodeOf(e16);
			requestTracker.finish(4);
			throw new RomException(ioMessage);
		} catch (ConnectException e17) {
			e17.printStackTrace();
			requestTracker.metrics.statusCode = errorCodeOf(e17);
			requestTracker.finish(6);
			throw new RomException(decode(776, 806, 8299));
		} catch (ConnectTimeoutException e18) {
			e18.printStackTrace();
			requestTracker.metrics.statusCode = errorCodeOf(e18);
			requestTracker.finish(2);
			throw new RomException(ioMessage);
		} catch (MalformedURLException e19) {
			e19.printStackTrace();
			requestTracker.finish(8);
			throw new RomException(decode(747, 776, 4070));
		} catch (UnknownHostException e20) {
			e20.printStackTrace();
			// Unlike executeGet, an unknown host here records result code 5.
			requestTracker.finish(5);
			throw new RomException(decode(721, 747, 9186));
		} catch (SocketException e21) {
			e21.printStackTrace();
			requestTracker.metrics.statusCode = errorCodeOf(e21);
			requestTracker.finish(6);
			throw new RomException(decode(692, 721, 5869));
		} catch (SocketTimeoutException e22) {
			e22.printStackTrace();
			requestTracker.metrics.statusCode = errorCodeOf(e22);
			requestTracker.finish(2);
			throw new RomException(decode(656, 692, 2389));
		} catch (InterruptedIOException e23) {
			requestTracker.metrics.statusCode = 7101;
			requestTracker.finish(7);
			throw new RomException(generalMessage);
		} catch (IOException e24) {
			e24.printStackTrace();
			requestTracker.finish(7);
			throw new RomException(ioMessage);
		} catch (RomException e15) {
			// Unlike executeGet, this branch passes getStage() to finish rather than getRomCode(),
			// and it logs the exception before rethrowing it.
			if (!e15.isChecked() && e15.getStage() != 10) {
				requestTracker.finish(e15.getStage());
			}
			Logger2.report(logTag, logMessage, e15);
			throw e15;
		} catch (Throwable th8) {
			Logger2.report(logTag, logMessage, th8);
			requestTracker.finish(9);
			throw new RomException(generalMessage);
		} finally {
			if (httpURLConnection != null) {
				try {
					httpURLConnection.disconnect();
				} catch (Throwable th9) {
					Logger2.report(logTag, logMessage, th9);
				}
			}
			requestTracker.report();
		}
	}

	/**
	 * Resets the per-request state, chooses the base URL and app key, and applies any stored
	 * HostCache rule for that key. It throws RomException when the rule blocks the URL. Any other
	 * failure is logged and leaves the URL as chosen so far.
	 */
	public final void configure(BaseNetworkRequest str) throws RomException {
		dns = new DnsConfig();
		allowRetry = str.allowRetry;
		proxy = str.proxy;
		skipHostCheck = str.skipHostCheck;
		String logTag = decode(806, 808, 9452);
		// The app key comes from getUrl(). When that is empty, it comes from the sanitized payload
		// description if host checks are skipped, which needs the request to be a RequestPayload,
		// or else from a named header. Any exception is logged and keeps the value gathered so
		// far.
		String str2 = "";
		try {
			str2 = str.getUrl();
			if (TextUtils.isEmpty(str2)) {
				if (str.skipHostCheck) {
					str2 = BaseNetworkRequest.sanitize(((RequestPayload) str)
							.buildDescription());
				} else {
					Map<String, String> headers = str.getHeaders();
					String headerName = decode(808, 816, 4963);
					String headerValue = null;
					if (headers != null) {
						try {
							if (headers.containsKey(headerName)) {
								headerValue = BaseNetworkRequest.sanitize(headers.get(headerName));
							}
						} catch (Throwable th) {
							Logger2.report(logTag, decode(816, 820, 2861), th);
						}
					}
					// A missing header map or a missing header leaves headerValue null, so appKey
					// can be null as well as empty after this point.
					str2 = headerValue;
				}
			}
		} catch (Throwable th2) {
			Logger2.report(logTag, decode(820, 824, 1127), th2);
		}
		appKey = str2;
		ConfigHolder config = ConfigHolder.Holder.INSTANCE;
		boolean https;
		// forceHttps always selects HTTPS; otherwise the global config decides through
		// needsCompatMode.
		if (!str.forceHttps) {
			https = config.needsCompatMode();
		} else {
			https = true;
		}
		useHttps = https;
		String putHosts;
		// Host-rewrite modes start from the https URL and others from the http URL; this choice
		// does not depend on useHttps, and openConnection later forces the scheme when useHttps is
		// set.
		if (str.cacheMode.usesHostRewrite()) {
			putHosts = str.getHttpsUrl();
		} else {
			putHosts = str.getHttpUrl();
		}
		requestUrl = putHosts;
		String key = appKey;
		ConcurrentHashMap<String, HostCache.Rule> rules = HostCache.rules;
		// Loading and applying rules holds the HostCache class lock, so it cannot interleave with
		// other code that locks the same class.
		synchronized (HostCache.class) {
			try {
				System.currentTimeMillis();
				if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(putHosts)) {
					Context context = ConfigLoader.appContext;
					try {
						// loadedKeys is created lazily. A key is added before its stored rules are
						// read, so each key is loaded from preferences at most once while the list
						// lives, even when the stored text is empty or fails to parse. Without a
						// context nothing is added and the load is tried again on the next call.
						if (HostCache.loadedKeys == null) {
							HostCache.loadedKeys = Collections.synchronizedList(new ArrayList<>(8));
						}
						if (context != null && !HostCache.loadedKeys.contains(key)) {
							HostCache.loadedKeys.add(key);
							String stored = PrefsStore.getString(context, decode(824, 848, 7531), key);
							if (!TextUtils.isEmpty(stored)) {
								HostCache.loadRules(key, new JSONObject(stored));
							}
						}
					} catch (Throwable th) {
						Logger2.report(decode(848, 854, 3027), decode(854, 858, 5987), th);
					}
					// A blocked URL throws a RomException, which the catch below rethrows to the
					// caller. When applyRule succeeds the URL is replaced by the rewritten one;
					// when it throws, the error is only logged and the URL stays as it was.
					if (HostCache.rules != null && HostCache.rules.size() > 0 && HostCache.rules.containsKey(key)) {
						HostCache.Rule rule = HostCache.rules.get(key);
						if (rule != null) {
							if (HostCache.isBlocked(putHosts, rule, key)) {
								throw new RomException(decode(858, 865, 7607));
							}
							putHosts = HostCache.applyRule(putHosts, rule, key);
						}
					}
				}
			} catch (RomException e) {
				throw e;
			} catch (Throwable th3) {
				Logger2.report(decode(865, 871, 277), decode(871, 874, 7798), th3);
			}
		}
		// requestUrl now holds the base URL after any rule rewrite; executeGet may still append
		// parameters before openConnection runs.
		requestUrl = putHosts;
		resolvedHost = str.getResolvedHost();
		if (decode(874, 877, 1647).equals(appKey)) {
			String httpUrl = str.getHttpUrl();
			String httpsUrl = str.getHttpsUrl();
			if (!TextUtils.isEmpty(httpUrl)) {
				try {
					new URL(httpUrl).getHost();
				} catch (Exception unused) {
				}
			}
			if (!TextUtils.isEmpty(httpsUrl)) {
				try {
					if (!TextUtils.isEmpty(resolvedHost)) {
						return;
					}
					new URL(httpsUrl).getHost();
				} catch (Exception unused2) {
				}
			}
		}
	}

	/**
	 * Builds and configures the HttpURLConnection without connecting it; a true flag sets it up
	 * for POST with output enabled. startTime is stamped here, so totalTime counts from connection
	 * setup and not from configure.
	 */
	public final Connection openConnection(BaseNetworkRequest cacheModel, boolean z) throws IOException {
		RequestTracker requestTracker = tracker;
		BaseNetworkRequest.CacheMode cacheMode = cacheModel.cacheMode;
		Metrics metrics2 = requestTracker.metrics;
		metrics2.origin = requestId;
		metrics2.source = cacheMode;
		requestTracker.startTime = SystemClock.elapsedRealtime();
		Map<String, String> requestHeaders = cacheModel.getHeaders();
		// When the request supplies a header map, that same map is written to below, so the
		// Host-style headers added here stay in the request's own map.
		Map<String, String> headers = requestHeaders == null ? new HashMap<>() : requestHeaders;
		DnsConfig dnsConfig = dns;
		String str = resolvedHost;
		HostVerifier hostVerifier;
		// With a resolved host, the verifier in dns.hostList whose fallbackHost equals it is
		// reused, and otherwise a new one is appended. Since configure starts a fresh DnsConfig,
		// the list is empty at the start of each request. Without a resolved host the shared
		// defaultHost verifier is used.
		if (!TextUtils.isEmpty(str)) {
			int index = 0;
			while (true) {
				if (index >= dnsConfig.hostList.size()) {
					hostVerifier = new HostVerifier();
					hostVerifier.fallbackHost = str;
					dnsConfig.hostList.add(hostVerifier);
					break;
				}
				hostVerifier = dnsConfig.hostList.get(index);
				if (hostVerifier != null && hostVerifier.fallbackHost.equals(str)) {
					break;
				}
				index++;
			}
		} else {
			hostVerifier = dnsConfig.defaultHost;
		}
		int overrideMode = HostOverride.mode;
		String str2 = requestUrl;
		String pinnedHost = "";
		Uri parse = Uri.parse(str2);
		String host = parse.getHost();
		boolean shouldUseHostVerifier;
		// HostOverride.mode 1 pins HostOverride.authority and turns on host verification. Mode 2
		// turns verification off, and any other mode turns it on without a pinned authority, so
		// the block below does nothing.
		if (overrideMode != 1) {
			shouldUseHostVerifier = overrideMode != 2;
		} else {
			pinnedHost = HostOverride.authority;
			shouldUseHostVerifier = true;
		}
		// A pinned authority replaces the whole URL authority and turns caching off for this
		// request. With verification on, the original host is sent in a decoded header and kept in
		// lastHost.
		if (!TextUtils.isEmpty(pinnedHost)) {
			cacheModel.shouldCache = false;
			str2 = parse.buildUpon().encodedAuthority(pinnedHost).build()
					.toString();
			if (shouldUseHostVerifier) {
				headers.put(decode(23, 33, 5214), host);
				lastHost = host;
			}
			if (shouldUseHostVerifier && useHttps) {
				// fallbackHost is filled only when empty, so a verifier chosen for a resolved host
				// keeps that host for the certificate check.
				if (TextUtils.isEmpty(hostVerifier.fallbackHost)) {
					hostVerifier.fallbackHost = host;
				}
				// Only the part of the authority before the separator is pinned, so any port is
				// left out.
				if (pinnedHost != null) {
					String separator = decode(33, 34, 3163);
					if (pinnedHost.contains(separator)) {
						String[] split = pinnedHost.split(separator);
						if (split != null && split.length > 0) {
							hostVerifier.pinnedHost = split[0];
						} else {
							hostVerifier.pinnedHost = pinnedHost;
						}
					} else {
						hostVerifier.pinnedHost = pinnedHost;
					}
				} else {
					hostVerifier.pinnedHost = pinnedHost;
				}
			}
		}
		requestUrl = str2;
		// This is where a malformed URL first throws; MalformedURLException reaches the caller's
		// catch and is recorded as result code 8.
		URL url = new URL(requestUrl);
		requestTracker.url = url;
		String path = url.getPath();
		Metrics metrics3 = requestTracker.metrics;
		// The field named protocol receives the URL path.
		metrics3.protocol = path;
		metrics3.hostName = url.getHost();
		// In host-rewrite mode with a resolved host, the URL host is taken as the address. It is
		// stored in ip with two decoded characters stripped, and hostName is switched to the
		// resolved host so that metrics and checks use the name.
		if (!TextUtils.isEmpty(resolvedHost)
				&& cacheModel.cacheMode.usesHostRewrite()) {
			metrics3.ip = metrics3.hostName.replace(decode(34, 35, 7626), "")
					.replace(decode(35, 36, 3414), "");
			metrics3.hostName = resolvedHost;
		}
		// Host-rewrite requests get the effective host name written back to the request. Host-name
		// modes copy the request's host name into cacheKey, which finishResponse later passes to
		// markFailed.
		if (cacheModel.cacheMode.usesHostRewrite()) {
			cacheModel.hostName = metrics3.hostName;
		}
		if (cacheModel.cacheMode.usesHostName()) {
			requestTracker.cacheKey = cacheModel.hostName;
		}

		String urlHost = url.getHost();
		// The DNS step below runs only when the URL host contains one of two decoded substrings
		// and the request has DNS enabled.
		boolean contains = urlHost.contains(decode(36, 40, 6307)) || urlHost.contains(decode(40, 49, 5344));
		if (contains && cacheModel.isDnsEnabled()) {
			BaseNetworkRequest.CacheMode cacheMode2 = cacheModel.cacheMode;
			String value = requestTracker.metrics.hostName;

			/**  设备允许 且 开启解析*/
			boolean shouldResolve;
			if (isHostAllowed(value)) {
				// Host-rewrite requests in strict mode always resolve. Requests that do not use
				// the cache never resolve. Cached requests resolve only while the stored retry
				// count is below ConfigLoader.maxRetries. For example, with maxRetries 3, a
				// count of 2 resolves and a count of 3 does not. A missing record or a null count
				// counts as zero.
				if (!cacheMode2.usesHostRewrite() || !ConfigLoader.strictMode) {
					if (!cacheMode2.usesCache()) {
						shouldResolve = false;
					} else {
						int resultCode = ConfigLoader.resultCode;
						boolean canRetry;
						try {
							// Resolution is refused outright when the host name is empty, when the
							// retry limit is switched off, or when the host already has an entry
							// in pendingHosts. Any exception while reading the retry record also
							// refuses it.
							if (!TextUtils.isEmpty(value) && ConfigLoader.retryLimitEnabled
									&& ConfigLoader.pendingHosts.get(value) == null) {
								Context context = ConfigLoader.appContext;
								if (context != null) {
									ConfigLoader.RetryRecord record = ConfigLoader.loadRetryRecord(context,
											ConfigLoader.buildKey(value, decode(49, 52, 1523)));
									if (record != null) {
										AtomicInteger count = record.count;
										canRetry = (count == null ? 0 : count.get()) < ConfigLoader.maxRetries;
									} else {
										canRetry = true;
									}
								} else {
									canRetry = true;
								}
							} else {
								canRetry = false;
							}
						} catch (Throwable th) {
							canRetry = false;
						}
						shouldResolve = canRetry;
					}
				} else {
					shouldResolve = true;
				}
			} else {
				shouldResolve = false;
			}
			if (shouldResolve) {
				try {
					// connectStart is stamped before the lookup so that connectTime below holds
					// the lookup duration; that duration is later taken off the request timeout.
					requestTracker.connectStart = SystemClock.elapsedRealtime();
					String str4 = "";
					InetAddress[] allByName = InetAddress.getAllByName(requestTracker.metrics.hostName);
					if (allByName != null && allByName.length > 0 && allByName[0] != null) {
						// IPv6 is preferred only when both ConfigLoader checks pass. In that case
						// the first IPv6 address is taken and wrapped in decoded delimiters;
						// otherwise the first IPv4 address is taken.
						boolean preferIpv6 = ConfigLoader.checkNetworkAllowed() && ConfigLoader.isMobileAllowed();
						decode(52, 68, 6870).concat(String.valueOf(preferIpv6));
						if (preferIpv6) {
							for (int index = 0; index < allByName.length; index++) {
								if (allByName[index] instanceof Inet6Address) {
									str4 = new StringBuilder(decode(68, 69, 1463))
											.append(allByName[index].getHostAddress())
											.append(decode(69, 70, 159)).toString();
									break;
								}
							}
						} else {
							for (int index = 0; index < allByName.length; index++) {
								InetAddress address = allByName[index];
								if (address instanceof Inet4Address) {
									str4 = address.getHostAddress();
									break;
								}
							}
						}
						// When no address of the preferred family exists, the first result is
						// used, wrapped only if it is IPv6. For example, with IPv6 preferred but
						// only IPv4 results, the loop finds nothing and the first IPv4 address is
						// used unwrapped.
						if (TextUtils.isEmpty(str4)) {
							InetAddress address = allByName[0];
							str4 = address.getHostAddress();
							if (address instanceof Inet6Address) {
								str4 = new StringBuilder(decode(70, 71, 2674)).append(str4)
										.append(decode(71, 72, 90)).toString();
							}
						}
					}
					decode(72, 89, 1536).concat(String.valueOf(str4));
					// ip is stored without the delimiters, and connectTime records how long the
					// lookup took.
					requestTracker.metrics.ip = str4.replace(decode(89, 90, 3210), "")
							.replace(decode(90, 91, 3320), "");
					requestTracker.metrics.connectTime = SystemClock.elapsedRealtime()
							- requestTracker.connectStart;
					// The URL authority is replaced by the address. The original host is kept in
					// resolvedHost and sent in a decoded header, and for HTTPS it becomes the
					// verifier's fallbackHost so the certificate is checked against the name and
					// not the address.
					if (!TextUtils.isEmpty(str4)) {
						Uri parse2 = Uri.parse(requestUrl);
						String host2 = parse2.getHost();
						Uri replaced = parse2.buildUpon().encodedAuthority(str4).build();
						resolvedHost = host2;
						headers.put(decode(91, 95, 9745), host2);
						if (useHttps) {
							hostVerifier.fallbackHost = host2;
						}
						requestUrl = replaced.toString();
					}
				} catch (Throwable unused) {
				}
			}
		}
		if (useHttps) {
			String host3 = requestUrl;
			if (!TextUtils.isEmpty(host3)) {
				String scheme = decode(95, 100, 9146);
				// The scheme is forced only when the URL does not already start with the decoded
				// prefix; a parse failure leaves the URL as it was.
				if (!host3.startsWith(scheme)) {
					try {
						Uri.Builder buildUpon = Uri.parse(host3).buildUpon();
						buildUpon.scheme(scheme);
						host3 = buildUpon.build().toString();
					} catch (Throwable unused6) {
					}
				}
			}
			requestUrl = host3;
		}
		Objects.toString(cacheModel.cacheMode);
		URL url2 = new URL(requestUrl);
		Proxy proxy = this.proxy;
		URLConnection uRLConnection;
		if (proxy != null) {
			uRLConnection = url2.openConnection(proxy);
		} else {
			uRLConnection = url2.openConnection();
		}
		Metrics polledMetrics = null;
		HttpURLConnection httpURLConnection;
		if (useHttps) {
			SSLContext sSLContext;
			try {
				// The shared context is reused while the soft reference still holds it; otherwise
				// a new instance is created and cached. Any failure falls through to creating an
				// uncached instance just below.
				SoftReference<SSLContext> softReference = RequestExecutor.sslContextRef;
				if (softReference == null || softReference.get() == null) {
					RequestExecutor.sslContextRef = new SoftReference<>(
							SSLContext.getInstance(decode(100, 103, 3255)));
				}
				SoftReference<SSLContext> softReference2 = RequestExecutor.sslContextRef;
				if (softReference2 != null) {
					sSLContext = softReference2.get();
				} else {
					sSLContext = null;
				}
			} catch (Throwable th) {
				sSLContext = null;
			}
			try {
				// SSL上下文实例无效，则重新生成
				if (sSLContext == null) {
					sSLContext = SSLContext.getInstance(decode(103, 106, 5936));
				}
				// init with three nulls lets the platform choose its default key managers, trust
				// managers and random source. Initialisation errors are only logged, and
				// sslContext then keeps its earlier value.
				sSLContext.init(null, null, null);
				this.sslContext = sSLContext;
			} catch (Throwable th3) {
				Logger2.report(decode(106, 108, 3663), decode(108, 110, 4698), th3);
			}

			// The cast assumes the URL now uses HTTPS, which the scheme rewrite above arranges
			// whenever useHttps is set.
			HttpsURLConnection httpsURLConnection = (HttpsURLConnection) uRLConnection;
			httpURLConnection = httpsURLConnection;
			if (ConfigLoader.FeatureFlags.primaryEnabled) {
				TlsSocketFactory tlsSocketFactory;
				try {
					// The factory is cached through socketFactoryRef and built from this
					// executor's sslContext. When the cached value has been cleared, a fresh
					// factory is made for this call, and a construction error falls back to the
					// context's plain socket factory below.
					SoftReference<TlsSocketFactory> factoryRef = RequestExecutor.socketFactoryRef;
					if (factoryRef == null || factoryRef.get() == null) {
						RequestExecutor.socketFactoryRef = new SoftReference<>(new TlsSocketFactory(ConfigLoader.appContext, sslContext));
					}
					TlsSocketFactory cachedFactory;
					if (RequestExecutor.sslContextRef != null) {
						cachedFactory = RequestExecutor.socketFactoryRef.get();
					} else {
						cachedFactory = null;
					}
					tlsSocketFactory = cachedFactory == null ? new TlsSocketFactory(ConfigLoader.appContext, sslContext) : cachedFactory;
				} catch (Throwable th) {
					ErrorLogger2.logError(decode(110, 112, 2209), decode(112, 115, 1816), th);
					tlsSocketFactory = null;
				}
				if (tlsSocketFactory != null) {
					httpsURLConnection.setSSLSocketFactory(tlsSocketFactory);
					int i = Build.VERSION.SDK_INT;
					// With tertiaryEnabled, a session cache is attached when intervalSeconds is 17
					// or less, or when the SDK level does not exceed it. For example, with 25 an
					// SDK 24 device gets a cache and an SDK 30 device does not, while with 10
					// every device gets one.
					if (ConfigLoader.FeatureFlags.tertiaryEnabled) {
						Context factoryContext = tlsSocketFactory.appContext;
						if (factoryContext != null) {
							SSLContext factorySslContext = tlsSocketFactory.sslContext;
							if (factorySslContext != null) {
								int maxSdk = ConfigLoader.FeatureFlags.intervalSeconds;
								if (maxSdk <= 17 || i <= maxSdk) {
									SSLSessionCache sSLSessionCache = new SSLSessionCache(factoryContext);
									// Below SDK 28 the cache is installed through a method found
									// by reflection and named by a decrypted string. If that
									// fails, and on SDK 28 and later, the cache is handed to the
									// factory's setSessionCache instead.
									if (i < 28) {
										try {
											sSLSessionCache.getClass()
													.getMethod(ByteUtil.decryptString(decode(115, 126, 2131)), SSLSessionCache.class,
															SSLContext.class).invoke(sSLSessionCache, sSLSessionCache, factorySslContext);
										} catch (Throwable th2) {
											ErrorLogger2.logError(decode(126, 131, 951), decode(131, 135, 7902), th2);
											tlsSocketFactory.setSessionCache(sSLSessionCache);
										}
									} else {
										tlsSocketFactory.setSessionCache(sSLSessionCache);
									}
								}
							}
						}
					}
				} else {
					httpsURLConnection.setSSLSocketFactory(sslContext.getSocketFactory());
				}
			} else {
				httpsURLConnection.setSSLSocketFactory(sslContext.getSocketFactory());
			}
			// The verifier chosen earlier enforces any pinned host and checks the certificate
			// against fallbackHost when one is set.
			httpsURLConnection.setHostnameVerifier(hostVerifier);
		} else {
			httpURLConnection = (HttpURLConnection) uRLConnection;
		}
		if (Build.VERSION.SDK != null) {
			httpURLConnection.setRequestProperty(decode(135, 145, 8729), decode(145, 150, 2422));
		}

		// 从请求模型，设置读取和超时时间
		int i2 = (int) (cacheModel.timeout - requestTracker.metrics.connectTime);
		try {
			// Request headers are copied in first, including any host header added by the override
			// or the DNS step above.
			for (String str5 : headers.keySet()) {
				httpURLConnection.addRequestProperty(str5, headers.get(str5));
			}
			// The appKey headers are added only when the URL lacks the decoded marker and
			// ConfigLoader.markRequested(appKey) returns true.
			if (!requestUrl.contains(decode(150, 163, 5762)) && !TextUtils.isEmpty(appKey) && ConfigLoader.markRequested(appKey)) {
				// dnsFailed now tells readResponse that app-key headers went out, which switches
				// it to checking the reply headers without the time check.
				dnsFailed = true;
				ConfigLoader.TimedValue cacheEntry = ConfigLoader.getCacheEntry(appKey);
				httpURLConnection.addRequestProperty(decode(163, 166, 2125), String.valueOf(cacheEntry.id));
				httpURLConnection.addRequestProperty(decode(166, 174, 3310), cacheEntry.value);
				String requestKey = appKey;
				ConfigLoader.PendingRequest pending;
				String key;
				if (ConfigLoader.pendingRequests.containsKey(requestKey)
						&& (pending = ConfigLoader.pendingRequests.get(requestKey)) != null) {
					// The key header carries the pending request's key plus a decoded suffix, or
					// null when no pending request exists for this app key.
					key = pending.key;
				} else {
					key = null;
				}
				httpURLConnection.addRequestProperty(decode(174, 177, 4707),
						!TextUtils.isEmpty(key) ? key + decode(177, 201, 5245) : key);
				String value = "";
				ConfigLoader.PendingRequest iX2 = ConfigLoader.pendingRequests.get(appKey);
				if ((iX2 != null ? iX2.request : null) != null) {
					ConfigLoader.PendingRequest iX3 = ConfigLoader.pendingRequests.get(appKey);
					value = (iX3 != null ? iX3.request : null).hostName;
				}
				// The formatted header combines the pending request's host name (empty when there
				// is none), the app key, the device manufacturer and the CPU ABI, with the ABI
				// left empty when no context is set.
				String headerName = decode(201, 209, 1923);
				Context appContext = ConfigLoader.appContext;
				Object[] formatArgs = {value, appKey, Build.MANUFACTURER, appContext != null ? ByteUtil.getCpuAbi(appContext) : ""};
				httpURLConnection.addRequestProperty(headerName, String.format(decode(209, 276, 6700), formatArgs));
			}
			httpURLConnection.addRequestProperty(decode(276, 280, 1708), requestId);
			// For allowed hosts, an encrypted form of the connect address is sent when one is
			// known. With optOut set, one queued Metrics from an earlier request is taken and its
			// signature sent; it is kept in lastMetrics so that finish can queue it again if this
			// request fails.
			if (isHostAllowed(requestTracker.metrics.hostName)) {
				String m;
				if (TextUtils.isEmpty(requestTracker.metrics.ip)) {
					m = "";
				} else {
					m = AesCipher.encode(AmapJsonParser.xxteaEncrypt(requestTracker.metrics.ip.getBytes(), decode(280, 296, 1716).getBytes()));
				}
				if (!TextUtils.isEmpty(m)) {
					httpURLConnection.addRequestProperty(decode(296, 299, 7543), m);
				}
				if (ConfigLoader.optOut) {
					LinkedList queue = ConfigLoader.queue;
					synchronized (queue) {
						Metrics metrics = (Metrics) queue.poll();
						if (metrics != null) {
							polledMetrics = metrics;
						}
					}
					if (polledMetrics != null) {
						httpURLConnection.addRequestProperty(decode(299, 302, 5001), polledMetrics.signature());
						requestTracker.lastMetrics = polledMetrics;
					}
				}
				// A polled Report is signed into a header and kept in reportEntry, which finish
				// and finishResponse pass to ConfigLoader.updateRecords.
				Report pollRecord = ConfigLoader.pollRecord();
				if (pollRecord != null) {
					httpURLConnection.addRequestProperty(decode(302, 305, 9738), pollRecord.computeSignature());
					requestTracker.reportEntry = pollRecord;
				}
			}
		} catch (Throwable th5) {
			Logger2.report(decode(305, 307, 2746), decode(307, 310, 3992), th5);
		}
		httpURLConnection.setConnectTimeout(i2);
		httpURLConnection.setReadTimeout(i2);
		// POST turns off caches and enables output so the caller can write a body; GET only
		// enables input.
		if (z) {
			httpURLConnection.setRequestMethod(decode(310, 314, 6039));
			httpURLConnection.setUseCaches(false);
			httpURLConnection.setDoInput(true);
			httpURLConnection.setDoOutput(true);
		} else {
			httpURLConnection.setRequestMethod(decode(314, 317, 7968));
			httpURLConnection.setDoInput(true);
		}
		return new Connection(httpURLConnection);
	}

	/**
	 * Reads the status and headers, runs the app-key header checks, and for a 200 reply returns
	 * the whole body in memory, unzipped when it starts with the gzip magic bytes. Any other
	 * status becomes a RomException after the tracker is finished with result code 10. Timeouts
	 * are rethrown unchanged so the callers can map them.
	 */
	public final HttpResponse readResponse(Connection connection) throws IOException, RomException {
		String contentType = "";
		ByteArrayOutputStream byteArrayOutputStream = null;
		InputStream inputStream2 = null;
		PushbackInputStream plainStream = null;
		FilterInputStream gZIPInputStream = null;
		boolean completed = false;
		try {
			ConcurrentHashMap<String, HostCache.Rule> rules = HostCache.rules;
			try {
				Context context = ConfigLoader.appContext;
				// Stats upload failures are swallowed so that they can never fail the request
				// itself.
				if (context != null) {
					UploadManager2.submitStats(context, HostCache.collectStats());
				}
			} catch (Throwable ignored) {
			}
			HttpURLConnection httpURLConnection = connection.connection;
			Map<String, List<String>> headerFields = httpURLConnection.getHeaderFields();
			int responseCode = httpURLConnection.getResponseCode();
			if (headerFields != null) {
				// contentType keeps only the first value of the decoded header and stays empty
				// when the header is absent.
				List<String> list = headerFields.get(decode(317, 321, 357));
				if (list != null && list.size() > 0) {
					contentType = list.get(0);
				}
				tracker.metrics.contentEncoding = parseHeaderValue(headerFields);
				// Three check modes exist. When no app-key headers were sent, the headers are
				// verified with the time check (mode 2). When they were sent and the decoded
				// header is present, they are verified without it (mode 1). Otherwise the key is
				// dropped from activeRequests and the check fails (mode 0).
				if (!TextUtils.isEmpty(appKey)) {
					try {
						boolean z;
						int i;
						if (!dnsFailed) {
							z = verifyHeaders(headerFields, true);
							i = 2;
						} else if (headerFields.containsKey(decode(321, 323, 3579))) {
							z = verifyHeaders(headerFields, false);
							i = 1;
						} else {
							String key = appKey;
							int resultCode = ConfigLoader.resultCode;
							synchronized (ConfigLoader.class) {
								if (ConfigLoader.activeRequests != null && ConfigLoader.activeRequests.containsKey(key)) {
									ConfigLoader.activeRequests.remove(key);
								}
							}
							z = false;
							i = 0;
						}
						// On a passing check, the decoded special key schedules a request with
						// lastHost, or the URL host when lastHost is empty, and any other key
						// calls requestKey. In both cases the flag is true only in mode 2. A
						// failed check in mode 1 is reported to HostCache, and exceptions here are
						// ignored.
						if (z) {
							if (appKey.equals(decode(323, 326, 3544))) {
								String obj7 = lastHost;
								if (TextUtils.isEmpty(obj7)) {
									obj7 = httpURLConnection.getURL().getHost();
								}
								ConfigLoader.scheduleRequest(appKey, i == 2, obj7, obj7, resolvedHost);
							} else {
								ConfigLoader.requestKey(appKey, i == 2);
							}
						} else if (i == 1) {
							HostCache.reportLookup(false, appKey);
						}
					} catch (Throwable unused2) {
					}
				}
			}
			// Only 200 counts as success; for example, a 204 or 206 reply goes to the RomException
			// branch below even when it carries a body.
			if (responseCode == 200) {
				byteArrayOutputStream = new ByteArrayOutputStream();
				tracker.connectStart = SystemClock.elapsedRealtime();
				inputStream2 = httpURLConnection.getInputStream();
				plainStream = new PushbackInputStream(inputStream2, 2);
				// peek at the first two bytes to detect the gzip magic number
				byte[] blankHeader = new byte[2];
				// A single read may return fewer than two bytes. Exactly what was read is pushed
				// back, so no body bytes are lost, and a one-byte first read is treated as a plain
				// body.
				int peeked = plainStream.read(blankHeader);
				if (peeked > 0) {
					plainStream.unread(blankHeader, 0, peeked);
				}
				// 31 and -117 are the gzip magic bytes 0x1f and 0x8b as signed Java bytes.
				// Detection relies on them alone, whatever Content-Encoding the server sent.
				if (peeked == 2 && blankHeader[0] == 31 && blankHeader[1] == -117) {
					gZIPInputStream = new GZIPInputStream(plainStream);
				} else {
					gZIPInputStream = plainStream;
				}
				// The body is copied in 1 KB chunks until end of stream, so the whole reply is
				// held in memory before it is returned.
				byte[] bodyBytes = new byte[1024];
				while (true) {
					int n = gZIPInputStream.read(bodyBytes);
					if (n == -1) {
						break;
					}
					byteArrayOutputStream.write(bodyBytes, 0, n);
				}
				// readTime covers the span from getInputStream to the end of the copy, since
				// connectStart was reset just before the stream was opened.
				tracker.markReadDone();
				ErrorLogger2.flushPending();
				HttpResponse httpResponse2 = new HttpResponse();
				httpResponse2.data = byteArrayOutputStream
						.toByteArray();
				httpResponse2.headers = headerFields;
				httpResponse2.requestId = requestId;
				httpResponse2.contentType = contentType;
				// Caching uses the final connection URL, which may hold a pinned authority or a
				// resolved address in place of the original host.
				HostCache.cacheFromHeaders(httpURLConnection.getURL(),
						httpResponse2);
				tracker.recordBytes(httpResponse2.data.length);
				// completed is set before the streams are closed so that the finally block does
				// not close them a second time; each close failure is logged on its own.
				completed = true;
				try {
					byteArrayOutputStream.close();
				} catch (Throwable th2) {
					Logger2.report(decode(326, 328, 9658), decode(328, 331, 7326), th2);
				}
				if (inputStream2 != null) {
					try {
						inputStream2.close();
					} catch (Throwable th3) {
						Logger2.report(decode(331, 333, 2776), decode(333, 336, 2964), th3);
					}
				}
				try {
					plainStream.close();
				} catch (Throwable th4) {
					Logger2.report(decode(336, 338, 2488), decode(338, 341, 4516), th4);
				}
				try {
					gZIPInputStream.close();
				} catch (Throwable th5) {
					Logger2.report(decode(341, 343, 6746), decode(343, 346, 1479), th5);
				}
				return httpResponse2;
			}
			// The message combines the reason phrase, status code, content type and request ID.
			// The tracker stores the HTTP status and finishes with result code 10 before the stage
			// is advanced, and the callers then skip their own finish when the stage is 10.
			RomException romException2 = new RomException(
					new StringBuilder(decode(346, 353, 3383))
							.append(httpURLConnection.getResponseMessage())
							.append(decode(353, 362, 8906)).append(responseCode)
							.append(decode(362, 364, 7828)).append(contentType)
							.append(decode(364, 365, 8685)).append(requestId).toString(),
					contentType, requestId);
			romException2.setDetail(httpURLConnection.getResponseMessage());
			romException2.setAttributes(headerFields);
			RequestTracker tracker2 = this.tracker;
			tracker2.metrics.statusCode = responseCode;
			tracker2.finish(10);
			romException2.advanceStage();
			throw romException2;
		} catch (ConnectTimeoutException e) {
			throw e;
		} catch (SocketTimeoutException e2) {
			throw e2;
		} catch (IOException e3) {
			// Other IOExceptions are rethrown as they are, apart from interruptions, which become
			// a RomException. It is marked checked when the message equals the decoded text, and
			// the callers then skip finish for it.
			if (!(e3 instanceof InterruptedIOException)) {
				throw e3;
			}
			RomException romException = new RomException(decode(365, 386, 2193), contentType, requestId);
			if (!TextUtils.isEmpty(e3.getMessage())
					&& e3.getMessage().equals(decode(386, 404, 7444))) {
				romException.markChecked();
			}
			throw romException;
		} finally {
			// Streams are closed here only on failure paths; the success path has closed them
			// already.
			if (!completed) {
				if (byteArrayOutputStream != null) {
					try {
						byteArrayOutputStream.close();
					} catch (Throwable th12) {
						Logger2.report(decode(404, 406, 1106), decode(406, 409, 1282), th12);
					}
				}
				if (inputStream2 != null) {
					try {
						inputStream2.close();
					} catch (Throwable th13) {
						Logger2.report(decode(409, 411, 6649), decode(411, 414, 5225), th13);
					}
				}
				if (plainStream != null) {
					try {
						plainStream.close();
					} catch (Throwable th14) {
						Logger2.report(decode(414, 416, 3166), decode(416, 419, 3855), th14);
					}
				}
				if (gZIPInputStream != null) {
					try {
						gZIPInputStream.close();
					} catch (Throwable th15) {
						Logger2.report(decode(419, 421, 3300), decode(421, 424, 5269), th15);
					}
				}
			}
		}
	}

	/**
	 * Returns true when host checks are skipped, or when either the resolved host or the given
	 * host contains one of two decoded markers. For example, with an empty resolved host and a
	 * host that has neither marker, the result is false, and the tracker then skips its
	 * ConfigLoader bookkeeping.
	 */
	public final boolean isHostAllowed(String host) {
		if (!skipHostCheck) {
			boolean empty = TextUtils.isEmpty(resolvedHost);
			String first = decode(605, 614, 1336);
			String second = decode(614, 618, 7526);
			if ((empty || !resolvedHost.contains(second) && !resolvedHost.contains(first))
					&& !host.contains(second) && !host.contains(first)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Reads the first value of one header. Without the separator, the value passes. With the
	 * separator, its second part must equal the decoded text. When checkTime is set, the time
	 * header must also be present and ConfigLoader.shouldRefresh must agree. A missing header, a
	 * missing value or any exception gives false.
	 */
	public final boolean verifyHeaders(Map<String, List<String>> map, boolean checkTime) {
		// The first value of a decoded header is checked, and separator splitting uses
		// String.split, which treats the separator as a regular expression.
		String separator = decode(618, 619, 843);
		String timeHeader = decode(619, 622, 3798);
		boolean z2 = false;
		try {
			List<String> list = map.get(decode(622, 624, 974));
			boolean z;
			if (list != null && list.size() > 0) {
				String str = list.get(0);
				if (!TextUtils.isEmpty(str)) {
					if (str.contains(separator)) {
						String[] split = str.split(separator);
						// For a value of the form a, separator, b, only the second part b is
						// compared with the decoded text; a value with nothing after the separator
						// splits to a single part and fails.
						z = split.length > 1 && decode(624, 625, 9416).equals(split[1]);
					} else {
						z = true;
					}
				} else {
					z = false;
				}
			} else {
				z = false;
			}
			if (!z) {
				return false;
			}
			if (checkTime) {
				if (map.containsKey(timeHeader)) {
					List<String> list2 = map.get(timeHeader);
					if (list2 != null && list2.size() > 0) {
						// When the time check is asked for but the time header is absent or empty,
						// the result stays false.
						z2 = ConfigLoader.shouldRefresh(ConfigLoader.parseFirstLong(list2), appKey);
					}
				}
			} else {
				z2 = true;
			}
		} catch (Throwable unused2) {
		}
		return z2;
	}

	/**
	 * Decodes a slice of the outer table; end must not be smaller than start, and each nested
	 * class below has its own table and its own copy of this method.
	 */
	private static String decode(int start, int end, int key) {
		char[] chars = new char[end - start];
		for (int index = 0; index < end - start; index++) {
			chars[index] = (char) (encoded[start + index] ^ key);
		}
		return new String(chars);
	}

	/**
	 * HTTP请求编码
	 */
	public static String encodeParams(Map<String, String> params) {
		// A null map gives null rather than an empty string, and an empty map gives an empty
		// string. Null values are encoded as empty text, so a pair with value null still appears
		// with an empty value.
		if (params != null) {
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				if (value == null) {
					value = "";
				}
				if (sb.length() > 0) {
					sb.append(decode(5, 6, 2418));
				}
				// The one-argument URLEncoder.encode uses the platform default charset and turns
				// spaces into plus signs; for example, the value x y is written as x+y.
				sb.append(URLEncoder.encode(key));
				sb.append(decode(6, 7, 224));
				sb.append(URLEncoder.encode(value));
			}
			return sb.toString();
		}
		return null;
	}

	/**
	 * Appends URL-encoded parameters to a URL. An empty URL or an empty map returns the URL
	 * unchanged, and when the URL already has a query, keys that already appear in it are left
	 * out.
	 */
	public static String appendParams(String url, Map<String, String> params) {
		String result = url;
		Map<String, String> remaining = params;
		if (TextUtils.isEmpty(url)) {
			return url;
		}
		if (params != null && params.size() > 0) {
			String str = decode(7, 8, 7260);
			int indexOf = url.indexOf(str);
			// When the URL already holds the decoded query marker, the text from the marker onward
			// is matched in full against a pattern built around each encoded key. Matching keys
			// are dropped, and if none remain the URL is returned as it was.
			if (indexOf >= 0) {
				// The kept parameters go into a HashMap, so their order in the URL may differ from
				// the order of the input map.
				HashMap<String, String> hashMap2 = new HashMap<>();
				String query = url.substring(indexOf);
				for (Map.Entry<String, String> entry : params.entrySet()) {
					String str2 = entry.getKey();
					String str3 = entry.getValue();
					if (str3 == null) {
						str3 = "";
					}
					String encode = URLEncoder.encode(str2);
					if (!query.matches(new StringBuilder(decode(8, 16, 8943)).append(encode)
							.append(decode(16, 19, 9869)).toString())) {
						hashMap2.put(str2, str3);
					}
				}
				remaining = hashMap2;
			}
			if (remaining.size() == 0) {
				return url;
			}
			String encodeParams = encodeParams(remaining);
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append(url);
			// With an existing query, the decoded joiner is added unless the URL already ends with
			// the marker or the joiner. Without a query, the marker is added before the
			// parameters.
			if (indexOf >= 0) {
				if (!url.endsWith(str)) {
					String joiner = decode(19, 20, 6287);
					if (!url.endsWith(joiner)) {
						stringBuffer.append(joiner);
					}
				}
			} else {
				stringBuffer.append(str);
			}
			if (encodeParams != null) {
				stringBuffer.append(encodeParams);
			}
			result = stringBuffer.toString();
		}
		return result;
	}

	/**
	 * Maps an IOException to a numeric status. ConnectException is tested before its parent
	 * SocketException so that it gets 6101; any other socket error gets 6102. A plain SSLException
	 * that is none of the four listed subtypes, or any unlisted type, gives 0.
	 */
	public static int errorCodeOf(IOException iOException) {
		int i;
		if (iOException instanceof SSLHandshakeException) {
			i = 4101;
		} else if (iOException instanceof SSLKeyException) {
			i = 4102;
		} else if (iOException instanceof SSLProtocolException) {
			i = 4103;
		} else if (iOException instanceof SSLPeerUnverifiedException) {
			i = 4104;
		} else if (iOException instanceof ConnectException) {
			i = 6101;
		} else if (iOException instanceof SocketException) {
			i = 6102;
		} else if (iOException instanceof ConnectTimeoutException) {
			i = 2101;
		} else if (iOException instanceof SocketTimeoutException) {
			i = 2102;
		} else {
			i = 0;
		}
		return i;
	}

	/**
	 * Returns the first value of a decoded header. A value without the separator is returned
	 * whole, and with the separator only its first part is kept. A value ending in the separator
	 * splits to a single part and gives an empty string, as does a missing header or any
	 * exception.
	 */
	public static String parseHeaderValue(Map<String, List<String>> map) {
		String separator = decode(20, 21, 4209);
		try {
			List<String> list = map.get(decode(21, 23, 8747));
			if (list != null && list.size() > 0) {
				String str = list.get(0);
				if (!TextUtils.isEmpty(str)) {
					if (!str.contains(separator)) {
						return str;
					}
					String[] split = str.split(separator);
					if (split.length > 1) {
						return split[0];
					}
				}
			}
		} catch (Throwable unused) {
		}
		return "";
	}

	/**
	 * Wraps the configured connection so openConnection can hand it to the execute methods and
	 * readResponse as one object.
	 */
	public static final class Connection {
		public final HttpURLConnection connection;

		public Connection(HttpURLConnection httpURLConnection) {
			connection = httpURLConnection;
		}
	}

	/** DNS Configuration. */
	public static final class DnsConfig {
		/**
		 * Verifiers for resolved hosts, matched by fallbackHost; a Vector, so individual add and
		 * get calls are synchronized.
		 */
		public final Vector<HostVerifier> hostList = new Vector<>();
		/**
		 * Used when no resolved host is set; a fresh one is created with each DnsConfig, so each
		 * configure call starts without pinned or fallback hosts.
		 */
		public volatile HostVerifier defaultHost = new HostVerifier();
	}

	public static final class HostVerifier implements HostnameVerifier {
		/**
		 * Host that must equal the name the connection checks; set only for a pinned authority
		 * under HTTPS, without the part after the separator.
		 */
		public String pinnedHost;
		/**
		 * Name that the certificate is checked against instead of the connection host, for example
		 * the original host name when the URL holds a looked-up address.
		 */
		public String fallbackHost;

		/** A pinned host must match exactly; the default check then runs, against the fallback host if set. */
		@Override
		public final boolean verify(String str, SSLSession sSLSession) {
			HostnameVerifier defaultHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
			// For example, with pinnedHost p and a connection host q the check fails at once,
			// without looking at the certificate.
			if (!TextUtils.isEmpty(pinnedHost) && !pinnedHost.equals(str)) {
				return false;
			}
			if (!TextUtils.isEmpty(fallbackHost)) {
				return defaultHostnameVerifier.verify(fallbackHost, sSLSession);
			}
			return defaultHostnameVerifier.verify(str, sSLSession);
		}
	}

	/**
	 * An inner class so that finish and finishResponse can read the owning executor's allowRetry,
	 * resolvedHost and host check; one instance lives for the executor's lifetime.
	 */
	public final class RequestTracker {
		private static short[] encoded = {492, 492, 492, 492, 420, 435, 435, 430, 435, 418, 430, 421, 420, 492, 492, 492, 492,
				492, 9153, 9183, 9153, 9153, 9527, 9505, 9526, 9522, 9505, 9526, 9517, 9524, 914, 917, 905, 910, 916,
				923, 919, 927, 2422, 2407, 2418, 2414, 4600, 4584, 4594, 4607, 887, 886, 884, 865, 882, 887, 886, 1909,
				1890, 1890, 1919, 1890, 1907, 1919, 1908, 1909, 8313, 8302, 8302, 8307, 8302, 8303, 8297, 8318, 8319,
				8307, 8312, 8313, 6810, 6806, 6807, 6807, 6812, 6810, 6797, 6797, 6800, 6804, 6812, 5475, 5478, 5501,
				5472, 5489, 5472, 5501, 5497, 5489, 9098, 9117, 9113, 9116, 9100, 9105, 9109, 9117, 8009, 8012, 8025,
				8012, 8030, 8004, 8023, 8008, 8075, 8080, 8075, 8094, 8083, 8075, 8086, 8082, 8090, 19, 19, 22517,
				28807, 19, 19, 1483, 1479, 1498, 1485, 145, 141, 147, 2727, 2776, 2776, 2768};
		/**
		 * Report polled from ConfigLoader in openConnection; it is passed to updateRecords with
		 * false on failure and true on success, and stays null when none was queued.
		 */
		public Report reportEntry;
		/**
		 * Metrics from an earlier request whose signature went out in a header; finish queues it
		 * again so that a later request can resend it.
		 */
		public Metrics lastMetrics;
		/**
		 * Host name used by finishResponse for markFailed in host-name modes; null otherwise.
		 */
		public String cacheKey;
		/**
		 * Set in openConnection; finish and finishResponse call toString on it inside their try
		 * blocks.
		 */
		public URL url;
		/**
		 * Set when openConnection starts, and both totalTime calculations subtract it.
		 */
		public long startTime = 0L;
		/**
		 * Restarted before each phase (DNS lookup, connect, body write, read), so each duration
		 * field measures only its own phase.
		 */
		public long connectStart = 0L;
		public final Metrics metrics = new Metrics();

		/**
		 * Closes the record for a failed request: it stores the total time and result code, runs
		 * ConfigLoader bookkeeping for allowed hosts, and sends an event with the failure flag
		 * set. Every exception is swallowed so that reporting cannot replace the caller's own
		 * exception.
		 */
		public final void finish(int code) {
			RequestExecutor executor = RequestExecutor.this;
			Metrics metrics = this.metrics;
			decode(0, 18, 449).concat(String.valueOf(code));
			try {
				metrics.totalTime = SystemClock.elapsedRealtime()
						- startTime;
				metrics.resultCode = code;
				if (metrics.source.isFailed()) {
					ConfigLoader.markFailed(false, metrics.hostName);
				}
				boolean isHostAllowed = executor.isHostAllowed(metrics.hostName);
				if (isHostAllowed) {
					if (executor.allowRetry && !TextUtils.isEmpty(executor.resolvedHost)
							&& metrics.source.usesHostRewrite()) {
						ConfigLoader.recordHit();
					}
					// Inside this branch usesCache() is always true, so markFailed is called here
					// with true, while the call above passes false.
					if (metrics.source.usesCache()) {
						ConfigLoader.markFailed(metrics.source.usesCache(), metrics.hostName);
					}
					// Without a previous Metrics nothing happens; with one and optOut set, it goes
					// back on the shared queue under its lock so that a later request sends its
					// signature.
					Metrics previous = lastMetrics;
					if (previous == null) {
						int resultCode = ConfigLoader.resultCode;
					} else if (ConfigLoader.optOut) {
						LinkedList queue = ConfigLoader.queue;
						synchronized (queue) {
							queue.offer(previous);
						}
					}
					ConfigLoader.updateRecords(false, reportEntry);
					ConfigLoader.addRecord(metrics);
				}
				// The third argument is true on this failure path; finishResponse passes false.
				ConfigLoader.sendEventReport(url.toString(), metrics.source.usesCache(), true, isHostAllowed);
				metrics.toString();
			} catch (Throwable th) {
			}
		}

		/**
		 * Stores the body size in kilobytes as text using a decoded pattern, and puts it in the
		 * contentType field; for example, 2048 bytes becomes 2.0 formatted by that pattern.
		 */
		public final void recordBytes(long j) {
			String size = new DecimalFormat(decode(18, 22, 9201)).format(j / 1024.0F);
			metrics.contentType = size;
		}

		/**
		 * Closes the record for a successful reply: it flags the response from usesCache and marks
		 * slow or host-name requests through markFailed. For allowed hosts it queues these live
		 * metrics for a later request's header and updates records. When the total time exceeds
		 * ConfigLoader.timeoutMs, a copy with resultCode 1 is also recorded.
		 */
		public final void finishResponse(HttpResponse httpResponse) {
			Metrics metrics = this.metrics;
			try {
				metrics.totalTime = SystemClock.elapsedRealtime()
						- startTime;
				httpResponse.compressed = metrics.source.usesCache();
				// A host-rewrite request that took more than 10000 ms is reported through
				// markFailed even though it succeeded.
				if (metrics.source.usesHostRewrite() && metrics.totalTime > 10000L) {
					ConfigLoader.markFailed(false, metrics.hostName);
				}
				if (metrics.source.usesHostName()) {
					ConfigLoader.markFailed(false, cacheKey);
				}
				boolean isHostAllowed = RequestExecutor.this.isHostAllowed(metrics.hostName);
				if (isHostAllowed) {
					if (ConfigLoader.optOut) {
						LinkedList queue = ConfigLoader.queue;
						synchronized (queue) {
							queue.offer(metrics);
						}
					}
					ConfigLoader.updateRecords(true, reportEntry);
					if (metrics.totalTime > ConfigLoader.timeoutMs) {
						Metrics clone = metrics.copy();
						if (clone != null) {
							clone.resultCode = 1;
							ConfigLoader.addRecord(clone);
							clone.toString();
						}
					}
				}
				ConfigLoader.sendEventReport(url.toString(), metrics.source.usesCache(), false, isHostAllowed);
				metrics.toString();
			} catch (Throwable th3) {
			}
		}

		/**
		 * The time since connectStart lands in the field named dnsTime, although it is measured
		 * around connect().
		 */
		public final void markConnected() {
			long elapsed = SystemClock.elapsedRealtime() - connectStart;
			metrics.dnsTime = elapsed;
		}

		/**
		 * Measured from the connectStart reset in readResponse, so it covers opening the input
		 * stream and reading the whole body.
		 */
		public final void markReadDone() {
			long elapsed = SystemClock.elapsedRealtime() - connectStart;
			metrics.readTime = elapsed;
		}

		/**
		 * Uploads a copy, so later changes to the live metrics do not affect the payload. A total
		 * time above ConfigLoader.timeoutMs marks the copy with resultCode 1. A RomException
		 * from queueing the upload is ignored.
		 */
		public final void report() {
			Metrics metrics = this.metrics;
			Metrics metrics2 = metrics.copy();
			if (metrics.totalTime > ConfigLoader.timeoutMs) {
				metrics2.resultCode = 1;
			}
			if (metrics2 != null && ConfigLoader.appContext != null) {
				// Twelve entries are built from the copy under decoded keys. ip, hostName,
				// protocol and origin go in as they are; the other values are converted with
				// String.valueOf, so contentType carries the kilobyte size text.
				HashMap<String, String> hashMap = new HashMap<>();
				hashMap.put(decode(22, 30, 9540), metrics2.ip);
				hashMap.put(decode(30, 38, 1018), metrics2.hostName);
				hashMap.put(decode(38, 42, 2310), metrics2.protocol);
				hashMap.put(decode(42, 46, 4507), metrics2.origin);
				String obj = String.valueOf(metrics2.source.getValue());
				hashMap.put(decode(46, 53, 787), obj);
				obj = String.valueOf(metrics2.resultCode);
				hashMap.put(decode(53, 62, 1808), obj);
				obj = String.valueOf(metrics2.statusCode);
				hashMap.put(decode(62, 74, 8220), obj);
				obj = String.valueOf(metrics2.dnsTime);
				hashMap.put(decode(74, 85, 6905), obj);
				obj = String.valueOf(metrics2.writeTime);
				hashMap.put(decode(85, 94, 5396), obj);
				obj = String.valueOf(metrics2.readTime);
				hashMap.put(decode(94, 102, 9208), obj);
				obj = String.valueOf(metrics2.contentType);
				hashMap.put(decode(102, 110, 7981), obj);
				obj = String.valueOf(metrics2.totalTime);
				hashMap.put(decode(110, 119, 8191), obj);
				String json = new JSONObject(hashMap).toString();
				decode(119, 125, 62).concat(String.valueOf(json));
				if (!TextUtils.isEmpty(json)) {
					try {
						// The upload is queued with three decoded strings and the JSON payload;
						// enqueueTask's RomException is dropped because reporting must not affect
						// the request.
						UploadRequest uploadRequest = new UploadRequest(ConfigLoader.appContext, decode(125, 129, 1448),
								decode(129, 132, 163), decode(132, 136, 2792));
						uploadRequest.setPayload(json);
						UploadManager2.enqueueTask(uploadRequest, ConfigLoader.appContext);
					} catch (RomException e) {
					}
				}
			}
		}

		private static String decode(int start, int end, int key) {
			char[] chars = new char[end - start];
			for (int index = 0; index < end - start; index++) {
				chars[index] = (char) (encoded[start + index] ^ key);
			}
			return new String(chars);
		}
	}

	/**
	 * Snapshot of one Metrics object whose fields are stored under different names. name holds the
	 * ip, path the URL path, statusCode the tracker result code, errorCode the HTTP or socket
	 * status, priority the source value, ip the request ID and elapsedTime the total time.
	 * compareTo returns 0 for every pair, so all reports order as equal.
	 */
	public static final class Report implements Cloneable, Comparable {
		private static short[] encoded = {390, 5340, 5330, 9454, 9455, 9461, 9411, 9455, 9349, 9346, 9435, 9427, 9471, 9427,
				9409, 9428, 9434, 9411, 9425};
		public final String name;
		public final String host;
		public final String path;
		public final int statusCode;
		public final int errorCode;
		public final int priority;
		public final String ip;
		public long elapsedTime;
		/**
		 * Starts at 1; copy is a shallow clone, so a copy shares this same AtomicInteger with its
		 * original.
		 */
		public volatile AtomicInteger refCount;

		public Report(Metrics metrics) {
			name = metrics.ip;
			host = metrics.hostName;
			path = metrics.protocol;
			statusCode = metrics.resultCode;
			errorCode = metrics.statusCode;
			priority = metrics.source.getValue();
			ip = metrics.origin;
			elapsedTime = metrics.totalTime;
			refCount = new AtomicInteger(1);
		}

		/**
		 * Object.clone copies field references, so strings and refCount are shared; null is
		 * returned only if cloning is refused.
		 */
		public final Report copy() {
			try {
				return (Report) super.clone();
			} catch (CloneNotSupportedException unused) {
				return null;
			}
		}

		/**
		 * Joins statusCode, path, priority, refCount, name, ip, elapsedTime, host and errorCode
		 * with a decoded separator, then encrypts the bytes with a decoded key and encodes them
		 * through AesCipher. Any exception gives null.
		 */
		public final String computeSignature() {
			String separator = decode(0, 1, 421);
			String withCode;
			boolean pathEmpty;
			try {
				withCode = statusCode + separator;
				pathEmpty = TextUtils.isEmpty(path);
			} catch (Exception e) {
				return null;
			}
			String placeholder = decode(1, 3, 5361);
			try {
				// An empty path or name is replaced by a decoded placeholder, which is appended
				// without a following separator.
				String withPriority = (!pathEmpty ? withCode + path + separator : withCode + placeholder) + priority + separator;
				String withRefCount = withPriority + refCount + separator;
				String withName;
				if (!TextUtils.isEmpty(name)) {
					withName = withRefCount + name + separator;
				} else {
					withName = withRefCount + placeholder;
				}
				String withIp;
				// ip and elapsedTime appear only when statusCode is 1; any other status writes the
				// placeholder in their place. For example, with status 0 both positions hold the
				// placeholder.
				if (statusCode == 1) {
					withIp = withName + ip + separator;
				} else {
					withIp = withName + placeholder;
				}
				String withHost = (statusCode == 1 ? withIp + elapsedTime + separator : withIp + placeholder) + host + separator;
				return AesCipher.encode(AmapJsonParser.xxteaEncrypt((withHost + errorCode).getBytes(),
						decode(3, 19, 9399).getBytes()));
			} catch (Exception e2) {
				return null;
			}
		}

		@Override
		public final Object clone() {
			return copy();
		}

		@Override
		public final int compareTo(Object o) {
			return 0;
		}

		/**
		 * Same slice-and-XOR decoder as the outer class, over this class's own table.
		 */
		private static String decode(int start, int end, int key) {
			char[] chars = new char[end - start];
			for (int index = 0; index < end - start; index++) {
				chars[index] = (char) (encoded[start + index] ^ key);
			}
			return new String(chars);
		}
	}

	/** Represents request metrics. */
	public static final class Metrics implements Cloneable {
		/**
		 * Character table for this class's decode; holds the signature pieces, the key and the
		 * toString labels.
		 */
		private static short[] encoded = {2969, 1193, 1191, 1611, 7374, 7375, 7381, 7395, 7375, 7333, 7330, 7419, 7411, 7391,
				7411, 7393, 7412, 7418, 7395, 7409, 22708, 22659, 22679, 22675, 22659, 22677, 22674, 22703, 22664,
				22656, 22665, 22685, 22661, 22677, 22671, 22658, 22747, 22721, 19334, 19341, 19329, 19397, 19396, 19398,
				19411, 19392, 19397, 19396, 19445, 19416, 19409, 19396, 19356, 18983, 18987, 19064, 19054, 19065, 19069,
				19054, 19065, 19010, 19067, 18998, 18988, 22863, 22852, 22856, 22808, 22793, 22812, 22784, 22869, 22863,
				16408, 16403, 16415, 16471, 16464, 16460, 16459, 16465, 16478, 16466, 16474, 16386, 16408, 23855, 23844,
				23848, 23932, 23911, 23932, 23913, 23908, 23900, 23905, 23909, 23917, 23861, 17529, 17525, 17425, 17435,
				17414, 17409, 17468, 17464, 17456, 17512, 30243, 30255, 30316, 30304, 30305, 30305, 30314, 30316, 30331,
				30310, 30304, 30305, 30299, 30310, 30306, 30314, 30258, 19074, 19086, 19161, 19164, 19143, 19162, 19147,
				19194, 19143, 19139, 19147, 19091, 17023, 17011, 16929, 16950, 16946, 16951, 16903, 16954, 16958, 16950,
				17006, 22662, 22666, 22745, 22735, 22744, 22748, 22735, 22744, 22782, 22723, 22727, 22735, 22679, 22669,
				21846, 21853, 21841, 21781, 21776, 21765, 21776, 21762, 21784, 21771, 21780, 21836, 21846, 16499, 16504,
				16500, 16433, 16422, 16422, 16443, 16422, 16439, 16443, 16432, 16433, 16489, 19566, 19554, 19495, 19504,
				19504, 19501, 19504, 19489, 19501, 19494, 19495, 19473, 19511, 19488, 19583};
		/**
		 * Request ID of the executor that filled this record.
		 */
		public String origin = "";
		/**
		 * Cache mode of the request; defaults to CacheMode.DEFAULT until openConnection sets it.
		 */
		public BaseNetworkRequest.CacheMode source = BaseNetworkRequest.CacheMode.DEFAULT;
		public String ip = "";
		/**
		 * Holds the URL path, not a protocol name.
		 */
		public String protocol = "";
		public String hostName = "";
		public long totalTime = 0L;
		/**
		 * Duration of the DNS lookup in openConnection; it is subtracted from the request timeout
		 * there.
		 */
		public long connectTime = 0L;
		/**
		 * Duration of connect(), written by markConnected.
		 */
		public long dnsTime = 0L;
		public long writeTime = 0L;
		public long readTime = 0L;
		public String contentEncoding;
		/**
		 * Both fields start with the same decoded text through a chained assignment; recordBytes
		 * later overwrites contentType with the size in kilobytes.
		 */
		public String contentType = contentEncoding = decode(0, 1, 2996);
		/**
		 * Result code passed to finish, or 1 on the slow copies made by finishResponse and report.
		 */
		public int resultCode = 0;
		/**
		 * HTTP status for non-200 replies, the errorCodeOf value for socket and TLS failures, or
		 * 7101 for interruptions.
		 */
		public int statusCode = 0;

		/**
		 * A shallow copy taken through Object.clone; the source enum and strings are shared, and
		 * null is returned only if cloning is refused.
		 */
		public final Metrics copy() {
			try {
				return (Metrics) super.clone();
			} catch (CloneNotSupportedException e) {
				return null;
			}
		}

		/**
		 * Joins ip, path, source value, dnsTime, readTime and totalTime with a decoded separator,
		 * using a placeholder for an empty ip or path. The text is then encrypted with a decoded
		 * key and encoded through AesCipher for the header sent by a later request.
		 */
		public final String signature() {
			boolean isEmpty = TextUtils.isEmpty(ip);
			String placeholder = decode(1, 3, 1156);
			String separator = decode(3, 4, 1640);
			String withIp;
			if (!isEmpty) {
				withIp = new StringBuilder().append(ip).append(separator).toString();
			} else {
				withIp = placeholder;
			}
			String withPath = !TextUtils.isEmpty(protocol)
					? new StringBuilder(withIp).append(protocol).append(separator).toString()
					: withIp + placeholder;
			String withSource = new StringBuilder(withPath).append(source.getValue()).append(separator).toString();
			String withDnsTime = new StringBuilder(withSource).append(dnsTime).append(separator).toString();
			String withReadTime = new StringBuilder(withDnsTime).append(readTime).append(separator).toString();
			String withTotalTime = new StringBuilder(withReadTime).append(totalTime).toString();
			return AesCipher.encode(AmapJsonParser.xxteaEncrypt(withTotalTime.getBytes(),
					decode(4, 20, 7319).getBytes()));
		}

		@Override
		public final Object clone() {
			return copy();
		}

		/**
		 * Labelled dump of every field; the tracker calls it only for its side effects and
		 * discards the result.
		 */
		@Override
		public final String toString() {
			return new StringBuilder(decode(20, 38, 22758)).append(origin).append(decode(38, 53, 19361)).append(source)
					.append(decode(53, 65, 18955)).append(ip).append(decode(65, 74, 22888)).append(protocol)
					.append(decode(74, 87, 16447)).append(hostName).append(decode(87, 100, 23816)).append(totalTime)
					.append(decode(100, 110, 17493)).append(connectTime)
					.append(decode(110, 127, 30223)).append(dnsTime).append(decode(127, 139, 19118)).append(writeTime)
					.append(decode(139, 150, 16979)).append(readTime).append(decode(150, 164, 22698)).append(contentEncoding)
					.append(decode(164, 177, 21873)).append(contentType).append(decode(177, 190, 16468)).append(resultCode)
					.append(decode(190, 205, 19522)).append(statusCode).append('}').toString();
		}

		/**
		 * Same slice-and-XOR decoder as the outer class, over this class's own table.
		 */
		private static String decode(int start, int end, int key) {
			char[] chars = new char[end - start];
			for (int index = 0; index < end - start; index++) {
				chars[index] = (char) (encoded[start + index] ^ key);
			}
			return new String(chars);
		}
	}
}
