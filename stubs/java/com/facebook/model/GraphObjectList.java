// Stands in for the Facebook SDK 3.x GraphObjectList: a plain stand-in, written from the app's
// calls. The objects of a JSON array.
package com.facebook.model;

import org.json.JSONArray;

import java.util.ArrayList;

public class GraphObjectList<T extends GraphObject> extends ArrayList<T>
{
	private final JSONArray array;

	GraphObjectList(JSONArray array, Class<T> graphObjectClass)
	{
		this.array = array == null ? new JSONArray() : array;
		for (int i = 0; i < this.array.length(); i++)
			add(GraphObject.Factory.create(this.array.optJSONObject(i), graphObjectClass));
	}

	public <U extends GraphObject> GraphObjectList<U> castToListOf(Class<U> graphObjectClass)
	{
		return new GraphObjectList<U>(array, graphObjectClass);
	}
}
