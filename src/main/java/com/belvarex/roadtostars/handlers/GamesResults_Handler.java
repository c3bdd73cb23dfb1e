/*
 * Copies the text of a results document into public string fields through SAX callbacks.
 * startElement clears a shared buffer, characters appends to it, and endElement copies the buffer
 * into the field named by the closing element. Only one set of fields exists, so a repeated
 * element keeps its last value. The red-card, yellow-card and penalty counts go to the r_ or a_
 * field depending on whether a <result> or an <answer> opened most recently.
 */
package com.belvarex.roadtostars.handlers;

import java.io.CharArrayWriter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GamesResults_Handler  extends DefaultHandler{
	// true while inside a <result> element, false inside an <answer> element
	private boolean flag;
	/**
	 * Reused for every element, and it holds only the text received since the last start tag.
	 */
	private CharArrayWriter writer = new CharArrayWriter();

	public String a_generalScore,a_penalties,a_redCards,
	a_teamScore,a_yellowCards,r_penalties,r_redCards,r_team1id,
	r_team1score,r_team2id,r_team2score,r_yellowCards,totalScore, id;
	

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// The parser may split one text node over several characters calls, so the chunks are
		// appended rather than stored.
		writer.write(ch, start, length);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		writer.reset();
		if(localName.equals("result"))
			flag=true;
		else if(localName.equals("answer"))
			flag=false;
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if(localName.equals("id"))
		{
			id=writer.toString();
		}
		else if(localName.equals("team1id"))
		{
			r_team1id=writer.toString();
		}
		else if(localName.equals("team2id"))
		{
			r_team2id=writer.toString();
		}
		else if(localName.equals("team1score"))
		{
			r_team1score=writer.toString();
		}
		else if(localName.equals("team2score"))
		{
			r_team2score=writer.toString();
		}
		else if(localName.equals("redCards"))
		{
			// flag starts false, so a redCards element that closes before any <result> or <answer>
			// lands in a_redCards.
			if(flag)
				r_redCards=writer.toString();
			else
				a_redCards=writer.toString();
		}
		else if(localName.equals("yellowCards"))
		{
			if(flag)
				r_yellowCards=writer.toString();
			else
				a_yellowCards=writer.toString();
		}
		else if(localName.equals("penalties"))
		{
			if(flag)
				r_penalties=writer.toString();
			else
				a_penalties=writer.toString();
		}
		else if(localName.equals("generalScore"))
		{
			a_generalScore=writer.toString();
		}
		else if(localName.equals("teamScore"))
		{
			a_teamScore=writer.toString();
		}
		else if(localName.equals("totalScore"))
		{
			totalScore=writer.toString();
		}			
	}

}
