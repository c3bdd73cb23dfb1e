/*
 * Parses a standings document into a list of GlobalBean tournaments, each carrying its prize and
 * score lists, plus scalar totals and permission strings in public fields. startElement clears the
 * shared text buffer and, at <prize> or <score>, sets flag. endElement uses flag to send the
 * ambiguous <total> to either the prize bean or the score bean. Prize and score beans are listed
 * at their own closing tags, </prizes> attaches the prize list, and </tournament> attaches the
 * score list, lists the tournament and starts fresh beans. Elements such as globalrank or canAsk
 * overwrite their field on each occurrence.
 */
package com.belvarex.roadtostars.handlers;

import com.belvarex.roadtostars.beans.GlobalBean;
import com.belvarex.roadtostars.beans.PrizesBean;
import com.belvarex.roadtostars.beans.TournamentBean;

import java.io.CharArrayWriter;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class GlobalHandler extends DefaultHandler {
/**
 * globalRank and globalTotal start at "0", so they hold a value even when the document lacks those
 * elements, while the other fields stay null.
 */
public String  globalRank = "0",existing,globalTotal = "0",tournamentTotal,
globalBoostertotal,canAsk,canPredict,canPlay;
// true while inside a <prize>, false inside a <score>; decides where <total> goes
boolean flag;
CharArrayWriter content=new CharArrayWriter();
/**
 * This is the pending tournament, which the t-prefixed leaves fill until </tournament> closes.
 */
GlobalBean globalBean=new GlobalBean();
PrizesBean prizesBean=new PrizesBean();
TournamentBean tournBean=new TournamentBean();
public ArrayList<GlobalBean> globalArray=new ArrayList<GlobalBean>();
public ArrayList<PrizesBean> prizesArray=new ArrayList<PrizesBean>();
public ArrayList<TournamentBean> tournArray=new ArrayList<TournamentBean>();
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
		
		// tid is tested on its own rather than in the else-if chain, and since no later branch
		// names tid, the chain below runs without effect for it.
		if(localName.equals("tid"))
			globalBean.setTourId(content.toString());
		if(localName.equals("torder"))
		{
			globalBean.setTourOrder(content.toString());
		}
		else if(localName.equals("tnameEn"))
		{
			globalBean.setTourNameEn(content.toString());
		}
		else if(localName.equals("canAsk"))
		{
			canAsk=content.toString();;
		}
		else if(localName.equals("canPredict"))
		{
			canPredict=content.toString();;
		}
		
		else if(localName.equals("canPlay"))
		{
			canPlay=content.toString();;
		}
		
		else if(localName.equals("tnameAr"))
		{
			globalBean.setTourNameAr(content.toString());
		}
		else if(localName.equals("tdescEn"))
		{
			globalBean.setTourDescEn(content.toString());
		}
		else if(localName.equals("tdescAr"))
		{
			globalBean.setTourDescAr(content.toString());
		}
		else if(localName.equals("tmonthExp"))
		{
			globalBean.setTmonthExp(content.toString());
		}
		else if(localName.equals("tmonthExpAr"))
		{
			globalBean.setTmonthExpAr(content.toString());
		}
		else if(localName.equals("tstart"))
		{
			globalBean.setTourStart(content.toString());
		}
		else if(localName.equals("tend"))
		{
			globalBean.setTourEnd(content.toString());
		}
		else if(localName.equals("tstatus"))
		{
			globalBean.setTourStatus(content.toString());
		}
		else if(localName.equals("total") && ! flag)
		{
			tournBean.setTourn_total(content.toString());
		}
		else if(localName.equals("team"))
		{
			tournBean.setTourn_team(content.toString());
		}
		else if(localName.equals("rank"))
		{
			tournBean.setTourn_rank(content.toString());
		}
		else if(localName.equals("score"))
		{
			tournArray.add(tournBean);
			tournBean=new TournamentBean();
		}
		else if(localName.equals("id"))
		{
			prizesBean.setPrizeId(content.toString());
		}
		else if(localName.equals("descEn"))
		{
			prizesBean.setPrizeDescEn(content.toString());
		}
		else if(localName.equals("descAr"))
		{
			prizesBean.setPrizeDescAr(content.toString());
		}
		else if(localName.equals("image"))
		{
			prizesBean.setPrizeImage(content.toString());
		}
		else if(localName.equals("logo"))
		{
			prizesBean.setPrizeLogo(content.toString());
		}
		else if(localName.equals("total") && flag)
		{
			prizesBean.setPrizeTotal(content.toString());
		}
		else if(localName.equals("totalWon"))
		{
			prizesBean.setPrizeTotalWon(content.toString());
		}
		else if(localName.equals("prize"))
		{
			prizesArray.add(prizesBean);
			prizesBean=new PrizesBean();
		}
		else if(localName.equals("prizes"))
		{
			// The list object itself is attached, so prizes added after this point and before
			// </tournament> also show up in this bean.
			globalBean.setPrizesArray(prizesArray);
		}
		else if(localName.equals("tournament"))
		{
			globalBean.setTournamentArray(tournArray);
			globalArray.add(globalBean);
			// A new list is created rather than the old one cleared, because the finished
			// GlobalBean still holds the old list.
			prizesArray = new ArrayList<PrizesBean>();
			globalBean=new GlobalBean();
		}
		else if(localName.equals("globalrank"))
		{
			// These are document-level values, and each occurrence replaces the previous one.
			globalRank = content.toString();
		}

		else if(localName.equals("globaltotal"))
		{
			globalTotal = content.toString();
		}
		else if(localName.equals("tournamentTotal"))
		{
			tournamentTotal = content.toString();
		}
		else if(localName.equals("globalBoostertotal"))
		{
			globalBoostertotal = content.toString();
		}
		else if(localName.equals("existing"))
		{
			existing = content.toString();
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		content.reset();
		if(localName.equals("prize"))
			flag=true;
		else if(localName.equals("score"))
			flag=false;
	}

}
