package com.zallarel.OdrossBiDakaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.view.Window;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Splash_ScreenTest {

    @Test
    public void opensFullScreenWithTheJazzeraFont() {
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        assertTrue(splash.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        // FLAG_FULLSCREEN is one bit among the window flags, so it is tested by masking.
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        Typeface jazzera = ResourcesCompat.getFont(splash, R.font.jazzera);
        assertNotNull(jazzera);
        // assertSame requires the very Typeface object that the font lookup returns, not just an
        // equal one.
        assertSame(jazzera, splash.titleView.getTypeface());
        assertSame(jazzera, splash.copyrightView.getTypeface());
        assertSame(jazzera, splash.enterButton.getTypeface());
    }

    @Test
    public void enterOpensTheBookAndStays() {
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        splash.findViewById(R.id.btnEntre).performClick();
        assertEquals(ReadPage.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash is not finished, so going back from the book returns to it.
        assertFalse(splash.isFinishing());
    }
}
