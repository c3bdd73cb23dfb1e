/*
 * Turns a games feed into a list of Games_Bean entries plus one PointsPerBooster_Bean through SAX
 * callbacks. startElement clears the shared text buffer, characters appends to it, and endElement
 * hands the buffer to the setter chosen by the closing element's local name. Game fields fill a
 * pending bean, which is appended to games_list and replaced when </game> closes. The
 * points-per-booster values go into a single bean, so a repeated element overwrites the earlier
 * value.
 */
package com.belvarex.roadtostars.handlers;

import com.belvarex.roadtostars.beans.Games_Bean;
import com.belvarex.roadtostars.beans.PointsPerBooster_Bean;

import java.io.CharArrayWriter;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Games_Handler extends DefaultHandler {

	CharArrayWriter writer=new CharArrayWriter();
	/**
	 * This is the pending entry, and a child value must close before its </game> to belong to it.
	 */
	Games_Bean games_bean=new Games_Bean();
	public ArrayList<Games_Bean> games_list=new ArrayList<Games_Bean>();
	public PointsPerBooster_Bean pointsPerBooster_bean=new PointsPerBooster_Bean();
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		writer.write(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		
		if(localName.equals("id"))
		{
			games_bean.setId(writer.toString());
		}
		else if(localName.equals("team1id"))
		{
			games_bean.setTeam1id(writer.toString());
		}
		else if(localName.equals("team2id"))
		{
			games_bean.setTeam2id(writer.toString());
		}
		else if(localName.equals("team1name"))
		{
			games_bean.setTeam1name(writer.toString());
		}
		else if(localName.equals("team2name"))
		{
			games_bean.setTeam2name(writer.toString());
		}
		else if(localName.equals("team1nameAr"))
		{
			games_bean.setTeam1nameAr(writer.toString());
		}
		else if(localName.equals("team2nameAr"))
		{
			games_bean.setTeam2nameAr(writer.toString());
		}
		else if(localName.equals("status"))
		{
			games_bean.setStatus(writer.toString());
		}
		else if(localName.equals("canPredict"))
		{
			games_bean.setCanPredict(writer.toString());
		}
		else if(localName.equals("endDate"))
		{
			games_bean.setEndDate(writer.toString());
		}
		else if(localName.equals("startDate"))
		{
			games_bean.setStartDate(writer.toString());
		}
		else if(localName.equals("game"))
		{
			// The filled bean is kept and a fresh one is started, so the next game's fields never
			// write into an entry that is already in the list.
			games_list.add(games_bean);
			games_bean=new Games_Bean();
		}
		else if(localName.equals("teamScorePts"))
		{
			// These five values go to the one shared bean wherever they are nested, so only the
			// last occurrence of each one survives.
			pointsPerBooster_bean.setA_teamScorePts(writer.toString());
		}
		else if(localName.equals("generalScorePts"))
		{
			pointsPerBooster_bean.setA_generalScorePts(writer.toString());
		}
		else if(localName.equals("redCardsPts"))
		{
			pointsPerBooster_bean.setA_redCardsPts(writer.toString());
		}
		else if(localName.equals("yellowCardsPts"))
		{
			pointsPerBooster_bean.setA_yellowCardsPts(writer.toString());
		}
		else if(localName.equals("penaltiesPts"))
		{
			pointsPerBooster_bean.setA_penaltiesPts(writer.toString());
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Clearing the buffer at each start keeps one leaf's text out of the next leaf, because
		// text is read only when an element closes.
		writer.reset();
	}

}
