// Stands in for the Facebook SDK 3.x internal ImageDownloader: a plain stand-in, written from the
// app's calls (AddUser_Async only makes one).
package com.facebook.internal;

public class ImageDownloader
{
}
