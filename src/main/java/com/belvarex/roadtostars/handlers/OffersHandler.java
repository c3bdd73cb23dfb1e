/*
 * Builds a list of offers from a SAX parse. Text is gathered between each opening and closing tag,
 * and each known closing tag copies it into the matching field of the bean being filled. The
 * closing offer tag adds that bean to offers_array and begins a new one, so the list grows by one
 * per offer, in document order.
 */
package com.belvarex.roadtostars.handlers;

import com.belvarex.roadtostars.beans.OffersBean;

import java.io.CharArrayWriter;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the reply of getOffersByTournament.php: one OffersBean per <offer>, listed on </offer>.
 * Elements of an offer: id, descEn, descAr, image, total, totalWon.
 */
public class OffersHandler extends DefaultHandler {
CharArrayWriter content=new CharArrayWriter();
/**
 * The bean being filled. It is replaced only after it has been added to the list, so each offer in
 * the list is a separate object.
 */
OffersBean offersBean=new OffersBean();
public ArrayList<OffersBean> offers_array=new ArrayList<OffersBean>();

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

		if(localName.equals("id"))
		{
			offersBean.setOfferId(content.toString());
		}
		else if(localName.equals("descEn"))
		{
			offersBean.setOfferDescEn(content.toString());
		}
		else if(localName.equals("descAr"))
		{
			offersBean.setOfferDescAr(content.toString());
		}
		else if(localName.equals("image"))
		{
			offersBean.setOfferImage(content.toString());
		}
		else if(localName.equals("total"))
		{
			offersBean.setOfferTotal(content.toString());
		}
		else if(localName.equals("totalWon"))
		{
			offersBean.setOfferTotalWon(content.toString());
		}
		else if(localName.equals("offer"))
		{
			// An offer that lacks some elements is still added, with those fields left at whatever
			// the bean starts with.
			offers_array.add(offersBean);
			offersBean=new OffersBean();
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Reset here so that for <total>12</total> the buffer holds just "12" when endElement
		// reads it, not text left over from earlier elements.
		content.reset();
	}

}
