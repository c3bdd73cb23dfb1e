// Stands in for the Facebook SDK 3.x Session (Facebook sign-in): a plain stand-in, written from the
// app's calls. A session opens at once (no login screen) with a placeholder token and the
// permissions asked for; each state change is posted to the main thread and reported to the
// StatusCallback of the resumed UiLifecycleHelper.
package com.facebook;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Session
{
	public interface StatusCallback
	{
		void call(Session session, SessionState state, Exception exception);
	}

	public static class NewPermissionsRequest
	{
		final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions)
		{
			this.permissions = permissions;
		}
	}

	private static Session activeSession;
	/** The callback of the UiLifecycleHelper whose activity is resumed (one at a time). */
	static StatusCallback resumedCallback;

	private SessionState state;
	private final List<String> permissions = new ArrayList<String>();
	final String accessToken = "placeholder-facebook-access-token";

	private Session()
	{
	}

	public static Session getActiveSession()
	{
		return activeSession;
	}

	public static void setActiveSession(Session session)
	{
		activeSession = session;
	}

	/** Opens a new active session with the given read permissions (LoginButton's click). */
	public static Session openActiveSession(List<String> permissions)
	{
		Session session = new Session();
		if (permissions != null)
			session.permissions.addAll(permissions);
		setActiveSession(session);
		session.setState(SessionState.OPENED);
		return session;
	}

	public boolean isOpened()
	{
		return state != null && state.isOpened();
	}

	public boolean isClosed()
	{
		return state != null && state.isClosed();
	}

	public SessionState getState()
	{
		return state;
	}

	public List<String> getPermissions()
	{
		return new ArrayList<String>(permissions);
	}

	public void requestNewPublishPermissions(NewPermissionsRequest request)
	{
		for (String permission : request.permissions)
		{
			if (!permissions.contains(permission))
				permissions.add(permission);
		}
		setState(SessionState.OPENED_TOKEN_UPDATED);
	}

	private void setState(final SessionState newState)
	{
		state = newState;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if (resumedCallback != null)
					resumedCallback.call(Session.this, newState, null);
			}
		});
	}
}
