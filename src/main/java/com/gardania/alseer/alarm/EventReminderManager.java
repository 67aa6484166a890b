/*
 * A started, unbound service that schedules a daily repeating wake-up alarm broadcasting to
 * ReminderReciever. Each start command reads an "HH:mm" string from the ALARM_TIME extra, sets
 * today's date to that hour and minute, picks a request code from the time, and registers the
 * alarm with AlarmManager. The service then stops itself, so it lives only for one command while
 * the alarm stays registered with the system.
 */
package com.gardania.alseer.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Calendar;

public class EventReminderManager extends Service {

    private AlarmManager mAlarmManager;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.errorLog("EventReminderManager", "onCreate");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.errorLog("EventReminderManager", "onStartCommand");
        // Fetched here rather than in onCreate; setReminder relies on this field, so calling it
        // before any start command finds it null.
        mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        setReminder(intent.getStringExtra(AppConstants.ALARM_TIME));
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * This method starts the reminder.
     */
    public void setReminder(String time) {
        Calendar updateTime = Calendar.getInstance();
        updateTime.set(Calendar.HOUR_OF_DAY, StringUtils.getInt(time.split(":")[0]));
        updateTime.set(Calendar.MINUTE, StringUtils.getInt(time.split(":")[1]));
        // Seconds are zeroed so the alarm fires at the start of the minute; milliseconds keep the
        // current value.
        updateTime.set(Calendar.SECOND, 0);
        // Only ALARM_TIME_LOAD_NEW_REQ_1 maps to code 1; all other times share code 2 and so
        // replace each other's alarm.
        int REQUEST_CODE = time.equalsIgnoreCase(AppConstants.ALARM_TIME_LOAD_NEW_REQ_1) ?
                AppConstants.ALARM_TIME_REQ_CODE1 : AppConstants.ALARM_TIME_REQ_CODE2;
        Intent intent1 = new Intent(this, ReminderReciever.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
                REQUEST_CODE, intent1, 134217730);
        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, updateTime.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
        // Stopping right after scheduling is enough because the alarm is held by AlarmManager, not
        // by this service.
        stopSelf();
    }

}
