/*
 * On a received broadcast, stamps the last sync time as now, disables enabled alarms whose next
 * time has already passed, and then cancels and reschedules all alarms and reminders. The alarm
 * pass and its save come before the rescheduling, so alarms disabled here are already in their new
 * state when scheduling runs.
 */
package cz.fendezo.mibandtools.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import l1111lll11llll1ll1l1ll1l1lll1l11ll1l1l11l11ll11111l1ll111l1lllll11llllll1111l1llllll11111111l1lll11l1111l1llll1lllllllllll1ll1111lll1l1l1111l1ll11ll1lll11ll111ll11ll1l1llll1lll1l1ll1llll1l11l11l1l11lll11l1l1ll11l11l1l111l1lll1ll1llll1ll1ll1l11l1l1lll11lll.ReminderScheduler;

import l1ll11l11l111111l1111ll1l1l1lll1lll1llllll11llll1ll1l1ll11l1111llllllllll1111l11l1l1llll1l1ll1l1llll1lll111111l1l1111111llll1lllllll1111llllllll111l1lll11llll11l1l111l1l1lll1l1l11lll11ll1ll1l11l11111l1l1llllll1lllll11l1l1llll11ll11ll1111l1l111l111l11ll111.ReminderHelper;

import scheduling.Alarm;

import settings.AppSettings;

public class MiBandBootCompletedReceiver extends BroadcastReceiver {
    @Override 
    public void onReceive(Context context, Intent intent) {
        // 1. reset the lastSync to system current time
        AppSettings.getInstance().setLastSyncTime(System.currentTimeMillis());
        AppSettings.getInstance().save();

        // 2. disable enabled alarms whose time has already passed
        if (AppSettings.getInstance().getAlarmQueue() != null) {
            for (Alarm alarm : AppSettings.getInstance().getAlarmQueue()) {
                // Null entries are skipped, and an alarm whose next time equals the current time
                // counts as passed.
                if (alarm != null && alarm.isEnabled() && System.currentTimeMillis() >= alarm.getNextTime()) {
                    alarm.setEnabled(false);
                }
            }
            // Saved once after the loop, covering every alarm changed in it; when the queue is
            // null this save is skipped.
            AppSettings.getInstance().save();
        }

        // Cancel and reschedule alarms and reminders
        Alarm.cancelAll(context);
        Alarm.scheduleAll(context);
        ReminderHelper.cancelReminders(context);
        ReminderScheduler.getInstance(context).scheduleNext();
    }
}
