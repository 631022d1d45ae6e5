package fr.torvebex.maxence.smartbin;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

/**
 * Owns the persisted bottle and can totals and switches between the three fragments, which read
 * those totals back through the getters.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code passed with the camera permission request.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 1;

    private ImageView infoLogo;

    private FragmentManager fragmentManager;
    private AchievementsFragment achievementsFragment;
    private ScannerFragment scannerFragment;
    private StatisticsFragment statisticsFragment;

    private int countBottles;
    private int countCans;

    /**
     * The totals are read from "user_prefs" at start and written back after every change, so they
     * survive restarts.
     */
    public SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //Initiates variables
        sharedPreferences = getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
        countBottles = sharedPreferences.getInt("count_bottles", 0);
        countCans = sharedPreferences.getInt("count_cans", 0);

        // The scanner fragment needs the camera, so the permission is asked for before the
        // fragments are created.
        checkPermissions();

        // Initiates the image used to access to infoActivity
        infoLogo = findViewById( R.id.info_logo );

        //Change the scale of the info logo to a 1,2 ratio
        ObjectAnimator pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(infoLogo,
                PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                PropertyValuesHolder.ofFloat("scaleY", 1.2f));

        //Modify the animation speed
        pulseAnimator.setDuration(500);

        //Make the animation repeat infinitively and reverse
        pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ObjectAnimator.REVERSE);

        pulseAnimator.start();

        // Set an onClickListener on the image to access the infoActivity
        infoLogo.setOnClickListener(this);

        //Initiates the fragments used across the activity
        fragmentManager = getFragmentManager();
        if (savedInstanceState == null) {
            achievementsFragment = new AchievementsFragment();
            scannerFragment = new ScannerFragment();
            statisticsFragment = new StatisticsFragment();
        } else {
            // A recreated activity gets its fragments back, so those are used and none are added.
            achievementsFragment = (AchievementsFragment) fragmentManager.findFragmentByTag("achievements_farg");
            scannerFragment = (ScannerFragment) fragmentManager.findFragmentByTag("scanner_farg");
            statisticsFragment = (StatisticsFragment) fragmentManager.findFragmentByTag("statistics_farg");
        }

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // The listener is set first so this selection goes through it, but on a first start the
        // fragments are only added below, after this call.
        navigation.setSelectedItemId(R.id.navigation_qrcode);

        //Starts transaction to display the first fragment
        if (savedInstanceState == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.main_fragment, achievementsFragment, "achievements_farg");
            transaction.add(R.id.main_fragment, scannerFragment, "scanner_farg");
            transaction.add(R.id.main_fragment, statisticsFragment, "statistics_farg");
            transaction.show(scannerFragment);
            transaction.commit();
        }
    }

    /**
     * Listener called when clicking on a menu button. It will show the right fragment depending on
     * the id assigned.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // A transaction is started for every selection but is committed only when the target
            // fragment is not already visible.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
            switch (item.getItemId()) {
                case R.id.navigation_stats:
                    if (!statisticsFragment.isVisible()) {
                        transaction.hide(scannerFragment);
                        transaction.hide(achievementsFragment);
                        transaction.show(statisticsFragment);
                        transaction.commit();
                    }
                    return true;
                case R.id.navigation_qrcode:
                    if (!scannerFragment.isVisible()) {
                        transaction.hide(achievementsFragment);
                        transaction.hide(statisticsFragment);
                        transaction.show(scannerFragment);
                        transaction.commit();
                    }
                    return true;
                case R.id.navigation_achievements:
                    if (!achievementsFragment.isVisible()) {
                        transaction.hide(scannerFragment);
                        transaction.hide(statisticsFragment);
                        transaction.show(achievementsFragment);
                        transaction.commit();
                    }
                    return true;
            }
            // Returning false for an unknown id leaves the menu selection unchanged.
            return false;
        }
    };

    public int getCountBottles(){
        return countBottles;
    }

    /**
     * Stores the new total and refreshes both fragments; the fragments' views must already exist
     * or their setText calls will fail.
     */
    public void addBottles(int number){
        countBottles += number;
        sharedPreferences.edit().putInt("count_bottles",countBottles).apply();
        achievementsFragment.setText();
        statisticsFragment.setText();
    }

    public int getCountCans(){
        return countCans;
    }

    /**
     * Same as addBottles, for the can counter and "count_cans" key.
     */
    public void addCans(int number){
        countCans += number;
        sharedPreferences.edit().putInt("count_cans",countCans).apply();
        achievementsFragment.setText();
        statisticsFragment.setText();
    }

    //Prevent the user to go back to the splash screen
    @Override
    public void onBackPressed(){
    }

    /**
     * Start the InfosActivity on clicking the info logo
     *
     * @param view that was clicked
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this, InfosActivity.class);
        startActivity(intent);
    }

    /**
     * Check if the permissions to use the camera are accepted. If not, will
     * ask the user to give it to the application to enable the barcode scanner.
     */
    private void checkPermissions(){
        // The result of the request is not handled here; if refused, the scanner stays without a
        // camera.
        if (ContextCompat.checkSelfPermission(MainActivity.this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this,
                    new String[]{Manifest.permission.CAMERA},
                    MY_PERMISSIONS_REQUEST_CAMERA);
        }
    }
}
