// Stands in for the Facebook SDK 3.x GraphObject: a plain stand-in, written from the app's calls.
// A view of a JSON object from a Graph API reply.
package com.facebook.model;

import com.facebook.FacebookException;

import org.json.JSONObject;

public class GraphObject
{
	final JSONObject json;

	public GraphObject(JSONObject json)
	{
		this.json = json;
	}

	public Object getProperty(String propertyName)
	{
		Object value = json.opt(propertyName);
		return value == JSONObject.NULL ? null : value;
	}

	String getString(String propertyName)
	{
		Object value = getProperty(propertyName);
		return value == null ? null : value.toString();
	}

	public static final class Factory
	{
		/** Views the JSON object as the given GraphObject type (each has a JSONObject constructor). */
		public static <T extends GraphObject> T create(JSONObject json, Class<T> graphObjectClass)
		{
			try
			{
				return graphObjectClass.getConstructor(JSONObject.class).newInstance(json);
			}
			catch (Exception e)
			{
				throw new FacebookException(e.toString());
			}
		}
	}
}
