/*
 * Full-screen quote viewer that owns one FactsManager, loads the string array into it and moves
 * through it with buttons, left or right flings, or a random pick. Each move changes the manager's
 * cursor first and then starts a fade animation set; the text view is refreshed from the cursor by
 * the animation listener when the set's first animation repeats, so the new quote appears partway
 * through the fade. A counter line shows the 1-based position. On creation it also updates a
 * launch counter in preferences and, once the stored count reaches three, shows a one-time review
 * prompt that can lead to the store page.
 */
package radiance.app.montaignequotes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class FullscreenActivity extends Activity implements GestureDetector.OnGestureListener {
    /**
     * Fling limits used by onFling: horizontal travel in pixels and horizontal speed in pixels per
     * second, and both must be exceeded.
     */
    private static final int SWIPE_MIN_DISTANCE = 50;
    private static final int SWIPE_THRESHOLD_VELOCITY = 100;
    /**
     * Web link put into shared e-mails; appURI below is the store-app link opened from the second
     * review dialog.
     */
    private static String appURL = "https://play.google.com/store/apps/details?id=radiance.app.montaignequotes";
    private static String appURI = "market://details?id=radiance.app.montaignequotes";
    private GestureDetector gDetector;
    private FactsManager factsManager;
    private TextView textViewFact;
    private TextView textViewIndexTotal;
    private ImageView imageViewNext;
    private ImageView imageViewPrevious;
    private ImageView imageViewRandom;
    private ImageView imageViewShare;
    private ImageView imageViewNoAd;
    private ImageView sep;

    private SimpleDraweeView imageAuthor;

    private AnimationSet anim_fadeout_next;
    private AnimationSet anim_fadeout_previous;
    private AnimationSet anim_zoom;

    private boolean premiumMode;
    private boolean reviewAsked;
    private int launchCount;

    /**
     * Each button listener keeps the same order: move the cursor, pulse the button, start the
     * fade, then redraw the counter, which reads the cursor already moved.
     */
    private View.OnClickListener imageViewPrevious_Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String newFact = factsManager.previousFact();

            imageViewPrevious.startAnimation(anim_zoom);

            updateFactUI_previous(newFact);

            updateIndexTotalUI();
        }
    };

    private View.OnClickListener imageViewNext_Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String newFact = factsManager.nextFact();

            imageViewNext.startAnimation(anim_zoom);

            updateFactUI_next(newFact);

            updateIndexTotalUI();
        }
    };

    private View.OnClickListener imageViewRandom_Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String newFact = factsManager.randomFact();

            imageViewRandom.startAnimation(anim_zoom);

            updateFactUI_next(newFact);

            updateIndexTotalUI();
        }
    };

    private View.OnClickListener imageViewShare_Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String subject = getResources().getString(R.string.email_subject);
            String text1 = "<b>" + getResources().getString(R.string.email_text1) + "</b>" + "<br><br>";
            String text2 = "<br><br><i>" + "<a href=\"" + appURL + "\">" + getResources().getString(R.string.email_text2) + "</a></i>";
            // Shares the quote under the current cursor without moving it; the subject number is
            // 1-based, so cursor 4 gives "#5". Html.fromHtml turns the assembled markup into
            // styled text before it goes into the intent.
            String formatedFact = "<font color=\"#FF0080\">" +factsManager.getFact(factsManager.getIndex()) + "</font>";

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/html");
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject + " #" + (factsManager.getIndex() + 1));
            intent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(text1 + formatedFact + text2));
            // The chooser lets the user pick any app that accepts text/html sends.
            startActivity(Intent.createChooser(intent, "Share by e-mail"));

        }
    };

    private Animation.AnimationListener anim_fadeout_Listener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        // Runs at the repeat point of the set's first animation; it reads the cursor again instead
        // of receiving the quote, so the text shown is whatever the cursor points to at that
        // moment.
        @Override
        public void onAnimationRepeat(Animation animation) {
            int factIndex = factsManager.getIndex();

            textViewFact.setText(factsManager.getFact(factIndex));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature must be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_fullscreen);

        //Check premium mode
        premiumMode = false;
        // getPreferences uses a file private to this activity, so these keys are separate from the
        // ones SplashActivity reads.
        int cfg_premiumMode = getPreferences(Context.MODE_PRIVATE).getInt("PREMIUM_ENABLED", 0);
        if (cfg_premiumMode >= 1) {
            premiumMode = true;
        }

        SharedPreferences pref = getPreferences(Context.MODE_PRIVATE);

        //Review has been asked
        reviewAsked = false;
        int cfg_reviewAsked = pref.getInt("REVIEW_ASKED", 0);
        if (cfg_reviewAsked >= 1) {
            reviewAsked = true;
        }

        //Review Launch Count
        launchCount = pref.getInt("LAUNCH_COUNT", 0);

        //Compatibility mode
        int cfg_legacyPremiumMode = getPreferences(Context.MODE_PRIVATE).getInt("PREMIUM_ENABLED", 0);
        // When the premium flag is set here it is also copied into the shared file named
        // "africanproverbs", and pref then refers to that file.
        if (cfg_legacyPremiumMode >= 1) {
            pref = getSharedPreferences("africanproverbs", Context.MODE_PRIVATE);

            SharedPreferences.Editor edt = pref.edit();
            edt.putInt("PREMIUM_ENABLED", 1);
            edt.commit();          
        }

        //Launch Count
        SharedPreferences.Editor edt = pref.edit();
        // Stores the count read above plus one, so launchCount keeps the value from before this
        // launch.
        edt.putInt("LAUNCH_COUNT", launchCount + 1);
        edt.commit();

        // The casts need each anim resource to have a set as its root; getAnimations().get(0)
        // below also needs at least one child in each set.
        anim_fadeout_next = (AnimationSet)AnimationUtils.loadAnimation(this,R.anim.fade_out_next);
        anim_fadeout_previous = (AnimationSet)AnimationUtils.loadAnimation(this,R.anim.fade_out_previous);
        anim_zoom = (AnimationSet)AnimationUtils.loadAnimation(this,R.anim.zoom);

        factsManager = new FactsManager();

        String[] factList = getResources().getStringArray(R.array.Facts);

        factsManager.LoadFacts(factList);

        textViewFact = findViewById(R.id.textViewFact);
        textViewIndexTotal = findViewById(R.id.textViewIndexTotal);
        imageViewPrevious = findViewById(R.id.imageViewPrevious);
        imageViewNext = findViewById(R.id.imageViewNext);
        imageViewRandom = findViewById(R.id.imageViewRandom);
        imageViewShare = findViewById(R.id.imageViewShare);
        imageViewNoAd = findViewById(R.id.imageViewNoAd);

        imageAuthor = findViewById(R.id.author);

        sep = findViewById(R.id.sep);

        imageViewPrevious.setOnClickListener(imageViewPrevious_Listener);
        imageViewNext.setOnClickListener(imageViewNext_Listener);
        imageViewRandom.setOnClickListener(imageViewRandom_Listener);
        imageViewShare.setOnClickListener(imageViewShare_Listener);

        // Only the first child of each fade set reports its repeat, which is where the quote text
        // is swapped.
        anim_fadeout_next.getAnimations().get(0).setAnimationListener(anim_fadeout_Listener);
        anim_fadeout_previous.getAnimations().get(0).setAnimationListener(anim_fadeout_Listener);

        Uri uri = new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME) // "res"
                .path(String.valueOf(R.drawable.author))
                .build();

        imageAuthor.setImageURI(uri);

        //Random fact
        String newFact = factsManager.randomFact();

        //update UI
        updateFactUI_next(newFact);

        // The first quote is a random one; the counter is drawn after randomFact has already set
        // the cursor.
        updateIndexTotalUI();

        //Gesture detection
        gDetector = new GestureDetector(this);

        // Uses launchCount as read before this launch's increment was saved.
        checkReview();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // Touches that no view consumed reach here and are passed to the gesture detector.
        return gDetector.onTouchEvent(me);
    }


    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Views get the event first so button clicks still work; every event is then also fed to
        // the gesture detector, so flings that start over the buttons still count.
        super.dispatchTouchEvent(ev);

        return gDetector.onTouchEvent(ev);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        boolean result = false;

        // Both differences are in pixels from the first to the last touch point; for a swipe from
        // x=300 to x=200, distanceLeft is 100, over the limit of 50, so with enough speed the next
        // quote shows.
        final float distanceLeft = e1.getX() - e2.getX();
        final float distanceRight = e2.getX() - e1.getX();

        // A finger moving left advances and moving right goes back; only velocityX is checked, so
        // vertical speed plays no part.
        if (distanceLeft > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY){
            //Next fact
            String newFact = factsManager.nextFact();
            imageViewNext.startAnimation(anim_zoom);
            updateFactUI_next(newFact);
            updateIndexTotalUI();
            result = true;
        }

        else if (distanceRight > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY){
            String newFact = factsManager.previousFact();
            imageViewPrevious.startAnimation(anim_zoom);
            updateFactUI_previous(newFact);
            updateIndexTotalUI();
            result = true;
        }

        return result;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        return;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        return;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    private void updateIndexTotalUI(){
        // Shows the cursor as a 1-based position, e.g. cursor 0 of 12 facts gives "# 1 / 12"; on
        // an empty list the cursor stays 0 and the line reads "# 0 / 0".
        int index = factsManager.getIndex();

        if (factsManager.getTotalFacts() > 0) {
            index++;
        }

        textViewIndexTotal.setText(getString(R.string.index) + " # " +  index + " / " +
                factsManager.getTotalFacts());
    }

    /**
     * Starts the forward fade set on the quote, counter, portrait and separator; the quote text
     * itself is replaced by anim_fadeout_Listener when the set repeats.
     */
    private void updateFactUI_next(String fact){
        //UI effects
        textViewFact.startAnimation(anim_fadeout_next);
        textViewIndexTotal.startAnimation(anim_fadeout_next);
        imageAuthor.startAnimation(anim_fadeout_next);
        sep.startAnimation(anim_fadeout_next);
    }


    /**
     * Same as updateFactUI_next but with the backward fade set.
     */
    private void updateFactUI_previous(String fact){
        //UI effects
        textViewFact.startAnimation(anim_fadeout_previous);
        textViewIndexTotal.startAnimation(anim_fadeout_previous);
        imageAuthor.startAnimation(anim_fadeout_previous);
        sep.startAnimation(anim_fadeout_previous);
    }


    private void checkReview() {

        // A stored count of 3 or more with no recorded request opens the first dialog.
        if ((launchCount >= 3) && (reviewAsked == false)) {
            createReviewDialog_A();
        }
    }

    private void createReviewDialog_A() {
        AlertDialog alertDialog;
        AlertDialog.Builder alertDialogBuilder;

        //Save flag to avoid asking for review twice

        SharedPreferences pref = getPreferences(Context.MODE_PRIVATE);

        // The flag is written before the dialog is shown, so the prompt does not come back
        // whatever the user answers, even if the app is closed with the dialog still open.
        SharedPreferences.Editor edt = pref.edit();
        edt.putInt("REVIEW_ASKED", 1);
        edt.commit();

        //Create dialog
        LayoutInflater inflater = LayoutInflater.from(this);

        // Null parent because the AlertDialog attaches the view itself.
        View dialogView = inflater.inflate(R.layout.activity_review1, null);

        final RadioButton radioA = dialogView.findViewById(R.id.RadioButton01);
        final RadioButton radioB = dialogView.findViewById(R.id.RadioButton02);
        final RadioButton radioC = dialogView.findViewById(R.id.RadioButton03);
        final RadioButton radioD = dialogView.findViewById(R.id.RadioButton04);

        alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(dialogView);
        // Not cancelable: back presses and outside touches do nothing, only the two buttons close
        // it.
        alertDialogBuilder.setCancelable(false)
                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        try {
                            // The first two choices lead on to the store dialog; the other two
                            // just close this one.
                            if (radioA.isChecked()) {
                                createReviewDialog_B();
                            }

                            if (radioB.isChecked()) {
                                createReviewDialog_B();
                            }

                            if (radioC.isChecked()) {
                                //useless
                            }

                            if (radioD.isChecked()) {
                                //useless
                            }
                        } catch (Exception ex) {
                        }
                    }
                })
                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        //useless
                    }
                });

        alertDialog = alertDialogBuilder.create();

        //show the alertDialog
        alertDialog.show();
    }

    private void createReviewDialog_B() {
        AlertDialog alertDialog;
        AlertDialog.Builder alertDialogBuilder;

        //Create dialog
        LayoutInflater inflater = LayoutInflater.from(this);

        View dialogView = inflater.inflate(R.layout.activity_review2, null);

        alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setCancelable(false)
                .setPositiveButton("OK",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {

                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // Opens the market: link in a store app; if no app handles it,
                            // startActivity throws and the catch leaves the user on the quote
                            // screen.
                            intent.setData(Uri.parse(appURI));
                            startActivity(intent);
                        } catch (Exception ex) {
                            //Nothing here
                        }

                    }
                })
                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        //useless
                    }
                });

        alertDialog = alertDialogBuilder.create();

        //show the alertDialog
        alertDialog.show();
    }
}
