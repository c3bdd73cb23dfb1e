package com.belvarex.roadtostars.handlers;

import java.io.CharArrayWriter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the reply of updateTournamentPointsNew.php.
 * Elements: total (the new global score), rank (the global rank), tournamentRank. An absent
 * total stays "", which the caller takes as a failed update.
 */
public class UpdateScoreHandler extends DefaultHandler {
CharArrayWriter content=new CharArrayWriter();
public String total="",rank="",tournamentRank="";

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

		if(localName.equals("total"))
		{
			total=content.toString();
		}
		else if(localName.equals("rank"))
		{
			rank=content.toString();
		}
		else if(localName.equals("tournamentRank"))
		{
			tournamentRank=content.toString();
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		content.reset();
	}

}
