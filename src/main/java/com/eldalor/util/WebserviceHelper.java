/*
 * Sends SOAP 1.1 requests by HTTP POST and returns the text of the first element named after the
 * method plus "Result". The public entry points differ only in namespace and address (the school's
 * address from the controller, or a fixed one), and all of them go through call, which builds the
 * envelope, posts it, requires HTTP 200 and parses the reply. The remaining helpers read a stream
 * fully, download a file on a thread and empty a directory.
 */
package com.eldalor.util;

import com.eldalor.activity.InterfaceController;
import com.eldalor.activity.studentsEvaluate.util.AppConstants;

import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 调用WebService（SOAP 1.1），返回 &lt;方法名Result&gt; 的文字（JSON或单个值）
 */
public class WebserviceHelper {

	/** 指定地址调用；失败时返回null */
	public static String getWebserviceResult(String method, String url, Map params) {
		// Any network, status or parse failure becomes null here, so callers must test for null.
		try {
			return call(Constants.NAMESPACE, method, url, params);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 调用学校的WebService */
	public static String getWebserviceResult(String method, Map params) throws IOException {
		return call(AppConstants.NAMESPACE, method, InterfaceController.getInstance().getSchoolUrl(), params);
	}

	/** 调用中心服务（学校目录） */
	public static String getWebserviceResultForPad(String method, Map params) throws IOException {
		return call(Constants.NAMESPACE, method, Constants.VALIDATE_URL, params);
	}

	private static String call(String namespace, String method, String url, Map<?, ?> params) throws IOException {
		StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
				+ " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>");
		body.append('<').append(method).append(" xmlns=\"").append(namespace).append("\">");
		if (params != null) {
			for (Map.Entry<?, ?> entry : params.entrySet()) {
				String name = String.valueOf(entry.getKey()).trim();
				body.append('<').append(name).append('>')
						.append(escape(entry.getValue() == null ? "" : String.valueOf(entry.getValue())))
						.append("</").append(name).append('>');
			}
		}
		body.append("</").append(method).append("></soap:Body></soap:Envelope>");

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		conn.setRequestProperty("SOAPAction", "\"" + namespace + method + "\"");
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		// A non-200 status throws before the body is read, so a SOAP fault sent with status 500
		// arrives here without its fault text.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException(method + ": HTTP " + conn.getResponseCode());
		}
		byte[] reply = readAll(conn.getInputStream());
		conn.disconnect();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			NodeList results = factory.newDocumentBuilder().parse(new ByteArrayInputStream(reply))
					.getElementsByTagNameNS("*", method + "Result");
			return results.getLength() == 0 ? "" : results.item(0).getTextContent();
		} catch (Exception e) {
			throw new IOException(method + ": " + e.getMessage());
		}
	}

	private static String escape(String text) {
		// & is replaced first so the entities added for < and > are not escaped twice.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** Reads the stream to its end and closes it. */
	public static byte[] readAll(InputStream in) throws IOException {
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		try {
			// The loop ends at the first read that returns 0 or -1.
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		return bytes.toByteArray();
	}

	/** 在后台把文件下载到SD卡的dir目录，文件名取自地址 */
	public static void downloadFile(final String url, final String dir) {
		// Returns at once; failures on the thread are only printed, so the caller learns nothing
		// of the outcome.
		new Thread(new Runnable() {
			public void run() {
				try {
					File folder = new File(FileNameHelper.getSDPath() + dir);
					folder.mkdirs();
					InputStream in = new URL(url).openStream();
					byte[] data;
					try {
						data = readAll(in);
					} finally {
						in.close();
					}
					// The whole body is in memory before the file is opened, so a failed download
					// leaves no partial file.
					FileOutputStream out = new FileOutputStream(new File(folder, FileNameHelper.getSplashImageName(url)));
					try {
						out.write(data);
					} finally {
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/** 删除目录下的所有文件 */
	public static void delAllFile(String dir) {
		// Only plain files directly in dir are removed; subdirectories stay, and a missing dir
		// gives null and is ignored.
		File[] files = new File(dir).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile())
					file.delete();
			}
		}
	}
}
