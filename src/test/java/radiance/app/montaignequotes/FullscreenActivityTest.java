/*
 * Drives the main quotation screen under Robolectric through its views: each test launches it,
 * acts by clicks, touch events or dialog buttons, then reads the index line and quotation back
 * against the Facts array. Indices on screen are 1-based, so quotation n is facts.get(n - 1).
 */
package radiance.app.montaignequotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class FullscreenActivityTest {
    private FullscreenActivity activity;
    private List<String> facts;

    private void launch() {
        activity = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
        facts = Arrays.asList(activity.getResources().getStringArray(R.array.Facts));
    }

    private String shownFact() {
        // The text is swapped half-way through the fade.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return ((TextView) activity.findViewById(R.id.textViewFact)).getText().toString();
    }

    /** Reads n from "Index # n / N", checking N against the list. */
    private int shownIndex() {
        String line = ((TextView) activity.findViewById(R.id.textViewIndexTotal)).getText().toString();
        // For example "Index # 4 / 120" gives 4, after checking 120 against the list size.
        Matcher m = Pattern.compile("Index # (\\d+) / (\\d+)").matcher(line);
        assertTrue(line, m.matches());
        assertEquals(facts.size(), Integer.parseInt(m.group(2)));
        return Integer.parseInt(m.group(1));
    }

    private void assertShows(int n) {
        assertEquals(n, shownIndex());
        assertEquals(facts.get(n - 1), shownFact());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Sends a down, a move at the midpoint and an up, 10 ms apart, along a fixed row y = 200; only
     * the horizontal distance and direction vary between calls.
     */
    private void swipe(float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = 200;
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void mainScreenShowsAQuotationItsIndexAndTheAuthor() {
        launch();

        int n = shownIndex();
        assertTrue(n >= 1 && n <= facts.size());
        assertShows(n);
        SplashActivityTest.assertShowsAuthor(activity.findViewById(R.id.author));
    }

    @Test
    public void buttonsAndSwipesMoveOneQuotationAndWrap() {
        launch();
        // Steps back until index 1, at most once per quotation, so a previous button that never
        // reaches 1 fails the assertion below instead of looping for ever.
        for (int i = 0; i < facts.size() && shownIndex() != 1; i++) {
            click(R.id.imageViewPrevious);
        }
        assertEquals(1, shownIndex());

        click(R.id.imageViewPrevious);
        assertShows(facts.size());
        click(R.id.imageViewNext);
        assertShows(1);

        // A 200-pixel drag leftwards moves forward and rightwards moves back, while a 40-pixel
        // drag from 100 to 140 is expected to leave the quotation unchanged.
        swipe(300, 100);
        assertShows(2);
        swipe(100, 300);
        assertShows(1);
        swipe(100, 140);
        assertShows(1);
    }

    @Test
    public void randomShowsAQuotationFromTheList() {
        launch();

        click(R.id.imageViewRandom);

        // The random index is whatever the screen shows; the check is that the text matches that
        // index in the list.
        assertShows(shownIndex());
    }

    @Test
    public void shareSendsTheShownQuotationByMail() {
        launch();
        int n = shownIndex();

        click(R.id.imageViewShare);

        // The share click starts a chooser wrapping the send intent, so the HTML mail is taken
        // from EXTRA_INTENT before its subject and body are checked.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/html", send.getType());
        assertEquals(activity.getString(R.string.email_subject) + " #" + n,
                send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains(facts.get(n - 1)));
    }

    @Test
    public void reviewIsAskedOnceFromTheFourthLaunch() {
        // Preferences kept between launches count them: the first three show no dialog, the fourth
        // asks for a review, and a fifth creates none, leaving the same dialog as latest.
        for (int i = 1; i <= 3; i++) {
            launch();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }

        launch();
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(asked.isShowing());
        asked.dismiss();

        launch();
        assertSame(asked, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Answers the review question with the given choice on a fourth launch and presses OK. */
    private void answerReview(int choice) {
        // Setting the stored count to 3 makes the next launch the fourth whatever earlier loops
        // stored; resetting the dialog shadow makes the latest dialog this launch's question.
        RuntimeEnvironment.getApplication().getSharedPreferences("FullscreenActivity", Context.MODE_PRIVATE)
                .edit().clear().putInt("LAUNCH_COUNT", 3).commit();
        ShadowAlertDialog.reset();
        launch();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) question.findViewById(choice)).setChecked(true);
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the OK click posted, so a follow-up dialog or started activity is in place
        // for the caller.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void reviewAnswersLeadToTheStoreOnlyWhenPositive() {
        // The first two choices are expected to open a second dialog whose OK starts a view of the
        // store page for this package.
        for (int choice : new int[] {R.id.RadioButton01, R.id.RadioButton02}) {
            answerReview(choice);
            AlertDialog store = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(store.isShowing());
            store.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("market://details?id=radiance.app.montaignequotes", view.getDataString());
        }

        // The last two choices leave no dialog showing and start nothing.
        for (int choice : new int[] {R.id.RadioButton03, R.id.RadioButton04}) {
            answerReview(choice);
            assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
