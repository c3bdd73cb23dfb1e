// Stands in for the Facebook SDK 3.x FacebookOperationCanceledException (a dialog the user
// cancelled): a plain stand-in, written from the app's calls.
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException
{
	public FacebookOperationCanceledException()
	{
		super("Operation canceled");
	}
}
