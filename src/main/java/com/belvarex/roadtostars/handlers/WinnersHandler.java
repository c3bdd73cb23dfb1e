/*
 * Builds a list of winners from a SAX parse. startElement empties the shared buffer, characters
 * fills it, and endElement stores its text in the field of the current bean that the closing tag
 * names. The closing winner tag adds that bean to winners_array and starts a new one, so one parse
 * yields one bean per winner, in the order the reply lists them.
 */
package com.belvarex.roadtostars.handlers;

import com.belvarex.roadtostars.beans.WinnersBean;

import java.io.CharArrayWriter;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the reply of getWinnersByTournament.php: one WinnersBean per <winner>, listed on
 * </winner>. Elements of a winner: name, fbId, twitterId, descEn, descAr, logo, image, points.
 * The list starts empty, so a reply without winners gives an empty list, not null.
 */
public class WinnersHandler extends DefaultHandler {
/**
 * Collects an element's text across calls to characters, which may split a single value into
 * several chunks.
 */
CharArrayWriter content=new CharArrayWriter();
WinnersBean winnersBean=new WinnersBean();
public ArrayList<WinnersBean> winners_array=new ArrayList<WinnersBean>();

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

		if(localName.equals("name"))
		{
			winnersBean.setWinnerName(content.toString());
		}
		else if(localName.equals("fbId"))
		{
			winnersBean.setWinnerFbId(content.toString());
		}
		else if(localName.equals("twitterId"))
		{
			winnersBean.setWinnerTwitter(content.toString());
		}
		else if(localName.equals("descEn"))
		{
			winnersBean.setWinnerDescEn(content.toString());
		}
		else if(localName.equals("descAr"))
		{
			winnersBean.setWinnerDescAr(content.toString());
		}
		else if(localName.equals("logo"))
		{
			winnersBean.setWinnerLogo(content.toString());
		}
		else if(localName.equals("image"))
		{
			winnersBean.setWinnerImage(content.toString());
		}
		else if(localName.equals("points"))
		{
			winnersBean.setWinnerPoints(content.toString());
		}
		else if(localName.equals("winner"))
		{
			winners_array.add(winnersBean);
			// A new bean for the next winner, so later fields never overwrite a winner already in
			// the list.
			winnersBean=new WinnersBean();
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Emptying the buffer at each opening tag means a value such as <points>40</points>
		// reaches endElement as "40". Text between a winner's last child and </winner> is gathered
		// but never stored.
		content.reset();
	}

}
