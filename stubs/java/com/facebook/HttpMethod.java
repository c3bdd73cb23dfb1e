// Stands in for the Facebook SDK 3.x HttpMethod: a plain stand-in, written from the app's calls.
package com.facebook;

public enum HttpMethod
{
	GET, POST
}
