/*
 * Collects leaderboard entries from SAX events and writes them with
 * JourneyPlanDA.insertOrUpdateLeaderBoard. LeaderBoardList starts a new list, and each
 * LeaderBoardDco starts a LeaderBoardDO. The leaf tags copy their buffered text into the record
 * unchanged, including numeric-looking values such as Points, Rank, Month and Year. The write
 * happens once, when LeaderBoardList closes.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataobject.LeaderBoardDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LeaderBoardParser extends BaseHandler {
	private LeaderBoardDO leaderBoardDO;
	private Vector<LeaderBoardDO> vecLeaderBoard;

	public LeaderBoardParser(Context cntx) {
		super(cntx);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Each start tag resets the buffer, so a parent's text never mixes with its children's
		// text.
		currentValue = new StringBuilder();
		currentElement = true;
		if (localName.equalsIgnoreCase("LeaderBoardList")) {
			vecLeaderBoard = new Vector<LeaderBoardDO>();
		} else if (localName.equalsIgnoreCase("LeaderBoardDco")) {
			leaderBoardDO = new LeaderBoardDO();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Clearing the flag keeps whitespace between elements out of the next value.
		currentElement = false;
		if (localName.equalsIgnoreCase("LeaderBoardType")) {
			leaderBoardDO.LeaderBoardType = currentValue.toString();
		} else if (localName
				.equalsIgnoreCase("Points")) {
			leaderBoardDO.Points = currentValue.toString();
		}
		else if (localName
				.equalsIgnoreCase("UserimagePath")) {
			leaderBoardDO.UserimagePath = currentValue.toString();
		}
		else if (localName
				.equalsIgnoreCase("UserName")) {
			leaderBoardDO.UserName = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Rank")) {
			leaderBoardDO.Rank = currentValue.toString();
			
		}

		else if (localName
				.equalsIgnoreCase("Area")) {
			leaderBoardDO.Area = currentValue.toString();
		}

		else if (localName
				.equalsIgnoreCase("UserCode")) {
			leaderBoardDO.UserCode = currentValue.toString();
		}
		
		else if (localName
				.equalsIgnoreCase("RouteCode")) {
			leaderBoardDO.RouteCode = currentValue.toString();
		}
		
		else if (localName
				.equalsIgnoreCase("Month")) {
			leaderBoardDO.Month = currentValue.toString();
		}
		
		else if (localName
				.equalsIgnoreCase("Year")) {
			leaderBoardDO.Year = currentValue.toString();
		}
		
		else if (localName
				.equalsIgnoreCase("CreateDate")) {
			leaderBoardDO.CreateDate = currentValue.toString();
		}
		
		else if (localName
				.equalsIgnoreCase("LeaderBoardDco")) {
			// This requires an open LeaderBoardList, because the list is created only when that
			// element starts.
			vecLeaderBoard.add(leaderBoardDO);
		}
		else if (localName
				.equalsIgnoreCase("LeaderBoardList")) {
			// The list is passed on without a size check, so an empty LeaderBoardList still
			// reaches insertOrUpdateLeaderBoard.
			insertLeaderBoardDetails(vecLeaderBoard);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentElement) {
			// SAX can split text across calls, so each chunk is appended to the buffer.
			currentValue.append(ch, start, length);
		}
	}
	/**
	 * A new JourneyPlanDA is created on each call and given the list as it is.
	 */
	public void insertLeaderBoardDetails(Vector<LeaderBoardDO> vecLeaderBoard) {
		new JourneyPlanDA().insertOrUpdateLeaderBoard(vecLeaderBoard);
	}
}
