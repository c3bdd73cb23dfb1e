// Stands in for the Facebook SDK 3.x GraphUser: a plain stand-in, written from the app's calls.
package com.facebook.model;

import org.json.JSONObject;

public class GraphUser extends GraphObject
{
	public GraphUser(JSONObject json)
	{
		super(json);
	}

	public String getId()
	{
		return getString("id");
	}

	public String getFirstName()
	{
		return getString("first_name");
	}

	public String getLastName()
	{
		return getString("last_name");
	}
}
