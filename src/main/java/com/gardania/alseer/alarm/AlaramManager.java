/*
 * Schedules a daily repeating wake-up alarm that broadcasts to ReminderReciever at a given "HH:mm"
 * time. saveMorningReminder forwards to setRecurringAlarm, which sets today's date to that hour
 * and minute and registers an inexact repeating alarm with the system AlarmManager fetched in the
 * constructor.
 */
package com.gardania.alseer.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Calendar;

public class AlaramManager {
    private AlarmManager mAlarmManager;
    private Context context;


    public AlaramManager(Context context) {
        this.context = context;
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public void saveMorningReminder(String time) {
        setRecurringAlarm(time);
    }

    private void setRecurringAlarm(String time) {
        Calendar updateTime = Calendar.getInstance();
        updateTime.setTimeInMillis(System.currentTimeMillis());
        // time must contain a colon; seconds and milliseconds keep their current values since only
        // hour and minute are set.
        updateTime.set(Calendar.HOUR_OF_DAY, StringUtils.getInt(time.split(":")[0]));
        updateTime.set(Calendar.MINUTE, StringUtils.getInt(time.split(":")[1]));
        // Only the time equal to ALARM_TIME_LOAD_NEW_REQ_1 gets code 1; every other time shares
        // code 2, so scheduling another such time replaces the earlier alarm for that
        // PendingIntent.
        int REQUEST_CODE = time.equalsIgnoreCase(AppConstants.ALARM_TIME_LOAD_NEW_REQ_1) ?
                AppConstants.ALARM_TIME_REQ_CODE1 : AppConstants.ALARM_TIME_REQ_CODE2;
        Intent notificationIntent = new Intent(context, ReminderReciever.class);
        PendingIntent notificationPendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, notificationIntent, 0);
        // If the time has already passed today, the first trigger lies in the past and
        // AlarmManager fires it promptly.
        mAlarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                updateTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, notificationPendingIntent);
    }

}
