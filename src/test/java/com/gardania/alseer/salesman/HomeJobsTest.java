package com.gardania.alseer.salesman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardania.alseer.salesman.dataaccesslayer.MessageDA;
import com.gardania.alseer.salesman.dataobject.MenuDO;
import com.gardania.alseer.salesman.menu.MenuClass;
import com.gardania.panasonic.R;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.Map;

/** The home screens, settings, reminder, push inbox, messages and chat, each from the login. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	/**
	 * Replaced before every test and stopped after it, so no server, store or screen carries over
	 * between tests.
	 */
	private Host host;

	@Before
	public void start() throws Exception {
		// Port 0 goes to StandInServer.start, and Host builds the app's server URL from
		// server.port(), not from this argument.
		host = new Host(0);
	}

	@After
	public void stop() {
		// Runs after failed tests too: it waits up to 30 s for the app's worker threads, stops the
		// server and turns a saved crash report into a failure.
		host.stop();
	}

	/** Logs in and returns the home once its loading is over. */
	static BaseActivity home(Host host, String user, String password) throws Exception {
		// login relaunches from the launcher and taps Login; it returns the login screen, not the
		// home.
		host.login(user, password);
		// next follows the activity the login started; if the login only showed a message, it
		// returns null and callers get null.
		BaseActivity home = (BaseActivity) host.next();
		// The pump's result is ignored: after 30 s the home is returned even if a dialog is still
		// showing.
		host.pump(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
		return home;
	}

	/** Opens the side menu of a screen, taps the entry and opens the screen it starts. */
	static Activity fromMenu(Host host, BaseActivity screen, MenuClass.MENUS entry) throws Exception {
		// llMenu is BaseActivity's menu button; the entries then sit in the lvDashBoard list.
		screen.llMenu.performClick();
		ListView menu = (ListView) screen.findViewById(R.id.lvDashBoard);
		// Entries are matched by their MenuDO's objMenu, so their position in the menu does not
		// matter; the row view comes fresh from the adapter for the click.
		for (int i = 0; i < menu.getAdapter().getCount(); i++)
			if (((MenuDO) menu.getAdapter().getItem(i)).objMenu == entry) {
				menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
				// The tap is expected to start an activity from this screen; if none was started,
				// open fails on the null intent.
				return host.open(shadowOf(screen).getNextStartedActivity());
			}
		// Reached only when no row carries the entry, so the failure names the missing entry.
		throw new AssertionError(entry + " is not in the menu");
	}

	private static String shown(Activity screen) {
		// Every visible text of the window, used as an assertion message so that a failure prints
		// the screen.
		return Host.texts(screen.getWindow().getDecorView());
	}

	/** The month's working days as the seed's setting counts them: every day but Friday. */
	private static int[] workingDays() {
		// A fresh Calendar at now; setting DAY_OF_MONTH moves only the day within the same month,
		// so the maximum stays the same on every pass.
		Calendar day = Calendar.getInstance();
		int today = day.get(Calendar.DAY_OF_MONTH), total = 0, passed = 0;
		for (int d = 1; d <= day.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
			day.set(Calendar.DAY_OF_MONTH, d);
			if (day.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY) {
				total++;
				// Today counts as passed. Example: in a 30-day month starting on a Monday with
				// today the 10th, Fridays fall on the 5th, 12th, 19th and 26th, giving total 26
				// and passed 9.
				passed += d <= today ? 1 : 0;
			}
		}
		// Index 0 is the month's count, index 1 the count up to and including today.
		return new int[]{total, passed};
	}

	@Test
	public void eachHomeShowsTheMonthsWorkingDaysAndTargetsFromTheServer() throws Exception {
		int[] days = workingDays();
		// pre1 has a target of the month on the juice category too
		host.server.store.insert("commontargets", Map.of("TargetId", "9", "SalesmanCode", "pre1", "RouteCode", "R02", "ItemLevel", "C", "ItemKey", "JUICE",
				"Amount", "5000", "Quantity", "0", "UOM", "PC", "Currency", "SAR", "SalesorgCode", "1000"));
		// and the juice category has a second product: its target still counts once
		host.server.store.insert("items", Map.of("ItemCode", "I009", "Description", "Apple Juice 1L", "AltDescription", "Apple Juice 1L", "Brand", "B02",
				"Category", "JUICE", "BaseUOM", "PC", "UnitBarCode", "6281000000091", "CaseBarCode", "6281000000092"));
		// The four seeded users log in in turn on the same Host; each login starts again from the
		// launcher.
		for (String[] user : new String[][] { { "van1", "van123" }, { "pre1", "pre123" }, { "col1", "col123" }, { "mer1", "mer123" } }) {
			BaseActivity home = home(host, user[0], user[1]);
			TextView total = (TextView) home.findViewById(R.id.tvWorkingDays);
			// The total appears once loading ends, so it is polled; the passed count and
			// percentage are then read without waiting.
			assertTrue(user[0] + "\n" + shown(home), host.pump(() -> total.getText().toString().equals("" + days[0])));
			assertEquals("" + days[1], ((TextView) home.findViewById(R.id.tvWorkingDaysPassed)).getText().toString());
			// The cast truncates: with 26 total and 9 passed, 900 / 26 = 34.6, so "34%" is
			// expected.
			assertEquals((int) (days[1] * 100f / days[0]) + "%", ((TextView) home.findViewById(R.id.tvTimeGoneBottom)).getText().toString());
			if (home instanceof VehicleListPresellerNew) {
				// the user refuses the permissions the presales home asks for, for good: it doesn't ask again
				Intent asked = shadowOf(home).getNextStartedActivity();
				// Robolectric records a permission request as a started activity carrying this
				// action and the names asked for.
				assertEquals(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS, asked.getAction());
				String[] permissions = asked.getStringArrayExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
				// Answers with PERMISSION_DENIED for every name. A second request would appear as
				// another started activity, so a null afterwards shows none came.
				shadowOf(home).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
						.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", java.util.Arrays.stream(permissions).mapToInt(p -> android.content.pm.PackageManager.PERMISSION_DENIED).toArray()));
				org.junit.Assert.assertNull(shadowOf(home).getNextStartedActivity());
				// MTD on the presales home: the month's item targets of the user (seed: 30000 + 22000)
				home.findViewById(R.id.ivMtd1).performClick();
				// Polled because the figure loads after the tap; the value carries a grouping
				// separator, and the 5000 JUICE category target is not part of it.
				assertTrue(shown(home), host.pump(() -> ((TextView) home.findViewById(R.id.tvProjected)).getText().toString().equals("52,000")));
				// by category on the coverage page: the categories' total target shows in the totals row
				((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1);
				home.findViewById(R.id.llcategory).performClick();
				TextView target = (TextView) home.findViewById(R.id.tvTotalTarget);
				// The totals row reads 5,000, the one category target inserted for pre1, even
				// though two items now carry the JUICE category.
				assertTrue(shown(home), host.pump(() -> target.getText().toString().equals("5,000")));
				// by channel: the count of the customers
				home.findViewById(R.id.llChannel).performClick();
				// The expected figure is whatever this count query on tblCustomer yields through
				// DayJobsTest.value, so it follows the synced data rather than a fixed number.
				String customers = DayJobsTest.value("SELECT count(*) FROM tblCustomer");
				assertTrue(shown(home), host.pump(() -> ((TextView) home.findViewById(R.id.tvTotalName)).getText().toString().equals(customers)));
				// a date range picked there (today to today)
				for (int date : new int[] { R.id.startDateTextView, R.id.endDateTextView }) {
					// Each date field opens a DatePickerDialog; pressing its positive button
					// without changing anything picks the date it shows.
					home.findViewById(date).performClick();
					((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
				}
				// Locale.US keeps the digits ASCII; the end field is expected to read its "To
				// Date: " label followed by today.
				String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
				assertTrue(shown(home), host.pump(() -> ((TextView) home.findViewById(R.id.endDateTextView)).getText().toString().equals("To Date: " + today)));
			}
		}
	}

	/** The van home's performance tabs: by category shows its title over the categories' totals, and overall the month's figures again. */
	@Test
	public void vanHomesPerformanceTabsShowTheirFigures() throws Exception {
		BaseActivity home = home(host, "van1", "van123");
		home.findViewById(R.id.llcategory).performClick();
		assertEquals(home.getString(R.string.Category), ((TextView) home.findViewById(R.id.tv_section)).getText().toString());
		ListView categories = (ListView) home.findViewById(R.id.lvItems);
		// The category list fills after a load, so the pump waits for an adapter with at least one
		// row.
		assertTrue(shown(home), host.pump(() -> categories.getAdapter() != null && categories.getAdapter().getCount() > 0));
		// overall, its Month: the month's target of the van's items (seed: 12000 + 8000)
		home.findViewById(R.id.lloverall).performClick();
		home.findViewById(R.id.ivMtd1).performClick();
		TextView projected = (TextView) home.findViewById(R.id.tvProjected);
		// Not pumped: the figure must already be shown right after the taps, and isShown also
		// needs every parent visible.
		assertTrue(shown(home), projected.isShown() && projected.getText().toString().equals("20,000"));
	}

	@Test
	public void aboutShowsTheVersionTheLoginSentAndThePasswordIsChanged() throws Exception {
		BaseActivity home = home(host, "van1", "van123");
		assertEquals("1.0", host.server.store.rows("sessions").get(0).get("AppVersion"));
		Activity about = fromMenu(host, home, MenuClass.MENUS.ABOUT);
		// The leading space is part of the expected text.
		assertTrue(shown(about), shown(about).contains(" PS V1.0"));

		// The menu is opened on the home again, not on the About screen, which stays open.
		BaseActivity settings = (BaseActivity) fromMenu(host, home, MenuClass.MENUS.SETTINGS);
		settings.findViewById(R.id.tvChangePassword).performClick();
		BaseActivity change = (BaseActivity) host.open(shadowOf(settings).getNextStartedActivity());
		((EditText) change.findViewById(R.id.etOldPassword)).setText("van123");
		((EditText) change.findViewById(R.id.etNewPassword)).setText("van456");
		((EditText) change.findViewById(R.id.etConfirmPassword)).setText("van456");
		change.findViewById(R.id.btnSubmit).performClick();
		// The answer comes back from the server later, so the message dialog is polled before its
		// text is checked.
		assertTrue(host.pump(() -> Host.message(change) != null));
		assertTrue(Host.message(change), Host.message(change).contains(change.getString(R.string.change_password_done)));
		// The store now holds the new password for van1.
		assertEquals("van456", host.server.store.find("users", "UserId", "van1").get(0).get("Password"));
	}

	// The server refuses a wrong old password and the screen says so
	@Test
	public void wrongOldPasswordIsRefused() throws Exception {
		BaseActivity settings = (BaseActivity) fromMenu(host, home(host, "van1", "van123"), MenuClass.MENUS.SETTINGS);
		settings.findViewById(R.id.tvChangePassword).performClick();
		BaseActivity change = (BaseActivity) host.open(shadowOf(settings).getNextStartedActivity());
		((EditText) change.findViewById(R.id.etOldPassword)).setText("nope");
		((EditText) change.findViewById(R.id.etNewPassword)).setText("van456");
		((EditText) change.findViewById(R.id.etConfirmPassword)).setText("van456");
		change.findViewById(R.id.btnSubmit).performClick();
		assertTrue(host.pump(() -> Host.message(change) != null));
		assertTrue(Host.message(change), Host.message(change).contains(change.getString(R.string.change_password_failed)));
		// The stored password is still the old one, so the refused request changed nothing.
		assertEquals("van123", host.server.store.find("users", "UserId", "van1").get(0).get("Password"));
	}

	@Test
	public void loadRequestReminderIsSetAfterLoginAndPostsItsNotification() throws Exception {
		// Only logging in happens before the alarm is looked for.
		home(host, "van1", "van123");
		Context app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// The first alarm in Robolectric's queue has to be the reminder: daily, set for the 16th
		// hour.
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertNotNull(alarm);
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		// Only the hour is compared, so any minute within 16:00 to 16:59 passes.
		assertEquals(16, at.get(Calendar.HOUR_OF_DAY));

		// Sending the PendingIntent stands for the alarm firing. A pump whose condition is already
		// true makes one pass: it idles the looper and starts at most one started service.
		alarm.operation.send();
		host.pump(() -> true);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification may be posted.
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
	}

	@Test
	public void pushMessageOpensTheInboxWhichFetchesTheMessages() throws Exception {
		home(host, "van1", "van123");
		// The message carries its title, text and messageType 10 only as data entries.
		RemoteMessage push = new RemoteMessage.Builder("server@fcm.googleapis.com").addData("title", "SFA Message")
				.addData("message", "You have a new message").addData("messageType", "10").build();
		// The service is built and called directly, so no Firebase delivery takes part.
		Robolectric.buildService(PushMessageService.class).create().get().onMessageReceived(push);
		// next looks at the current screen's started activities first, then the application's.
		Activity inbox = host.next();
		assertEquals(NotificationActivity.class, inbox.getClass());
		assertTrue(shown(inbox), shown(inbox).contains("You have a new message"));
		// Opening the inbox fetches from the server into the local store; a single conversation
		// for van1 is expected.
		assertTrue(host.pump(() -> new MessageDA().getConversation("van1").size() == 1));
		assertEquals("sup1", new MessageDA().getConversation("van1").get(0).strFROMID);
	}

	@Test
	public void inboxListsTheConversationAndTheReplyReachesTheSender() throws Exception {
		BaseActivity messages = (BaseActivity) fromMenu(host, home(host, "van1", "van123"), MenuClass.MENUS.MESSAGES);
		// Polled until the list exists and holds the one seeded conversation.
		assertTrue(host.pump(() -> messages.findViewById(R.id.lvMessages) != null && ((ListView) messages.findViewById(R.id.lvMessages)).getCount() == 1));
		ListView list = (ListView) messages.findViewById(R.id.lvMessages);
		// getView with no recycled view inflates a row for the first item, so its texts can be
		// read without laying the list out.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("sup1", ((TextView) row.findViewById(R.id.tvAlertNumber)).getText().toString());
		assertEquals("Please sync before starting the day.", ((TextView) row.findViewById(R.id.tvAlertDesp)).getText().toString());

		row.performClick();
		BaseActivity detail = (BaseActivity) host.open(shadowOf(messages).getNextStartedActivity());
		((EditText) detail.findViewById(R.id.etConversationMessage)).setText("Synced, thanks");
		detail.findViewById(R.id.btnSendConversation).performClick();
		// Found on the server by its body, then checked for sender and receiver.
		assertTrue(host.pump(() -> host.server.store.find("messages", "MessageBody", "Synced, thanks").size() == 1));
		Map<String, String> reply = host.server.store.find("messages", "MessageBody", "Synced, thanks").get(0);
		assertEquals("van1", reply.get("From"));
		assertEquals("sup1", reply.get("To"));
		// The conversation then shows two entries: the received message and the reply.
		assertTrue(host.pump(() -> ((ListView) detail.findViewById(R.id.lvCoversation)).getAdapter().getCount() == 2));
	}

	@Test
	public void newMessageGoesToTheChosenUserAndDeletingTheConversationDeletesItOnTheServer() throws Exception {
		BaseActivity messages = (BaseActivity) fromMenu(host, home(host, "van1", "van123"), MenuClass.MENUS.MESSAGES);
		assertTrue(host.pump(() -> messages.findViewById(R.id.lvMessages) != null && ((ListView) messages.findViewById(R.id.lvMessages)).getCount() == 1));
		ListView list = (ListView) messages.findViewById(R.id.lvMessages);
		// the inbox's own Message button (the base screen's tab bar has one of that id too)
		((View) list.getParent()).findViewById(R.id.btnMessage).performClick();
		Intent composing = shadowOf(messages).getNextStartedActivity();
		BaseActivity compose = (BaseActivity) host.open(composing);
		// it reads the users it offers on a worker thread as it opens
		assertTrue(host.pump(() -> ReflectionHelpers.getField(compose, "vecUserInfo") != null));
		// the receiver row (NewMessage takes its id away) holds the label "Select receiver"
		((View) compose.findViewById(R.id.tvSelectPreseller).getParent()).performClick();
		// The receiver picker is the dialog shown last, and lvSelectCountry is its list.
		ListView users = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvSelectCountry);
		// Stays -1 unless some row's texts contain the display name; the last matching row wins.
		int pre1 = -1;
		for (int i = 0; i < users.getAdapter().getCount(); i++)
			if (Host.texts(users.getAdapter().getView(i, null, users)).contains("Presales Salesman One"))
				pre1 = i;
		assertTrue("pre1 is offered", pre1 >= 0);
		users.performItemClick(users.getAdapter().getView(pre1, null, users), pre1, pre1);
		((EditText) compose.findViewById(R.id.etMessage)).setText("Can you cover C004 today?");
		compose.findViewById(R.id.btnSend).performClick();
		// The server holds exactly one message to pre1, sent by van1.
		assertTrue(host.pump(() -> host.server.store.find("messages", "To", "pre1").size() == 1));
		assertEquals("van1", host.server.store.find("messages", "To", "pre1").get(0).get("From"));

		// "Send more messages?" No: back in the inbox, a long press on the conversation with sup1 and Yes deletes it here and on the server
		assertTrue(host.pump(() -> Host.message(compose) != null));
		// customDialog is BaseActivity's message dialog; No closes it without opening a new
		// message.
		compose.customDialog.findViewById(R.id.btnNoPopup).performClick();
		// Robolectric does not go back by itself. The result the compose screen was started for is
		// delivered by hand with code 600, and the inbox then lists two conversations.
		shadowOf(messages).receiveResult(composing, 600, null);
		assertEquals(2, list.getAdapter().getCount());
		View sup1 = null;
		// A fixed measure and layout makes the list create child rows; getChildAt returns null
		// before that.
		list.measure(0, 0);
		list.layout(0, 0, 1000, 2000);
		// Of the two rows, the one showing sup1 is kept; if neither shows it, sup1 stays null and
		// the long click throws.
		for (int i = 0; i < 2; i++) {
			View row = list.getChildAt(i);
			if (((TextView) row.findViewById(R.id.tvAlertNumber)).getText().toString().equals("sup1"))
				sup1 = row;
		}
		sup1.performLongClick();
		// Yes in the inbox's confirmation dialog deletes the conversation.
		messages.customDialog.findViewById(R.id.btnYesPopup).performClick();
		// Every message from sup1 is gone on the server, and only the one to pre1 remains.
		assertTrue(host.pump(() -> host.server.store.find("messages", "From", "sup1").isEmpty()));
		assertEquals(1, host.server.store.rows("messages").size());
		assertTrue(host.pump(() -> new MessageDA().getConversation("van1").size() == 1));
		// Locally only the conversation with pre1 remains.
		assertEquals("pre1", new MessageDA().getConversation("van1").get(0).strTOID);
	}

	@Test
	public void newMessageSentWithoutNetworkIsNotReportedSentNorKept() throws Exception {
		BaseActivity messages = (BaseActivity) fromMenu(host, home(host, "van1", "van123"), MenuClass.MENUS.MESSAGES);
		assertTrue(host.pump(() -> messages.findViewById(R.id.lvMessages) != null && ((ListView) messages.findViewById(R.id.lvMessages)).getCount() == 1));
		((View) messages.findViewById(R.id.lvMessages).getParent()).findViewById(R.id.btnMessage).performClick();
		BaseActivity compose = (BaseActivity) host.open(shadowOf(messages).getNextStartedActivity());
		// A single pump pass gives the compose screen time to read its users; unlike the test
		// above, no condition is waited for.
		host.pump(() -> true);
		((View) compose.findViewById(R.id.tvSelectPreseller).getParent()).performClick();
		ListView users = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvSelectCountry);
		// The first user offered is picked, whoever it is.
		users.performItemClick(users.getAdapter().getView(0, null, users), 0, 0);
		((EditText) compose.findViewById(R.id.etMessage)).setText("Can you cover C004 today?");
		// the device loses its network
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Sending now happens with no active network.
		compose.findViewById(R.id.btnSend).performClick();
		assertTrue(host.pump(() -> Host.message(compose) != null));
		assertTrue(Host.message(compose), Host.message(compose).contains("Unable to send message"));
		// The local store still holds only the seeded conversation, so the unsent message was not
		// kept.
		assertEquals(1, new MessageDA().getConversation("van1").size());
	}

	@Test
	public void personalChatMessageIsSeenByTheOtherUser() throws Exception {
		// User 4920 opens the chat, and the floating button starts the employee search.
		BaseActivity chat = (BaseActivity) fromMenu(host, home(host, "4920", "sam123"), MenuClass.MENUS.CHAT);
		chat.findViewById(R.id.fab).performClick();
		BaseActivity search = (BaseActivity) host.open(shadowOf(chat).getNextStartedActivity());
		((EditText) search.findViewById(R.id.ed_Search)).setText("a");
		// Typing "a" is expected to leave exactly one employee, which is then opened.
		RecyclerView found = (RecyclerView) search.findViewById(R.id.rv_employeeList);
		assertTrue(host.pump(() -> found.getAdapter().getItemCount() == 1));
		// Laying out gives the RecyclerView its child views; getChildAt returns null before that.
		found.measure(0, 0);
		found.layout(0, 0, 1000, 1000);
		found.getChildAt(0).performClick();
		BaseActivity room = (BaseActivity) host.open(shadowOf(search).getNextStartedActivity());
		((EditText) room.findViewById(R.id.msg_input)).setText("Meet at the depot at 7");
		room.findViewById(R.id.ivSend).performClick();
		// One pump pass lets the send run before the second user logs in.
		host.pump(() -> true);

		// User 667 logs in on the same Host and should see one personal chat room.
		BaseActivity other = (BaseActivity) fromMenu(host, home(host, "667", "alex123"), MenuClass.MENUS.CHAT);
		RecyclerView rooms = (RecyclerView) other.findViewById(R.id.rv_PersonalChat);
		assertTrue(host.pump(() -> rooms.getAdapter().getItemCount() == 1));
		rooms.measure(0, 0);
		rooms.layout(0, 0, 1000, 1000);
		// The room's row names the sender, 4920.
		assertTrue(Host.texts(rooms.getChildAt(0)), Host.texts(rooms.getChildAt(0)).contains("4920"));
		rooms.getChildAt(0).performClick();
		BaseActivity otherRoom = (BaseActivity) host.open(shadowOf(other).getNextStartedActivity());
		RecyclerView said = (RecyclerView) otherRoom.findViewById(R.id.rvMessages);
		// The room lists the one message 4920 sent.
		assertTrue(host.pump(() -> said.getAdapter().getItemCount() == 1));
	}
}
