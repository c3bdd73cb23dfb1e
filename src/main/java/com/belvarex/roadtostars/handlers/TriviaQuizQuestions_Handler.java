/*
 * Collects trivia questions into TriviaQuizQuestions_Bean entries, plus two public summary
 * strings, from SAX events. startElement clears the shared buffer, characters appends chunks to
 * it, and endElement passes the text to the setter chosen by the closing element. The pending bean
 * joins triviaQuizQuestions_list and is replaced when </question> closes. correctAnswers and
 * hasAnswered are plain fields, so each occurrence overwrites the last.
 */
package com.belvarex.roadtostars.handlers;

import com.belvarex.roadtostars.beans.TriviaQuizQuestions_Bean;

import java.io.CharArrayWriter;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TriviaQuizQuestions_Handler  extends DefaultHandler {
CharArrayWriter writer=new CharArrayWriter();
public ArrayList<TriviaQuizQuestions_Bean> triviaQuizQuestions_list=new ArrayList<TriviaQuizQuestions_Bean>();
/**
 * This is the pending entry, and its id, description, option and answer leaves must close before
 * their </question> to be part of it.
 */
TriviaQuizQuestions_Bean triviaQuizQuestions_bean=new TriviaQuizQuestions_Bean();
/**
 * Both fields stay null when the document lacks the element.
 */
public String correctAnswers;
public String hasAnswered;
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
		// Exact name matching keeps option1 and option1Ar apart, so the English and Ar variants
		// fill separate setters.
		if(localName.equals("id"))
		{
			triviaQuizQuestions_bean.setId(writer.toString());
		}
		else if(localName.equals("description"))
		{
			triviaQuizQuestions_bean.setDescription(writer.toString());
		}
		else if(localName.equals("descriptionAr"))
		{
			triviaQuizQuestions_bean.setDescriptionAr(writer.toString());
		}
		else if(localName.equals("option1"))
		{
			triviaQuizQuestions_bean.setOption1(writer.toString());
		}
		else if(localName.equals("option1Ar"))
		{
			triviaQuizQuestions_bean.setOption1Ar(writer.toString());
		}
		else if(localName.equals("option2"))
		{
			triviaQuizQuestions_bean.setOption2(writer.toString());
		}
		else if(localName.equals("option2Ar"))
		{
			triviaQuizQuestions_bean.setOption2Ar(writer.toString());
		}
		else if(localName.equals("option3"))
		{
			triviaQuizQuestions_bean.setOption3(writer.toString());
		}
		else if(localName.equals("option3Ar"))
		{
			triviaQuizQuestions_bean.setOption3Ar(writer.toString());
		}
		else if(localName.equals("option4"))
		{
			triviaQuizQuestions_bean.setOption4(writer.toString());
		}
		else if(localName.equals("option4Ar"))
		{
			triviaQuizQuestions_bean.setOption4Ar(writer.toString());
		}
		else if(localName.equals("answer"))
		{
			triviaQuizQuestions_bean.setAnswer(writer.toString());
		}
		else if(localName.equals("correctAnswers"))
		{
			correctAnswers=writer.toString();
		}
		else if(localName.equals("hasAnswered"))
		{
			hasAnswered=writer.toString();
		}
		else if(localName.equals("question"))
		{
			// A fresh bean follows, so the next question's leaves do not change the entry that was
			// just stored.
			triviaQuizQuestions_list.add(triviaQuizQuestions_bean);
			triviaQuizQuestions_bean=new TriviaQuizQuestions_Bean();
		}

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		writer.reset();
	}

}
