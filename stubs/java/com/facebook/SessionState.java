// Stands in for the Facebook SDK 3.x SessionState: a plain stand-in, written from the app's calls.
package com.facebook;

public enum SessionState
{
	OPENED, OPENED_TOKEN_UPDATED, CLOSED;

	public boolean isOpened()
	{
		return this == OPENED || this == OPENED_TOKEN_UPDATED;
	}

	public boolean isClosed()
	{
		return this == CLOSED;
	}
}
