package com.belvarex.roadtostars.handlers;

import java.io.CharArrayWriter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the reply of getDomain.php into flat public fields.
 * Elements: androidLink, androidVersion (a whole number), appleLink, youtube, youtubeAr, hosting.
 * A field whose element is absent stays "" (androidVersion 0), which the caller reads as "keep
 * the stored value".
 */
public class LinksForUnityHandler extends DefaultHandler {
CharArrayWriter content=new CharArrayWriter();
public String androidLink="",appleLink="",youtube="",youtube_ar="",hosting="";
public int androidVersion=0;

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		content.write(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);

		if(localName.equals("androidLink"))
		{
			androidLink=content.toString();
		}
		else if(localName.equals("androidVersion"))
		{
			androidVersion=Integer.parseInt(content.toString());
		}
		else if(localName.equals("appleLink"))
		{
			appleLink=content.toString();
		}
		else if(localName.equals("youtube"))
		{
			youtube=content.toString();
		}
		else if(localName.equals("youtubeAr"))
		{
			youtube_ar=content.toString();
		}
		else if(localName.equals("hosting"))
		{
			hosting=content.toString();
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		content.reset();
	}

}
