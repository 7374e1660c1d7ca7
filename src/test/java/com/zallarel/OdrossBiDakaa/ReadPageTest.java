/*
 * Robolectric tests of the ReadPage activity: paging with the next and back buttons, keeping the
 * page by bookmark or the exit dialog, and the help, share, review and more-apps menu items. They
 * also check how often interstitial ads show, read back from the ad stub's log, and how the round
 * buttons draw. The helpers open a fully set-up activity, fire a menu item by id, click a dialog
 * button, and read the data of the next started activity. Each open() builds a new activity, so
 * the page index it starts at comes from saved state, not from an earlier instance.
 */
package com.zallarel.OdrossBiDakaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReadPageTest {
    /**
     * Store link prefix; the expected share, review and more-apps texts are built from it.
     */
    static final String STORE = "https://play.google.com/store/apps/";
    /**
     * Toast expected after the page at index 1 is kept, both by the bookmark item and by the exit
     * dialog's negative button.
     */
    static final String SAVED = "لقد تم حفظ الصفحة 2 لمتابعة القراءة";

    ReadPage open() {
        return Robolectric.buildActivity(ReadPage.class).setup().get();
    }

    boolean select(ReadPage page, int id) {
        return page.onOptionsItemSelected(new RoboMenuItem(id));
    }

    void press(ReadPage page, int item, int button) {
        select(page, item);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling the main looper lets work posted by the button's handler run before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    String started(ReadPage page) {
        Intent intent = shadowOf(page).getNextStartedActivity();
        // Gives null when nothing was started, which the review test uses to show that no activity
        // was launched.
        return intent == null ? null : intent.getDataString();
    }

    @Test
    public void opensTheBookAtItsFirstPage() {
        ReadPage page = open();
        assertEquals(0, page.pageIndex);
        assertEquals(3, page.pageCount);
        assertEquals(page.getString(R.string.titre), page.getTitle());
        RoboMenu menu = new RoboMenu(page);
        page.onCreateOptionsMenu(menu);
        assertEquals(6, menu.size());
    }

    @Test
    public void nextAndBackMoveOnePageWithinTheBook() {
        // Only create() runs at first, so the back button's state can be checked before start and
        // resume: it begins GONE.
        ActivityController<ReadPage> controller = Robolectric.buildActivity(ReadPage.class).create();
        ReadPage page = controller.get();
        assertEquals(View.GONE, page.backButton.getVisibility());
        controller.start().resume().visible();
        page.nextButton.performClick();
        // The toast holds the 1-based page number and the count of 3.
        assertEquals("الصفحة  3 / 2", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page.backButton.getVisibility());
        page.backButton.performClick();
        assertEquals("الصفحة  3 / 1", ShadowToast.getTextOfLatestToast());
        // Back on the first page, the back button becomes INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, page.backButton.getVisibility());
        // Three clicks from index 0 would pass the end, but the index stays at the last page, 2.
        for (int i = 0; i < 3; i++) {
            page.nextButton.performClick();
        }
        assertEquals(2, page.pageIndex);
    }

    @Test
    public void bookmarkSavesThePageToOpenAt() {
        ReadPage page = open();
        page.nextButton.performClick();
        assertTrue(select(page, R.id.bookmarkId));
        assertEquals(SAVED, ShadowToast.getTextOfLatestToast());
        // A new activity opens at the bookmarked index 1.
        assertEquals(1, open().pageIndex);
    }

    @Test
    public void helpDialogShowsItsToast() {
        ReadPage page = open();
        press(page, R.id.zoom, AlertDialog.BUTTON_POSITIVE);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle);
        assertEquals(page.getString(R.string.app_name), title.getText().toString());
        // The positive button of the help dialog opened by R.id.zoom shows a toast starting with a
        // fixed greeting.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("قراءة ممتعة"));
    }

    @Test
    public void shareSendsTheStoreLink() {
        ReadPage page = open();
        assertTrue(select(page, R.id.share));
        // Sharing goes through a chooser; the actual send intent is carried in its EXTRA_INTENT.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(page.getString(R.string.app_name) + " : \n" + page.getString(R.string.share_txt)
                + "\n " + STORE + "details?id=" + page.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void reviewAndMoreAppsOpenTheStoreOnlyWhenItCanBeOpened() {
        ReadPage page = open();
        assertTrue(select(page, R.id.review));
        assertTrue(select(page, R.id.moreapp));
        // With no activity able to view an https link, neither item starts anything, yet both
        // still report the selection as handled.
        assertNull(started(page));

        ComponentName browser = new ComponentName("browser", "browser.Open");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        // Registers an activity that matches https VIEW intents, so the store link now resolves
        // and gets started.
        shadowOf(page.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(page.getPackageManager()).addIntentFilterForActivity(browser, filter);
        select(page, R.id.review);
        assertEquals(STORE + "details?id=" + page.getPackageName(), started(page));
        select(page, R.id.moreapp);
        assertEquals(STORE + "developer?id=" + page.getString(R.string.store_name), started(page));
    }

    @Test
    public void exitLeavesWithOrWithoutSavingThePage() {
        ReadPage page = open();
        page.nextButton.performClick();
        // The positive button exits without saving: the next open starts at 0 although the page
        // had moved to 1.
        press(page, R.id.close, AlertDialog.BUTTON_POSITIVE);
        assertTrue(page.isFinishing());
        assertEquals(0, open().pageIndex);

        page = open();
        page.nextButton.performClick();
        press(page, R.id.close, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(page.isFinishing());
        assertEquals(SAVED, ShadowToast.getTextOfLatestToast());
        assertEquals(1, open().pageIndex);
    }

    @Test
    public void interstitialShowsAfterEveryIntervalAndIsAskedForAgain() {
        ReadPage page = open();
        // Nine clicks alternate between next and back, moving the index 0, 1, 0 and so on.
        for (int i = 0; i < 9; i++) {
            (i % 2 == 0 ? page.nextButton : page.backButton).performClick();
        }
        List<String> ads = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            ads.add(item.msg);
        }
        String requested = "interstitial requested: ca-app-pub-3940256099942544/1033173712";
        String shown = "interstitial shown: ca-app-pub-3940256099942544/1033173712";
        // After the banner request, two interstitials show in nine clicks, and each show is
        // followed by a new request, made once the stub reports the ad closed.
        assertEquals(List.of("banner requested", requested, shown, requested, shown, requested), ads);
    }

    @Test
    public void roundButtonsDrawTheirLayoutColourAndPressedRing() {
        ReadPage page = open();
        List<String> circles = new ArrayList<>();
        // Records the colour, radius and stroke width of each circle instead of drawing it.
        Canvas canvas = new Canvas() {
            @Override
            public void drawCircle(float x, float y, float radius, Paint paint) {
                circles.add(Integer.toHexString(paint.getColor()) + " " + radius + " " + paint.getStrokeWidth());
            }
        };
        page.nextButton.draw(canvas);
        page.backButton.setPressed(true);
        page.backButton.draw(canvas);
        // The unpressed next button draws only its fill. The pressed back button adds the ring:
        // alpha 80, radius 26 + 6/2 = 29, stroke 6. Fills keep stroke width 0.
        assertEquals(List.of("ffa5d6a7 26.0 0.0", "ff90caf9 26.0 0.0", "8090caf9 29.0 6.0"), circles);
    }
}
