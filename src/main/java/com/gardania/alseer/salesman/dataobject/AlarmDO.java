/*
 * Holds one medicine schedule entry: IDs, name, take time and date, diease and dosage text, and a
 * Calendar that starts as null.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.Calendar;

public class AlarmDO {

	public String medicineId = "";
	public String medicineName = "";
	public String medicineTakeTime = "";
	public String medicineTakeDate = "";
	public String medicineScheduleId = "";
	public String diease = "";
	public String dosage = "";
	public Calendar calendar;
}
