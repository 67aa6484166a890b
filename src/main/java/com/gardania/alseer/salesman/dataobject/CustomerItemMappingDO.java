/*
 * Serializable mapping from a customer's own article code to SAPArticleCode within a sales org,
 * with an item description.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class CustomerItemMappingDO implements Serializable {

    private static final long serialVersionUID = 1L;

    public String SAPArticleCode     ="";
    public String CustomerCode       ="";
    public String CustomerArticleCode      ="";
    public String ItemDescription      ="";
    public String SalesOrgCode      ="";

}
