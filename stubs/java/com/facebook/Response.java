// Stands in for the Facebook SDK 3.x Response: a plain stand-in, written from the app's calls. It
// holds the JSON object the graph address replied with, or the error.
package com.facebook;

import com.facebook.model.GraphObject;

import org.json.JSONObject;

public class Response
{
	private final JSONObject graphObject;
	private final FacebookException error;

	Response(JSONObject graphObject, FacebookException error)
	{
		this.graphObject = graphObject;
		this.error = error;
	}

	public <T extends GraphObject> T getGraphObjectAs(Class<T> graphObjectClass)
	{
		return graphObject == null ? null : GraphObject.Factory.create(graphObject, graphObjectClass);
	}

	public FacebookException getError()
	{
		return error;
	}
}
