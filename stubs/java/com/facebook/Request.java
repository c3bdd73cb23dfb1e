// Stands in for the Facebook SDK 3.x Request (Graph API calls): a plain stand-in, written from the
// app's calls. A request goes over HTTP, off the UI thread, to the graph address
// (https://graph.facebook.com/, or the address in the system property "roadtostars.outside") with
// the session's token; its JSON reply reaches the callback on the main thread. Parameters holding
// a Bitmap or bytes are posted as multipart/form-data, others as a form (POST) or a query (GET).
package com.facebook;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.model.GraphUser;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Request
{
	public interface Callback
	{
		void onCompleted(Response response);
	}

	public interface GraphUserCallback
	{
		void onCompleted(GraphUser user, Response response);
	}

	private final Session session;
	private final String graphPath;
	private final HttpMethod httpMethod;
	private Bundle parameters;
	private Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback)
	{
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters == null ? new Bundle() : new Bundle(parameters);
		this.httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
		this.callback = callback;
	}

	public static Request newGraphPathRequest(Session session, String graphPath, Callback callback)
	{
		return new Request(session, graphPath, null, HttpMethod.GET, callback);
	}

	/**
	 * Returns nothing here, unlike the real SDK, whose executeMeRequestAsync returns the
	 * RequestAsyncTask it starts.
	 */
	public static void executeMeRequestAsync(Session session, final GraphUserCallback callback)
	{
		new Request(session, "me", null, HttpMethod.GET, new Callback()
		{
			@Override
			public void onCompleted(Response response)
			{
				callback.onCompleted(response.getGraphObjectAs(GraphUser.class), response);
			}
		}).executeAsync();
	}

	public Bundle getParameters()
	{
		return parameters;
	}

	public void setParameters(Bundle parameters)
	{
		this.parameters = parameters;
	}

	public void setCallback(Callback callback)
	{
		this.callback = callback;
	}

	/**
	 * Returns nothing here, unlike the real SDK, whose executeAsync returns the RequestAsyncTask
	 * it starts.
	 */
	public void executeAsync()
	{
		new AsyncTask<Void, Void, Response>()
		{
			@Override
			protected Response doInBackground(Void... params)
			{
				return executeOverHttp();
			}

			@Override
			protected void onPostExecute(Response response)
			{
				if (callback != null)
					callback.onCompleted(response);
			}
		}.execute();
	}

	private Response executeOverHttp()
	{
		String outside = System.getProperty("roadtostars.outside");
		String base = (outside == null || outside.equals("")) ? "https://graph.facebook.com" : outside;
		Uri.Builder query = new Uri.Builder();
		if (session != null)
			query.appendQueryParameter("access_token", session.accessToken);
		boolean multipart = false;
		for (String key : parameters.keySet())
		{
			Object value = parameters.get(key);
			if (value instanceof Bitmap || value instanceof byte[])
				multipart = true;
			else if (httpMethod == HttpMethod.GET && value != null)
				query.appendQueryParameter(key, value.toString());
		}
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(base + "/" + graphPath + query.build()).openConnection();
			connection.setRequestMethod(httpMethod.name());
			if (httpMethod == HttpMethod.POST)
			{
				connection.setDoOutput(true);
				String boundary = "roadtostars-standin-part-boundary";
				connection.setRequestProperty("Content-Type", multipart ? "multipart/form-data; boundary=" + boundary : "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(multipart ? multipartBody(boundary) : formBody());
				out.close();
			}
			int status = connection.getResponseCode();
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			String body = in == null ? "" : read(in);
			connection.disconnect();
			// A reply that is not a JSON object, such as an array or a bare true, gives a null
			// graph object here. The real SDK wraps such a reply in an object instead.
			JSONObject json = body.trim().startsWith("{") ? new JSONObject(body) : null;
			// A status of 400 or more, or a body with an "error" field, becomes a
			// FacebookException holding the raw body. The real SDK reports a parsed
			// FacebookRequestError instead.
			if (status >= 400 || (json != null && json.has("error")))
				return new Response(null, new FacebookException(body));
			return new Response(json, null);
		}
		catch (Exception e)
		{
			return new Response(null, new FacebookException(e.toString()));
		}
	}

	private byte[] formBody()
	{
		Uri.Builder form = new Uri.Builder();
		for (String key : parameters.keySet())
		{
			Object value = parameters.get(key);
			if (value != null)
				form.appendQueryParameter(key, value.toString());
		}
		String encoded = form.build().getEncodedQuery();
		return (encoded == null ? "" : encoded).getBytes();
	}

	private byte[] multipartBody(String boundary) throws IOException
	{
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (String key : parameters.keySet())
		{
			Object value = parameters.get(key);
			if (value == null)
				continue;
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key + "\"").getBytes());
			if (value instanceof Bitmap || value instanceof byte[])
			{
				byte[] bytes;
				if (value instanceof Bitmap)
				{
					ByteArrayOutputStream png = new ByteArrayOutputStream();
					((Bitmap) value).compress(Bitmap.CompressFormat.PNG, 100, png);
					bytes = png.toByteArray();
				}
				else
					bytes = (byte[]) value;
				body.write(("; filename=\"" + key + "\"\r\nContent-Type: " + (value instanceof Bitmap ? "image/png" : "application/octet-stream") + "\r\n\r\n").getBytes());
				body.write(bytes);
			}
			else
				body.write(("\r\n\r\n" + value).getBytes("UTF-8"));
			body.write("\r\n".getBytes());
		}
		body.write(("--" + boundary + "--\r\n").getBytes());
		return body.toByteArray();
	}

	private static String read(InputStream in) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1)
			bytes.write(buffer, 0, n);
		in.close();
		return bytes.toString("UTF-8");
	}
}
