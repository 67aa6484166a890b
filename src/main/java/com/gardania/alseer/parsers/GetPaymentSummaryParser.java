/*
 * Turns a payment-details sync response, read by SAX, into payment header objects and stores them
 * in one batch. Each header carries its own vector of details and its own vector of invoices. An
 * integer parsingScope tells startElement and endElement which object the next closing tag belongs
 * to, so a tag name used in several sections, such as Amount or Status, lands on the right object.
 * startElement opens scopes and creates objects, characters gathers text into currentValue, and
 * endElement copies that text into fields, attaches finished objects and steps back out of scopes.
 * When the PaymentHeaders list closes, insertPaymentSummary hands all collected headers to
 * PaymentSummeryDA.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.PaymentSummeryDA;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PaymentInvoiceDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.ArrayList;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetPaymentSummaryParser extends BaseHandler 
{  
	/**
	 * Created when PaymentHeaders opens and null until then, which is why insertPaymentSummary
	 * checks for null. A header is appended only when its PaymentHeaderDco element closes.
	 */
	private ArrayList<PaymentHeaderDO> arrPaymentHeaderDOs=null;
	/**
	 * The header being filled. Detail and invoice vectors are attached to it while the nested
	 * scopes are open, so it must already exist when objPaymentDetails or objPaymentInvoices
	 * opens.
	 */
	private PaymentHeaderDO paymentHeaderDO;
	private PaymentDetailDO paymentDetailsDO;
	private PaymentInvoiceDO paymentInvoiceDO;
	
    /**
     * Scope values are header fields, the nested details list, the nested invoices list, and the
     * server block that is skipped until ModifiedTime closes. INVALID means outside any known
     * section.
     */
    private final int PARSING_SCOPE_PAYMENT_HEADER = 1;
    private final int PARSING_SCOPE_OBJ_PAYMENT_DETAILS = 2;
    private final int PARSING_SCOPE_OBJ_PAYMENT_INVOICE= 3;
    private final int PARSING_SCOPE_SERVER= 4;
    private final int PARSING_SCOPE_INVALID = -1;
    private int parsingScope = PARSING_SCOPE_INVALID;
    private String empNo;
    
    public GetPaymentSummaryParser(Context context,String empNo) {
        super(context);
        this.empNo = empNo;
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes attr) throws SAXException {
    	// Only the current scope decides which opening tags are recognised; for example, a
    	// PaymentDetailDco opened while in header scope creates nothing.
    	switch (parsingScope) {
    		
			case PARSING_SCOPE_INVALID:
	            // From outside any section, GetPaymentDetailsSync enters the server block and
	            // PaymentHeaders starts a fresh header list.
	            if (localName.equalsIgnoreCase("GetPaymentDetailsSync")) {
	                parsingScope = PARSING_SCOPE_SERVER;
	            }
	            else if (localName.equalsIgnoreCase("PaymentHeaders")) {
	            	arrPaymentHeaderDOs = new ArrayList<PaymentHeaderDO>();
	            	parsingScope = PARSING_SCOPE_PAYMENT_HEADER;
	            }
	            break;
			case PARSING_SCOPE_PAYMENT_HEADER:
	            if (localName.equalsIgnoreCase("PaymentHeaderDco")) 
	            	paymentHeaderDO = new PaymentHeaderDO();
	             
	            else if(localName.equalsIgnoreCase("objPaymentDetails"))
	            {
	            	// Each header gets its own vector, so the details of one header never mix with
	            	// another's.
	            	paymentHeaderDO.vecPaymentDetails = new Vector<PaymentDetailDO>();
	            	parsingScope = PARSING_SCOPE_OBJ_PAYMENT_DETAILS;
	            }
	           else if(localName.equalsIgnoreCase("objPaymentInvoices"))
	           {
	            	paymentHeaderDO.vecPaymentInvoices = new Vector<PaymentInvoiceDO>();
	            	parsingScope = PARSING_SCOPE_OBJ_PAYMENT_INVOICE;
	           }
	            break;
			case PARSING_SCOPE_OBJ_PAYMENT_DETAILS:
				if (localName.equalsIgnoreCase("PaymentDetailDco")) 
					paymentDetailsDO= new PaymentDetailDO();
				break;	
			case PARSING_SCOPE_OBJ_PAYMENT_INVOICE:
				if (localName.equalsIgnoreCase("PaymentInvoiceDco")) 
					paymentInvoiceDO= new PaymentInvoiceDO();
				break;	
		   default:
	            break;
    	}
        // This runs after the switch, so the tag that moves scope out of INVALID, such as
        // PaymentHeaders, already gets a fresh buffer. While scope is INVALID, the flag and buffer
        // are left as they were.
        if (parsingScope != PARSING_SCOPE_INVALID) {
            currentElement = true;
            currentValue = new StringBuilder();
        }
    }

    
    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
    	// Which field a closing tag fills depends on scope. A closing Amount sets the header
    	// amount in header scope, the detail Amount in details scope and the invoice Amount in
    	// invoices scope.
    	switch (parsingScope) {
			case PARSING_SCOPE_PAYMENT_HEADER:
				if(localName.equalsIgnoreCase("AppPaymentId"))
				{
					paymentHeaderDO.appPaymentId = currentValue.toString(); 
				}else if(localName.equalsIgnoreCase("ReceiptId"))
				{
					paymentHeaderDO.receiptId = currentValue.toString();
				}else if(localName.equalsIgnoreCase("PaymentDate"))
				{
					paymentHeaderDO.paymentDate = currentValue.toString();
				}else if(localName.equalsIgnoreCase("SiteId"))
				{
					paymentHeaderDO.siteId = currentValue.toString();
				}
				else if(localName.equalsIgnoreCase("RowStatus"))
				{
					paymentHeaderDO.rowStatus = currentValue.toString();
				}
				else if(localName.equalsIgnoreCase("EmpNo"))
				{
					paymentHeaderDO.empNo = currentValue.toString();
				}
				else if(localName.equalsIgnoreCase("Amount"))
				{
					paymentHeaderDO.amount = currentValue.toString();
				}
				else if(localName.equalsIgnoreCase("CurrencyCode"))
				{
					paymentHeaderDO.currencyCode = currentValue.toString();
				}
				else if(localName.equalsIgnoreCase("Rate"))
				{
					paymentHeaderDO.rate = currentValue.toString();
				}
				else if(localName.equalsIgnoreCase("VisitCode"))
				{
					paymentHeaderDO.visitCode = currentValue.toString();
				}
				else if(localName.equalsIgnoreCase("PaymentStatus"))
				{
					paymentHeaderDO.paymentStatus = currentValue.toString();
				}else if(localName.equalsIgnoreCase("CustomerSignature"))
				{
					paymentHeaderDO.customerSignature = currentValue.toString();
				}else if(localName.equalsIgnoreCase("Status"))
				{
					paymentHeaderDO.status = currentValue.toString();
				}
				else if(localName.equalsIgnoreCase("AppPayementHeaderId"))
				{
					paymentHeaderDO.appPayementHeaderId = currentValue.toString();
				}
				else if(localName.equalsIgnoreCase("PaymentType"))
				{
					paymentHeaderDO.paymentType = currentValue.toString();
				}
				else if(localName.equalsIgnoreCase("VehicleCode"))
				{
					// The VehicleCode tag fills the vehicleNo field.
					paymentHeaderDO.vehicleNo = currentValue.toString();
				}
				else if(localName.equalsIgnoreCase("SalesmanCode"))
				{
					paymentHeaderDO.salesmanCode = currentValue.toString();
				}
				else if(localName.equalsIgnoreCase("SalesOrgCode"))
				{
					paymentHeaderDO.salesOrgCode = currentValue.toString();
				}else if (localName.equalsIgnoreCase("Reason")) {
					 // The Reason tag fills partialReason.
					 paymentHeaderDO.partialReason = currentValue.toString();
				     
				}
				else if (localName.equalsIgnoreCase("PaymentHeaderDco")) {

					arrPaymentHeaderDOs.add(paymentHeaderDO);

					}else if (localName.equalsIgnoreCase("PaymentHeaders")) {

							// The whole list is written once, at the list's end. Scope then
							// returns to INVALID, so later tags are ignored until another known
							// section opens.
							insertPaymentSummary();
							parsingScope = PARSING_SCOPE_INVALID;

							}
				break;
			case PARSING_SCOPE_OBJ_PAYMENT_DETAILS:
				if (localName.equalsIgnoreCase("ReceiptNo")) {
					paymentDetailsDO.ReceiptNo = currentValue.toString();

				} else if (localName.equalsIgnoreCase("LineNo")) {
					paymentDetailsDO.LineNo = currentValue.toString();

				} else if (localName.equalsIgnoreCase("PaymentTypeCode")) {
					paymentDetailsDO.PaymentTypeCode = currentValue.toString();

				} else if (localName.equalsIgnoreCase("BankCode")) {
					paymentDetailsDO.BankCode = currentValue.toString();

				} else if (localName.equalsIgnoreCase("ChequeDate")) {
					paymentDetailsDO.ChequeDate = currentValue.toString();

				} else if (localName.equalsIgnoreCase("ChequeNo")) {
					paymentDetailsDO.ChequeNo = currentValue.toString();

				} else if (localName.equalsIgnoreCase("CCNo")) {
					paymentDetailsDO.CCNo = currentValue.toString();

				} else if (localName.equalsIgnoreCase("ImageUploadStatus")) {
					// This is the only field converted from text; StringUtils.getInt does the
					// conversion.
					paymentDetailsDO.imageUploadStatus=StringUtils.getInt(currentValue.toString());
				} 
				else if (localName.equalsIgnoreCase("CCExpiry")) {
					paymentDetailsDO.CCExpiry = currentValue.toString();

				} else if (localName.equalsIgnoreCase("PaymentStatus")) {
					paymentDetailsDO.PaymentStatus = currentValue.toString();

				} else if (localName.equalsIgnoreCase("PaymentNote")) {
					paymentDetailsDO.PaymentNote = currentValue.toString();

				} else if (localName.equalsIgnoreCase("UserDefinedBankName")) {
					 paymentDetailsDO.UserDefinedBankName = currentValue.toString();

				}else if (localName.equalsIgnoreCase("Status")) {
					paymentDetailsDO.Status = currentValue.toString();

				}else if (localName.equalsIgnoreCase("Amount")) {
					paymentDetailsDO.Amount = currentValue.toString();
					
				}else if (localName.equalsIgnoreCase("ChequeImagePath")) {
					paymentDetailsDO.ChequeImagePath = currentValue.toString();
				}
				else if (localName.equalsIgnoreCase("Branch")) {
					paymentDetailsDO.branchName = currentValue.toString();
						      
				}else if (localName.equalsIgnoreCase("PaymentDetailDco")) {
					// Attaches the detail to the most recently opened header. The header itself
					// joins the list later, when its PaymentHeaderDco closes.
					paymentHeaderDO.vecPaymentDetails.add(paymentDetailsDO);
						      
				}else if (localName.equalsIgnoreCase("objPaymentDetails")) {
					// Leaving the nested list returns to header scope, so the remaining header
					// fields are read into the header again.
					parsingScope = PARSING_SCOPE_PAYMENT_HEADER;
				}
				break;
			
			case PARSING_SCOPE_OBJ_PAYMENT_INVOICE:
			
				// Here ReceiptId fills the invoice; the same tag in header scope fills the
				// header's receiptId.
				if(localName.equalsIgnoreCase("ReceiptId")) {
						paymentInvoiceDO.ReceiptId = currentValue.toString(); 
				}
				else if (localName.equalsIgnoreCase("TrxCode")) {
					paymentInvoiceDO.TrxCode = currentValue.toString();
				}
				else if (localName.equalsIgnoreCase("TrxType")) {
					paymentInvoiceDO.TrxType = currentValue.toString();
				}
				else if (localName.equalsIgnoreCase("Amount")) {
					paymentInvoiceDO.Amount = currentValue.toString();
				}
				else if (localName.equalsIgnoreCase("CurrencyCode")) {
					paymentInvoiceDO.CurrencyCode = currentValue.toString();
				}
				else if (localName.equalsIgnoreCase("Rate")) {
					paymentInvoiceDO.Rate = currentValue.toString();
				}
				else if (localName.equalsIgnoreCase("PaymentStatus")) {
					paymentInvoiceDO.PaymentStatus = currentValue.toString();
				}
				else if (localName.equalsIgnoreCase("PaymentType")) {
					paymentInvoiceDO.PaymentType = currentValue.toString();
				}
				else if (localName.equalsIgnoreCase("CashDiscount")) {
					paymentInvoiceDO.CashDiscount = currentValue.toString();
				}
				else if (localName.equalsIgnoreCase("Invoicedate")) {
					// Matched ignoring case, so Invoicedate and InvoiceDate both fill invoiceDate.
					paymentInvoiceDO.invoiceDate = currentValue.toString();
	 				}
				else if (localName.equalsIgnoreCase("PaymentInvoiceDco")) {
				
					paymentHeaderDO.vecPaymentInvoices.add(paymentInvoiceDO);
					  }
					else if (localName.equalsIgnoreCase("objPaymentInvoices")) {
						parsingScope = PARSING_SCOPE_PAYMENT_HEADER;
					}
				
				break;
			case PARSING_SCOPE_SERVER:
				// Everything inside the server block is ignored until ModifiedTime closes, which
				// ends the block.
				if (localName.equalsIgnoreCase("ModifiedTime")) 
				{	            		
					parsingScope = PARSING_SCOPE_INVALID;
				}
				break;
			default:
				break;
		}
    }
    
	@Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // SAX may split one text node across several calls, so text is appended rather than
        // assigned.
        if (currentElement) {
            currentValue.append(new String(ch, start, length));
        }
    }
    
    private void insertPaymentSummary(){
    	
    	// Skips the data-access call when no PaymentHeaders list was seen (null) or when it held
    	// no closed PaymentHeaderDco (empty).
    	if(arrPaymentHeaderDOs!=null && arrPaymentHeaderDOs.size()>0){
    	    PaymentSummeryDA paymentSummeryDA=new PaymentSummeryDA();
    		paymentSummeryDA.insertPaymentSummary(arrPaymentHeaderDOs);
    		}
  	}

}
