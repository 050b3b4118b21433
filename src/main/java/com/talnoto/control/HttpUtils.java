/*
 * Calls the bind service over HTTP. bindStb and unbindStb build GET URLs, fetch a JSON reply
 * through httpGet and map it into a BindResult. queryBindRelation posts an XML request built by
 * buildBindQueryXml through postForStream, then hands the reply stream to BindRelationParser. The
 * bind and query calls report network failures as a result with code 100, and each request creates
 * its own HttpClient.
 */
package com.talnoto.control;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class HttpUtils {

	/**
	 * HTTP请求绑定机顶盒
	 * @param stbUserId	机顶盒用户ID
	 * @param stbMac	机顶盒MAC
	 * @param mobileUserId	手机用户ID
	 * @return 绑定结果返回
	 */
	public static BindResult bindStb(String stbUserId, String stbMac, String mobileUserId) {
		BindResult bindResult = new BindResult();
		String str_stbUserId=stbUserId;
		try {
			// The user ID is URL-encoded as UTF-8, so "a b" becomes "a+b". If encoding fails, code
			// 6 is returned without any request.
			str_stbUserId=URLEncoder.encode(stbUserId, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			bindResult.setResult(6);
			bindResult.setUserId(stbUserId);
			bindResult.setResultDesc("没有查找到绑定关系！");
			return bindResult;
		}
		StringBuilder builder = new StringBuilder();
		// The base address comes from the system property ralritia.bindservice when it is set,
		// otherwise from the built-in default.
		builder.append(System.getProperty("ralritia.bindservice", "http://bind-service.example") + "/scsp/bindUserId?");
		builder.append("stbmac");
		builder.append("=");
		builder.append(stbMac);
		builder.append("&");
		builder.append("stbUserId");
		builder.append("=");
		builder.append(str_stbUserId);
		builder.append("&");
		builder.append("mobileUserId");
		builder.append("=");
		builder.append(mobileUserId);
		// httpGet returns null on any connection failure or when the reply has no entity.
		String json = HttpUtils.httpGet(builder.toString());
		Log.i("HttpUtils", "builder.toString():" + builder.toString());
		Log.i("HttpUtils", "BindSTB:json:" + json);
		// Preset to code 100 with a network-failure text. This stays when json is null or holds
		// neither field.
		bindResult.setResult(100);
		bindResult.setUserId(stbUserId);
		bindResult.setResultDesc("网络请求失败！");
		if (null != json) {
			try {
				// An unparsable reply throws here, so the preset code 100 result is returned.
				JSONObject jsonObject = new JSONObject(json);
				if (jsonObject.has("result")) {
					String result = jsonObject.getString("result");
					Log.i("HttpUtils", "BindSTB:result:" + result);
					int resultId = Integer.parseInt(result);
					// The server's 0 and 1 are swapped: a server result of 1 becomes 0 here and 0
					// becomes 1, while any other code, such as 5, passes through unchanged.
					switch (resultId) {
					case 0:
						bindResult.setResult(1);
						break;
					case 1:
						bindResult.setResult(0);
						break;
					default:
						bindResult.setResult(resultId);
						break;
					}
				}
				if (jsonObject.has("resultDesc")) {
					bindResult.setResultDesc(jsonObject.getString("resultDesc"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bindResult;
	}
	/**
	 * HTTP请求解绑机顶盒
	 * @param stbUserId	机顶盒用户ID
	 * @param stbMac	机顶盒MAC
	 * @param mobileUserId	手机用户ID
	 * @return	解绑结果返回
	 */
	public static BindResult unbindStb(String stbUserId, String stbMac, String mobileUserId) {
		// Same flow as bindStb against the unbind endpoint, with the same preset codes and the
		// same swap of server results 0 and 1.
		BindResult bindResult = new BindResult();
		String str_stbUserId=stbUserId;
		try {
			str_stbUserId=URLEncoder.encode(stbUserId, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			bindResult.setResult(6);
			bindResult.setUserId(stbUserId);
			bindResult.setResultDesc("没有查找到绑定关系！");
			return bindResult;
		}
		StringBuilder builder = new StringBuilder();
		builder.append(System.getProperty("ralritia.bindservice", "http://bind-service.example") + "/scsp/unBindUserId?");
		builder.append("stbmac");
		builder.append("=");
		builder.append(stbMac);
		builder.append("&");
		builder.append("stbUserId");
		builder.append("=");
		builder.append(str_stbUserId);
		builder.append("&");
		builder.append("mobileUserId");
		builder.append("=");
		builder.append(mobileUserId);
		String json = HttpUtils.httpGet(builder.toString());
		Log.i("HttpUtils", "unBindSTB:json:" + json);
		bindResult.setResult(100);
		bindResult.setUserId(stbUserId);
		bindResult.setResultDesc("网络请求失败！");
		if (null != json) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				if (jsonObject.has("result")) {
					String result = jsonObject.getString("result");
					int resultId = Integer.parseInt(result);
					switch (resultId) {
					case 0:
						bindResult.setResult(1);
						break;
					case 1:
						bindResult.setResult(0);
						break;
					default:
						bindResult.setResult(resultId);
						break;
					}
				}
				if (jsonObject.has("resultDesc")) {
					bindResult.setResultDesc(jsonObject.getString("resultDesc"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return bindResult;
	}
	/**
	 * HTTP请求查询绑定关系
	 * @param mobileUserId	手机用户ID
	 * @return	查询结果返回
	 */
	public static QueryResult queryBindRelation(String mobileUserId) {
		
		String postDataStr = buildBindQueryXml(mobileUserId);
		BindRelationParser parser = new BindRelationParser();
		// postForStream returns null when the request fails, which leaves the preset code 100
		// result.
		InputStream inputStream = HttpUtils.postForStream(postDataStr, System.getProperty("ralritia.bindservice", "http://bind-service.example") + "/scsp/interface");
		QueryResult queryResult = new QueryResult();
		BindResult bindResult = new BindResult();
		bindResult.setResult(100);
		bindResult.setResultDesc("网络请求失败！");
		queryResult.setResult(bindResult);
		Log.i("yang", "Stream!=null::"+(inputStream!=null));
		if (null != inputStream) {
			try {
				// If parsing throws, the assignment never happens and the preset result is
				// returned; the stream is closed either way.
				queryResult = parser.parse(inputStream);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return queryResult;
	}

	/**
	 * InputStream转换字符串
	 * @param inputStream
	 * @return
	 */
	public static String readStream(InputStream inputStream) {
		String charset = "UTF-8";
		BufferedReader bufferedReader = null;
		try {
			bufferedReader = new BufferedReader(new InputStreamReader(
					inputStream, charset), 512 * 1024);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		StringBuilder builder = new StringBuilder();
		String readLine = null;
		try {
			// Every line gets a trailing newline, including the last, so "a\r\nb" comes back as
			// "a\nb\n". A read error returns whatever was read so far.
			while ((readLine = bufferedReader.readLine()) != null) {
				builder.append(readLine + "\n");
			}
		} catch (IOException e) {
			// 读取中断时返回已读到的内容
		} finally {
			try {
				// The stream is always closed here, so callers must not read it again.
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return builder.toString();
	}

	private static String buildBindQueryXml(String mobileUserId) {
		generateRequestId();
		StringWriter writer = new StringWriter();
		try {
			XmlSerializer serializer = XmlPullParserFactory.newInstance().newSerializer();
			serializer.setOutput(writer);
			// Produces message(module, version) containing header(action, command, component-id,
			// sequence) and body with one getBindRelation(stbmac, mobileUserId) element. The true
			// flag writes standalone="yes" into the declaration.
			serializer.startDocument("utf-8", true);

			//	<message>
			serializer.startTag(null, "message");
			serializer.attribute(null, "module", "TV_Portal");
			serializer.attribute(null, "version", "1.1");
			{
				//		<header>
				serializer.startTag(null, "header");
				serializer.attribute(null, "action", "request");
				serializer.attribute(null, "command", "getBindRelation");
				serializer.attribute(null, "component-id", "");
				serializer.attribute(null, "sequence", "");
				//		</header>
				serializer.endTag(null, "header");
				//		<body>
				serializer.startTag(null, "body");
				{
					//			<getBindRelation>
					serializer.startTag(null, "getBindRelation");
					{
						serializer.attribute(null, "stbmac", "");
						serializer.attribute(null, "mobileUserId", mobileUserId);
					}
					//			</getBindRelation>
					serializer.endTag(null, "getBindRelation");
				}
				//		</body>
				serializer.endTag(null, "body");

			}
			//	</message>
			serializer.endTag(null, "message");

			serializer.endDocument();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// If serialization throws, whatever had been written so far is returned, possibly an empty
		// string.
		return writer.toString();
	}
	private static String httpGet(String url){
		String responseString = null;
		HttpGet httpGet = new HttpGet(url);
		HttpClient httpClient = new DefaultHttpClient();
		// GET requests use 15-second connect and read timeouts.
		httpClient.getParams().setIntParameter("http.connection.timeout", 15000);
		httpClient.getParams().setIntParameter("http.socket.timeout", 15000);
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			HttpEntity httpEntity = httpResponse.getEntity();
			if (null != httpEntity) {
				responseString = readStream(httpEntity.getContent());
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			// ConnectTimeoutException and the other IOException subtypes must be caught before
			// IOException itself. Every failure leaves responseString null.
			httpGet.abort();
		} catch (ClientProtocolException e) {
			httpGet.abort();
			e.printStackTrace();
		} catch (IOException e) {
			httpGet.abort();
			e.printStackTrace();
		}
		finally{
			// Shutdown runs after readStream has already consumed and closed the entity stream, so
			// the reply is complete by then.
			httpClient.getConnectionManager().shutdown();
		}
		return responseString;
	}


	/**
	 * synchronized makes concurrent posts run one at a time. The client is left open here because
	 * the returned stream still reads from its connection.
	 */
	private static synchronized InputStream postForStream(String postDataStr, String url){
		InputStream inputStream = null;
		HttpClient httpClient = new DefaultHttpClient();
		// Posts use a 6-second connect timeout and a 5-second read timeout.
		httpClient.getParams().setIntParameter("http.connection.timeout", 6000);
		httpClient.getParams().setIntParameter("http.socket.timeout", 5000);
		HttpPost httpPost = new HttpPost(url);
		StringEntity requestEntity = null;
		try {
			requestEntity = new StringEntity(postDataStr, "UTF-8");
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}

		httpPost.setEntity(requestEntity);
		HttpResponse httpResponse = null;
		try {
			httpResponse = httpClient.execute(httpPost);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			// If execute failed, httpResponse is null. The NullPointerException this raises is
			// caught by the last catch, so null is returned.
			HttpEntity httpEntity = httpResponse.getEntity();
			inputStream = httpEntity.getContent();
		}catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch (IllegalStateException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}

		return inputStream;
	}
	
	/**
	 * 根据当前系统时间生成序号：时分秒(HHmmss)加一个三位随机数
	 * @return 序号字符串
	 */
	public static String generateRequestId() {
		// For example, at 14:05:09 a random value of 0.5 gives 0.5*899+100 = 549.5, which rounds
		// to 550, so the ID is "140509550".
		SimpleDateFormat formatter = new SimpleDateFormat("HHmmss");
		String sDateTime = formatter.format(new Date(System.currentTimeMillis()));
		// 范围（100-999） 将一个三位数格式化为 字符型
		int i = (int) Math.round(Math.random() * 899 + 100);
		return sDateTime + i;
	}
}
