// Stands in for the Facebook SDK 3.x FacebookException: a plain stand-in, written from the app's calls.
package com.facebook;

public class FacebookException extends RuntimeException
{
	public FacebookException(String message)
	{
		super(message);
	}
}
