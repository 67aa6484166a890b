package com.gardania.alseer.salesman.utilities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

public class ZebraPrintUtilsYaumiNew {

    private String[] asOrderDetailInner = null;
    
    String App_SupervisorName, App_SupervisorEmail,App_SupervisorMobile;
    String App_FinanceManagerName,App_FinanceManagerEmail,App_FinanceManagerMobile;
    private String clintsignature;
    private String salesmansignature;
    private String trxcode;
    private String[] asSales = null;
    private String[] asReplaceGoods = null;
    private String[] asDamage = null;
    private String[] asOrderDetailInnerRight = null;
    private String s4 = "";
    String website = "";
    private Preference preference;

    /*
     * Draws the sales section of a printed receipt onto the canvas: the header block,
     * the listed product sections, the footer contact lines and the signature block.
     * Returns the y position below the signature block, or 0 on failure.
     */
    private int getSalesInnerNew(Canvas canvas, String docType, JourneyPlanDO jpdo, int lastY,  String printCount, String type, TrxHeaderDO thdo,String print, int lengthcopy, int payType)
	{
		
		Log.d("Sales Print", "Line 3051");

		clintsignature = thdo.clientSignature;
		salesmansignature = thdo.salesmanSignature;
		trxcode = thdo.taxCode;
		int j=0;
		int lastyval=0;

		try{

			// A copy is drawn below an earlier print, so its layout is offset by lengthcopy plus
			// 10. The header text then starts 161 below that point, for example 671 for lengthcopy
			// 500. An original starts its header text at a fixed 171.
			if(print.equalsIgnoreCase("copy"))
			{
				lengthcopy=lengthcopy+10;
				
					Bitmap bp=null;
				
					canvas.drawBitmap(bp, 30, lengthcopy, null);
				j=lengthcopy+161;

			}
			else
			{

				Bitmap bp=null;
	
				canvas.drawBitmap(bp, 30, 10, null);
				j=171;

			}

			Paint paint = new Paint();
			paint.setColor(Color.BLACK);
			paint.setTypeface(Typeface.MONOSPACE);
			paint.setStrokeWidth(12);
			paint.setTypeface(Typeface.create(Typeface.MONOSPACE, 0));
			paint.setTextSize(18);
			String StoprintOrderHeader = null;
			String StoprintOrderHeadRight = null;

			String[] StoprintOrderHeaderArray = null;
			String[] StoprintOrderHeadRightArray = null;

			if(jpdo != null)
			{
				Log.d("Sales Print", "Line 3076");
				String CustomerArabicName = jpdo.CustomerArabicName;
				String site = jpdo.site;

				// The left header shows a four-digit year (dd/MM/yyyy). The right header below
				// uses dd/MM/yy.
				String trxdate_str = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy",
						thdo.trxDate);
				String siteName = jpdo.siteName;


				// Joined as "<id>-<name>". If both preferences are missing, this is just "-".
				String userId_Name = preference.getStringFromPreference(Preference.USER_ID, "") + "-"
						+ preference.getStringFromPreference(Preference.USER_NAME, "");


				String routeid_Name = preference.getStringFromPreference("ROUTE_CODE", "");


				String trxTime = CalendarUtils.getHoursAndMins();


				StoprintOrderHeader = printOrderHeadernew(thdo, jpdo, CustomerArabicName, site,
						trxdate_str, siteName, userId_Name, routeid_Name,
						trxTime, true);
				StoprintOrderHeaderArray = StoprintOrderHeader
						.split("\n");



			}

			// the right-hand header block starts on the same line as the left one
			int headerTop = j;
			// Left header lines are drawn at x=60, 10 px apart. j ends below the last of them.
			if(StoprintOrderHeaderArray != null)
			{
				for (int i = 0; i < StoprintOrderHeaderArray.length; i++) {
					canvas.drawText(StoprintOrderHeaderArray[i], 60, j, getPaintObjHeaderNew());
					j=j+10;
				}
			}


			String trxdate_str = "";
			if(jpdo != null)
			{
				// thdo.trxDate must be in the yyyy-MM-dd'T'HH:mm:ss pattern, as on the left
				// header.
				trxdate_str = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
						thdo.trxDate);
				StoprintOrderHeadRight = printOrderHeaderRight(thdo, jpdo, jpdo.CustomerArabicName, jpdo.site, trxdate_str,
						jpdo.siteName, preference.getStringFromPreference(Preference.USER_NAME, ""),
						preference.getStringFromPreference("ROUTE_CODE", ""),
						CalendarUtils.getHoursAndMins(), true);


				StoprintOrderHeadRightArray = StoprintOrderHeadRight
						.split("\n");
			}

			// Right edge of the right-hand column. Each line starts at 850 minus its trimmed
			// width, so a 200 px line starts at x=650.
			int xVal = 850;
			int y = headerTop;

			if(StoprintOrderHeadRightArray != null)
			{
				for (int i = 0; i < StoprintOrderHeadRightArray.length; i++) {

					int x = xVal - getlength(StoprintOrderHeadRightArray[i].trim(),
							getPaintObjHeaderNew());

					canvas.drawText(StoprintOrderHeadRightArray[i], x, y, getPaintObjHeaderNew());
					y += 10;
				}
			}


			if (printCount != null && !TextUtils.isEmpty(printCount)) {
				if(printCount.equalsIgnoreCase("Original"))  {
				}
			}

			// The title and all later sections continue from the bottom of the left header only,
			// not the right one.
			y = j;

			String redistr = type + " " + (!TextUtils.isEmpty(thdo.trxCode) ? thdo.trxCode : "N/A");
			int xVal1 = 920;
			// The title is centred on 920 px: a 200 px title gives x=(920-200)/2=360. An empty
			// trxCode prints "N/A".
			canvas.drawText(redistr, (xVal1 - getlength(redistr,centerHeaderNEW()))/2 , y+45, centerHeaderNEW());

			y = y+100;


			int retyVal =0;
			// payType 3 prints every section. 1 prints sales and damage, and 2 prints only FOC
			// goods. A null array skips its section.
			if (this.asSales != null && (payType == 3 || payType ==1)) {
				 retyVal = y;
				final String[] asTitleBits = listHeader();
				for (int i = 0; i < asTitleBits.length; i++) {
					// Column titles sit 20 px above the running position. Sales rows follow 30 px
					// apart.
					canvas.drawText(asTitleBits[i], 60, retyVal-20, getPaintObjofHeaderInner());
					retyVal=retyVal+10;
				}
				y = retyVal;

				for (int i = 0; i < this.asSales.length; i++) {
					canvas.drawText(this.asSales[i], 60, y+20, paint);
					y = y + 30;
				}
			}

			
			int replaceval = y;
			if (this.asReplaceGoods != null && (payType == 3 || payType ==2)) {
				// The empty first field pads the label by 25 spaces, and each field is cut to 25
				// characters.
				canvas.drawText(String.format("%1$-25.25s %2$-25.25s\r\n", "", "FOC GOODS"), 180, replaceval-20
						, centerOrginal());
				final String[] asTitleBits = listHeader();
				for (int i = 0; i < asTitleBits.length; i++) {
					canvas.drawText(asTitleBits[i], 60, replaceval+27, getPaintObjofHeaderInner());
					replaceval=replaceval+10;
				}
				replaceval =replaceval+30;

				for (int i = 0; i < this.asReplaceGoods.length; i++) {
					replaceval = replaceval + 30;
					canvas.drawText(this.asReplaceGoods[i], 60, replaceval, paint);
				}
			}
			// These 20 px are added even when the FOC section is skipped.
			replaceval = replaceval +20;
			
			if (this.asDamage != null && (payType == 3 || payType == 1)) {
				replaceval=replaceval-30;
				final String[] asTitleBits = listHeader();
				for (int i = 0; i < asTitleBits.length; i++) {
					canvas.drawText(asTitleBits[i], 60, replaceval, getPaintObjofHeaderInner());
					replaceval=replaceval+10;					
				}
				replaceval=replaceval+30;
				for (int i = 0; i < this.asDamage.length; i++) {
					replaceval = replaceval + 30;
					canvas.drawText(this.asDamage[i], 60, replaceval, paint);
				}
			}
			
			
			replaceval=replaceval-30;

			// the right-hand detail block starts on the same line as the left one
			int detailRightY = replaceval;
			if (this.asOrderDetailInner != null) {

				int billseq = 0;
				for (int i = 0; i < this.asOrderDetailInner.length; i++) {

					if (billseq == 0) {
						

						replaceval = replaceval + 15;

						canvas.drawText(this.asOrderDetailInner[i], 60,
								replaceval, centerOrginalFooterNew());



						if (this.asOrderDetailInner[i]
								.startsWith("========")) {

							billseq = 1;
						}

					} else if (billseq == 1) {

						replaceval = replaceval + 50;
						canvas.drawText(this.asOrderDetailInner[i], 60,
								replaceval, centerHeader());
						billseq = 2;
					} else {
						replaceval = replaceval + 20;
						canvas.drawText(this.asOrderDetailInner[i], 60,
								replaceval, checkNum());
					}

				}
			}
			
			

			// Same three-state layout as the left block, right-aligned at 850. It uses its own y
			// counter, so replaceval follows the left block only.
			if (this.asOrderDetailInnerRight != null) {

				int billseq = 0;
				for (int i = 0; i < this.asOrderDetailInnerRight.length; i++) {

					if (billseq == 0) {

						int x = xVal - getlength(this.asOrderDetailInnerRight[i].trim(),
								centerOrginalFooterNew());
						
						detailRightY = detailRightY + 15;
						canvas.drawText(this.asOrderDetailInnerRight[i] , x, detailRightY,
								centerOrginalFooterNew());

					


						if (this.asOrderDetailInnerRight[i]
								.startsWith("========")) {

							billseq = 1;
						}

					} else if (billseq == 1) {

						int x = xVal - getlength(this.asOrderDetailInnerRight[i].trim(),
								centerHeader());
						
						detailRightY = detailRightY + 50;
						canvas.drawText( this.asOrderDetailInnerRight[i]  , x, detailRightY,
								centerHeader());
						billseq = 2;
					} else {
						int x = xVal - getlength(this.asOrderDetailInnerRight[i].trim(),
								checkNum());
						
						detailRightY = detailRightY + 20;
						canvas.drawText( this.asOrderDetailInnerRight[i] , x, detailRightY,
								checkNum());
					}

				}
			}

			// The footer starts 50 px above the last left detail line.
			replaceval= replaceval-50;
		
			StringBuilder body = new StringBuilder();
			body.append("In case of any sales inquiries please contact ");
			body.append(App_SupervisorName);
			body.append(", Phone:");
			body.append(App_SupervisorMobile);
			body.append(", Email:");
			body.append(App_SupervisorEmail);
				
			int x = getlength(body.toString(),
					CheckNumNewFooter());
		     
		     if(x>550){
					
					StringBuilder body1 = new StringBuilder();
					body1.append("In case of any sales inquiries please contact ");
					body1.append(App_SupervisorName);
					
					
					StringBuilder body2 = new StringBuilder();
					body2.append("Phone:");
					body2.append(App_SupervisorMobile);
					body2.append("Email:");
					body2.append(App_SupervisorEmail);
					
					canvas.drawText( body1.toString() , 60, replaceval,CheckNumNewFooter());
					replaceval=replaceval+20;
					canvas.drawText( body2.toString() , 60, replaceval,CheckNumNewFooter());
					
					
				}else{
				
					
					canvas.drawText( body.toString() , 60, replaceval,CheckNumNewFooter());
				}
			
			StringBuilder body1 = new StringBuilder();

			body1.append("In case of any financial inquiries please contact ");
			body1.append(App_FinanceManagerName);
			body1.append(", Phone:");
			body1.append(App_FinanceManagerMobile);
			body1.append(", Email:");
			body1.append(App_FinanceManagerEmail);

			int x1 = getlength(body1.toString(),
					CheckNumNewFooter());
			// The finance line sits 25 px below the last sales-inquiry line.
			replaceval=replaceval+25;

			Log.d("Sales Print", "Line length "+x);
			Log.d("Sales Print", "Line length1 "+x1);
			
			if(x1>550){
				
				StringBuilder body2 = new StringBuilder();
				body2.append("In case of any financial inquiries please contact ");
				body2.append(App_FinanceManagerName);
				
				
				StringBuilder body3 = new StringBuilder();
				body3.append("Phone:");
				body3.append(App_FinanceManagerMobile);
				body3.append("Email:");
				body3.append(App_FinanceManagerEmail);
				
				canvas.drawText( body2.toString() , 60, replaceval,CheckNumNewFooter());;
				replaceval=replaceval+20;
				canvas.drawText( body3.toString() , 60, replaceval,CheckNumNewFooter());
				
				
			}else
			{
				canvas.drawText( body1.toString() , 60, replaceval,CheckNumNewFooter());
			}
					
		
			// The website is placed near the top, beside the header, regardless of how long the
			// body ran.
			if(print.equalsIgnoreCase("copy"))
			{
			
				canvas.drawText(website,  390, lengthcopy+110, checkNum());
			}else
	        {
			canvas.drawText(website,  390, 120, checkNum());
			
	        }
			
			replaceval= replaceval+60;
			
			// Net 5 px below the finance footer, since 60 is added and 55 taken off.
			// printSignatureRecept receives the canvas and this y.
			int signturint= replaceval-55;
			 final String[] asAuto = this.printSignatureRecept("Salesman Signature","Customer Signature",salesmansignature,clintsignature,canvas,signturint);
	          
	            
	            // Returned signature labels are drawn at x=10, starting 20 px lower and 10 px
	            // apart. The final y is the value returned.
	            for (int i = 0; i < asAuto.length; i++) {	               
	                canvas.drawText(asAuto[i], 10, signturint+20, getPaintObjSigNew());
	                signturint=signturint+10;
	            }
	       lastyval = signturint;

		} catch (Exception e) {
			e.printStackTrace();
			lastyval=0;
		}

		return lastyval;

	}

}
