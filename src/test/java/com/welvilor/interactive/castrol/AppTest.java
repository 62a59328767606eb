/*
 * Each test writes session values to preferences, builds SingleEventActivity with Robolectric and
 * drives it through the helpers launch, waitFor, rows and tap. The HTTP server is shared across
 * tests: the handler answers from the answers map and logs every request in received, and @Before
 * clears both, so each test sets its answers before launching. The server's address is stored in
 * the base.url system property, which openReservations also uses to build download URLs on the
 * same server.
 */
package com.welvilor.interactive.castrol;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.welvilor.interactive.castrol.activity.*;
import com.welvilor.interactive.castrol.fragment.*;
import com.welvilor.interactive.castrol.utility.Constant;
import com.welvilor.interactive.castrol.utility.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.BooleanSupplier;

/** The notification and reservation screens, against a server on localhost that answers each path with the "status body" a test sets. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Maps a request path to a "status body" string. It is concurrent because the handler reads it
     * on the server's thread.
     */
    static final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Holds one "path Authorization body" entry per request, e.g. "/getNotification t1
     * eventId=5&userId=1&". It is copy-on-write because the server thread writes it while the test
     * reads it.
     */
    static final List<String> received = new CopyOnWriteArrayList<>();
    static HttpServer server;
    /**
     * The second notification has no schedule_on or redirect_page, which gives the "No date |  "
     * row in listShowsTheSessionsNotifications.
     */
    static final String TWO = "200 [{notification_text:'Agenda moved',schedule_on:'1 Dec',redirect_page:Agenda,event_id:7},{notification_text:'No date'}]";
    ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void server() throws Exception
    {
        // The server is created only while the static field is null, so later tests reuse it and
        // its port.
        if (server == null) {
            // Port 0 lets the system pick a free port, which is read back for base.url.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                received.add(path + " " + exchange.getRequestHeaders().getFirst("Authorization") + " " + new String(exchange.getRequestBody().readAllBytes()));
                // Splits at the first space only: "200 seat 12A" gives status 200 and body "seat
                // 12A"; a path with no answer gets "404 ", giving 404 and an empty body.
                String[] answer = answers.getOrDefault(path, "404 ").split(" ", 2);
                // An empty body is sent with length -1, meaning no response body.
                exchange.sendResponseHeaders(Integer.parseInt(answer[0]), answer[1].isEmpty() ? -1 : answer[1].length());
                exchange.getResponseBody().write(answer[1].getBytes());
                exchange.close();
            });
            server.start();
            System.setProperty("base.url", "http://localhost:" + server.getAddress().getPort() + "/");
        }
        answers.clear();
        received.clear();
        // Reset because activityPagesStartTheirScreensAndAnUnknownPageNothing expects the flag to
        // turn true.
        Constant.NOTIFICATION = false;
    }

    public static SingleEventActivity launch(String userId, String token, String eventId)
    {
        // The values are written before the activity is built so that the first request made on
        // creation carries them.
        RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit()
                .putString("id", userId).putString("authToken", token).putString("event_id", eventId).commit();
        // As on a device, the download folder lies under external storage, the FileProvider's root.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        SingleEventActivity activity = Robolectric.buildActivity(SingleEventActivity.class).setup().get();
        // The tests take the closing of the latest dialog as the end of the request started on
        // launch.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    public static void waitFor(BooleanSupplier done)
    {
        // Polls for up to 10 seconds: each round runs 10 ms of main-looper time so posted
        // callbacks fire, checks the condition, then sleeps 10 ms of real time for background
        // work. An interrupt ends the loop early and also fails with "timed out".
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) return;
            try { Thread.sleep(10); } catch (InterruptedException e) { break; }
        }
        throw new AssertionError("timed out");
    }

    static RecyclerView list(Activity activity)
    {
        // The reservation list takes precedence when it exists; otherwise the notification list is
        // used, and if neither exists rows returns an empty list.
        View reservations = activity.findViewById(R.id.rv_reservation);
        return (RecyclerView) (reservations != null ? reservations : activity.findViewById(R.id.rv_notification));
    }

    public static List<String> rows(Activity activity)
    {
        List<String> rows = new ArrayList<>();
        RecyclerView list = list(activity);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Reservation rows are plain TextViews holding the filename; notification rows give
            // "message | date", e.g. "Agenda moved | 1 Dec".
            rows.add(row instanceof TextView ? ((TextView) row).getText().toString()
                    : ((TextView) row.findViewById(R.id.tv_message)).getText() + " | " + ((TextView) row.findViewById(R.id.tv_date)).getText());
        }
        return rows;
    }

    public static void tap(Activity activity, int row)
    {
        // Only rows that have been laid out have holders. Idling runs the click's posted work
        // before waiting for any dialog it opens.
        list(activity).findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    static Object frame(SingleEventActivity activity)
    {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    @Test
    public void startShowsTheNotificationsScreen()
    {
        answers.put("/getNotification", "200 []");
        SingleEventActivity activity = launch("1", "t1", "5");
        assertTrue(frame(activity) instanceof NotificationFragment);
        assertEquals("Notifications", activity.getTitle().toString());
        assertTrue(SingleEventActivity.navigationView.getMenu().getItem(10).isChecked());
    }

    @Test
    public void listShowsTheSessionsNotifications()
    {
        answers.put("/getNotification", TWO);
        SingleEventActivity activity = launch("1", "t1", "5");
        assertEquals(List.of("Agenda moved | 1 Dec", "No date |  "), rows(activity));
        assertEquals(List.of("/getNotification t1 eventId=5&userId=1&"), received);
    }

    @Test
    public void rejectedOrNonArrayAnswerAddsNoRow()
    {
        // Both a 401 and a 200 whose body is an object rather than an array must leave the list
        // empty and the activity open.
        for (String status : new String[] {"401", "200"}) {
            answers.put("/getNotification", status + " {notification_text:object}");
            SingleEventActivity activity = launch("1", "t1", "5");
            assertEquals(List.of(), rows(activity));
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void fragmentPageOpensOnTheBackStackAndBackReturns()
    {
        answers.put("/getNotification", TWO);
        SingleEventActivity activity = launch("1", "t1", "5");
        // Row 0 of TWO is redirect_page Agenda with event_id 7, so the frame, title, stored event
        // id and logo all change.
        tap(activity, 0);
        assertTrue(frame(activity) instanceof AgendaTabFragment);
        assertEquals("Agenda", activity.getTitle().toString());
        assertEquals("7", new SessionManager(activity).getEventId().get("event_id"));
        assertEquals(View.GONE, activity.findViewById(R.id.app_logo).getVisibility());

        activity.onBackPressed();
        // Going back shows the notifications fragment again and its two rows reload from the
        // server.
        waitFor(() -> rows(activity).size() == 2);
        assertTrue(frame(activity) instanceof NotificationFragment);
    }

    @Test
    public void activityPagesStartTheirScreensAndAnUnknownPageNothing()
    {
        // Row 2 is an empty object, so tapping it starts nothing and the stored event id stays 5.
        // Row 1 starts MultiEventActivity without finishing, and row 0 starts
        // CompleteProfileActivity and finishes.
        answers.put("/getNotification", "200 [{redirect_page:'Additional Information',event_id:8},{redirect_page:'Event Listing',event_id:9},{}]");
        SingleEventActivity activity = launch("1", "t1", "5");
        SessionManager session = new SessionManager(activity);
        tap(activity, 2);
        assertNull(app.getNextStartedActivity());
        assertEquals("5", session.getEventId().get("event_id"));

        tap(activity, 1);
        assertEquals(MultiEventActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertTrue(Constant.NOTIFICATION);
        assertFalse(activity.isFinishing());

        tap(activity, 0);
        assertEquals(CompleteProfileActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    SingleEventActivity openReservations(String first, String second)
    {
        // Download URLs point at the same server under /files/, so the tests serve file contents
        // through answers as well.
        String files = System.getProperty("base.url") + "files/";
        answers.put("/getNotification", "200 [{redirect_page:Reservations,event_id:3}]");
        answers.put("/getReservation", "200 [{filename:'" + first + "',url:'" + files + first + "'},{filename:'" + second + "',url:'" + files + second + "'}]");
        SingleEventActivity activity = launch("2", "t2", "5");
        // Tapping the only notification opens Reservations for event 3, so the reservation request
        // sends eventId=3.
        tap(activity, 0);
        return activity;
    }

    @Test
    public void reservationsPageShowsTheServedReservations()
    {
        SingleEventActivity activity = openReservations("hotel.txt", "flight.txt");
        assertTrue(frame(activity) instanceof ReservationTabFragment);
        assertEquals(List.of("hotel.txt", "flight.txt"), rows(activity));
        // Index 0 is the notification request made at launch.
        assertEquals("/getReservation t2 eventId=3&userId=2&", received.get(1));
        ((ReservationFragment) ((ReservationTabFragment) frame(activity)).getChildFragmentManager().getFragments().get(0)).setReservationsItems(new ArrayList<>());
        waitFor(() -> rows(activity).isEmpty());
    }

    @Test
    public void fileIsDownloadedOnceThenViewed() throws Exception
    {
        SingleEventActivity activity = openReservations("ticket.txt", "hotel.txt");
        // The file's answer is registered after the page opens and before the tap that downloads
        // it.
        answers.put("/files/ticket.txt", "200 seat 12A");
        tap(activity, 0);
        waitFor(() -> app.peekNextStartedActivity() != null);
        Intent view = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The file is served through the provider authority under the external root as
        // Download/ticket.txt, with the type taken from its .txt extension.
        assertEquals("content://com.welvilor.interactive.castrol.provider/external/Download/ticket.txt", view.getData().toString());
        assertEquals("text/plain", view.getType());
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        assertEquals("seat 12A", Files.readString(new File(downloads, "ticket.txt").toPath()));

        // A second tap must open the same URI without another request, because the file already
        // exists.
        int requests = received.size();
        tap(activity, 0);
        assertEquals(view.getData(), app.getNextStartedActivity().getData());
        assertEquals(requests, received.size());
    }
}
