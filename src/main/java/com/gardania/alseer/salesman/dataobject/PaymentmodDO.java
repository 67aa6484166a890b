/*
 * Describes a payment mode and filters the payment-mode codes returned by PaymentDetailDA into two
 * fixed lists, one for receiving payments and one for sales orders. Short codes and internal codes
 * are separate constant sets, but several internal codes repeat a short code's value, so the
 * filters guard against adding the same string twice. Each filter call builds a new list from a
 * new data-access query, so the result reflects the stored data at call time. The result keeps the
 * order of the checks, not the order of the source list.
 */
package com.gardania.alseer.salesman.dataobject;

import com.gardania.alseer.salesman.dataaccesslayer.PaymentDetailDA;

import java.util.ArrayList;

public class PaymentmodDO extends BaseObject {

	/**
	 * Short payment-mode codes; both filters test the stored types against these first.
	 */
	public static final String PAYMENT_MODE_CS = "CS"; //Cash
	public static final String PAYMENT_MODE_CR = "CR"; //Card
	public static final String PAYMENT_MODE_CRS = "CRS"; //Credit Sale
	public static final String PAYMENT_MODE_CN = "CN";  //Credit Note
	public static final String PAYMENT_MODE_NKLM = "NKLM"; //Sampling
	public static final String PAYMENT_MODE_PRCV = "PRCV"; //Receive Product
	public static final String PAYMENT_MODE_SAMDF = "SAMDF"; //Damage
	public static final String PAYMENT_MODE_CHQ = "CHQ"; //Cheque
	public static final String PAYMENT_MODE_ONACCOUNT = "ONACCOUNT"; //On Account

	

	/**
	 * Internal codes: cash and cheque use different strings (CASH, CHEQUE), while CR, CRS, CN,
	 * NKLM, PRCV and SAMDF repeat the short code exactly.
	 */
	public static final String PAYMENT_MODE_CS_INTERNALCODE = "CASH"; //Cash
	public static final String PAYMENT_MODE_ON_INTERNALCODE = "ONLINE"; //Online
	public static final String PAYMENT_MODE_POS_INTERNALCODE = "POS"; //POS
	public static final String PAYMENT_MODE_CR_INTERNALCODE = "CR"; //Card
	public static final String PAYMENT_MODE_CRS_INTERNALCODE = "CRS"; //Credit Sale
	public static final String PAYMENT_MODE_CN_INTERNALCODE = "CN";  //Credit Note
	public static final String PAYMENT_MODE_NKLM_INTERNALCODE = "NKLM"; //Sampling
	public static final String PAYMENT_MODE_PRCV_INTERNALCODE = "PRCV"; //Receive Product
	public static final String PAYMENT_MODE_SAMDF_INTERNALCODE = "SAMDF"; //Damage
	public static final String PAYMENT_MODE_CHQ_INTERNALCODE = "CHEQUE"; //Cheque

	
	
	public long paymentmodeId;
	public String paymentmodeCode;
	public String description;
	public String internalCode;
	public boolean isActive;
	
	/**
	 * Keeps only cash, cheque and card codes, in either form. Example: stored types [CHEQUE, CS,
	 * CR] give [CS, CR, CHEQUE], because CS and CR match their short codes, CASH is absent, CHEQUE
	 * matches its internal code, and the last check skips CR as already present.
	 */
	public ArrayList<String> getPaymentModeTypeFromReceivePayment(){
		ArrayList<String> vecPaymentModes = new ArrayList<String>();
		
		// Each code is added at most once however often it occurs here, and an empty stored list
		// gives an empty result.
		ArrayList<String> vecPaymentType = new PaymentDetailDA().getPaymentModeType();
		
		if(vecPaymentType.contains(PAYMENT_MODE_CS)){
			vecPaymentModes.add(PAYMENT_MODE_CS);
		}
		
		if(vecPaymentType.contains(PAYMENT_MODE_CHQ)){
			vecPaymentModes.add(PAYMENT_MODE_CHQ);
		}
		
		if(vecPaymentType.contains(PAYMENT_MODE_CR)){
			vecPaymentModes.add(PAYMENT_MODE_CR);
		}
		
		if(vecPaymentType.contains(PAYMENT_MODE_CS_INTERNALCODE)){
			vecPaymentModes.add(PAYMENT_MODE_CS_INTERNALCODE);
		}
		
		if(vecPaymentType.contains(PAYMENT_MODE_CHQ_INTERNALCODE)){
			vecPaymentModes.add(PAYMENT_MODE_CHQ_INTERNALCODE);
		}
		
		// The guard is needed because the card internal code equals "CR", which the short-code
		// check above may already have added.
		if(vecPaymentType.contains(PAYMENT_MODE_CR_INTERNALCODE) && !vecPaymentModes.contains(PAYMENT_MODE_CR_INTERNALCODE)){
			vecPaymentModes.add(PAYMENT_MODE_CR_INTERNALCODE);
		}
		
		return vecPaymentModes;
	}
	
	/**
	 * Keeps only damage, sampling, receive-product, credit-sale and credit-note codes, in that
	 * order. Example: stored types [CN, SAMDF] give [SAMDF, CN].
	 */
	public ArrayList<String> getPaymentModeTypeFromSalesOrder(){
		ArrayList<String> vecPaymentModes = new ArrayList<String>();
		
		ArrayList<String> vecPaymentType = new PaymentDetailDA().getPaymentModeType();
		if(vecPaymentType.contains(PAYMENT_MODE_SAMDF)){
			vecPaymentModes.add(PAYMENT_MODE_SAMDF);
		}
		
		if(vecPaymentType.contains(PAYMENT_MODE_NKLM)){
			vecPaymentModes.add(PAYMENT_MODE_NKLM);
		}
		
		if(vecPaymentType.contains(PAYMENT_MODE_PRCV)){
			vecPaymentModes.add(PAYMENT_MODE_PRCV);
		}
		
		if(vecPaymentType.contains(PAYMENT_MODE_CRS)){
			vecPaymentModes.add(PAYMENT_MODE_CRS);
		}
		
		if(vecPaymentType.contains(PAYMENT_MODE_CN)){
			vecPaymentModes.add(PAYMENT_MODE_CN);
		}
		
		// The internal codes here have the same values as the codes above, so a code already added
		// is not added again.
		if(vecPaymentType.contains(PAYMENT_MODE_SAMDF_INTERNALCODE) && !vecPaymentModes.contains(PAYMENT_MODE_SAMDF_INTERNALCODE)){
			vecPaymentModes.add(PAYMENT_MODE_SAMDF_INTERNALCODE);
		}
		
		if(vecPaymentType.contains(PAYMENT_MODE_NKLM_INTERNALCODE) && !vecPaymentModes.contains(PAYMENT_MODE_NKLM_INTERNALCODE)){
			vecPaymentModes.add(PAYMENT_MODE_NKLM_INTERNALCODE);
		}
		
		if(vecPaymentType.contains(PAYMENT_MODE_PRCV_INTERNALCODE) && !vecPaymentModes.contains(PAYMENT_MODE_PRCV_INTERNALCODE)){
			vecPaymentModes.add(PAYMENT_MODE_PRCV_INTERNALCODE);
		}
		
		if(vecPaymentType.contains(PAYMENT_MODE_CRS_INTERNALCODE) && !vecPaymentModes.contains(PAYMENT_MODE_CRS_INTERNALCODE)){
			vecPaymentModes.add(PAYMENT_MODE_CRS_INTERNALCODE);
		}
		
		if(vecPaymentType.contains(PAYMENT_MODE_CN_INTERNALCODE) && !vecPaymentModes.contains(PAYMENT_MODE_CN_INTERNALCODE)){
			vecPaymentModes.add(PAYMENT_MODE_CN_INTERNALCODE);
		}
		
		return vecPaymentModes;
	}
	
}
