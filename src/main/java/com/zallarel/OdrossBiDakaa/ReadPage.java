/*
 * Shows the bundled PDF book page by page, reopening at the page saved as a bookmark in shared
 * preferences and counting page turns to show a full-screen interstitial ad every few turns.
 * onCreate sets up the viewer, banner and interstitial, and the viewer then reports each turn to
 * onPageChanged. onPageChanged keeps pageIndex and pageCount current for the back and next
 * buttons, the bookmark and the close dialog. The options menu saves the bookmark, explains pinch
 * zoom, shares or opens the store listing, and asks before closing. onCreate must run first, since
 * the other methods use the views and ad objects it creates.
 */
package com.zallarel.OdrossBiDakaa;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import at.markushi.ui.CircleButton;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Registers itself as the viewer's page-change listener, so each turn reaches onPageChanged.
 */
public class ReadPage extends AppCompatActivity implements OnPageChangeListener{
    String keywordOne;
    String keywordTwo;
    String keywordThree;
    String title;
    String adUnitId;
    String keywordTitle;
    String keywordSubtitle;
    String separatorLong;
    String separator;
    /**
     * Zero-based page shown by the viewer, loaded from the bookmark in onCreate and then updated
     * on every turn; messages add one to show a page number to the reader.
     */
    int pageIndex = 0;
    int pageCount;
    /**
     * Turns since the last ad attempt; reset to zero when it reaches adInterval, whether or not an
     * ad was ready.
     */
    int adCounter = 0;
    int adInterval;
    CircleButton nextButton, backButton;
    PDFView pdfView;
    AdView adView;
    InterstitialAd interstitialAd;

    // Assembles the interstitial ad unit id from string resources
    private String buildAdUnitId() {
        keywordTitle = getString(R.string.ass01);
        keywordSubtitle = getString(R.string.ass02);
        separatorLong = getString(R.string.gradelbox0001);
        separator = getString(R.string.gradelbox0002);
        keywordOne = getString(R.string.A45CA345D_01);
        keywordTwo = getString(R.string.A45APP345D_02);
        keywordThree = getString(R.string.A45PUB345D_03);

        // The seven pieces are joined in a fixed order, with separator between the first four and
        // separatorLong before the last, so changing the order or any of these resources changes
        // the id the interstitial requests.
        return keywordOne + separator + keywordTwo
                + separator + keywordThree + separator + keywordTitle
                + separatorLong + keywordSubtitle;
    }

    /**
     * Called by the viewer with a zero-based page. Example: with control_Nbr_Page_Ads set to 3,
     * adInterval is 4, so the fourth, eighth and later turns try to show an ad; if none is loaded
     * that chance is lost and counting starts again.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {
        this.pageIndex = page;
        this.pageCount = pageCount;
        setTitle(title);
        adCounter++;
        if (adCounter==adInterval){
            if (interstitialAd.isLoaded()){
                interstitialAd.show();
            }
            adCounter = 0;
        }
        // Page 0 hides back with INVISIBLE, keeping its space, while onCreate uses GONE; any later
        // page makes it visible again.
        if ( page != 0){
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.INVISIBLE);
        }
    }

    public void back (View view){
        // Asks the viewer for the previous page with animation; pageIndex changes only when the
        // viewer reports the turn to onPageChanged.
        pdfView.jumpTo(pageIndex - 1,true);

        Toast.makeText(getApplicationContext(),"الصفحة  "+ pageCount +" / "+ (pageIndex + 1) ,Toast.LENGTH_SHORT).show();
    }

    public void next (View view){
        // Asks the viewer for the following page; as with back, pageIndex is updated by
        // onPageChanged rather than here.
        pdfView.jumpTo(pageIndex + 1,true);

        Toast.makeText(getApplicationContext(),"الصفحة  "+ pageCount +" / "+ (pageIndex + 1) ,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_read_page);

        nextButton = findViewById(R.id.next);
        backButton = findViewById(R.id.back);

        // The resource holds the number of turns between ads, and adding one puts the ad on the
        // turn after them; a non-numeric value throws NumberFormatException and stops onCreate.
        adInterval = Integer.valueOf(getString(R.string.control_Nbr_Page_Ads)) + 1;

        SharedPreferences sharedPreferences = getSharedPreferences("saveFile", Context.MODE_PRIVATE);
        // The bookmark is stored as the zero-based index in text, defaulting to "0" so a first
        // launch opens the first page; it is read before the viewer is built because defaultPage
        // needs it.
        pageIndex = Integer.valueOf(sharedPreferences.getString("bookmark","0"));

        pdfView = findViewById(R.id.pdfView);
        // Setting onPageChange(this) before load lets every turn, including the opening page,
        // reach onPageChanged.
        pdfView.fromAsset("OdrossBiDakaa.pdf")
                .defaultPage(pageIndex)
                .onPageChange(this)
                .enableSwipe(true)
                .spacing(10)
                .load();

        title = getString(R.string.titre);

        adView = findViewById(R.id.adView);
        AdRequest AR = new AdRequest.Builder().build();
        adView.loadAd(AR);

        adUnitId = getString(R.string.interstitialAd_ad_unit_id);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(buildAdUnitId());
        // Loads the first Interstitial Ad
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Reloading after each close means a later turn that hits adInterval can find a loaded ad
        // again.
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed(){
                // Requests a new Interstitial Ad
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        // Opening on the first page hides back so the reader cannot ask for a page before it.
        if (pageIndex==0){
            backButton.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item){
        // Each handled id ends at the final return true; any other id goes to the superclass.
        int id = item.getItemId();
        final String storeName = getString(R.string.store_name);
        final String appName = getString(R.string.app_name);
        String share = getString(R.string.share_txt);
        final String packageName = getApplicationContext().getPackageName();

        if (id == R.id.bookmarkId){
            SharedPreferences sharedPreferences = getSharedPreferences("saveFile", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Saves the current zero-based index as text under the same key and format that
            // onCreate reads back; apply writes in the background.
            editor.putString("bookmark", pageIndex+"");
            editor.apply();
            Toast.makeText(getApplicationContext(),"لقد تم حفظ الصفحة " + (pageIndex + 1) + " لمتابعة القراءة",Toast.LENGTH_SHORT).show();
        }

        else if (id == R.id.zoom){
            new AlertDialog.Builder(this)
                    .setMessage("يمكنك تكبير و تصغير الكتابة عن طريق تبعيد أو تقريب أصابعك فوق الشاشة")
                    .setIcon(android.R.drawable.stat_notify_more)
                    .setIcon(R.drawable.logo)
                    .setTitle(appName)
                    .setPositiveButton("مفهوم", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(getApplicationContext(),"قراءة ممتعة .. لا تنسى تقييم التطبيق لتحسين النسخة القادمة إن شاء الله",Toast.LENGTH_SHORT).show();
                        }
                    })
                    .show();
        }

        else if (id == R.id.share){
            String appBody = appName + " : \n" + share
                    + "\n https://play.google.com/store/apps/details?id=" + packageName;
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, appBody);
            sharingIntent.setType("text/plain");
            startActivity(Intent.createChooser(sharingIntent, "شارك المعرفة مع الأصدقاء"));
        }

        else if (id == R.id.review){
            Intent ReviewIntent = new Intent(Intent.ACTION_VIEW);
            ReviewIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            // resolveActivity returns null when no installed app can open the link; checking it
            // keeps startActivity from throwing ActivityNotFoundException.
            if (ReviewIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(ReviewIntent);
            }
        }

        else if (id == R.id.moreapp){
            Intent moreAppIntent = new Intent(Intent.ACTION_VIEW);
            moreAppIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + storeName));
            if (moreAppIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(moreAppIntent);
            }
        }

        else if (id == R.id.close){
            // Closing asks first: the positive button exits without saving, and the negative one
            // saves the bookmark the same way as the bookmark item and then finishes.
            new AlertDialog.Builder(this)
                    .setMessage("يمكنك حِفظ رقم الصفحة لمتابعة القراءة")
                    .setIcon(android.R.drawable.stat_notify_error)
                    .setTitle(title)
                    .setPositiveButton("الخروج مباشرة", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton("حِفظ الصفحة ثم الخروج", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SharedPreferences sharedPreferences = getSharedPreferences("saveFile", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("bookmark", pageIndex+"");
                            editor.apply();
                            Toast.makeText(getApplicationContext(),"لقد تم حفظ الصفحة " + (pageIndex + 1) + " لمتابعة القراءة",Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    })
                    .show();
        }
        else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

}
