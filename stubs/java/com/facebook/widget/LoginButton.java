// Stands in for the Facebook SDK 3.x LoginButton: a plain stand-in, written from the app's calls.
// A click opens the active session (no login screen) with the read permissions set; the session
// reports the change to the resumed UiLifecycleHelpers.
package com.facebook.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;

import java.util.List;

public class LoginButton extends Button
{
	private List<String> readPermissions;

	public LoginButton(Context context)
	{
		super(context);
		setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Session session = Session.getActiveSession();
				if (session == null || !session.isOpened())
					Session.openActiveSession(readPermissions);
			}
		});
	}

	public void setReadPermissions(List<String> permissions)
	{
		readPermissions = permissions;
	}
}
