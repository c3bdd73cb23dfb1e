// Stands in for the Facebook SDK 3.x GraphMultiResult (a reply with a "data" array): a plain
// stand-in, written from the app's calls.
package com.facebook.model;

import org.json.JSONObject;

public class GraphMultiResult extends GraphObject
{
	public GraphMultiResult(JSONObject json)
	{
		super(json);
	}

	public GraphObjectList<GraphObject> getData()
	{
		return new GraphObjectList<GraphObject>(json.optJSONArray("data"), GraphObject.class);
	}
}
