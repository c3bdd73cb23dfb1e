package com.belvarex.roadtostars.handlers;

import java.io.CharArrayWriter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the reply of signIn.php into flat public fields.
 * Elements: userId, fname, lname, userImage, userTeam, isSTC. The caller judges success from
 * the raw reply holding both <userId> and <fname>. Absent elements leave "".
 */
public class SignInHandler extends DefaultHandler {
CharArrayWriter content=new CharArrayWriter();
public String userId="",fName="",lName="",userImage="",userTeam="",isSTC="";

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

		if(localName.equals("userId"))
		{
			userId=content.toString();
		}
		else if(localName.equals("fname"))
		{
			fName=content.toString();
		}
		else if(localName.equals("lname"))
		{
			lName=content.toString();
		}
		else if(localName.equals("userImage"))
		{
			userImage=content.toString();
		}
		else if(localName.equals("userTeam"))
		{
			userTeam=content.toString();
		}
		else if(localName.equals("isSTC"))
		{
			isSTC=content.toString();
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		content.reset();
	}

}
