/*
 * Reads question entries into GetQuestions_Bean objects through SAX callbacks. Here a <question>
 * element wraps an entry and also, nested once inside it, holds the question text. startElement
 * clears the buffer and lowers flag at every <question>, and endElement writes the buffer to the
 * setter named by the closing element. The first </question> after a start stores the text and
 * raises flag. The next </question> then falls to the last branch, which lists the bean and starts
 * a new one.
 */
package com.belvarex.roadtostars.handlers;

import com.belvarex.roadtostars.beans.GetQuestions_Bean;

import java.io.CharArrayWriter;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GetQuestions_Handler extends DefaultHandler {
CharArrayWriter  content=new CharArrayWriter();
GetQuestions_Bean bean=new GetQuestions_Bean();
public ArrayList<GetQuestions_Bean> getQuestions_array=new ArrayList<GetQuestions_Bean>();
// set once the inner <question> text has been read, so the next closing <question> ends the entry
boolean flag;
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
			bean.setQuestId(content.toString());
		}
		else if(localName.equals("userId"))
		{
			bean.setUserId(content.toString());
		}
		else if(localName.equals("starId"))
		{
			bean.setStarId(content.toString());
		}
		else if(localName.equals("teamId"))
		{
			bean.setTeamId(content.toString());
		}
		else if(localName.equals("userName"))
		{
			bean.setUserName(content.toString());
		}
		else if(localName.equals("userImage"))
		{
			bean.setUserImage(content.toString());
		}
		else if(localName.equals("image"))
		{
			bean.setImage(content.toString());
		}
		else if(localName.equals("answerDate"))
		{
			bean.setAnswerDate(content.toString());
		}
		else if(localName.equals("starName"))
		{
			bean.setStarName(content.toString());
		}
		else if(localName.equals("starNameAr"))
		{
			bean.setStarNameAr(content.toString());
		}
		else if(localName.equals("question") && !flag)
		{
			bean.setQuestion(content.toString());
			flag=true;
		}
		else if(localName.equals("questionDate"))
		{
			bean.setQuestionDate(content.toString());
		}
		else if(localName.equals("answer"))
		{
			bean.setAnswer(content.toString());
		}
		else if(localName.equals("question"))
		{
			getQuestions_array.add(bean);
			bean=new GetQuestions_Bean();
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		content.reset();
		if(localName.equals("question"))
		    flag=false;
	}

}
