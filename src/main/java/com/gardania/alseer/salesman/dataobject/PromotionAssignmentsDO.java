/*
 * Links a promotion to a code with an assignment type, an exclusion flag and a target amount, all
 * strings starting empty.
 */
package com.gardania.alseer.salesman.dataobject;

public class PromotionAssignmentsDO extends BaseComparableDO {

	public String PromotionAssignmentId = "";
	public String PromotionId = "";
	public String Code = "";
	public String AssignmentType = "";
	public String IsExcluded = "";
	public String TargetAmount = "";

}
