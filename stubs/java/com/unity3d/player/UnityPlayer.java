// Stands in for the Unity game engine's UnityPlayer (the game is not rebuilt): a plain stand-in,
// written from the app's calls. Its view is a plain empty View; every UnitySendMessage is kept in
// sentMessages ({gameObject, method, message}) so a run can read what the app sent the game.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer
{
	public static final List<String[]> sentMessages = Collections.synchronizedList(new ArrayList<String[]>());

	private final Bundle settings = new Bundle();
	private final View view;

	public UnityPlayer(Context context)
	{
		view = new View(context);
		view.setFocusable(true);
	}

	public static void UnitySendMessage(String gameObject, String method, String message)
	{
		sentMessages.add(new String[] { gameObject, method, message });
	}

	public Bundle getSettings()
	{
		return settings;
	}

	public void init(int glesMode, boolean trueColor8888)
	{
	}

	public View getView()
	{
		return view;
	}

	public void quit()
	{
	}

	public void pause()
	{
	}

	public void resume()
	{
	}

	public void configurationChanged(Configuration newConfig)
	{
	}

	public void windowFocusChanged(boolean hasFocus)
	{
	}

	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event)
	{
		return false;
	}
}
