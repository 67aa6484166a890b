/*
 * Stores and reads rows of tblMessages, the messages exchanged between user ids. Every method
 * holds MyApplication.APP_DB_LOCK for its whole run, opens the database through DatabaseHelper and
 * closes it in finally, so calls are serialised with other code using that lock and no connection
 * is left open between calls. Messages arrive singly, taking a generated id when they have none,
 * or as a batch that skips ids already stored. Reads give either one latest message per
 * conversation partner or the full thread between two ids, and deletes remove one message or that
 * whole thread. Exceptions are caught and printed or logged, never thrown to the caller.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.databaseaccess.DatabaseHelper;
import com.gardania.alseer.salesman.dataobject.CustomerMessageDO;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

public class MessageDA {

	/**
	 * The MAX(MessageId) lookup runs before the insert so an id can be made when the message
	 * carries none; for example, with highest id 41 and an empty strMessageID the row is stored as
	 * 42. A null field makes the code throw, which is caught and printed, so nothing is inserted
	 * and the caller is not told.
	 */
	public void insertIntoMessage(CustomerMessageDO customerMessageDO) {
		synchronized (MyApplication.APP_DB_LOCK) {

			SQLiteDatabase sqLiteDatabase = null;
			Cursor cursorReceipt = null;
			try {
				sqLiteDatabase = DatabaseHelper.openDataBase();
				cursorReceipt = sqLiteDatabase
						.rawQuery(
								"SELECT MAX(MessageId) FROM tblMessages",
								null);
				int messageId = 0;
				if (cursorReceipt != null && cursorReceipt.moveToFirst()) {
					messageId = StringUtils.getInt(cursorReceipt.getString(0));
				}
				SQLiteStatement statement = sqLiteDatabase
						.compileStatement("INSERT INTO tblMessages(MessageId,'From','To',MessageBody,MessagDate,IsRead) VALUES(?,?,?,?,?,?)");

				// Without an id of its own the message takes one more than the current highest MessageId
				if(!customerMessageDO.strMessageID.equalsIgnoreCase(""))
					statement.bindLong(1,StringUtils.getLong(customerMessageDO.strMessageID) );
				else
					statement.bindLong(1,messageId + 1 );
				statement.bindString(2, customerMessageDO.strFROMID);
				statement.bindString(3, customerMessageDO.strTOID);
				// The body is stored trimmed, so leading and trailing whitespace never reaches the
				// table.
				statement.bindString(4, customerMessageDO.strMessage.trim());
				statement.bindString(5, customerMessageDO.strMessageDate);
				statement.bindString(6,customerMessageDO.ISREAD);
				statement.executeInsert();
				statement.close();

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursorReceipt!=null && !cursorReceipt.isClosed()) {
					cursorReceipt.close();
				}
				if(sqLiteDatabase != null && sqLiteDatabase.isOpen())
				{
					sqLiteDatabase.close();
				}
			}
		}
	}


	/**
	 * Each message is inserted only if no row already has its MessageId, so re-sending the same
	 * batch adds nothing. A duplicate id inside the batch is also skipped, because the first copy
	 * is already inserted when the count for the second runs. Inserts are not wrapped in a
	 * transaction: an exception midway leaves earlier rows stored and returns false. Only this
	 * method writes the Title column.
	 */
	public boolean insertIntoMessage(Vector<CustomerMessageDO> customerMessageDO) {
		synchronized (MyApplication.APP_DB_LOCK) {

			SQLiteDatabase sqLiteDatabase = null;
			try {

				sqLiteDatabase = DatabaseHelper.openDataBase();
				SQLiteStatement statementMain = sqLiteDatabase
						.compileStatement("SELECT COUNT(*) from tblMessages WHERE MessageId =?");

				SQLiteStatement statement = sqLiteDatabase
						.compileStatement("INSERT INTO tblMessages(MessageId,'From','To',MessageBody,MessagDate,IsRead,Title) VALUES(?,?,?,?,?,?,?)");


				for(int i=0;i<customerMessageDO.size();i++) {


					CustomerMessageDO customerMsg = customerMessageDO.get(i);
					// Binding again replaces the previous value, so the one compiled count
					// statement is reused for every message.
					statementMain.bindString(1,customerMsg.strMessageID);
					if (statementMain.simpleQueryForLong() == 0) {

					// The id is converted to a number for the insert but matched as a string in
					// the count query above.
					statement.bindLong(1,StringUtils.getLong(customerMsg.strMessageID) );

					statement.bindString(2, customerMsg.strFROMID);
					statement.bindString(3, customerMsg.strTOID);
					statement.bindString(4, customerMsg.strMessage.trim());
					statement.bindString(5, customerMsg.strMessageDate);
					statement.bindString(6, customerMsg.ISREAD);
					statement.bindString(7, customerMsg.Title);

						statement.executeInsert();
					}
				}

				statement.close();
					statementMain.close();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				if(sqLiteDatabase != null)
				{
					sqLiteDatabase.close();
				}
			}
		}

		return true;
	}

	/**
	 * Returns at most one message, the one with the highest MessageId, for each distinct From/To
	 * pair found for the user. Values are read by column position, so the table must keep
	 * MessageId, From, To, MessageBody and MessagDate as its first five columns in that order.
	 */
	public Vector<CustomerMessageDO> getConversation(String userId) {
		synchronized (MyApplication.APP_DB_LOCK) {

			Vector<CustomerMessageDO> vector_MessageDO = new Vector<CustomerMessageDO>();
			Cursor cursorfromId = null;
			Cursor curserMessage = null;
			SQLiteDatabase sqLiteDatabase = null;
			String userArg = String.valueOf(userId);
			// Because AND binds tighter than OR, this selects rows sent by the user, plus rows
			// sent to the user whose sender never appears as a recipient in any of the user's
			// messages.
			String selectQuery = "SELECT  DISTINCT \"From\", \"To\" "
					+ "FROM tblMessages " + "Where \"From\" = ?"
					+ " OR \"To\" = ?" + " and \"From\" Not in(select \"To\" FROM tblMessages Where \"From\" = ?" + " OR \"To\" = ?" +  ")" ;

			try {

				sqLiteDatabase = DatabaseHelper.openDataBase();

				cursorfromId = sqLiteDatabase.rawQuery(selectQuery, new String[] { userArg, userArg, userArg, userArg });
				if (cursorfromId!= null && cursorfromId.moveToFirst())

				{
					do {

						String from = String.valueOf(cursorfromId.getString(0));
						String to = String.valueOf(cursorfromId.getString(1));
						// Each pair opens a fresh cursor, so the previous one is closed here
						// first, and the last one is closed in finally.
						if (curserMessage != null && !curserMessage.isClosed())
							curserMessage.close();
						// The subquery matches messages between the user and either the pair's
						// From or its To, in both directions. MAX(MessageId) takes the highest id,
						// not the latest date, so it depends on ids growing as messages are added.
						curserMessage = sqLiteDatabase
								.rawQuery(
										"SELECT * FROM tblMessages WHERE MessageId = (SELECT MAX(MessageId) FROM tblMessages where ((\"From\" = " +
												"? AND \"To\" =" + "?" +
												") OR (\"To\" = " + "? AND \"From\" =" + "?" +
												")) OR ((\"From\" = " +
												"? AND \"To\" =" + "?" +
												") OR (\"To\" = " + "? AND \"From\" =" + "?" +
												")) )",
										new String[] { from, userArg, from, userArg, to, userArg, to, userArg });

						if (curserMessage != null && curserMessage.moveToFirst()) {
							do {
								CustomerMessageDO customerMessageObj = new CustomerMessageDO();
								// The id column is stored as Conversation_Id here, unlike
								// getWholeConversation, which fills strMessageID.
								customerMessageObj.Conversation_Id = curserMessage.getString(0);
								customerMessageObj.strFROMID = curserMessage.getString(1);
								customerMessageObj.strTOID = curserMessage.getString(2);
								customerMessageObj.strMessage = curserMessage.getString(3);
								customerMessageObj.strMessageDate = curserMessage.getString(4);
								vector_MessageDO.add(customerMessageObj);
							} while (curserMessage.moveToNext());

						}

					} while (cursorfromId.moveToNext());

				}

			} catch (Exception e) {
				LogUtils.infoLog("error getting fair list", e.toString());
			} finally {
				if (cursorfromId != null && !cursorfromId.isClosed())
					cursorfromId.close();
				if (curserMessage != null && !curserMessage.isClosed())
					curserMessage.close();
				if(sqLiteDatabase != null && sqLiteDatabase.isOpen())
				{
					sqLiteDatabase.close();
				}
			}

			return vector_MessageDO;
		}
	}


	public Vector<CustomerMessageDO> getWholeConversation(String userId,String toId) {
		synchronized (MyApplication.APP_DB_LOCK) {

			Vector<CustomerMessageDO> vector_MessageDO = new Vector<CustomerMessageDO>();
			Cursor curserMessage = null;
			SQLiteDatabase sqLiteDatabase = null;

			try {
				sqLiteDatabase = DatabaseHelper.openDataBase();
				String userArg = String.valueOf(userId);
				String toArg = String.valueOf(toId);
				// The two OR groups match the same two cases, messages from toId to userId and
				// from userId to toId, in the eight-argument order below. Rows come newest first
				// by MessagDate.
				String query = "SELECT  * FROM tblMessages Where ((\"From\"=" + "?" + " AND \"To\" = "+"?" +") OR (\"To\"=" + "?" +" AND \"From\" = "+ "?" +")) OR ((\"From\"=" + "?" + " AND \"To\" = "+"?" +") OR (\"To\" = " + "?" +" AND \"From\" = "+ "?" +")) ORDER BY MessagDate DESC";
				// The query text holds only placeholders, so the logged string never contains the
				// ids.
				LogUtils.errorLog("query",""+query);
				curserMessage = sqLiteDatabase.rawQuery(query
										, new String[] { toArg, userArg, toArg, userArg, userArg, toArg, userArg, toArg });

				if (curserMessage != null && curserMessage.moveToFirst()) {
					do {
						CustomerMessageDO customerMessageObj = new CustomerMessageDO();
						customerMessageObj.strMessageID = curserMessage.getString(0);
						customerMessageObj.strFROMID = curserMessage.getString(1);
						customerMessageObj.strTOID = curserMessage.getString(2);
						customerMessageObj.strMessage = curserMessage.getString(3);
						customerMessageObj.strMessageDate = curserMessage.getString(4);
						vector_MessageDO.add(customerMessageObj);
					} while (curserMessage.moveToNext());


				}


			} catch (Exception e) {
				LogUtils.infoLog("error getting fair list", e.toString());
			} finally {
				if (curserMessage != null && !curserMessage.isClosed())
					curserMessage.close();
				if(sqLiteDatabase != null && sqLiteDatabase.isOpen())
				{
					sqLiteDatabase.close();
				}
			}

			return vector_MessageDO;
		}
	}


	public boolean deleteMessage(String strMessageId) {
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase sqLiteDatabase = null;

			try {
				sqLiteDatabase = DatabaseHelper.openDataBase();
				// The id is bound as a string, so a null id becomes the text "null" and matches no
				// numeric id. The method returns true once the lock is released, whatever happens
				// inside.
				sqLiteDatabase.execSQL("delete from tblMessages where MessageId = ?", new Object[] { String.valueOf(strMessageId) });

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (sqLiteDatabase != null && sqLiteDatabase.isOpen())
					sqLiteDatabase.close();

			}
			return true;

		}
	}

	public boolean deleteAllConversation(String userId,String toId) {
		synchronized (MyApplication.APP_DB_LOCK) {
			SQLiteDatabase sqLiteDatabase = null;
			try {
				sqLiteDatabase = DatabaseHelper.openDataBase();

				String userArg = String.valueOf(userId);
				String toArg = String.valueOf(toId);
				// The subquery uses the same condition as getWholeConversation, so it removes
				// exactly the thread that method would return for these two ids.
				sqLiteDatabase.execSQL("delete from tblMessages where messageid in (SELECT  messageid  FROM tblMessages " +
						"Where ((\"From\"=" + "?" + " AND \"To\" = "+"?" +") OR (\"To\"=" + "?" +" AND \"From\" = "+ "?" +")) OR ((\"From\"=" + "?" + " AND \"To\" = "+"?" +") OR (\"To\"=" + "?" +" AND \"From\" = "+ "?" + "))" + ")",
						new Object[] { toArg, userArg, toArg, userArg, userArg, toArg, userArg, toArg });

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (sqLiteDatabase != null && sqLiteDatabase.isOpen())
					sqLiteDatabase.close();

			}
			return true;

		}
	}


}
