/*
 * Reads a profile document into three public lists, holding MyProfileBean tournaments,
 * MyProfileScoreBean scores and MyPrizes_Bean prizes, plus the globalRank and globalTotal strings.
 * startElement clears the text buffer and records whether a <score> or a <prize> opened last.
 * endElement passes the buffer to a setter chosen by the closing element's name and uses that
 * record to route <total>. A closing score adds its bean to the score list and attaches that list
 * to the current profile bean. </tournament> lists the profile, and </prize> lists a prize bean,
 * which is never attached to a profile.
 */
package com.belvarex.roadtostars.handlers;

import com.belvarex.roadtostars.beans.MyPrizes_Bean;
import com.belvarex.roadtostars.beans.MyProfileBean;
import com.belvarex.roadtostars.beans.MyProfileScoreBean;

import java.io.CharArrayWriter;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MyProfileHandler extends DefaultHandler {
boolean isStarted;

// last opened "score" or "prize" element; decides where <total> goes
private String tag="";

CharArrayWriter  content=new CharArrayWriter();
/**
 * This is the pending tournament, and tid, names and status land here until </tournament> replaces
 * it.
 */
MyProfileBean myProfile_bean=new MyProfileBean();
public ArrayList<MyProfileBean> myProfile_array=new ArrayList<MyProfileBean>();
MyProfileScoreBean myProfileScore_bean=new MyProfileScoreBean();
public ArrayList<MyProfileScoreBean> myProfileScore_array=new ArrayList<MyProfileScoreBean>();
MyPrizes_Bean myPrizes_bean = new MyPrizes_Bean();
public ArrayList<MyPrizes_Bean> myPrizes_array=new ArrayList<MyPrizes_Bean>();
public String globalRank,globalTotal;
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
		
		if(localName.equals("tid"))
		{
			myProfile_bean.setTid(content.toString());
		}
		else if(localName.equals("tnameEn"))
		{
			myProfile_bean.setTnameEn(content.toString());
		}
		else if(localName.equals("tnameAr"))
		{
			myProfile_bean.setTnameAr(content.toString());
		}
		else if(localName.equals("tstatus"))
		{
			myProfile_bean.setTstatus(content.toString());
		}
		else if(localName.equals("total"))
		{
			// tag starts empty, so a <total> that comes before any <score> or <prize> matches
			// neither test and is dropped.
			if(tag.equals("score"))
				myProfileScore_bean.setProfileTotal(content.toString());
			else if(tag.equals("prize"))
				myPrizes_bean.setMyPrizeTotal(content.toString());
		}
		else if(localName.equals("team"))
		{
			myProfileScore_bean.setProfileTeam(content.toString());
		}
		else if(localName.equals("level"))
		{
			myProfileScore_bean.setProfileLevel(content.toString());
		}
		else if(localName.equals("rank"))
		{
			myProfileScore_bean.setProfileRank(content.toString());
		}
		else if(localName.equals("score"))
		{
			myProfileScore_array.add(myProfileScore_bean);
			// The whole score list, as it stands at that moment, is set on the current profile
			// bean each time a score closes.
			myProfile_bean.setMyProfileScore_array(myProfileScore_array);
			myProfileScore_bean=new MyProfileScoreBean();
		}
		 else if(localName.equals("tournament"))
			{
				myProfile_array.add(myProfile_bean);
				myProfile_bean=new MyProfileBean();
			}
		 else if(localName.equals("globalrank"))
		 {
			 globalRank = content.toString();
		 }
		 
		 else if(localName.equals("globaltotal"))
		 {
			 globalTotal = content.toString();
		 }
		 else if(localName.equals("id"))
		 {
			 // Every <id>, wherever it sits, goes to the pending prize bean.
			 myPrizes_bean.setMyPrizeId(content.toString());
		 }
		 else if(localName.equals("descEn"))
		 {
			 myPrizes_bean.setMyPrizeDescEn(content.toString());
		 }
		 else if(localName.equals("descAr"))
		 {
			 myPrizes_bean.setMyPrizeDescAr(content.toString());
		 }
		 else if(localName.equals("image"))
		 {
			 myPrizes_bean.setMyPrizeImage(content.toString());
		 }
		 else if(localName.equals("logo"))
		 {
			 myPrizes_bean.setMyPrizeLogo(content.toString());
		 }
		 else if(localName.equals("totalWon"))
		 {
			 myPrizes_bean.setMyPrizeTotalWon(content.toString());
		 }
		 else if(localName.equals("prize"))
		 {
			 myPrizes_array.add(myPrizes_bean);
			 myPrizes_bean=new MyPrizes_Bean();
		 }
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		content.reset();
		// Only these two names change tag, so nested leaves keep the value set by their enclosing
		// score or prize.
		if(localName.equals("score"))
			tag="score";
		else if(localName.equals("prize"))
			tag="prize";
	}

}
