/*
 * Holds a market report header with its detail rows, signatures, site and user fields, plus static
 * accessors for the module name and the two upload status codes.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.Vector;

public class MarketReportHeaderDO extends BaseObject implements Cloneable {
    /**
     * Has no initialiser, so it stays null until a caller assigns a vector of detail rows.
     */
    public Vector<MarketReportDetailsDO> vecsMarketReportDetailDO;
    public String MarketReportId = "",
            DisplayName = "",
            SiteId = "",
            SiteName = "",
            CompanyName = "",
            Notes = "",
            ClientSignature = "",
            SalesmanSignature = "",
            ClientSignatureName = "",
            SalesmanSignatureName = "",
            Date = "",
            UserID = "";
    /**
     * Starts at 0, which matches neither getError() (-100) nor getUploaded() (100).
     */
    public int Status = 0;

    /**
     * Returns null when the superclass clone throws, since the exception is dropped.
     */
    @Override
    public Object clone() {
        Object objectClone = null;

        try {
            objectClone = super.clone();
        } catch (Exception e) {
        }

        return objectClone;
    }

    private static final String MODULE = "MarketReport";

    public static final String getModule() {
        return MODULE;
    }

    private static final int STATUS_ERROR_WHILE_UPLOADING = -100;

    public static final int getError() {
        return STATUS_ERROR_WHILE_UPLOADING;
    }

    private static final int STATUS_UPLOADED = 100;

    public static final int getUploaded() {
        return STATUS_UPLOADED;
    }

    private static final long serialVersionUID = 1L;
}
