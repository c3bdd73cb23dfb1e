package com.belvarex.roadtostars.handlers;

import com.belvarex.roadtostars.beans.LeaderBoardBean;

import java.io.CharArrayWriter;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the reply of getLeaderboardNew.php: one LeaderBoardBean per <user>, listed on </user>.
 * Elements of a user: name, rank, team, points, fbId, twitterId, image (empty when the avatar
 * comes from fbId). Each user carries all of them, since the caller reads them unchecked.
 */
public class LeaderBoard_Handler extends DefaultHandler {
CharArrayWriter content=new CharArrayWriter();
LeaderBoardBean leaderBoardBean=new LeaderBoardBean();
public ArrayList<LeaderBoardBean> leaderBoard_array=new ArrayList<LeaderBoardBean>();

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
			leaderBoardBean.setLB_Name(content.toString());
		}
		else if(localName.equals("rank"))
		{
			leaderBoardBean.setLB_rank(content.toString());
		}
		else if(localName.equals("team"))
		{
			leaderBoardBean.setLB_team(content.toString());
		}
		else if(localName.equals("points"))
		{
			leaderBoardBean.setLB_points(content.toString());
		}
		else if(localName.equals("fbId"))
		{
			leaderBoardBean.setLB_fb(content.toString());
		}
		else if(localName.equals("twitterId"))
		{
			leaderBoardBean.setLB_twitter(content.toString());
		}
		else if(localName.equals("image"))
		{
			leaderBoardBean.setLB_image(content.toString());
		}
		else if(localName.equals("user"))
		{
			leaderBoard_array.add(leaderBoardBean);
			leaderBoardBean=new LeaderBoardBean();
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		content.reset();
	}

}
