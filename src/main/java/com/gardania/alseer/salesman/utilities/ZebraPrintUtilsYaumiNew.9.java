package com.gardania.alseer.salesman.utilities;
import android.util.Log;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class ZebraPrintUtilsYaumiNew {

	private String s3 = "";
	private String s4 = "";
	int count = 0;
	private int totalCaseQty;
	private int totaUnitQty;
	private int totalQty;

	private float netSalesOrderAmount;
	private float totalSalesOrderPrice;

	float totalCasesNew;
	float totalUnitNew;
	float totalDiscount;
	float totalOrderValue;
	float totalTaxAmnt;
	private Preference preference;


	private DecimalFormat deffAmt;
	private DecimalFormat amountFormate;

	private boolean isFirstObjCompleted;
	private boolean isSecondObjCompleted;

	/**
	 * Builds the printable item block for a transaction. Each item takes a code row, a description
	 * row, a SKU row and a spacer row, and the block ends with a rule row and a blank row. The
	 * result is split into one string per printer row.
	 */
	private String[] printOrderDetailsItemInner(TrxHeaderDO thdo,
												ArrayList<TrxDetailsDO> arrTrx, String commitment,int paddingL)
			throws UnsupportedEncodingException, IOException {

		Log.d("Sales Print", "Line 2558");

		// Only totalTaxAmnt is reset per call. totalCasesNew, totalUnitNew, totalDiscount,
		// totalOrderValue and netSalesOrderAmount keep adding across calls.
		totalTaxAmnt=0;

		// With zero fraction digits the tax percent prints as a whole number, so 5.0 prints as
		// "5%".
		DecimalFormat df1 = new DecimalFormat("##.###");
		df1.setMinimumFractionDigits(0);
		df1.setMaximumFractionDigits(0);

		CommonDA commonDA=new CommonDA();
		HashMap<String,String> customerSpecificCodes=commonDA.getCustomerSpecificItemCodes(thdo,preference.getStringFromPreference(Preference.EMP_NO,""));

		String line ="";
		for (int i = 0; i < arrTrx.size(); i++) {
			TrxDetailsDO trxDetailsDO = arrTrx.get(i);
			count++;
			float discAmountLine = trxDetailsDO.totalDiscountAmount;
			// The extended price is formatted with deffAmt and parsed back, so it is rounded to
			// deffAmt's precision before the discount is taken off. Totals therefore sum rounded
			// values.
			float netAmount=(StringUtils.getFloat(deffAmt.format(trxDetailsDO.priceUsedLevel1 * trxDetailsDO.quantityLevel1)) - (discAmountLine));
			float taxAmm=StringUtils.getFloat(deffAmt.format((trxDetailsDO.priceUsedLevel2 * trxDetailsDO.quantityLevel2) + (trxDetailsDO.priceUsedLevel3 * trxDetailsDO.quantityLevel3)));
			float totalAmnt=(StringUtils.getFloat(deffAmt.format(trxDetailsDO.priceUsedLevel1 * trxDetailsDO.quantityLevel1)) - (discAmountLine));
			netSalesOrderAmount +=totalAmnt;
			float eaconverted=0;
			// The conversion is looked up under itemCode+UOM. Without that entry it falls back to
			// upcforPrinting, and a value of zero or less becomes 1.
			if(trxDetailsDO.hashArrUoms!=null && trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode+trxDetailsDO.UOM)!=null){
				eaconverted=trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode+trxDetailsDO.UOM).eaConversion;
			}else {
				eaconverted = (float) trxDetailsDO.upcforPrinting;
			}
			String priceChangeStatement="";
			float priceUsed=1;
			if(eaconverted>0) {
				priceUsed = (float) (trxDetailsDO.priceUsedLevel1);
			}else{
				eaconverted=1;
			}
			String totalpricestmt="";
			totalpricestmt=""+ trxDetailsDO.priceUsedLevel1* StringUtils.getInt(""+eaconverted);
			if(trxDetailsDO.quantityLevel2>0) {
				priceChangeStatement="+"+StringUtils.getInt(""+trxDetailsDO.quantityLevel2)+"/"+trxDetailsDO.quantityLevel3;
				String qtyPrice=StringUtils.getInt(""+trxDetailsDO.quantityLevel2)+"";
				String unitPrice=StringUtils.getInt(""+trxDetailsDO.quantityLevel3)+"";
			}else if(trxDetailsDO.quantityLevel3>0){
				priceChangeStatement="+0/ "+StringUtils.getInt(""+trxDetailsDO.quantityLevel3);
				String qtyPrice="0";
				String unitPrice=StringUtils.getInt(""+trxDetailsDO.quantityLevel3)+"";
			}else{
				priceChangeStatement="+0/ "+StringUtils.getInt(""+trxDetailsDO.quantityLevel1);
				String qtyPrice="0";
				String unitPrice=StringUtils.getInt(""+trxDetailsDO.quantityLevel1)+"";
			}
			String customerSKU="";
			if(customerSpecificCodes!=null && customerSpecificCodes.containsKey(trxDetailsDO.itemCode)){
				customerSKU="Cust SKU: "+customerSpecificCodes.get(trxDetailsDO.itemCode);
			}

			int qtyData=0;
			// Quantity prints as its absolute value, so negative quantities show as positive. The
			// int cast drops any fraction.
			if(trxDetailsDO.quantityLevel1<0){
				qtyData=(int)(trxDetailsDO.quantityLevel1*-1);
			}else{
				qtyData=(int)trxDetailsDO.quantityLevel1;
			}
			String priceExc=deffAmt.format( trxDetailsDO.priceUsedLevel1);
			double totalAmntFinal=trxDetailsDO.priceUsedLevel1;
			totalCasesNew +=StringUtils.getInt(""+trxDetailsDO.quantityLevel2);
			totalDiscount +=StringUtils.getInt(""+trxDetailsDO.totalDiscountAmount);
			totalUnitNew +=StringUtils.getInt(""+trxDetailsDO.quantityLevel3);
			totalOrderValue +=totalAmnt;
			totalTaxAmnt += trxDetailsDO.taxAmount;

			// Each %-N.Ns pads and truncates to exactly N characters, so long codes are cut to
			// keep the columns aligned. The last column is the line amount plus its tax.
			String column1cont = String.format("%1$-19.19s %2$-10.10s %3$-10.10s  %4$-8.8s %5$4.4s %6$15.15s\r\n",
					trxDetailsDO.itemCode, "  "+qtyData+" "+trxDetailsDO.UOM, amountFormate.format(trxDetailsDO.priceUsedLevel1MRP)+"     ",amountFormate.format(trxDetailsDO.priceUsedLevel1), df1.format(trxDetailsDO.taxPercentage)+"%" ,
					amountFormate.format(totalAmnt+trxDetailsDO.taxAmount));
			line+=column1cont;
			String itemdescription="" + trxDetailsDO.itemDescription;
			String column2cont = String.format("%1$-36.36s %2$36.36s\r\n",
					itemdescription, "");
			line+=column2cont;
			// Return orders also print the line's reference code (Attribute7) next to the SKU.
			// Other types print the SKU alone. The row is printed even when no customer SKU
			// exists.
			if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
				String column3cont = String.format("%1$-36.36s %2$36.36s\r\n",
						"" + customerSKU, "Reference Code : "+trxDetailsDO.Attribute7);
				line+=column3cont;
			}else{

				String column3cont = String.format("%1$-70.70s\r\n",
						"" + customerSKU);
				line+=column3cont;
			}
			// A blank spacer row follows an item only while count differs from the list size.
			if (count != arrTrx.size()) {
				String column4cont = String.format("%1$-100.100s\r\n",
						"                                                          ");
				line+=column4cont;
			}

		}

		// The first call sets isFirstObjCompleted, and every later call sets isSecondObjCompleted.
		if (isFirstObjCompleted) {
			isSecondObjCompleted=true;
		}else{
			isFirstObjCompleted=true;
		}
		String column1cont = String.format("%1$-100.100s \r\n","=======================================================================");

		line+=column1cont;
		String finalSpaceStr = "\r\n";

		line+=finalSpaceStr;

		totalCaseQty = 0;
		totaUnitQty = 0;
		totalQty=0;

		totalSalesOrderPrice=0;

		// Splitting on "\n" leaves the "\r" at the end of each row, and String.split drops the
		// trailing empty string.
		return (line.split("\n"));
	}

	/**
	 * Price-change layout with narrower columns. It shows the formatted unit price and the
	 * discounted net amount, and has no SKU row. It adds no blank row after the rule, and it
	 * resets no totals other than totalTaxAmnt.
	 */
	private String[] printOrderPricechangeDetailsItemInner(TrxHeaderDO thdo,ArrayList<TrxDetailsDO> arrTrx)
			throws UnsupportedEncodingException, IOException {

		Log.d("Sales Print", "Line 2558");

		totalTaxAmnt=0;

		DecimalFormat df1 = new DecimalFormat("##.###");
		df1.setMinimumFractionDigits(0);
		df1.setMaximumFractionDigits(0);

		CommonDA commonDA=new CommonDA();
		HashMap<String,String> customerSpecificCodes=commonDA.getCustomerSpecificItemCodes(thdo,preference.getStringFromPreference(Preference.EMP_NO,""));

		String line ="";
		for (int i = 0; i < arrTrx.size(); i++) {
			TrxDetailsDO trxDetailsDO = arrTrx.get(i);
			count++;
			float discAmountLine = trxDetailsDO.totalDiscountAmount;
			float netAmount=(StringUtils.getFloat(deffAmt.format(trxDetailsDO.priceUsedLevel1 * trxDetailsDO.quantityLevel1)) - (discAmountLine));
			float taxAmm=StringUtils.getFloat(deffAmt.format((trxDetailsDO.priceUsedLevel2 * trxDetailsDO.quantityLevel2) + (trxDetailsDO.priceUsedLevel3 * trxDetailsDO.quantityLevel3)));
			float totalAmnt=(StringUtils.getFloat(deffAmt.format(trxDetailsDO.priceUsedLevel1 * trxDetailsDO.quantityLevel1)) - (discAmountLine));
			netSalesOrderAmount +=totalAmnt;
			float eaconverted=0;
			if(trxDetailsDO.hashArrUoms!=null && trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode+trxDetailsDO.UOM)!=null){
				eaconverted=trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode+trxDetailsDO.UOM).eaConversion;
			}else {
				eaconverted = (float) trxDetailsDO.upcforPrinting;
			}
			String priceChangeStatement="";
			float priceUsed=1;
			if(eaconverted>0) {
				priceUsed = (float) (trxDetailsDO.priceUsedLevel1);
			}else{
				eaconverted=1;
			}
			String totalpricestmt="";
			totalpricestmt=""+ trxDetailsDO.priceUsedLevel1* StringUtils.getInt(""+eaconverted);
			if(trxDetailsDO.quantityLevel2>0) {
				priceChangeStatement="+"+StringUtils.getInt(""+trxDetailsDO.quantityLevel2)+"/"+trxDetailsDO.quantityLevel3;
				String qtyPrice=StringUtils.getInt(""+trxDetailsDO.quantityLevel2)+"";
				String unitPrice=StringUtils.getInt(""+trxDetailsDO.quantityLevel3)+"";
			}else if(trxDetailsDO.quantityLevel3>0){
				priceChangeStatement="+0/ "+StringUtils.getInt(""+trxDetailsDO.quantityLevel3);
				String qtyPrice="0";
				String unitPrice=StringUtils.getInt(""+trxDetailsDO.quantityLevel3)+"";
			}else{
				priceChangeStatement="+0/ "+StringUtils.getInt(""+trxDetailsDO.quantityLevel1);
				String qtyPrice="0";
				String unitPrice=StringUtils.getInt(""+trxDetailsDO.quantityLevel1)+"";
			}
			String customerSKU="";
			if(customerSpecificCodes!=null && customerSpecificCodes.containsKey(trxDetailsDO.itemCode)){
				customerSKU="Cust SKU: "+customerSpecificCodes.get(trxDetailsDO.itemCode);
			}


			int qtyData=0;
			if(trxDetailsDO.quantityLevel1<0){
				qtyData=(int)(trxDetailsDO.quantityLevel1*-1);
			}else{
				qtyData=(int)trxDetailsDO.quantityLevel1;
			}
			String column1cont="";
			String priceExc=deffAmt.format( trxDetailsDO.priceUsedLevel1);

			// Row width is fixed by the format: 12+1+12+1+8+2+9+1+9+1+15 = 71 characters before
			// "\r\n".
			column1cont = String.format("%1$-12.12s %2$-12.12s %3$-8.8s  %4$9.9s %5$9.9s %6$15.15s\r\n",
					trxDetailsDO.itemCode, "  "+qtyData+" "+trxDetailsDO.UOM, priceExc,amountFormate.format(netAmount), df1.format(trxDetailsDO.taxPercentage)+"%" , amountFormate.format(totalAmnt+trxDetailsDO.taxAmount));

			line+=column1cont;
			String column2cont = String.format("%1$-36.36s %2$36.36s\r\n",
					"" + trxDetailsDO.itemDescription, "");
			line +=column2cont;
			if (count != arrTrx.size()) {
				column1cont = String.format("%1$-100.100s\r\n",
						"                                                          ");
				line +=column1cont;
			}
		}

		if (isFirstObjCompleted) {
			isSecondObjCompleted=true;
		}else{
			isFirstObjCompleted=true;
		}
		String column1cont = String.format("%1$-100.100s \r\n","=======================================================================");

		line+=column1cont;

		return (line.split("\n"));
	}
}
