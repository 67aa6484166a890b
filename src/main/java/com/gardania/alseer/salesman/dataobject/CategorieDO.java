/*
 * Describes a product category with ids, names in two languages, an icon as text and as an int,
 * parent name and code, and three completion flags that all start false.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class CategorieDO implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    public String CategoryId = "";
    public String CategoryName = "";
    public String CategoryName_ar = "";
    public String CategoryIcon = "";
    public int CategoryIconNew =0;
    public String CategoryparentName = "";
    public String CategoryparentCode = "";
    public boolean isDone = false;
    public boolean isBackStoreDone = false;
    public boolean isCaptureDone = false;
}
