/*
 * Holds one material group with id, name, ParentCode link, image and a Priority kept as text.
 */
package com.gardania.alseer.salesman.dataobject;

public class MaterialGroupDO extends BaseObject {
    public String MaterialGroupId = "";
    public String MaterialGroupName = "";
    public String ParentCode = "";
    public String MaterialGroupImage = "";
    public String Priority = "";
}
