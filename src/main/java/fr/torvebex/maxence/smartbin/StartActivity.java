package fr.torvebex.maxence.smartbin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Splash screen shown for five seconds before MainActivity opens.
 */
public class StartActivity extends AppCompatActivity {

    //Timer of the splash screen, cancelled once it has run or when the screen is closed
    private final Timer timer = new Timer();

    /**
     * Launch the app on a splash screen.
     * @param savedInstanceState saved state of the activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        //Launch the action on end of splash screen
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                // Set a custom animation from the start activity to the MainActivity.
                Bundle bndlanimation =
                        ActivityOptionsCompat.makeCustomAnimation(getApplicationContext(),
                                R.anim.fade_in, R.anim.fade_out).toBundle();

                //Start intent to the MainActivity
                Intent intent  = new Intent(getApplication(), MainActivity.class);
                // The fade bundle sets the transition animation between the two screens.
                startActivity(intent, bndlanimation);
                timer.cancel();
            }
        }, 5000);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        timer.cancel();
    }

}
