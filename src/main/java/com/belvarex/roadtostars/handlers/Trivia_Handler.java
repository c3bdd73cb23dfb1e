/*
 * Collects the text of each XML element in a buffer and, on the closing tag, copies it into the
 * trivia bean being filled. Closing a category element appends that bean to trivia_list and starts
 * a fresh one, so each category yields one entry in document order. answerScorePts is kept apart
 * from the beans, and if it appears more than once the last value wins.
 */
package com.belvarex.roadtostars.handlers;

import com.belvarex.roadtostars.beans.TriviaBean;

import java.io.CharArrayWriter;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Trivia_Handler extends DefaultHandler {

    /**
     * Holds the text since the last start tag. Characters may arrive in several chunks, so they
     * are appended rather than assigned.
     */
    CharArrayWriter writer = new CharArrayWriter();

    public ArrayList<TriviaBean> trivia_list = new ArrayList<TriviaBean>();
    TriviaBean trivia_bean = new TriviaBean();

    public String answerScorePts;

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        writer.write(ch, start, length);

    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);

        writer.reset();

    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);

        if (localName.equals("id")) {

            trivia_bean.setId(writer.toString());

        } else if (localName.equals("categoryName")) {

            trivia_bean.setCategoryName(writer.toString());

        } else if (localName.equals("categoryNameAr")) {

            trivia_bean.setCategoryNameAr(writer.toString());

        } else if (localName.equals("status")) {

            trivia_bean.setStatus(writer.toString());

        } else if (localName.equals("canPlay")) {

            trivia_bean.setCanPlay(writer.toString());

        } else if (localName.equals("startDate")) {

            trivia_bean.setStartDate(writer.toString());

        } else if (localName.equals("endDate")) {

            trivia_bean.setEndDate(writer.toString());

        } else if (localName.equals("answerScorePts")) {

            answerScorePts = writer.toString();

        } else if (localName.equals("category")) {

            trivia_list.add(trivia_bean);
            trivia_bean =  new TriviaBean();

        }


    }


}
