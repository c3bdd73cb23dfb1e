/*
 * Builds a list of GetAllStars_Bean entries, one per <player>, from SAX events. startElement
 * clears the text buffer, characters appends chunks to it, and endElement passes the text to the
 * bean setter chosen by the closing element's local name. The pending bean is added to
 * getAllStars_list and replaced when </player> closes, so a leaf must close inside its player to
 * land in that entry.
 */
package com.belvarex.roadtostars.handlers;

import com.belvarex.roadtostars.beans.GetAllStars_Bean;

import java.io.CharArrayWriter;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GetAllStars_Handler extends DefaultHandler {
CharArrayWriter arrayWriter=new CharArrayWriter();
/**
 * Receives leaf values until the next </player>, and values that come after the last player stay
 * here and are never listed.
 */
GetAllStars_Bean bean=new GetAllStars_Bean();
public ArrayList<GetAllStars_Bean> getAllStars_list=new ArrayList<GetAllStars_Bean>();

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// Appending joins text that the parser splits over several calls.
		arrayWriter.write(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		
		if(localName.equals("id"))
		{
			bean.setId(arrayWriter.toString());
		}
		else if(localName.equals("name"))
		{
			bean.setName(arrayWriter.toString());
		}
		else if(localName.equals("lastname"))
		{
			bean.setLastname(arrayWriter.toString());
		}
		else if(localName.equals("nameAr"))
		{
			bean.setNameAr(arrayWriter.toString());
		}
		else if(localName.equals("lastnameAr"))
		{
			bean.setLastnameAr(arrayWriter.toString());
		}
		else if(localName.equals("details"))
		{
			bean.setDetails(arrayWriter.toString());
		}
		else if(localName.equals("team"))
		{
			bean.setTeam(arrayWriter.toString());
		}
		else if(localName.equals("canAsk"))
		{
			bean.setCanAsk(arrayWriter.toString());
		}
		else if(localName.equals("image"))
		{
			bean.setImage(arrayWriter.toString());
		}
		else if(localName.equals("status"))
		{
			bean.setStatus(arrayWriter.toString());
		}
		else if(localName.equals("endDate"))
		{
			bean.setEndDate(arrayWriter.toString());
		}
		else if(localName.equals("startDate"))
		{
			bean.setStartDate(arrayWriter.toString());
		}
		else if(localName.equals("player"))
		{
			// A new bean follows, so later values cannot change the entry that was just stored.
			getAllStars_list.add(bean);
			bean=new GetAllStars_Bean();
		}
		
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		arrayWriter.reset();
	}

}
