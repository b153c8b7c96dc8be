/*
 * Drives the keypad setup and background paths under Robolectric: the setup screen, the check
 * task, the photo notification service and the boot chain. Two helpers act as the system. One puts
 * the keypad in the enabled input-method list and the other makes it the default, so each test can
 * flip those states between calls. Background work is never left to timers: each test cancels the
 * task or service timer it gets and calls run() or showNotification() itself. Any test that
 * overrides the AsyncTask executor depends on tearDown to undo it.
 */
package com.ixrivel.indicmalyalamkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.Timer;
import java.util.concurrent.Executor;

import unnamed.AppSettings;
import unnamed.DictionaryLoadTask;
import unnamed.KeyboardCheckTask;

@RunWith(RobolectricTestRunner.class)
public class KeypadSetupTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // overrideExecutor in the boot test swaps the shadow's executor for every later AsyncTask;
        // reset puts the default back so other tests do not run their tasks inline.
        ShadowPausedAsyncTask.reset();
    }

    /** The system's part: the user ticks the keypad in the input-method settings. */
    private void enableKeypad() {
        // Only the enabled list is set, not the default method, so code that checks both sees an
        // enabled keypad that is not yet selected.
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(
                Collections.singletonList(new InputMethodInfo(app.getPackageName(), HindiKeypad.class.getName(), "Keypad", null)));
    }

    /** The system's part: the user picks the keypad as the default input method. */
    private void selectKeypad() {
        // The default input method is stored as a flattened ComponentName ("package/class"), so
        // the code under test must compare it in that form.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                new ComponentName(app, HindiKeypad.class).flattenToString());
    }

    @Test
    public void enablingThenSelectingTheKeypadClosesTheScreenWithOk() {
        // setup() takes the screen through create, start and resume, so both buttons already
        // reflect the current input-method state.
        SetKeypadKeyBoardActivityGreen screen = Robolectric.buildActivity(SetKeypadKeyBoardActivityGreen.class).setup().get();
        assertTrue(screen.enableKeyboardButton.isEnabled());
        screen.enableKeyboardButton.performClick();
        screen.checkTask.cancel(); // the test runs the check itself below
        // getNextStartedActivity pops from a queue on the application, so each assertion consumes
        // exactly one recorded start.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        enableKeypad();
        // With the keypad now enabled, one synchronous run() of the check is enough for it to
        // bring the setup screen back to the front.
        new KeyboardCheckTask(app, true).run();
        assertEquals(SetKeypadKeyBoardActivityGreen.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Returning focus is what makes the screen re-read the input-method state: enable turns
        // off and set turns on.
        screen.onWindowFocusChanged(true);
        assertFalse(screen.enableKeyboardButton.isEnabled());
        assertTrue(screen.setKeyboardButton.isEnabled());
        screen.setKeyboardButton.performClick();

        selectKeypad();
        // With the keypad both enabled and default, the next focus change ends the flow by
        // finishing with RESULT_OK.
        screen.onWindowFocusChanged(true);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void leavingTheScreenStopsItOnce() {
        // A one-element array acts as a counter the lambda can change, since captured locals must
        // be effectively final.
        int[] stops = {0};
        // A dynamic proxy implements every callback of the interface; only onActivityStopped is
        // counted, and null is a valid return because all of them are void.
        app.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {Application.ActivityLifecycleCallbacks.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onActivityStopped")) stops[0]++;
                    return null;
                }));
        // Exactly one stop must be seen after pause() then stop(), so nothing in the screen's own
        // pause or stop may stop it a second time.
        Robolectric.buildActivity(SetKeypadKeyBoardActivityGreen.class).setup().pause().stop();
        assertEquals(1, stops[0]);
    }

    @Test
    public void checkTaskWaitsUntilTheKeypadIsEnabledThenReopensTheScreenAndStops() {
        KeyboardCheckTask task = new KeyboardCheckTask(app, true);
        // A daemon timer with an hour's delay puts the task in the scheduled state without it
        // firing during the test, which lets cancel() report later whether the task already
        // cancelled itself.
        Timer timer = new Timer(true);
        timer.schedule(task, 3600000L);
        task.run();
        // Before the keypad is enabled a run must start nothing, so the task just waits for the
        // next tick.
        assertNull(shadowOf(app).getNextStartedActivity());

        enableKeypad();
        task.run();
        Intent reopened = shadowOf(app).getNextStartedActivity();
        // The task starts the screen from the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((reopened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // TimerTask.cancel() returns false when the task was already cancelled, which proves the
        // successful run stopped further polling.
        assertFalse("the task has cancelled itself", task.cancel());
        // The timer's thread is stopped so it does not outlive the test.
        timer.cancel();
    }

    @Test
    public void photoNotificationWaitsForAnEnabledDefaultKeypadThenPostsAndSetsTheDailyAlarm() {
        ShowPhotoNotification service = Robolectric.setupService(ShowPhotoNotification.class);
        service.notificationTask.cancel(); // the test polls by hand
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // An enabled but non-default keypad must not post the notification.
        enableKeypad();
        service.showNotification();
        assertNull(shadowOf(nm).getNotification(AppSettings.photoNotificationId));

        selectKeypad();
        service.showNotification();
        Notification posted = shadowOf(nm).getNotification(AppSettings.photoNotificationId);
        // getSavedIntent exposes the intent wrapped in the notification's PendingIntent, so the
        // tap target and its extra can be checked.
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(ImagesActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("NotificationFlg", false));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The posted notification also schedules a repeating alarm with a one-day interval.
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms).getNextScheduledAlarm().interval);
    }

    @Test
    public void bootStartsBootActivityWhichStartsTheCopyServiceLoadsWordsAndFinishes() {
        // Running each Runnable on the calling thread makes AsyncTask background work finish
        // synchronously, so the dictionary is loaded before the asserts.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            public void execute(Runnable r) { r.run(); }
        });
        new BootReceiverOne().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent boot = shadowOf(app).getNextStartedActivity();
        assertEquals(BootActivity.class.getName(), boot.getComponent().getClassName());
        // The receiver has no activity context, so the start needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((boot.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Only create() is called; idling the main looper afterwards runs the posted work that
        // starts the service and finishes the activity.
        BootActivity activity = Robolectric.buildActivity(BootActivity.class, boot).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CopyListener.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(DictionaryLoadTask.words.contains("hello")); // English on a first run
    }
}
