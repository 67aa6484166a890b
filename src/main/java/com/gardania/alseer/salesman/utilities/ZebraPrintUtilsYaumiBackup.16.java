package com.gardania.alseer.salesman.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.Random;
import java.util.Vector;

public class ZebraPrintUtilsYaumiBackup {

	private DecimalFormat amountFormate;

	private Preference preference;


	/**
	 * Used by saveBadReturnReport; saveGoodReturnReport builds its own directory with the same
	 * path.
	 */
	File myDir = new File(Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/PrinterTest");



	/**
	 * Draws the good-return report onto a white bitmap, saves it as a JPEG under PrinterTest and
	 * returns the image read back from that file.
	 */
	public Bitmap saveGoodReturnReport(Vector<TrxDetailsDO> mTrxDetailsDOs)
	   {
		   File myDir=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/PrinterTest");
	     
		   myDir.mkdirs();
	       Random generator = new Random();
	       int n = 101;
	       // nextInt(101) yields 0 to 100, so the file is always one of 101 names from
	       // Image-100.jpg to Image-200.jpg; a file already holding the drawn name is deleted
	       // first.
	       n = generator.nextInt(n);
	       String fname = "Image-" + (100+n) +".jpg";
	       File file = new File (myDir, fname);
	       if (file.exists ()) file.delete (); 
	       try 
	       {
	           FileOutputStream out = new FileOutputStream(file);
	           int width=930;
	           // The canvas grows 60 px per item on top of an 800 px base, e.g. 5 items give 800 +
	           // 300 = 1100 px.
	           int height=800 + ((30*2) * mTrxDetailsDOs.size());
	  
	           Bitmap emptyBmp=null;
	           Canvas canvas;
	           Paint paint = new Paint();
	           paint.setColor(Color.WHITE);
	           emptyBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	           canvas = new Canvas(emptyBmp);
	           canvas.drawRect(0, 0, width, height, paint);
	           BitmapFactory.Options Option=new BitmapFactory.Options();
	           Bitmap Txtbitmap=getBitmapLogo("");
	           canvas.drawBitmap(Txtbitmap, 60, 0, null);


			   // Header text starts at y = 201, below the logo drawn at the top, with 10 px
			   // between lines.
			   int y = 200 + 1;
			   String[] LineWise1 = printOrderHeader_ROUTSUMMARY1("N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss","dd/MM/yy",CalendarUtils.getCurrentDate()), "N/A", preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false).split("\n");
			   for (int j = 0; j < LineWise1.length; j++) {
				   canvas.drawText(LineWise1[j], 60, y, getPaintObjHeader());
				   y = y+10;
			   }
			   String[] LineWise2 = printOrderHeader_ROUTSUMMARYRight("N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss","dd/MM/yy",CalendarUtils.getCurrentDate()), "N/A", preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false).split("\n");
			   int y2 = 200 + 1;
			   for (int j = 0; j < LineWise2.length; j++) {
				   // Right-aligns each line so its trimmed text ends at x = 850.
				   int xpos = 850 - getlength(LineWise2[j].trim(),getPaintObjHeader());
				   canvas.drawText(LineWise2[j], xpos, y2, getPaintObjHeader());
				   y2 = y2+10;
			   }

	           // The title position follows the left header column only; the right column's height
	           // is not considered.
	           int y3 = y + 30;
	           canvas.drawText("GOOD RETURN", 370, y3, centerHeader_NEW());



			   // Leaves 85 px between the title and the column headings.
			   int y4 = y3 +35+50;
	           String[] TopcashHeader_= printTopCash().split("\n");
	           for (int j = 0; j < TopcashHeader_.length ; j++) {
					canvas.drawText(TopcashHeader_[j], 60, y4, getPaintObjNormal());
	        		y4 = y4+20;
	  			}
	           
	           y4 = y4+20;

	           
	           String[] LineWise = printInnerCash(mTrxDetailsDOs).split("\n");
	           for (int j = 0; j < LineWise.length ; j++) {
					canvas.drawText(LineWise[j], 60, y4, getPaintObjNormal());
	        		y4 = y4+17;
	  			}
	           
	     
	           // JPEG at quality 90; the white fill drawn above is what shows in every area left
	           // undrawn.
	           emptyBmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
		           out.flush();
		           out.close();
	
	           } catch (Exception e) {
	               e.printStackTrace();
	           }
	       
	       // Decodes whatever is on disk even after a failure in the try block;
	       // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
	       return BitmapFactory.decodeFile(file.getAbsolutePath());
	   }
	
/**
 * Builds the good-return body text: two rows per item, then a divider, the grand total and the
 * total value, all using the four-column layout of printTopCash.
 */
private String printInnerCash(Vector<TrxDetailsDO> mTrxDetailsDOs) throws UnsupportedEncodingException, IOException  {
	
	
	int width = 30;
	String strEclint = "\r\n";
	float dGrandTotal = 0;
	float qty = 0;
	String returnString = "";
	for (TrxDetailsDO mTrxDetailsDO : mTrxDetailsDOs) {
		
		// Overwrites requestedBU on the caller's objects with quantityLevel2 cut to an int, so the
		// QTY column and the quantity total both come from quantityLevel2.
		mTrxDetailsDO.requestedBU = (int)mTrxDetailsDO.quantityLevel2;
		
	    
		// With width 30 the columns are 9, 35, 13 and 30 characters, each padded and cut to that
		// size, so longer item codes or descriptions are truncated.
		returnString = returnString + String.format("%1$-"+ (width-21) + "."+ (width-21) + "s %2$-"+ (width+5) + "."+ (width+5) + "s %3$-" + (width-17)
				+ "." + (width-17) + "s %4$-" + width + "."
				+ width + "s\r\n","" + mTrxDetailsDO.itemCode, ""+ mTrxDetailsDO.itemDescription, ""+ mTrxDetailsDO.requestedBU,"" + amountFormate.format(mTrxDetailsDO.calculatedamnt)) + strEclint;
		returnString = returnString + String.format("%1$-"+ (width-21) + "."+ (width-21) + "s %2$" + (width+5)
				+ "."+ (width+5) + "s %3$-" + (width-17) + "."
				+ (width-17) + "s %4$-" + width + "."
				+ width + "s\r\n","", ""+ mTrxDetailsDO.itemAltDescription.trim() , "",strEclint);
	    
 		// The running total is kept as a float, so each amount is narrowed from its own type
 		// before it is added.
 		dGrandTotal = (float) (dGrandTotal + mTrxDetailsDO.calculatedamnt);
 		qty = qty+mTrxDetailsDO.requestedBU;

	}
	try {
		
		returnString = returnString + writehorinzontaldividerforline();
		
	} catch (UnsupportedEncodingException ex) {
		
		ex.printStackTrace();
	} catch (IOException ex) {
		
		ex.printStackTrace();
	}
	
	// Only the first four arguments fill the pattern; the trailing quantity and total are not used
	// by String.format.
	String returnString0 = returnString + String.format("%1$-"+ (width-21) + "."+ (width-21) + "s %2$-"+ (width+5) + "."+ (width+5) + "s %3$-" + (width-17)
			+ "." + (width-17) + "s %4$-" + width + "."
			+ width + "s\r\n","","Grand-Total :",""+qty,""+amountFormate.format(dGrandTotal),""+qty,amountFormate.format(dGrandTotal) + strEclint);
	returnString = returnString0 + writehorinzontaldividerforline();
	returnString = returnString + "\n";
	returnString = returnString + String.format("%1$-"+ (width-21) + "."+ (width-21) + "s %2$-"+ (width+5) + "."+ (width+5) + "s %3$-" + (width-17)
			+ "." + (width-17) + "s %4$-" + width + "."
			+ width + "s\r\n","","","","","Tot. GD.Returns",dGrandTotal + strEclint);
	returnString = returnString + "\n";
	returnString = returnString + "\n";
	returnString = returnString + "\n";
	returnString = returnString + "\n";
	returnString = returnString + String.format("%1$-"+ (width-21) + "."+ (width-21) + "s %2$-"+ (width+5) + "."+ (width+5) + "s %3$-" + (width-17)
			+ "." + (width-17) + "s %4$-" + width + "."
			+ width + "s\r\n","","","Tot. Value",amountFormate.format(dGrandTotal) + strEclint);
	
	return returnString;
}

/**
 * Builds the bad-return body text in the seven-column layout of printTopCash1, followed by
 * sub-total and grand-total rows.
 */
private String printInnerCash1(Vector<TrxDetailsDO> mTrxDetailsDOs) throws UnsupportedEncodingException, IOException  {
	
	
	int width = 30;
	String strEclint = "\r\n";
	float qty = 0;
	float dGrandTotal = 0;
	String returnString = "";
	for (TrxDetailsDO mTrxDetailsDO : mTrxDetailsDOs) {
		
		
	    
		// Seven columns of 7, 20, 8, 8, 7, 7 and 30 characters, matching the headings from
		// printTopCash1.
		returnString = returnString + String.format("%1$-"+ (width-23) + "."+ (width-23) + "s %2$-"+ (width-10) + "."+ (width-10) + "s %3$-" + (width-22)
				+ "." + (width-22) + "s %4$-" + (width-22) + "."
				+ (width-22) + "s %5$-" + (width-23) + "."
				+ (width-23) + "s %6$-" + (width-23) + "."
				+ (width-23) + "s %7$-" + width + "."
				+ width + "s\r\n","" + mTrxDetailsDO.itemCode, ""+ mTrxDetailsDO.itemDescription, "N/A","N/A", ""+ mTrxDetailsDO.quantityLevel2,""+ mTrxDetailsDO.quantityLevel3,"" + amountFormate.format(mTrxDetailsDO.calculatedamnt) + strEclint);
		// The second row per item uses a different set of six widths (9, 20, 10, 10, 7, 30) to
		// hold the alternate description.
		returnString = returnString + String.format("%1$-"+ (width-21) + "."+ (width-21) + "s %2$-" + (width-10)
				+ "."+ (width-10) + "s %3$-" + (width-20) + "."
				+ (width-20) + "s %4$-" + (width-20) + "."
				+ (width-20) + "s %5$-" + (width-23) + "."
				+ (width-23) + "s %6$-" + width + "."
				+ width + "s\r\n","   ", ""+ mTrxDetailsDO.itemAltDescription , "","","",strEclint);
		
		 
 		dGrandTotal = (float) (dGrandTotal + mTrxDetailsDO.calculatedamnt);
 		// Sums requestedBU as stored on each object, while the rows show quantityLevel2 and
 		// quantityLevel3.
 		qty = qty+(float)mTrxDetailsDO.requestedBU;

	}
	
	String returnString0 = returnString + writehorinzontaldividerforline();

	
	returnString = returnString0;
	
	// qty is a float, so it prints with a decimal part, e.g. 12.0, inside a 7-character column.
	returnString0 = returnString + String.format("%1$-"+ (width-23) + "."+ (width-23) + "s %2$-"+ (width-10)
			+ "." + (width-10) + "s %3$-" + (width-22)
			+ "." + (width-22) + "s %4$-" + (width-22) + "."
			+ (width-22) + "s %5$-" + (width-23) + "."
			+ (width-23) + "s %6$-" + (width-23) + "."
			+ (width-23) + "s %7$-" + width + "."
			+ width + "s\r\n","","Sub-Total :","N/A","N/A","",qty,amountFormate.format(dGrandTotal) + strEclint);
	returnString = returnString0 + writehorinzontaldividerforline();
	returnString = returnString + String.format("%1$-"+ (width-23) + "."+ (width-23) + "s %2$-"+ (width-10)
			+ "." + (width-10) + "s %3$-" + (width-22)
			+ "." + (width-22) + "s %4$-" + (width-22) + "."
			+ (width-22) + "s %5$-" + (width-23) + "."
			+ (width-23) + "s %6$-" + (width-23) + "."
			+ (width-23) + "s %7$-" + width + "."
			+ width + "s\r\n","","Grand-Total :","N/A","N/A","",qty,amountFormate.format(dGrandTotal) + strEclint);
	returnString = returnString + "\n";
	returnString = returnString + "\n";
	returnString = returnString + "\n";
	returnString = returnString + "\n";
	returnString = returnString + String.format("%1$-"+ (width-23) + "."+ (width-23) + "s %2$-"+ (width-10)
			+ "." + (width-10) + "s %3$-" + (width-22)
			+ "." + (width-22) + "s %4$-" + (width-22) + "."
			+ (width-22) + "s %5$-" + (width-23) + "."
			+ (width-23) + "s %6$-" + (width-23) + "."
			+ (width-23) + "s %7$-" + width + "."
			+ width + "s\r\n","","","","","","Tot. Returns",dGrandTotal + strEclint);
	
	return returnString;
}
	

	
	
	/**
	 * Column headings sized to match printInnerCash, placed between two dividers.
	 */
	public String printTopCash() throws UnsupportedEncodingException, IOException
	 {
		 
		int width = 30;
        
        String returnString = "";
        returnString = returnString + writehorinzontaldividerforline();
      
        returnString = returnString + String.format("%1$-"+ (width-21) + "."+ (width-21) + "s %2$-"+ (width+5) + "."+ (width+5) + "s %3$-" + (width-17)
				+ "." + (width-17) + "s %4$-" + width + "."
				+ width + "s\r\n","ITEM#", "ENG. DESC"  , "QTY"  ,""+ "AMOUNT" + "\r\n");

        returnString = returnString + writehorinzontaldividerforline();
    	
    	return returnString;
		 
	 }
	
	/**
	 * Column headings sized to match printInnerCash1, with a divider only below them.
	 */
	public String printTopCash1() throws UnsupportedEncodingException, IOException
	 {
		 
		int width = 30;
        
        String returnString = "";
        returnString = returnString + String.format("%1$-"+ (width-23) + "."+ (width-23) + "s %2$-"+ (width-10)
				+ "." + (width-10) + "s %3$-" + (width-22)
				+ "." + (width-22) + "s %4$-" + (width-22) + "."
				+ (width-22) + "s %5$-" + (width-23) + "."
				+ (width-23) + "s %6$-" + (width-23) + "."
				+ (width-23) + "s %7$-" + width + "."
				+ width + "s\r\n","ITEM#", "DESC"  , "CREDIT"  , "IN" , "CS","PC",
				""+ "AMOUNT" + "\r\n");

        returnString = returnString + writehorinzontaldividerforline();
    	
    	return returnString;
		 
	 }
	
	
	/**
	 * Same steps as saveGoodReturnReport, but uses the seven-column layout, the BAD RETURN title
	 * and a 20 px row step for the body.
	 */
	public Bitmap saveBadReturnReport(Vector<TrxDetailsDO> mTrxDetailsDOs)
	   {
		 
		   myDir.mkdirs();
	       Random generator = new Random();
	       int n = 101;
	       n = generator.nextInt(n);
	       String fname = "Image-" + (100+n) +".jpg";
	       File file = new File (myDir, fname);
	       if (file.exists ()) file.delete (); 
	       try 
	       {
	           FileOutputStream out = new FileOutputStream(file);
	           int width=930;
	           int height=800 + ((30*2) * mTrxDetailsDOs.size());
	  
	           Bitmap emptyBmp=null;
	           Canvas canvas;
	           Paint paint = new Paint();
	           paint.setColor(Color.WHITE);
	           emptyBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	           canvas = new Canvas(emptyBmp);
	           canvas.drawRect(0, 0, width, height, paint);
	           BitmapFactory.Options Option=new BitmapFactory.Options();
	           Bitmap Txtbitmap=getBitmapLogo("");
	           canvas.drawBitmap(Txtbitmap, 60, 0, null);
	       	           
		   int y = 200 + 1;
		   String[] LineWise1 = printOrderHeader_ROUTSUMMARY1("N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss","dd/MM/yy",CalendarUtils.getCurrentDate()), "N/A", preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false).split("\n");
		   for (int j = 0; j < LineWise1.length; j++) {
			   canvas.drawText(LineWise1[j], 60, y, getPaintObjHeader());
			   y = y+10;
		   }
		   String[] LineWise2 = printOrderHeader_ROUTSUMMARYRight("N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss","dd/MM/yy",CalendarUtils.getCurrentDate()), "N/A", preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false).split("\n");
		   int y2 = 200 + 1;
		   for (int j = 0; j < LineWise2.length; j++) {
			   int xpos = 850 - getlength(LineWise2[j].trim(),getPaintObjHeader());
			   canvas.drawText(LineWise2[j], xpos, y2, getPaintObjHeader());
			   y2 = y2+10;
		   }
		   
		   int y3 = y + 30;
	           canvas.drawText("BAD RETURN", 370, y3, centerHeader_NEW());
	       
	           int y4 = y3 +35+50;
	           
	           String[] TopcashHeader_= printTopCash1().split("\n");
	           for (int j = 0; j < TopcashHeader_.length ; j++) {
					canvas.drawText(TopcashHeader_[j], 60, y4, getPaintObjNormal());
	        		y4 = y4+20;
	  			}
	           
	           y4 = y4+20;

	           String[] LineWise = printInnerCash1(mTrxDetailsDOs).split("\n");
	           for (int j = 0; j < LineWise.length ; j++) {
					canvas.drawText(LineWise[j], 60, y4, getPaintObjNormal());
	        		y4 = y4+20;
	  			}
	        
			   
	     
	           emptyBmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
		           out.flush();
		           out.close();

	
	           } catch (Exception e) {
	               e.printStackTrace();
	           }
	       
	       return BitmapFactory.decodeFile(file.getAbsolutePath());
	   }

	
}
