// Stands in for the Facebook SDK 3.x WebDialog (the Feed and Requests dialogs): a plain stand-in,
// written from the app's calls. A plain dialog: OK completes with a placeholder "post_id" (Feed)
// or "request" (Requests) value; Cancel (or back) reports FacebookOperationCanceledException.
package com.facebook.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

public class WebDialog extends AlertDialog
{
	public interface OnCompleteListener
	{
		void onComplete(Bundle values, FacebookException error);
	}

	private OnCompleteListener listener;
	private boolean completed;

	private WebDialog(Context context, String title, String message, final String resultKey, final String resultValue)
	{
		super(context);
		setTitle(title);
		setMessage(message);
		setButton(BUTTON_POSITIVE, "OK", new OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Bundle values = new Bundle();
				values.putString(resultKey, resultValue);
				complete(values, null);
			}
		});
		setButton(BUTTON_NEGATIVE, "Cancel", new OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				complete(null, new FacebookOperationCanceledException());
			}
		});
		setOnCancelListener(new OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				complete(null, new FacebookOperationCanceledException());
			}
		});
	}

	private void complete(Bundle values, FacebookException error)
	{
		if (completed)
			return;
		completed = true;
		if (listener != null)
			listener.onComplete(values, error);
	}

	public static class Builder
	{
		private final Context context;
		private final String title, message, resultKey, resultValue;
		private OnCompleteListener listener;

		Builder(Context context, String title, String message, String resultKey, String resultValue)
		{
			this.context = context;
			this.title = title;
			this.message = message;
			this.resultKey = resultKey;
			this.resultValue = resultValue;
		}

		public Builder setOnCompleteListener(OnCompleteListener listener)
		{
			this.listener = listener;
			return this;
		}

		public WebDialog build()
		{
			WebDialog dialog = new WebDialog(context, title, message, resultKey, resultValue);
			dialog.listener = listener;
			return dialog;
		}
	}

	public static class FeedDialogBuilder extends Builder
	{
		public FeedDialogBuilder(Context context, Session session, Bundle parameters)
		{
			// The session is ignored and post_id is a fixed placeholder, unlike the SDK's Feed
			// dialog, which shows a web page and returns the id of the post it made.
			super(context, "Post to Facebook", parameters.getString("name"), "post_id", "placeholder_post_id");
		}
	}

	public static class RequestsDialogBuilder extends Builder
	{
		public RequestsDialogBuilder(Context context, Session session, Bundle parameters)
		{
			// The session is ignored and the request value is fixed, unlike the SDK's Requests
			// dialog, which returns the id of the request it sent.
			super(context, "Send a request", parameters.getString("message"), "request", "placeholder_request_id");
		}
	}
}
