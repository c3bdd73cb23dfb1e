/*
 * Fills one PointsByTournamentBean from a SAX stream. startElement clears the text buffer,
 * characters appends to it, and endElement hands the buffer to the setter named by the closing
 * element. No list is kept, so each repeated element overwrites the earlier value, and after
 * parsing the public bean holds the last value seen for each element.
 */
package com.belvarex.roadtostars.handlers;

import com.belvarex.roadtostars.beans.PointsByTournamentBean;

import java.io.CharArrayWriter;
import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PointsByTournamentHandler extends DefaultHandler implements Serializable {
CharArrayWriter content=new CharArrayWriter();
/**
 * The caller reads this bean after parsing, and leaves that never appear keep whatever the bean's
 * constructor gave them.
 */
public PointsByTournamentBean bean=new PointsByTournamentBean();

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// Appending joins text that the parser delivers in several pieces.
		content.write(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		
		if(localName.equals("total"))
		{
			bean.setTotal(content.toString());
		}
		else if(localName.equals("team"))
		{
			bean.setTeam(content.toString());
		}
		else if(localName.equals("level"))
		{
			bean.setLevel(content.toString());
		}
		else if(localName.equals("rank"))
		{
			bean.setRank(content.toString());
		}
		else if(localName.equals("points1"))
		{
			bean.setPoints1(content.toString());
		}
		else if(localName.equals("points2"))
		{
			bean.setPoints2(content.toString());
		}
		else if(localName.equals("points3"))
		{
			bean.setPoints3(content.toString());
		}
		else if(localName.equals("points4"))
		{
			bean.setPoints4(content.toString());
		}
		else if(localName.equals("points5"))
		{
			bean.setPoints5(content.toString());
		}
		else if(localName.equals("points6"))
		{
			bean.setPoints6(content.toString());
		}
		else if(localName.equals("points7"))
		{
			bean.setPoints7(content.toString());
		}
		else if(localName.equals("points8"))
		{
			bean.setPoints8(content.toString());
		}
		

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Resetting at every start means only a leaf's own text reaches its setter.
		content.reset();
	}

}
