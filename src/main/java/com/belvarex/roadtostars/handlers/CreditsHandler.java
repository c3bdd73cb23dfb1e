/*
 * Builds a list of credits from a SAX parse. startElement clears the text buffer, characters
 * appends to it, and endElement copies the buffer into the field of the current bean named by the
 * closing tag. The closing credit tag moves the bean into the list and starts a fresh one, so
 * creditsArray is complete only once the parse has finished.
 */
package com.belvarex.roadtostars.handlers;

import com.belvarex.roadtostars.beans.CreditsBean;

import java.io.CharArrayWriter;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the reply of getCredits.php: one CreditsBean per <credit>, listed on </credit>.
 * Elements of a credit: id, nameEn, nameAr, titleEn, titleAr.
 */
public class CreditsHandler extends DefaultHandler {
/**
 * The parser may hand one element's text over in several pieces, so the pieces are collected here
 * until the element closes.
 */
CharArrayWriter content=new CharArrayWriter();
CreditsBean creditsBean=new CreditsBean();
public ArrayList<CreditsBean> creditsArray=new ArrayList<CreditsBean>();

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
			creditsBean.setCrdId(content.toString());
		}
		else if(localName.equals("nameEn"))
		{
			creditsBean.setCrdNameEn(content.toString());
		}
		else if(localName.equals("nameAr"))
		{
			creditsBean.setCrdNameAr(content.toString());
		}
		else if(localName.equals("titleEn"))
		{
			creditsBean.setCrdTitleEn(content.toString());
		}
		else if(localName.equals("titleAr"))
		{
			creditsBean.setCrdTitleAr(content.toString());
		}
		else if(localName.equals("credit"))
		{
			creditsArray.add(creditsBean);
			creditsBean=new CreditsBean();
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Clearing on every opening tag keeps only the latest element's text: for
		// <nameEn>Sam</nameEn>, the buffer is emptied at the open tag and holds "Sam" at the
		// close.
		content.reset();
	}

}
