/*
 * Shows a full-screen title screen in a custom font and opens the reader when its enter button
 * calls entree.
 */
package com.zallarel.OdrossBiDakaa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.Calendar;

public class Splash_Screen extends Activity {

    TextView titleView, copyrightView;
    Button enterButton;
    int pendingCount = 0;
    Handler handler = new Handler();

    /**
     * Public with one View parameter, the signature a layout onClick handler needs; the splash is
     * not finished, so going back from the reader returns here.
     */
    public void entree (View view){
        Intent intent = new Intent(getApplicationContext(),ReadPage.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature and fullscreen flag are set before setContentView, because requesting
        // a window feature after content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);

        titleView = findViewById(R.id.tit);

        Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.jazzera);
        copyrightView = findViewById(R.id.cpy);

        Calendar calendar = Calendar.getInstance();
        int dateYear = calendar.get(Calendar.YEAR);

        copyrightView.setTypeface(typeface);

        titleView.setTypeface(typeface);
        enterButton = findViewById(R.id.btnEntre);
        enterButton.setTypeface(typeface);


    }

}
